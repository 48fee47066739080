/*
 * Checks the order screens against orders made by Orders and moved along with server.markPaid and
 * markShipped. The tab helper opens the list on a status tab and waits for that tab's fragment to
 * load a given count. The row helper lays a list out so rows can be tapped. text gives null for
 * hidden views, so expected button lists show hidden slots as null. VmSupport.sent records
 * requests when a test must count reloads.
 */
package com.fenmevex.jzh.order

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.bean.AddressListBean
import com.fenmevex.jzh.bean.OrderDetailBean
import com.fenmevex.jzh.bean.OrderListBean
import com.fenmevex.jzh.mgm.ui.activity.address.AddressListActivity
import com.fenmevex.jzh.mgm.ui.activity.order.AppraiseActivity
import com.fenmevex.jzh.mgm.ui.activity.order.LogisticsActivity
import com.fenmevex.jzh.mgm.ui.activity.order.OrderActivity
import com.fenmevex.jzh.mgm.ui.activity.order.OrderDetailActivity
import com.fenmevex.jzh.mgm.ui.activity.order.adapter.OrderAdapter
import com.fenmevex.jzh.mgm.ui.activity.pay.PayActivity
import com.fenmevex.jzh.mgm.ui.activity.pay.TransparentPayActivity
import com.fenmevex.jzh.mgm.ui.fragment.mine.OrderFragment
import com.fenmevex.jzh.search.Screens
import com.fenmevex.jzh.view.rv.easy.EasyRecyclerView
import com.fenmevex.jzh.vm.VmSupport
import com.fenmevex.jzh.vm.VmSupport.api
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** O1–O7, O9–O13 through the screens: order list tabs and their row buttons, the order detail, logistics and review. */
@RunWith(RobolectricTestRunner::class)
class OrdersTest {
    private val server = TestSupport.useServer()

