/*
 * Walks an order through the screens against the test server. It confirms a buy-now order, picks
 * and drops a coupon, submits, and checks the pay screen's extras and the stored order. It also
 * checks what a cancelled payment does. For WeChat a success is verified repeatedly until the
 * server marks the order paid, then the detail opens. Alipay-style outcomes are fed straight to
 * the pay screen's handler, and a failed check still counts as paid.
 */
package com.fenmevex.jzh.order

import android.app.Activity
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.os.Handler
import android.os.Looper
import android.os.Message
import android.view.View
import android.widget.EditText
import android.widget.RadioGroup
import android.widget.TextView
import app.base.config.ApiConfig
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.mgm.ui.activity.mine.CouponActivity
import com.fenmevex.jzh.mgm.ui.activity.order.OrderDetailActivity
import com.fenmevex.jzh.mgm.ui.activity.pay.TransparentPayActivity
import com.fenmevex.jzh.mgm.ui.activity.product.PreparePayActivity
import com.fenmevex.jzh.vm.VmSupport
import com.fenmevex.jzh.vm.VmSupport.api
import com.fenmevex.jzh.wxapi.WXPayEntryActivity
import com.tencent.mm.opensdk.modelpay.PayResp
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import app.constants.AppConstants
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** O16–O21 through the screens: confirm and submit an order, pay it, verify until paid, land on the order. */
@RunWith(RobolectricTestRunner::class)
class CheckoutTest {
    /**
     * Kept so orders can be marked paid at the server mid-test.
     */
    private val server = TestSupport.useServer()

    private fun text(a: Activity, id: Int) = a.findViewById<TextView>(id).text.toString()

    /**
     * Returns the controller rather than the activity, so a later newIntent can be delivered to
     * the same pay screen.
     */
    private fun pay(type: Int, info: String, orderId: String) = Robolectric.buildActivity(TransparentPayActivity::class.java,
        Intent().putExtra("payRequest", 0).putExtra("payType", type).putExtra("payInfo", info).putExtra("order_id", orderId)).setup()

