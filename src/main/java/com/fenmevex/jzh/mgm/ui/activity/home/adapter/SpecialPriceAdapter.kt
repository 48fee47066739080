/*
 * Fills each row of a load-more list with one special-price item: its title, subtitle, current and
 * original price (each prefixed with ￥) and a thumbnail image.
 */
package com.fenmevex.jzh.mgm.ui.activity.home.adapter

import android.widget.ImageView
import android.widget.TextView
import app.view.dpToPx
import app.view.loadUrl
import app.view.setShapeSolidDrawable
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.SpecialPriceBean
import com.chad.library.adapter.base.module.LoadMoreModule

class SpecialPriceAdapter : BaseQuickAdapter<SpecialPriceBean.DataBean, BaseViewHolder>(R.layout.item_special_price),
    LoadMoreModule {
    override fun convert(holder: BaseViewHolder, item: SpecialPriceBean.DataBean) {
        holder.itemView.findViewById<TextView>(R.id.tvTitle).text = item.name
        holder.itemView.findViewById<TextView>(R.id.tvSubTitle).text = item.vice_title
        holder.itemView.findViewById<TextView>(R.id.tvPrice).text = "￥" + item.price
        holder.itemView.findViewById<TextView>(R.id.tvOldPrice).text = "￥" + item.original_price
        val photo = holder.itemView.findViewById<ImageView>(R.id.ivPhoto)
        // The shape background is set again on every bind because rows are recycled; the third
        // argument is 1 dp converted to pixels and truncated to an int.
        photo.setShapeSolidDrawable(
            R.color.white,
            R.color.line,
            1f.dpToPx().toInt(),
            0f
        )
        // Loads the smallWebp URL of the item's thumb.
        photo.loadUrl(item.thumb.smallWebp)
    }
}