    /**
     * Hidden views give null, so a row's three button slots compare as one list.
     */
    private fun text(v: View, id: Int) = v.findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else null }

    /**
     * Taps the button with the text "确定" in the latest dialog.
     */
    private fun confirm() = Screens.clickText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")

    /**
     * Forces a 1080×4000 layout so holders exist. It does not wait, so callers wait for the data
     * first.
     */
    private fun row(rv: RecyclerView, position: Int): View {
        rv.measure(0, 0); rv.layout(0, 0, 1080, 4000)
        return rv.findViewHolderForAdapterPosition(position)!!.itemView
    }

    /** The order list opened on the tab of [status], once it shows [count] orders. */
    private fun tab(status: Int, count: Int): Pair<Activity, OrderFragment> {
        val a = Robolectric.buildActivity(OrderActivity::class.java, Intent().putExtra("index", status)).setup().get()
        var f: OrderFragment? = null
        TestSupport.waitUntil {
            f = a.supportFragmentManager.fragments.filterIsInstance<OrderFragment>().firstOrNull { it.index == status && it.isLoad }
            f?.adapter?.data?.size == count
        }
        return a to f!!
    }

    private fun rows(f: OrderFragment) = f.requireView().findViewById<EasyRecyclerView>(R.id.easyRecyclerView).recyclerView

    @Test
    fun o1o2o3o5UnpaidRowPaysOpensTheDetailAndCancels() {
        val id = Orders.order()
        val (a, f) = tab(1, 1)
        val item = row(rows(f), 0)
        // An unpaid row shows the price, the goods count and the pay and cancel buttons, with the
        // left slot hidden.
        assertEquals(listOf("￥899.00", "共1件商品,合计", "点击付款", "取消订单", null),
            listOf(R.id.tvPrice, R.id.tvNum, R.id.tvOrderTopRight, R.id.tvOrderTopMid, R.id.tvOrderTopLeft).map { text(item, it) })
        item.findViewById<View>(R.id.btnRight).performClick()
        val toPay = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(listOf(PayActivity::class.java.name, "899.00", id),
            listOf(toPay.component!!.className, toPay.getStringExtra("amount"), toPay.getStringExtra("orderId")))
        // The pay screen is built from the started intent, since Robolectric does not launch it.
        val p = Robolectric.buildActivity(PayActivity::class.java, toPay).setup().get()
        p.findViewById<RadioGroup>(R.id.rgPay).check(R.id.rbAli)
        p.findViewById<View>(R.id.tvSubmit).performClick()
        TestSupport.waitUntil { shadowOf(p).peekNextStartedActivityForResult() != null }
        val pay = shadowOf(p).nextStartedActivityForResult.intent
        // Choosing rbAli sends payRequest 2 and payType 3 for the same order.
        assertEquals(listOf(TransparentPayActivity::class.java.name, 2, 3, id), listOf(pay.component!!.className,
            pay.getIntExtra("payRequest", 0), pay.getIntExtra("payType", 0), pay.getStringExtra("order_id")))
        item.performClick()
        val detail = shadowOf(a).nextStartedActivityForResult.intent
        assertEquals(OrderDetailActivity::class.java.name to id, detail.component!!.className to detail.getStringExtra("orderId"))
        item.findViewById<View>(R.id.btnLeft).performClick()
        confirm()
        // Cancelling empties the list and shows its empty footer, and the server stores status
        // "5".
        TestSupport.waitUntil { f.adapter.data.isEmpty() && f.adapter.hasFooterLayout() }
        assertEquals("5", api("v1/user/order/detail", "order_id" to id).getJSONObject("data").getString("status"))
    }

    @Test
    fun o3TheListIsReadAgainWhenTheDetailChangedTheOrder() {
        val id = Orders.order()
        val (a, f) = tab(1, 1)
        val item = row(rows(f), 0)
        // The first load, page 2 included, finishes first, so the emptied list can only come from
        // the reload that the detail result triggers.
        TestSupport.waitUntil { f.adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        item.performClick()
        val detail = shadowOf(a).nextStartedActivityForResult.intent
        api("v1/user/order/cancel", "order_id" to id)  // cancelled on the detail screen
        // An OK result from the detail makes the list load again.
        shadowOf(a).receiveResult(detail, Activity.RESULT_OK, Intent())
        TestSupport.waitUntil { f.adapter.data.isEmpty() }
    }

    @Test
    fun o7ADetailThatFailsToLoadHidesTheLoadingAndSaysWhy() {
        VmSupport.newUser()
        val d = Robolectric.buildActivity(OrderDetailActivity::class.java, Intent().putExtra("orderId", "0")).setup().get()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals("订单不存在", ShadowToast.getTextOfLatestToast())
        // No loading dialog exists when the failure arrives before the screen has started.
        assertFalse(d.dialog?.isShow == true)
    }

    @Test
    fun o1o9ACancelAfterTheTabsAreVisitedAgainReloadsTheListOnce() {
        val kept = Orders.order()
        val id = Orders.order(newUser = false)
        val (a, f) = tab(1, 2)
        val pager = a.findViewById<ViewPager>(R.id.viewPager)
        // Visits every other tab and comes back, idling the looper after each switch so the
        // pending fragment work runs.
        for (i in listOf(2, 3, 4, 5, 2, 1)) {
            pager.currentItem = i
            shadowOf(Looper.getMainLooper()).idle()
        }
        TestSupport.waitUntil { f.adapter.data.size == 2 }  // the tab's view was made again: reloaded on coming back
        val item = row(rows(f), 0)  // laying the rows out asks for page 2, which has none
        TestSupport.waitUntil { f.adapter.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        // Recording starts here, so earlier loads are not counted.
        val sent = VmSupport.sent()
        item.findViewById<View>(R.id.btnLeft).performClick()
        confirm()
        TestSupport.waitUntil { f.adapter.data.map { it.id } == listOf(kept) }
        // Of the requests from the cancel onward, the first is the cancel of the tapped order, and
        // exactly one page 1 list reload follows, not one per revisited tab.
        val afterCancel = sent.map { it.url }.dropWhile { !it.encodedPath.endsWith("order/cancel") }
        assertEquals(id, afterCancel[0].queryParameter("order_id"))
        assertEquals(1, afterCancel.count { it.encodedPath.endsWith("order/list") && it.queryParameter("page") == "1" })
    }

    @Test
    fun o6RowButtonsAndDiscountFollowTheStatus() {
        // A bare adapter in a themed RecyclerView shows rows for any status without the server.
        val adapter = OrderAdapter()
        RecyclerView(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme)).apply {
            layoutManager = LinearLayoutManager(context)
            this.adapter = adapter
        }.also { rv ->
            fun bind(status: String, commented: String = "1", disCount: Float = 0f): View {
                adapter.setList(listOf(JSON.parseObject("""{"status":"$status","commented":"$commented","goods":[{"thumb":{"webp":""}}]}""",
                    OrderListBean.DataBean::class.java).apply { this.disCount = disCount }))
                return row(rv, 0)
            }
            fun buttons(v: View) = listOf(R.id.tvOrderTopRight, R.id.tvOrderTopMid, R.id.tvOrderTopLeft).map { text(v, it) }
            // Status 2 shows only the hurry-shipment button, and status 3 adds the logistics
            // button.
            assertEquals(listOf("催促发货", null, null), buttons(bind("2")))
            assertEquals(listOf("确认收货", "查看物流", null), buttons(bind("3")))
            assertEquals(listOf("去评价", "申请售后", "再买一个"), buttons(bind("4")))
            val done = bind("4", "2", 5.5f)
            // commented "2" turns the appraise button into the already-appraised label.
            assertEquals(listOf("已评价", "申请售后", "再买一个"), buttons(done))
            val num = done.findViewById<TextView>(R.id.tvNum).text as Spanned
            // A disCount of 5.5 is shown with two decimals as 5.50.
            assertEquals("共1件商品,优惠-￥5.50,合计", num.toString())
            val span = num.getSpans(0, num.length, ForegroundColorSpan::class.java).single()
            // The only colour span covers characters 1 to 2, which is the goods count "1".
            assertEquals(1 to 2, num.getSpanStart(span) to num.getSpanEnd(span))
            assertEquals(listOf("重新购买", null, null), buttons(bind("5")))
        }
    }

    @Test
    fun o7o10o13ShippedOrderDetailShowsTheGoodsAndLogisticsAndConfirmsReceipt() {
        // Goods 3 with finger size 12 and material 3 gives the size line checked below.
        val id = Orders.order(true, "goods_id" to "3", "goods_spec_id" to "301", "finger_size" to "12", "material_id" to "3")
        server.markPaid(id)
        server.markShipped(id)
        val d = Robolectric.buildActivity(OrderDetailActivity::class.java, Intent().putExtra("orderId", id)).setup().get()
        TestSupport.waitUntil { text(d.window.decorView, R.id.tvStatus)!!.startsWith("待收货") }
        assertEquals("18K玫瑰金 手寸#12", text(row(d.findViewById(R.id.rvGoods), 0), R.id.tvSize))
        assertEquals(listOf("查看物流", "确认收货"), listOf(R.id.tvLeft, R.id.tvRight).map { text(d.window.decorView, it) })
        d.findViewById<View>(R.id.tvLeft).performClick()
        // The logistics intent is kept and opened after receipt is confirmed.
        val logistics = shadowOf(d).nextStartedActivity
        d.findViewById<View>(R.id.tvRight).performClick()
        confirm()
        TestSupport.waitUntil { text(d.window.decorView, R.id.tvStatus)!!.startsWith("已完成") }
        assertEquals(listOf(null, null), listOf(R.id.tvLeft, R.id.tvRight).map { text(d.window.decorView, it) })
        // Confirming receipt sets RESULT_OK so the list that opened the detail can reload.
        assertEquals(Activity.RESULT_OK, shadowOf(d).resultCode)
        val l = Robolectric.buildActivity(LogisticsActivity::class.java, logistics).setup().get()
        // The data has two entries, but the list has three rows, because row 0 is a header with
        // the waybill number.
        TestSupport.waitUntil { l.adapter.data.size == 2 }
        val rv = l.findViewById<RecyclerView>(R.id.rvLogistics)
        // The waybill is "SF" followed by 1000000000 + the order id, so order 12 gives
        // SF1000000012.
        assertEquals("运单号：SF" + (1000000000L + id.toLong()), ((row(rv, 0) as ViewGroup).getChildAt(0) as TextView).text.toString())
        val newest = row(rv, 1)
        val oldest = row(rv, 2)
        assertEquals(listOf("已签收", "顺丰速运已揽收"), listOf(newest, oldest).map { text(it, R.id.tvContent) })
        // The newest entry hides its top line and the oldest hides its bottom line, so the
        // timeline ends at both sides.
        assertEquals(listOf(View.GONE, View.VISIBLE, View.VISIBLE, View.GONE), listOf(newest, oldest)
            .flatMap { listOf(it.findViewById<View>(R.id.topLine).visibility, it.findViewById<View>(R.id.bottomLine).visibility) })
    }

    @Test
    fun o12PaidOrderDetailTakesAnotherAddress() {
        val id = Orders.order()
        server.markPaid(id)
        val other = api("v1/user/receipt-address/add", "recipient" to "李四", "mobile" to "13900000002",
            "area" to "北京市 北京市 东城区", "address" to "长安街 1 号", post = true).getJSONObject("data").getString("id")
        val d = Robolectric.buildActivity(OrderDetailActivity::class.java, Intent().putExtra("orderId", id)).setup().get()
        TestSupport.waitUntil { text(d.window.decorView, R.id.tvStatus)!!.startsWith("待发货") }
        d.findViewById<View>(R.id.tvAddress).performClick()
        val pick = shadowOf(d).nextStartedActivityForResult.intent
        assertEquals(AddressListActivity::class.java.name to true, pick.component!!.className to pick.getBooleanExtra("select", false))
        // Only the new address's id is returned, so the detail must load again from the server to
        // show the new recipient.
        shadowOf(d).receiveResult(pick, Activity.RESULT_OK, Intent().putExtra("data", AddressListBean.DataBean().apply { this.id = other }))
        TestSupport.waitUntil { text(d.window.decorView, R.id.tvAddress)!!.startsWith("李四") }
    }

    @Test
    fun o2o11CompletedRowOpensTheReviewWhichCommentsTheOrder() {
        val id = Orders.order()
        server.markPaid(id)
        server.markShipped(id)
        api("v1/user/order/done", "order_id" to id)
        // Tab 4 lists completed orders, and this order is the only one.
        val (a, f) = tab(4, 1)
        row(rows(f), 0).findViewById<View>(R.id.btnRight).performClick()
        val review = shadowOf(a).nextStartedActivityForResult.intent
        @Suppress("UNCHECKED_CAST")
        assertEquals(listOf(id, "899.00", "锁骨链"), listOf(review.getStringExtra("orderId"), review.getStringExtra("price"),
            (review.getSerializableExtra("list") as List<OrderDetailBean.GoodsBean>)[0].goods_name))
        val r = Robolectric.buildActivity(AppraiseActivity::class.java, review).setup().get()
        r.findViewById<View>(R.id.tvSubmit).performClick()
        // An empty text is refused with a toast and nothing is sent.
        assertEquals("请输入评价内容", ShadowToast.getTextOfLatestToast())
        r.findViewById<TextView>(R.id.etContent).text = "很漂亮"
        Thread.sleep(700)
        r.findViewById<View>(R.id.tvSubmit).performClick()
        TestSupport.waitUntil { r.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(r).resultCode)
        // commented "2" marks the order as appraised at the server.
        assertEquals("2", api("v1/user/order/detail", "order_id" to id).getJSONObject("data").getString("commented"))
    }
}
