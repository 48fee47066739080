/*
 * Works on raw fastjson objects with the plain BaseViewModel, so the requests are made here. load
 * fetches the page the ListActivity base holds and adds its data array. A long press deletes one
 * record at the server before dropping it from the list.
 */
package com.fenmevex.jzh.mgm.ui.activity.mine

import android.widget.ImageView
import app.base.config.ResponseParser
import app.common.Navigator
import app.constants.ApiEndpoints
import app.view.loadImage
import com.alibaba.fastjson.JSONObject
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.jzh.R
import com.fenmevex.jzh.mgm.base.ListActivity
import rxhttp.RxHttp
import rxhttp.toParser

/** The goods seen lately, newest first, a page at a time; a tap opens one, a long press removes it. */
class HistoryActivity : ListActivity<BaseViewModel, JSONObject>() {
    override fun viewModelClass() = BaseViewModel::class.java
    override fun getLayout() = R.layout.activity_wiki_list
    override fun setTitle() = "浏览记录"

    override fun bindAdapter(): BaseQuickAdapter<JSONObject, BaseViewHolder> = object : BaseQuickAdapter<JSONObject, BaseViewHolder>(R.layout.item_classify_product), LoadMoreModule {
        override fun convert(holder: BaseViewHolder, item: JSONObject) {
            // A row without a goods object is left unbound.
            val goods = item.getJSONObject("goods") ?: return
            holder.setText(R.id.tvTitle, goods.getString("name")).setText(R.id.tvPrice, "¥" + goods.getString("price"))
            goods.getJSONObject("thumb")?.let { holder.getView<ImageView>(R.id.ivThumb).loadImage(it.getString("smallWebp")) }
        }
    }

    override fun initData() = onRefreshData()
    override fun onRefreshData() = load()
    override fun onLoadMoreData() = load()

    /**
     * The loading indicator shows only for the first page.
     */
    private fun load() = mViewModel.launch(isShow = page == 1) {
        val res = RxHttp.get(ApiEndpoints.HISTORY_LIST).add("page", page).toParser(object : ResponseParser<JSONObject>() {}).await()
        addData(res.getJSONArray("data").toJavaList(JSONObject::class.java))
    }

    override fun initListener() {
        // goods_id is read from the record itself, not from its goods object.
        adapter.setOnItemClickListener { _, _, position -> Navigator.openGoodsDetail(this, adapter.data[position].getString("goods_id")) }
        adapter.setOnItemLongClickListener { _, _, position ->
            val item = adapter.data[position]
            mViewModel.launch(isShow = false) {
                RxHttp.get(ApiEndpoints.HISTORY_DELETE).add("id", item.getString("id")).toParser(object : ResponseParser<Any?>() {}).await()
                // The item, not its position, is removed, so the right row goes even if the list
                // moved during the request; a failed delete keeps the row.
                adapter.remove(item)
            }
            // Returning true consumes the long press so it does not also count as a tap.
            true
        }
    }
}
