/*
 * Loads an order confirmation for one goods spec or a set of cart rows and shows its goods,
 * address, coupon, lettering font and pay ways. Submitting runs a chain through the view model:
 * orderOrder replies on prepareData with the raw body, the new order id is read from that body and
 * sent to orderPay, and payInfoData then starts TransparentPayActivity. Address and coupon are
 * picked in other screens and come back through onActivityResult.
 */
package com.fenmevex.jzh.mgm.ui.activity.product

import app.constants.AppConstants
import com.jeremyliao.liveeventbus.LiveEventBus
import android.content.Context
import android.content.Intent
import android.view.View
import android.widget.RadioButton
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.util.clickWithThrottle
import app.ui.util.showToast
import com.alibaba.fastjson.JSON
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.AddressListBean
import com.fenmevex.jzh.bean.PreparePayBean
import com.fenmevex.jzh.mgm.ui.activity.address.AddressListActivity
import com.fenmevex.jzh.mgm.ui.activity.mine.CouponActivity
import com.fenmevex.jzh.mgm.ui.activity.order.OrderDetailActivity
import com.fenmevex.jzh.mgm.ui.activity.pay.TransparentPayActivity
import com.fenmevex.jzh.mgm.ui.activity.product.adapter.PreparePayAdapter
import com.fenmevex.jzh.mgm.vm.PayViewModel
import com.fenmevex.jzh.view.dialog.SelectFontDialog
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.activity_prepare_pay.*

/** Order confirmation: type 0 buys one goods spec now, type 1 checks out cart rows (ids joined with ","). */
class PreparePayActivity : BaseVmActivity<PayViewModel>() {
    companion object {
        /**
         * goodsSpecId, amount, fingerSize and materialId are read only for type 0, which is why
         * they have defaults.
         */
        fun start(
            context: Context,
            type: Int,
            idOrCartIds: String,
            goodsSpecId: String = "",
            amount: String = "",
            fingerSize: String = "",
            materialId: String = "",
        ) {
            context.startActivity(
                Intent(context, PreparePayActivity::class.java).putExtra("type", type)
                    .putExtra("id", idOrCartIds).putExtra("goodsSpecId", goodsSpecId)
                    .putExtra("amount", amount).putExtra("fingerSize", fingerSize)
                    .putExtra("materialId", materialId)
            )
        }
    }

    // Set only by showAddress. Submit checks isInitialized because a confirmation without a
    // receipt address leaves it unset.
    lateinit var addressBean: PreparePayBean.ReceiptAddressBean
    val adapter = PreparePayAdapter()
    private var type = 0
    private var bean: PreparePayBean? = null
    private var couponId = ""
    // Kept as a string, like the server's cost, and parsed in showPrice. "0" means no deduction.
    private var couponCost = "0"
    // Stays "0" until a font is picked in the sheet, then holds the chosen lettering entry's id.
    private var letteringFont = "0"
    // Holds the checked radio button id. The buttons are given the reply's pay way ids, so this is
    // the server's pay way.
    private var payWay = 0
    // Filled from the submit reply and reused for payment and for the CODE_54 branch.
    private var orderId = ""

    override fun getLayout() = R.layout.activity_prepare_pay

    override fun viewModelClass() = PayViewModel::class.java

    override fun initData() {
        type = intent.getIntExtra("type", 0)
    }

    override fun initView() {
        titleBar.setTitleText("确认订单")
        titleBar.setBackImageResource(R.drawable.ic_back)
        rvGoods.layoutManager = LinearLayoutManager(this)
        rvGoods.adapter = adapter
        val id = intent.getStringExtra("id") ?: ""
        if (type == 0) mViewModel.orderConfirm(0, "", id, intent.getStringExtra("goodsSpecId") ?: "",
            intent.getStringExtra("amount") ?: "", intent.getStringExtra("fingerSize") ?: "", intent.getStringExtra("materialId") ?: "")
        else mViewModel.orderConfirm(1, id)
    }

