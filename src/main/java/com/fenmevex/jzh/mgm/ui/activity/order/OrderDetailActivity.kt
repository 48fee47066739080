/*
 * Loads one order by id and draws its status, address, goods, total and two action buttons from
 * the reply on orderDetailData. The reply is cached in detail, which every click handler reads, so
 * taps before the first load do nothing. Cancel, confirm receipt and address change go through the
 * view model. A tipMsg after any of them, and any return from payment, fetches the order again, so
 * the screen always redraws from a fresh reply.
 */
package com.fenmevex.jzh.mgm.ui.activity.order

import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.util.clickWithThrottle
import app.ui.util.showToast
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.AddressListBean
import com.fenmevex.jzh.bean.OrderDetailBean
import com.fenmevex.jzh.mgm.ui.activity.address.AddressListActivity
import com.fenmevex.jzh.mgm.ui.activity.order.adapter.OrderProgressAdapter
import com.fenmevex.jzh.mgm.ui.activity.pay.PayActivity
import com.fenmevex.jzh.mgm.vm.OrderViewModel
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_order_detail.*

/**
 * Detail of one order, opened with its id ("orderId"; "paySuccess" true right after paying).
 * Unpaid: cancel or pay; unpaid or paid: change the address; shipped: logistics or confirm receipt.
 * RESULT_OK once the order changed.
 */
class OrderDetailActivity : BaseVmActivity<OrderViewModel>() {
    companion object {
        fun start(context: Context, orderId: String) {
            context.startActivity(Intent(context, OrderDetailActivity::class.java).putExtra("orderId", orderId))
        }
    }

    lateinit var adapter: OrderProgressAdapter
    // Read from the intent in initData, before initView uses it for the first fetch.
    private var orderId = ""
    // Null until the first reply. Its status strings "1", "2" and "3" decide which actions are
    // offered.
    private var detail: OrderDetailBean? = null

    override fun getLayout() = R.layout.activity_order_detail

    override fun viewModelClass() = OrderViewModel::class.java

    override fun initData() {
        orderId = intent.getStringExtra("orderId") ?: ""
    }

    override fun initView() {
        titleBar.setTitleText("订单详情")
        titleBar.setBackImageResource(R.drawable.ic_back)
        adapter = OrderProgressAdapter()
        rvGoods.layoutManager = LinearLayoutManager(this)
        rvGoods.adapter = adapter
        if (intent.getBooleanExtra("paySuccess", false)) showToast("支付成功")
        mViewModel.orderDetail(orderId)
    }

    override fun initListener() {
        titleBar.setListener { onBackListener { finish() } }
        tvAddress.clickWithThrottle {
            val status = detail?.status
            // The address can be changed only while the status is "1" or "2". Request code 1
            // brings the picked address back to onActivityResult.
            if (status == "1" || status == "2")
                startActivityForResult(Intent(this, AddressListActivity::class.java).putExtra("select", true), 1)
        }
        tvLeft.clickWithThrottle {
            val d = detail ?: return@clickWithThrottle
            when (d.status) {
                "1" -> confirm("是否取消订单") { mViewModel.orderCancel(orderId) }
                "3" -> LogisticsActivity.start(this, d.delivery_number)
            }
        }
        tvRight.clickWithThrottle {
            val d = detail ?: return@clickWithThrottle
            // Payment uses request code 57, the same code as PayActivity.toPay, and
            // onActivityResult reloads the order on it.
            when (d.status) {
                "1" -> startActivityForResult(PayActivity.intent(this, d.actual_pay_amount, orderId), 57)
                "3" -> confirm("是否确认收货") { mViewModel.orderDone(orderId) }
            }
        }
    }

    // The block runs only when the popup's confirm button is pressed. Dismissing the popup does
    // nothing.
    private fun confirm(text: String, block: () -> Unit) {
        XPopup.Builder(this).asConfirm("提示", text) { block() }.show()
    }

    // A null label hides the button and any text shows it, so statuses other than "1" and "3"
    // leave no buttons.
    private fun button(view: TextView, text: String?) {
        view.visibility = if (text == null) View.GONE else View.VISIBLE
        view.text = text
    }

    override fun observe() {
        super.observe()
        mViewModel.orderDetailData.observe(this, Observer { d ->
            detail = d
            tvStatus.text = d.status_text + "  订单号：" + d.order_no
            d.address?.let { tvAddress.text = "${it.recipient} ${it.mobile}\n${it.area} ${it.address}" }
            tvTotal.text = "实付 ￥" + d.actual_pay_amount
            adapter.setList(d.goods)
            // For example, status "3" labels the left button for logistics and the right one for
            // receipt, while status "2" hides both.
            button(tvLeft, when (d.status) { "1" -> "取消订单"; "3" -> "查看物流"; else -> null })
            button(tvRight, when (d.status) { "1" -> "去付款"; "3" -> "确认收货"; else -> null })
        })
        // Marks the result for the caller but keeps the screen open so the reloaded order can be
        // seen.
        mViewModel.changeData.observe(this, Observer { if (it) setResult(RESULT_OK) })
        // Cancel, receipt and address change all end with a message: the order is read again.
        mViewModel.tipMsg.observe(this, Observer { mViewModel.orderDetail(orderId) })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Reloaded whatever the result code, so a payment screen left without paying also leads to
        // a redraw of the current status.
        if (requestCode == 57) mViewModel.orderDetail(orderId)
        // The picker returns the chosen address as a serialised "data" extra. Only its id goes to
        // the view model, and the screen updates after the following tipMsg reload.
        if (requestCode == 1 && resultCode == RESULT_OK)
            (data?.getSerializableExtra("data") as? AddressListBean.DataBean)?.let { mViewModel.orderChangeAddress(orderId, it.id) }
    }
}
