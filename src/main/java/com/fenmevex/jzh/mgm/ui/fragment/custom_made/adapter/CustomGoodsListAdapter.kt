/*
 * Binds each goods line of a custom-made order to a row: thumbnail, name, spec text, price with a
 * currency prefix, and quantity.
 */
package com.fenmevex.jzh.mgm.ui.fragment.custom_made.adapter

import android.widget.ImageView
import app.view.loadUrl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.OrderListBean

/** The goods of one custom-made order row: picture, name, spec, price and quantity. */
class CustomGoodsListAdapter : BaseQuickAdapter<OrderListBean.DataBean.GoodsBean, BaseViewHolder>(R.layout.item_custom_goods) {
    override fun convert(holder: BaseViewHolder, item: OrderListBean.DataBean.GoodsBean) {
        item.thumb?.let { holder.getView<ImageView>(R.id.ivPhoto).loadUrl(it.smallWebp) }
        // The quantity is shown after an "x", so an amount of 2 reads "x2".
        holder.setText(R.id.tvName, item.goods_name)
            .setText(R.id.tvSpec, item.goods_spec_desc)
            .setText(R.id.tvPrice, "\uffe5" + item.price)
            .setText(R.id.tvNum, "x" + item.amount)
    }
}
