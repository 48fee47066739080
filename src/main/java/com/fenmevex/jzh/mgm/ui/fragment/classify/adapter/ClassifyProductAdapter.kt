/*
 * Binds a product entry to a grid cell: it loads the small webp thumbnail and shows the price with
 * a currency prefix. Implementing LoadMoreModule gives the adapter the loadMoreModule that callers
 * use for paging.
 */
package com.fenmevex.jzh.mgm.ui.fragment.classify.adapter

import android.widget.ImageView
import app.view.loadUrl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.GoodsListBean

/** A product cell of the search, try-on and recommendation grids: picture, name, subtitle, price. */
class ClassifyProductAdapter : BaseQuickAdapter<GoodsListBean.DataBean, BaseViewHolder>(R.layout.item_classify_product), LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: GoodsListBean.DataBean) {
        holder.getView<ImageView>(R.id.ivThumb).loadUrl(item.thumb.smallWebp)
        holder.setText(R.id.tvTitle, item.name).setText(R.id.tvDesc, item.vice_title).setText(R.id.tvPrice, "￥" + item.price)
    }
}
