/*
 * Binds each order row: the order number, a nested list of its goods, a goods and discount
 * summary, the paid amount, the status text, and up to three action buttons whose labels and
 * visibility depend on the numeric status. Each call to convert builds a new OrderListAdapter for
 * the row's inner RecyclerView. Tapping a goods item opens OrderDetailActivity with the order id
 * as a result request, using request code 55, so the hosting Activity receives the result.
 */
package com.fenmevex.jzh.mgm.ui.activity.order.adapter

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.view.getColor
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.OrderListBean
import com.fenmevex.jzh.mgm.ui.activity.order.OrderDetailActivity
import com.chad.library.adapter.base.module.LoadMoreModule
import top.androidman.SuperButton

class OrderAdapter(private val custom: Boolean = false) : BaseQuickAdapter<OrderListBean.DataBean, BaseViewHolder>(R.layout.item_order), LoadMoreModule {
    /**
     * Replaced on every bind, so it refers only to the nested adapter of the row bound most
     * recently.
     */
    var orderAdapter: OrderListAdapter? = null

    override fun convert(holder: BaseViewHolder, item: OrderListBean.DataBean) {
        var recyclerView = holder.getView<RecyclerView>(com.fenmevex.base.R.id.recyclerView)
        holder.getView<TextView>(R.id.tvOrderId).text = "我的订单：${item.order_no}"

        // Turning off nested scrolling lets the inner goods list move with the outer order list
        // instead of scrolling separately.
        recyclerView.isNestedScrollingEnabled = false
        recyclerView.setHasFixedSize(true)
        orderAdapter = OrderListAdapter().apply {
            this.setList(item.goods)
            this.setOnItemClickListener { adapter, view, position ->
                val bundle = Bundle()
                bundle.putString("orderId", item.id)
                // Casts the view's context to Activity, so this adapter must be shown inside an
                // Activity context.
                val intent = Intent(view.context as Activity, OrderDetailActivity::class.java)
                intent.putExtras(bundle)
                (view.context as Activity).startActivityForResult(intent, 55)
            }
        }
        recyclerView.adapter = orderAdapter
        var tvOrderTopRight = holder.getView<SuperButton>(R.id.tvOrderTopRight)
        var tvOrderTopMid = holder.getView<SuperButton>(R.id.tvOrderTopMid)
        var tvOrderTopLeft = holder.getView<SuperButton>(R.id.tvOrderTopLeft)
        var discountColor = ForegroundColorSpan(getColor(context, R.color.red))
        // With 3 goods and disCount 5.0 this gives "共3件商品,优惠-￥5.00,合计". A discount of zero or less
        // drops the discount part.
        var total: String = if (item.disCount > 0){
            "共${item.goods.size}件商品,优惠-￥${String.format("%.2f", item.disCount)},合计"
        }else{
            "共${item.goods.size}件商品,合计"
        }
        val totals = SpannableStringBuilder(total)
        // Colours only the character at index 1 red, which is the first digit of the goods count.
        totals?.setSpan(discountColor, 1,  2,  Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        holder.setText(R.id.tvPrice, "￥${item.actual_pay_amount}")
                .setText(R.id.tvStatus, item.getStatus_text())
                .setText(R.id.tvNum, totals)
        // Status 1 offers pay and cancel, 2 urge shipping, 3 confirm receipt and view logistics, 4
        // review, after-sales and buy again, and 5 buy again. Any other value leaves the buttons
        // as the recycled row last set them.
        when (item.status.toInt()) {
            1 -> {
                tvOrderTopRight.text = "点击付款"
                tvOrderTopMid.text = "取消订单"
                tvOrderTopMid.visibility = View.VISIBLE
                tvOrderTopLeft.visibility = View.GONE

            }
            2 -> {
                tvOrderTopRight.text = "催促发货"
                tvOrderTopMid.visibility = View.GONE
                tvOrderTopLeft.visibility = View.GONE
            }
            3 -> {
                tvOrderTopRight.text = "确认收货"
                tvOrderTopMid.text = "查看物流"
                tvOrderTopMid.visibility = View.VISIBLE
                tvOrderTopLeft.visibility = View.GONE
            }
            4 -> {
                if (item.commented == "2") {//2已评价
                    tvOrderTopRight.text = "已评价"
                } else {
                    tvOrderTopRight.text = "去评价"
                }
                tvOrderTopMid.text = "申请售后"
                tvOrderTopLeft.text = "再买一个"
                tvOrderTopMid.visibility = View.VISIBLE
                tvOrderTopLeft.visibility = View.VISIBLE
            }
            5 -> {
                tvOrderTopRight.text = "重新购买"
                tvOrderTopMid.visibility = View.GONE
                tvOrderTopLeft.visibility = View.GONE
             }
        }
    }
}