    @Test
    fun o16o17BuyNowConfirmedAndSubmittedGoesToPayment() {
        VmSupport.newUser()
        Orders.address()
        // Type 0 is a buy-now of goods 1, spec 101, with one piece, finger size 12 and material 1.
        val a = Robolectric.buildActivity(PreparePayActivity::class.java, Intent().putExtra("type", 0).putExtra("id", "1")
            .putExtra("goodsSpecId", "101").putExtra("amount", "1").putExtra("fingerSize", "12").putExtra("materialId", "1")).setup().get()
        // One goods row shows the confirm screen has loaded, address included.
        TestSupport.waitUntil { a.adapter.data.size == 1 }
        assertEquals("张三 13900000001\n浙江省 杭州市 西湖区 文一路 1 号", text(a, R.id.tvAddress))
        a.findViewById<View>(R.id.tvCoupon).performClick()
        val pick = shadowOf(a).nextStartedActivityForResult.intent
        // The coupon picker opens in select mode with the order total 3999.00 and no coupon
        // chosen.
        assertEquals(listOf(CouponActivity::class.java.name, true, "3999.00", ""), listOf(pick.component!!.className,
            pick.getBooleanExtra("select", false), pick.getStringExtra("total_amount"), pick.getStringExtra("couponId")))
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("coupon_id", "301").putExtra("coupon_cost", "100.00"))
        // The total is 3999.00 − 100.00 = 3899.00.
        assertEquals(listOf("优惠券 -￥100.00", "实付 ￥3899.00"), listOf(text(a, R.id.tvCoupon), text(a, R.id.tvTotal)))
        // An empty coupon id with cost 0 drops the coupon and restores the full price.
        shadowOf(a).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("coupon_id", "").putExtra("coupon_cost", "0"))
        assertEquals(listOf("优惠券 0张可用", "实付 ￥3999.00"), listOf(text(a, R.id.tvCoupon), text(a, R.id.tvTotal)))
        a.findViewById<View>(R.id.tvFont).performClick()
        // The second font in the dialog is stored as lettering_font "2".
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.tv2).performClick()
        a.findViewById<EditText>(R.id.etDiy).setText("LOVE")
        // The group is checked with the raw id 3, which the submit passes on as payType 3.
        a.findViewById<RadioGroup>(R.id.rgPay).check(3)
        a.findViewById<View>(R.id.tvSubmit).performClick()
        TestSupport.waitUntil { shadowOf(a).peekNextStartedActivityForResult() != null }
        val started = shadowOf(a).nextStartedActivityForResult
        assertEquals(54, started.requestCode)
        val extras = started.intent.extras!!
        assertEquals(listOf(0, 3), listOf(extras.getInt("payRequest"), extras.getInt("payType")))
        // payInfo carries the payment parameters the server returned for the order.
        assertTrue(extras.getString("payInfo")!!.startsWith("app_id="))
        val order = api("v1/user/order/detail", "order_id" to extras.getString("order_id")!!).getJSONObject("data")
        // The stored order is unpaid (status "1"), keeps the font and lettering, and pays 3999.00
        // with no coupon.
        assertEquals(listOf("1", "2", "LOVE", "3999.00"), listOf("status", "lettering_font", "diy_remark", "actual_pay_amount").map { order.getString(it) })
        // Payment cancelled: the order opens, and an open cart hears of it.
        val cancelled = ArrayList<String>()
        LiveEventBus.get(AppConstants.EVENT_CANCEL_ORDER, String::class.java).observeForever { cancelled.add(it) }
        // An OK result without extras is all it takes.
        shadowOf(a).receiveResult(started.intent, Activity.RESULT_OK, Intent())
        TestSupport.waitUntil { cancelled == listOf(order.getString("id")) }
        assertEquals(OrderDetailActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }

    @Test
    fun o21WeChatSuccessIsVerifiedUntilPaidThenTheOrderOpens() {
        val id = Orders.order()
        // A package under WeChat's name makes the app treat WeChat as installed.
        shadowOf(RuntimeEnvironment.getApplication().packageManager).installPackage(PackageInfo().apply { packageName = "com.tencent.mm"; signatures = arrayOf(Signature("00")) })
        // Pay way 1 gets the WeChat parameters that the pay screen is started with.
        val info = api("v1/user/order/pay", "order_id" to id, "pay_way" to "1").getJSONObject("data").toJSONString()
        val c = pay(1, info, id)
        assertEquals("微信支付跳转中...", ShadowToast.getTextOfLatestToast())
        val entry = Robolectric.buildActivity(WXPayEntryActivity::class.java).setup().get()
        // Error code 0 is a success. The entry screen then starts an intent back to the pay
        // screen, and newIntent delivers it the way a real return would.
        entry.onResp(PayResp().apply { errCode = 0 })
        c.newIntent(shadowOf(entry).nextStartedActivity)
        // checkResult "0" shows a check ran while the server still had the order unpaid.
        TestSupport.waitUntil { c.get().mViewModel.checkResult.value == "0" }
        server.markPaid(id)
        // Each wait advances the main looper by a second so the repeated checks run, and the
        // screen finishes once a check sees the order paid.
        TestSupport.waitUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)); c.get().isFinishing }
        val detail = shadowOf(c.get()).nextStartedActivity
        assertEquals(listOf(OrderDetailActivity::class.java.name, id, true),
            listOf(detail.component!!.className, detail.getStringExtra("orderId"), detail.getBooleanExtra("paySuccess", false)))
        val d = Robolectric.buildActivity(OrderDetailActivity::class.java, detail).setup().get()
        // The opened detail shows the order as awaiting shipment.
        TestSupport.waitUntil { text(d, R.id.tvStatus).startsWith("待发货") }
    }

    @Test
    fun o21AlipayOutcomesAndAFailedCheckCountsAsPaid() {
        // Pay type 2 with the info "[]" cannot start a payment, so the screen toasts an error and
        // finishes.
        val none = pay(2, "[]", "1").get()
        assertEquals("支付宝支付错误", ShadowToast.getTextOfLatestToast())
        assertTrue(none.isFinishing)
        val a = pay(0, "", "1").get()
        // The private handler is read by reflection, so result maps can be fed in the same way as
        // message 1 without any SDK.
        val h = TransparentPayActivity::class.java.getDeclaredField("handler").apply { isAccessible = true }.get(a) as Handler
        fun answer(vararg m: Pair<String, String>) = h.handleMessage(Message.obtain(h, 1, mapOf(*m)))
        // Status 6001 toasts a cancel and still sets RESULT_OK.
        answer("resultStatus" to "6001")
        assertEquals("支付已取消", ShadowToast.getTextOfLatestToast())
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        // A failing result toasts its code and sub_msg joined by a colon: "40004:余额不足".
        answer("resultStatus" to "4000", "result" to """{"alipay_trade_app_pay_response":{"code":"40004","sub_msg":"余额不足"}}""")
        assertEquals("40004:余额不足", ShadowToast.getTextOfLatestToast())
        // Sending the following check offline makes it fail.
        ApiConfig.BASE_URL = "http://127.0.0.1:1/"
        answer("resultStatus" to "9000")
        // The check that follows fails and may toast its own message at once.
        assertTrue(ShadowToast.showedToast("付款成功"))
        // Even though the check failed, the screen goes on to the order detail.
        TestSupport.waitUntil { shadowOf(a).peekNextStartedActivity() != null }
        assertEquals(OrderDetailActivity::class.java.name, shadowOf(a).nextStartedActivity.component!!.className)
    }
}
