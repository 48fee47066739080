package com.fenmevex.jzh.mgm.ui.activity.order

import android.content.Context
import android.content.Intent
import com.fenmevex.base.base.BaseActivity

/** Detail of one order, opened with its id ("orderId"). */
class OrderDetailActivity : BaseActivity() {
    companion object {
        fun start(context: Context, orderId: String) {
            context.startActivity(Intent(context, OrderDetailActivity::class.java).putExtra("orderId", orderId))
        }
    }

    override fun getLayout() = 0
    override fun initData() {}
    override fun initView() {}
    override fun initListener() {}
}
