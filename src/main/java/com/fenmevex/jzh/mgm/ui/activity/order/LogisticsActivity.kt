/*
 * Opens on a delivery number passed through start and puts it in a plain text header above the
 * trace list. It asks the view model for the trace at once. The reply on logisData replaces the
 * rows with its traces, so a repeated reply never stacks them.
 */
package com.fenmevex.jzh.mgm.ui.activity.order

import android.app.Activity
import android.content.Intent
import android.widget.TextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.mgm.ui.activity.order.adapter.ProductExpressAdapter
import com.fenmevex.jzh.mgm.vm.OrderViewModel
import kotlinx.android.synthetic.main.activity_logistics.*

/** The delivery trace of one delivery number, newest first, under a header with the number. */
class LogisticsActivity : BaseVmActivity<OrderViewModel>() {
    companion object {
        fun start(activity: Activity, deliveryNumber: String) {
            activity.startActivity(Intent(activity, LogisticsActivity::class.java).putExtra("deliveryNumber", deliveryNumber))
        }
    }

    val adapter = ProductExpressAdapter()

    override fun getLayout() = R.layout.activity_logistics

    override fun viewModelClass() = OrderViewModel::class.java

    override fun initData() {}

    override fun initView() {
        titleBar.setTitleText("查看物流")
        titleBar.setBackImageResource(R.drawable.ic_back)
        val no = intent.getStringExtra("deliveryNumber") ?: ""
        rvLogistics.layoutManager = LinearLayoutManager(this)
        rvLogistics.adapter = adapter
        // The header is a TextView built in code and padded 40 pixels on each side, so it needs no
        // layout of its own.
        adapter.addHeaderView(TextView(this).apply { text = "运单号：$no"; setPadding(40, 40, 40, 40) })
        // Sent from initView after the adapter is attached and the header added, so the reply
        // always lands on a ready list.
        mViewModel.lookLogistics(no)
    }

    override fun initListener() {
        titleBar.setListener { onBackListener { finish() } }
    }

    override fun observe() {
        super.observe()
        mViewModel.logisData.observe(this, Observer { adapter.setList(it.traces) })
    }
}
