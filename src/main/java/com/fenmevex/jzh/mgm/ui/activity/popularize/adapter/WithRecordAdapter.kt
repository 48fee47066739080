/*
 * Binds each withdrawal record to one list row, showing the bank icon, the bank name with the card
 * number, the actual amount, a timestamp and a coloured status line. A divider is hidden under the
 * last row. The adapter also takes in load-more support so the list can be paged. Rows are filled
 * only in convert.
 */
package com.fenmevex.jzh.mgm.ui.activity.popularize.adapter

import android.annotation.SuppressLint
import android.widget.ImageView
import android.widget.TextView

import androidx.core.content.ContextCompat

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.DrawRecordBean

import com.chad.library.adapter.base.module.LoadMoreModule
import app.view.loadImage
import app.date.DateUtils

class WithRecordAdapter :
    BaseQuickAdapter<DrawRecordBean.DataBean, BaseViewHolder>(R.layout.item_record_with), LoadMoreModule {
    @SuppressLint("SetTextI18n")
    override fun convert(holder: BaseViewHolder, item: DrawRecordBean.DataBean) {
        val bankImg = holder.getView<ImageView>(R.id.bank_img)
        bankImg.loadImage(item.bank_icon.smallWebp)
        // The time shown is created_at when status is "1" and done_time otherwise. Both are
        // strings passed through toLong, so a non-numeric value throws here.
        holder.setText(R.id.bank, "${item.bank_name}(${item.card_number})")
            .setText(R.id.money, item.actual_amount)
            .setText(
                R.id.time,
                DateUtils.formatDate(
                    if (item.status == "1") {
                        item.created_at.toLong()
                    } else {
                        item.done_time.toLong()
                    },
                    "yyyy-MM-dd HH:mm"
                )
            )

        val tx_status: TextView = holder.getView(R.id.tx_status)
        // Status "3" shows the failure reason in red. Status "2" shows a green message with the
        // bank transaction id. Any other status, "1" included, shows a fixed pending-review
        // message in black6.
        when (item.status) {
            "3" -> {
                tx_status.setTextColor(ContextCompat.getColor(context, R.color.red))
                tx_status.text = item.fail_reason
            }
            "2" -> {
                tx_status.setTextColor(ContextCompat.getColor(context, R.color.green))
                tx_status.text = "已到账 银行流水：${item.transaction_id}"
            }
            else -> {
                tx_status.setTextColor(ContextCompat.getColor(context,R.color.black6))
                tx_status.text = "提现申请正在后台审核中"
            }
        }
        // The divider is hidden only for the row at the last data index. For example, with 5 items
        // the row at position 4 hides its line.
        holder.setGone(R.id.line,holder.layoutPosition == data.size - 1)
    }
}
