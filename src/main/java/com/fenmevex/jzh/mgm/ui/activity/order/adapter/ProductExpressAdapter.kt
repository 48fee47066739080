/*
 * Draws a logistics trace as a timeline. The row at layoutPosition 1 is highlighted with the
 * accent colour and the arrived icon. The top connector line is hidden on that row, and the bottom
 * line is hidden on the row at data.size.
 */
package com.fenmevex.jzh.mgm.ui.activity.order.adapter

import android.text.method.LinkMovementMethod
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.lib.common.util.LinkUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.LogisticsBean

class ProductExpressAdapter : BaseQuickAdapter<LogisticsBean.TracesBean, BaseViewHolder>(R.layout.item_order_express) {
    override fun convert(holder: BaseViewHolder, item: LogisticsBean.TracesBean) {
        // With 4 traces, the top line is hidden at position 1 and the bottom line at position 4.
        holder.setGone(R.id.topLine, holder.layoutPosition == 1)
        holder.setGone(R.id.bottomLine, holder.layoutPosition == data.size )
        holder.setTextColor(R.id.tvTime, if (holder.layoutPosition == 1)
            ContextCompat.getColor(context, R.color.colorAccent) else ContextCompat.getColor(context, R.color.black6))
        holder.setTextColor(R.id.tvContent, if (holder.layoutPosition == 1) ContextCompat.getColor(context, R.color.colorAccent) else ContextCompat.getColor(context, R.color.black6))
        holder.setImageResource(R.id.ivArrive, if (holder.layoutPosition == 1) R.drawable.ic_arrive else R.drawable.ic_un_arrive)

        holder.setText(R.id.tvTime, item.acceptTime)
        var textView = holder.getView<TextView>(R.id.tvContent)
        textView.text = LinkUtils.linkify(context, item.acceptStation)
        // LinkMovementMethod is needed so the link spans made by linkify react to taps.
        textView.movementMethod = LinkMovementMethod.getInstance()
    }

}
