/*
 * Fills a ListActivity from the favourites list. Refresh and load-more both call favoritesList
 * with the base's page, and the collectList observer hands each response to addData. Every row
 * shows its goods' name, price and small thumbnail.
 */
package com.fenmevex.jzh.mgm.ui.activity.mine

import android.content.Intent
import android.widget.ImageView
import app.view.loadImage
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.CollectBean
import com.fenmevex.jzh.mgm.base.ListActivity
import com.fenmevex.jzh.mgm.vm.CollectViewModel

/** The favourites, a page at a time; tapping one returns its category ("category_id") to the caller. */
class CollectActivity : ListActivity<CollectViewModel, CollectBean.DataBean>() {
    override fun viewModelClass() = CollectViewModel::class.java
    override fun getLayout() = R.layout.activity_wiki_list
    override fun setTitle() = "我的收藏"

    /**
     * LoadMoreModule lets the base list drive paging on this adapter.
     */
    override fun bindAdapter(): BaseQuickAdapter<CollectBean.DataBean, BaseViewHolder> = object : BaseQuickAdapter<CollectBean.DataBean, BaseViewHolder>(R.layout.item_classify_product), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: CollectBean.DataBean) {
            holder.setText(R.id.tvTitle, item.goods.name).setText(R.id.tvPrice, "¥" + item.goods.price)
            // A favourite with no thumb loads no picture.
            item.goods.thumb?.let { holder.getView<ImageView>(R.id.ivThumb).loadImage(it.smallWebp) }
        }
    }

    override fun initData() = onRefreshData()
    override fun onRefreshData() = mViewModel.favoritesList(page)
    override fun onLoadMoreData() = mViewModel.favoritesList(page)

    override fun initListener() {
        adapter.setOnItemClickListener { _, _, position ->
            setResult(RESULT_OK, Intent().putExtra("category_id", adapter.data[position].goods.category_id))
            finish()
        }
    }

    override fun observe() {
        super.observe()
        // A null response passes null to addData.
        mViewModel.collectList.observe(this) { addData(it?.data) }
    }
}
