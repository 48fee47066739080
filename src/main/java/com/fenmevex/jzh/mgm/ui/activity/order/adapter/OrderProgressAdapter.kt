/*
 * Binds an order's goods into the shared confirm-order row layout. Unlike the list adapter, it
 * also fills the size line, which sizeText builds from the material text and the finger size.
 */
package com.fenmevex.jzh.mgm.ui.activity.order.adapter

import android.widget.ImageView
import app.view.loadUrl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.OrderDetailBean
import com.fenmevex.jzh.mgm.ui.activity.product.adapter.sizeText

/** The goods of one order, on its detail and review screens, with the size line of the order confirmation (sizeText). */
class OrderProgressAdapter : BaseQuickAdapter<OrderDetailBean.GoodsBean, BaseViewHolder>(R.layout.item_prepare_pay) {
    override fun convert(holder: BaseViewHolder, item: OrderDetailBean.GoodsBean) {
        holder.setText(R.id.tvTitle, item.goods_name)
            .setText(R.id.tvDesc, item.goods_spec_desc)
            .setText(R.id.tvPrice, "￥" + item.price)
            .setText(R.id.tvAmount, "x" + item.amount)
            .setText(R.id.tvSize, sizeText(item.material_text, item.finger_size))
        loadUrl(holder.getView<ImageView>(R.id.ivThumb), item.thumb.webp)
    }
}