    override fun initListener() {
        titleBar.setListener { onBackListener { finish() } }
        tvAddress.clickWithThrottle {
            startActivityForResult(Intent(this, AddressListActivity::class.java).putExtra("select", true), 1)
        }
        tvCoupon.clickWithThrottle {
            // Ignored until the confirmation has loaded. The total and the current coupon id go to
            // the picker, and request code 2 brings its choice back.
            val b = bean ?: return@clickWithThrottle
            // CouponActivity in select mode returns "coupon_id" and "coupon_cost".
            startActivityForResult(Intent(this, CouponActivity::class.java)
                .putExtra("select", true).putExtra("total_amount", b.goods.total_amount).putExtra("couponId", couponId), 2)
        }
        tvFont.clickWithThrottle {
            val list = bean?.lettering ?: return@clickWithThrottle
            XPopup.Builder(this).asCustom(SelectFontDialog(this, list).apply {
                myClick = object : SelectFontDialog.MyClick {
                    // llFont is visible only when there are at least two fonts, so both indexes
                    // exist whenever this sheet can open.
                    override fun onFirstSelected() = font(list[0])
                    override fun onSecondSelected() = font(list[1])
                }
            }).show()
        }
        tvSubmit.clickWithThrottle {
            val b = bean ?: return@clickWithThrottle
            if (!::addressBean.isInitialized) return@clickWithThrottle showToast("请选择收货地址")
            // When the reply has no pay ways, nothing is checked and RadioGroup reports -1.
            payWay = rgPay.checkedRadioButtonId
            // The cart ids come from the confirmation reply, so they are sent for a type 0
            // purchase too.
            mViewModel.orderOrder(b.cart_ids.joinToString(","), addressBean.id, couponId, payWay,
                etRemark.text.toString(), etDiy.text.toString(), letteringFont)
        }
    }

    private fun font(item: PreparePayBean.LetteringBean) {
        letteringFont = item.id
        tvFont.text = "刻字字体：" + item.title
    }

    private fun showAddress(a: PreparePayBean.ReceiptAddressBean) {
        addressBean = a
        tvAddress.text = "${a.recipient} ${a.mobile}\n${a.area} ${a.address}"
    }

    private fun showPrice() {
        val b = bean ?: return
        // With a coupon chosen, its cost is shown as a deduction; with none, the number of usable
        // coupons is shown.
        tvCoupon.text = if (couponId != "") "优惠券 -￥$couponCost" else "优惠券 ${b.couponNum}张可用"
        // For example, a total of 100, a saving of 10 and a coupon of 5 give 85.00 through the
        // two-decimal format.
        val pay = b.goods.total_amount.toFloat() - b.goods.save_amount.toFloat() - couponCost.toFloat()
        tvTotal.text = "实付 ￥" + String.format("%.2f", pay)
    }

    override fun observe() {
        super.observe()
        mViewModel.orderData.observe(this, Observer { b ->
            bean = b
            adapter.setList(b.goods.goods)
            b.receipt_address?.let { showAddress(it) }
            // Each reply resets the coupon to the one the server fits, dropping any earlier pick.
            couponId = b.fit_coupon?.id ?: ""
            couponCost = b.fit_coupon?.cost ?: "0"
            showPrice()
            // Lettering is offered for rings when there are the two fonts the sheet shows.
            llFont.visibility = if (b.is_ring && (b.lettering?.size ?: 0) >= 2) View.VISIBLE else View.GONE
            // Cleared first so a repeated reply does not add the pay ways twice.
            rgPay.removeAllViews()
            b.pay_ways.forEach { w -> rgPay.addView(RadioButton(this).apply { id = w.id.toInt(); text = w.name }) }
            // The first pay way starts checked, so submit always has a way unless the list is
            // empty.
            if (b.pay_ways.isNotEmpty()) rgPay.check(b.pay_ways[0].id.toInt())
        })
        // The submit reply is the whole body; its data carries the new order's id.
        mViewModel.prepareData.observe(this, Observer {
            // Reads data.order_id from the body with fastjson. Payment is requested straight away
            // with the way chosen at submit.
            orderId = JSON.parseObject(it).getJSONObject("data").getString("order_id")
            mViewModel.orderPay(orderId, payWay)
        })
        mViewModel.payInfoData.observe(this, Observer {
            // Passes the confirmation type, 0 or 1, where PayActivity passes 2.
            TransparentPayActivity.launch(this, type, payWay, it, orderId)
        })
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every branch below needs RESULT_OK, so a cancelled address or coupon pick leaves the
        // screen unchanged.
        if (resultCode != RESULT_OK) return
        when (requestCode) {
            1 -> (data?.getSerializableExtra("data") as? AddressListBean.DataBean)?.let { a ->
                showAddress(PreparePayBean.ReceiptAddressBean().apply {
                    // The picked address is copied field by field into the confirmation's own
                    // address type, so submit sends its id.
                    id = a.id; recipient = a.recipient; mobile = a.mobile; area = a.area; address = a.address
                })
            }
            2 -> {
                // A result without these extras clears the coupon, and showPrice then deducts
                // nothing.
                couponId = data?.getStringExtra("coupon_id") ?: ""
                couponCost = data?.getStringExtra("coupon_cost") ?: "0"
                showPrice()
            }
            // Payment cancelled or failed: the order exists unpaid, so its detail takes over, and an
            // open cart reloads without the rows that went into it.
            AppConstants.CODE_54 -> {
                LiveEventBus.get<String>(AppConstants.EVENT_CANCEL_ORDER).post(orderId)
                OrderDetailActivity.start(this, orderId)
                finish()
            }
        }
    }
}
