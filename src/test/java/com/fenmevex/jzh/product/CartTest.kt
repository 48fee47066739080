/*
 * Walks the shopping cart screen end to end against the test server, for a signed-in user whose
 * two goods were added straight through the API. The checks run in order: the title bar texts and
 * empty total, the service button opening ChatActivity, checkout refused with nothing selected,
 * selecting a row, a quantity change saved on the server, checkout with all rows, and deleting one
 * row through its confirm dialog. Later steps rely on earlier ones, since the totals carry over
 * from row 0's selection and its raised amount.
 */
package com.fenmevex.jzh.product

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.mgm.ui.activity.product.PreparePayActivity
import com.fenmevex.jzh.mgm.ui.activity.product.ShoppingCarActivity
import com.fenmevex.jzh.search.Screens.clickText
import com.fenmevex.jzh.vm.VmSupport
import com.fenmevex.jzh.vm.VmSupport.api
import com.hyphenate.helpdesk.easeui.ui.ChatActivity
import com.xygg.library.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CartTest {
    /**
     * Reads the cart straight from the server, so assertions see what was saved rather than what
     * the screen shows.
     */
    private fun cart() = api("v1/user/cart/list").getJSONObject("data").getJSONArray("goods")

    @Test
    fun p1p10CartOpensTheServiceSelectsRowsChangesAmountsDeletesAndChecksOut() {
        TestSupport.useServer()
        VmSupport.signIn()
        api("v1/user/cart/add", "goods_id" to "5", "goods_spec_id" to "501", "amount" to "2", "material_id" to "1", post = true)
        api("v1/user/cart/add", "goods_id" to "3", "goods_spec_id" to "301", "amount" to "1", "finger_size" to "12", "material_id" to "3", post = true)
        // These are the cart row ids in server order, and both the checkout intent and the
        // deletion check compare against them.
        val ids = cart().map { (it as Map<*, *>)["id"].toString() }
        val screen = Robolectric.buildActivity(ShoppingCarActivity::class.java).setup()
        val car = screen.get()
        val list = car.findViewById<RecyclerView>(R.id.recyclerView)
        // Measures with unspecified specs and lays out 4000 pixels tall, so both rows get bound
        // view holders before one is looked up.
        fun holder(i: Int) = list.apply { measure(0, 0); layout(0, 0, 1080, 4000) }.findViewHolderForAdapterPosition(i)
        fun row(i: Int) = holder(i)!!.itemView
        TestSupport.waitUntil { holder(1) != null }
        val bar = car.findViewById<TitleBar>(R.id.titleBar)
        // Lists the visible texts in the title bar, then the pay button and the total, which reads
        // ￥0 while nothing is selected.
        assertEquals(listOf("购物车", "客服", "去结算", "￥0"), (0 until bar.childCount).map { bar.getChildAt(it) }
            .filter { it is TextView && it.visibility == View.VISIBLE }.map { (it as TextView).text.toString() } +
            listOf(R.id.tvPay, R.id.tvTotalPrice).map { car.findViewById<TextView>(it).text.toString() })
        bar.menuView.performClick()
        TestSupport.waitUntil { shadowOf(car).peekNextStartedActivity() != null }
        assertEquals(ChatActivity::class.java.name, shadowOf(car).nextStartedActivity.component!!.className)
        // A tap counts only 600 ms after the last one (real time), and runs 250 ms later.
        fun pay() = Thread.sleep(600).also { car.findViewById<TextView>(R.id.tvPay).performClick() }.also { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) }
        pay()
        // Checkout with no row selected only shows a toast asking the user to pick goods.
        assertEquals("请选择商品", ShadowToast.getTextOfLatestToast())

        row(0).findViewById<View>(R.id.ivCheck).performClick()
        // Row 0 holds two pieces at 899 each, giving ￥1798.
        assertEquals("￥1798", car.findViewById<TextView>(R.id.tvTotalPrice).text.toString())
        repeat(2) { screen.pause().resume() }  // back from other apps, twice: the selection stays
        assertEquals("￥1798", car.findViewById<TextView>(R.id.tvTotalPrice).text.toString())
        row(0).findViewById<View>(R.id.ivAdd).performClick()
        // A third piece makes 3 × 899 = 2697 once the server answers, and the server row's amount
        // becomes 3.
        TestSupport.waitUntil { car.findViewById<TextView>(R.id.tvTotalPrice).text.toString() == "￥2697" }
        assertEquals("3", cart().getJSONObject(0).getString("amount"))

        car.findViewById<View>(R.id.layerAll).performClick()  // every row selected
        pay()
        // Checkout starts PreparePayActivity with type 1 and with every row id joined by commas in
        // cart order.
        assertEquals(listOf(PreparePayActivity::class.java.name, 1, ids.joinToString(",")),
            shadowOf(car).nextStartedActivity.let { listOf(it.component!!.className, it.getIntExtra("type", -1), it.getStringExtra("id")) })

        row(1).findViewById<View>(R.id.ivDelete).performClick()
        // Deleting asks for confirmation in a dialog whose button reads 确定.
        clickText(ShadowDialog.getLatestDialog().window!!.decorView, "确定")
        TestSupport.waitUntil { car.adapter.data.size == 1 }
        assertEquals(listOf(ids[0]), cart().map { (it as Map<*, *>)["id"].toString() })
        // The total stays ￥2697 because only row 0, with its three pieces, remains selected.
        assertEquals("￥2697", car.findViewById<TextView>(R.id.tvTotalPrice).text.toString())
    }
}
