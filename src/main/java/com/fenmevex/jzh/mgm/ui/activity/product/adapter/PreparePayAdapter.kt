package com.fenmevex.jzh.mgm.ui.activity.product.adapter

import android.widget.ImageView
import app.view.loadUrl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.PreparePayBean

class PreparePayAdapter : BaseQuickAdapter<PreparePayBean.GoodsBeanX.GoodsBean,
        BaseViewHolder>(R.layout.item_prepare_pay) {
    override fun convert(holder: BaseViewHolder, item: PreparePayBean.GoodsBeanX.GoodsBean) {
        holder.setText(R.id.tvTitle, item.name)
            .setText(R.id.tvDesc, item.desc)
            .setText(R.id.tvPrice, "￥" + item.price)
            .setText(R.id.tvAmount, "x" + item.amount)
            .setText(R.id.tvSize, sizeText(item.material_text, item.finger_size))

        loadUrl(holder.getView<ImageView>(R.id.ivThumb), item.thumb.webp)
    }
}

/**
 * The size line of a goods row (item_prepare_pay), here and on the order detail and review screens.
 * A finger_size of "0" shows only material_text, or nothing; otherwise the size is
 * appended, e.g. "18K" and "12" give "18K 手寸#12", or "手寸#12" without material.
 */
fun sizeText(material_text: String?, finger_size: String?) = if (finger_size=="0") (material_text?:"")
            else (if (material_text==null) "手寸#"+finger_size else material_text+" 手寸#"+finger_size)
