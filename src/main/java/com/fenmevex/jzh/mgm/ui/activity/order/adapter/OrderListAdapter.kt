/*
 * Binds each goods row of an order list item into the confirm-order row layout: name, spec, price
 * with a yuan sign, quantity prefixed by x, and the thumbnail from its webp URL.
 */
package com.fenmevex.jzh.mgm.ui.activity.order.adapter

import android.widget.ImageView
import app.view.loadUrl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.OrderListBean

/** The goods of one order row in the order list. */
class OrderListAdapter : BaseQuickAdapter<OrderListBean.DataBean.GoodsBean, BaseViewHolder>(R.layout.item_prepare_pay) {
    override fun convert(holder: BaseViewHolder, item: OrderListBean.DataBean.GoodsBean) {
        holder.setText(R.id.tvTitle, item.goods_name)
            .setText(R.id.tvDesc, item.goods_spec_desc)
            .setText(R.id.tvPrice, "￥" + item.price)
            .setText(R.id.tvAmount, "x" + item.amount)
        loadUrl(holder.getView<ImageView>(R.id.ivThumb), item.thumb.webp)
    }
}
