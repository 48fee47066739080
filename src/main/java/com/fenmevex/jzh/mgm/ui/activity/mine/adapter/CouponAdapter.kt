/*
 * Binds coupon rows for a load-more list. Each row shows the cost with a yuan sign and, only while
 * picker mode is on, a checked or unchecked tick taken from that coupon's own select flag.
 */
package com.fenmevex.jzh.mgm.ui.activity.mine.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.CouponBean

/** Coupon rows: the amount; in picker mode a tick shows which one is chosen. */
class CouponAdapter : BaseQuickAdapter<CouponBean, BaseViewHolder>(R.layout.item_coupon), LoadMoreModule {
    /**
     * One switch covers every row, and a change shows only on rows bound after it.
     */
    private var select = false

    fun setSelect(select: Boolean) {
        this.select = select
    }

    override fun convert(holder: BaseViewHolder, item: CouponBean) {
        holder.setText(R.id.tvCost, "￥" + item.cost)
            .setGone(R.id.ivSelect, !select)
            .setImageResource(R.id.ivSelect, if (item.select) R.drawable.ic_has_check else R.drawable.ic_un_check)
    }
}
