/*
 * Renders each custom-order record as a nested goods list, a price line and up to three bottom
 * buttons whose text and visibility depend on the numeric status 1 to 5. Each bind builds a new
 * CustomGoodsListAdapter for that row's goods. Tapping any goods entry opens OrderDetailActivity
 * with the row's orderId under request code 55. The launching Activity therefore receives the
 * result under that code.
 */
package com.fenmevex.jzh.mgm.ui.activity.custom.adapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.CustomListBean
import com.fenmevex.jzh.mgm.ui.activity.order.OrderDetailActivity
import com.fenmevex.jzh.mgm.ui.fragment.custom_made.adapter.CustomGoodsListAdapter
import com.chad.library.adapter.base.module.LoadMoreModule
import top.androidman.SuperButton

/**
 * 定制清单记录item
 *
 */
class CustomListAdapter : BaseQuickAdapter<CustomListBean.DataBean, BaseViewHolder>(R.layout.item_custom_list), LoadMoreModule {

    /**
     * convert replaces this on every bind, so it refers only to the inner adapter of the row bound
     * most recently.
     */
    var orderAdapter: CustomGoodsListAdapter? = null

    override fun convert(holder: BaseViewHolder, item: CustomListBean.DataBean) {


        // The RecyclerView id comes from the base module's R, not from this module's R.
        val recyclerView = holder.getView<RecyclerView>(com.fenmevex.base.R.id.recyclerView)
        // With nested scrolling off, the outer list handles scroll gestures and the inner goods
        // list stays static.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setHasFixedSize(true)

        // A fresh adapter per bind keeps each row's goods and click handler separate when rows are
        // recycled.
        orderAdapter = CustomGoodsListAdapter()
        recyclerView.adapter = orderAdapter
        orderAdapter!!.setList(item.goods)

        //每个item点击到详情页面
        orderAdapter!!.setOnItemClickListener { adapter, view, position ->
            val id = item.id
            val bundle = Bundle()
            bundle.putString("orderId", id)
            // The cast requires the clicked view's context to be an Activity; any other context
            // throws ClassCastException.
            val activity = view.context as Activity
            val intent = Intent(activity, OrderDetailActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, 55)
        }

        //底部按钮状态切换
        val btnFirst = holder.getView<SuperButton>(R.id.btnFirst)
        val btnSecond = holder.getView<SuperButton>(R.id.btnSecond)
        val btnThird = holder.getView<SuperButton>(R.id.btnThird)
        // Prefixes the fullwidth yuan sign, so an amount of 12.50 shows as ￥12.50.
        holder.setText(R.id.tvPrice, "\uffe5" + item.actual_pay_amount)
        //待付款金额显示与否
        holder.setVisible(R.id.groupPrice, item.status.toInt() == 1)
        // A status outside 1 to 5 changes no button, so the row keeps the text and visibility its
        // recycled view last had.
        when (item.status.toInt()) {
            1 -> {
                // btnFirst's visibility is never set in any branch, so only its label changes with
                // status.
                btnFirst.text = "点击付款"
                btnSecond.text = "取消订单"
                btnSecond.visibility = View.VISIBLE
                btnThird.visibility = View.GONE
            }
            2 -> {
                btnFirst.text = "催促发货"
                btnSecond.visibility = View.GONE
                btnThird.visibility = View.GONE
            }
            3 -> {
                btnFirst.text = "确认收货"
                btnSecond.text = "查看物流"
                btnSecond.visibility = View.VISIBLE
                btnThird.visibility = View.GONE
            }
            4 -> {
                // Only commented equal to "2" shows the reviewed label; every other value shows
                // the prompt to review.
                if (item.commented == "2") {
                    btnFirst.text = "已评价"
                } else {
                    btnFirst.text = "去评价"
                }
                btnSecond.text = "申请售后"
                // Status 4 is the only case that shows all three buttons.
                btnThird.text = "再买一个"
                btnSecond.visibility = View.VISIBLE
                btnThird.visibility = View.VISIBLE
            }
            5 -> {
                btnFirst.text = "重新购买"
                btnSecond.visibility = View.GONE
                btnThird.visibility = View.GONE
            }
        }
    }
}
