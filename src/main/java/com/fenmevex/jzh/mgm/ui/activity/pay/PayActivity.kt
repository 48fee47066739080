/*
 * Shows the amount from the extras, lets the user pick a pay method and asks the view model for
 * payment data for the order. The reply on payInfoData hands that data, the pay way and the order
 * id to TransparentPayActivity, which carries out the payment.
 */
package com.fenmevex.jzh.mgm.ui.activity.pay

import android.content.Context
import android.content.Intent
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import app.ui.util.clickWithThrottle
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.mgm.vm.PayViewModel
import kotlinx.android.synthetic.main.activity_pay.*

/** Pays an unpaid order (extras "amount", "orderId") by WeChat (pay way 1) or Alipay (3). */
class PayActivity : BaseVmActivity<PayViewModel>() {
    companion object {
        fun intent(context: Context, amount: String, orderId: String): Intent =
            Intent(context, PayActivity::class.java).putExtra("amount", amount).putExtra("orderId", orderId)

        fun toPay(fragment: Fragment, amount: String, orderId: String) {
            // Started for result with request code 57, the same code OrderDetailActivity uses when
            // it opens this screen.
            fragment.startActivityForResult(intent(fragment.requireContext(), amount, orderId), 57)
        }
    }

    private var orderId = ""
    // Set on submit and read again when the pay data arrives, so the launched payment uses the way
    // chosen at submit time.
    private var payWay = 1

    override fun getLayout() = R.layout.activity_pay

    override fun viewModelClass() = PayViewModel::class.java

    override fun initData() {
        orderId = intent.getStringExtra("orderId") ?: ""
    }

    override fun initView() {
        titleBar.setTitleText("支付订单")
        titleBar.setBackImageResource(R.drawable.ic_back)
        tvPrice.text = "￥" + intent.getStringExtra("amount")
    }

    override fun initListener() {
        titleBar.setListener { onBackListener { finish() } }
        tvSubmit.clickWithThrottle {
            payWay = if (rgPay.checkedRadioButtonId == R.id.rbAli) 3 else 1
            mViewModel.orderPay(orderId, payWay)
        }
    }

    override fun observe() {
        super.observe()
        // Passes a fixed 2 where PreparePayActivity passes its own type, 0 or 1.
        mViewModel.payInfoData.observe(this, Observer { TransparentPayActivity.launch(this, 2, payWay, it, orderId) })
    }
}
