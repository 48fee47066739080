/*
 * Tests CouponActivity as a picker and as a plain list, signed in against the server. The picker
 * shows only the coupons usable for the given total, marks the passed couponId, and returns the
 * chosen id and cost or an empty choice. A tap outside the picker posts the classify event and
 * closes the screen. Rows are tapped through the adapter's click listener, so no layout is needed.
 */
package com.fenmevex.jzh.mine

import android.app.Activity
import android.content.Intent
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.mgm.ui.activity.mine.CouponActivity
import com.fenmevex.jzh.vm.VmSupport
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class CouponTest {
    private fun open(vararg extras: Pair<String, Any>): CouponActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), CouponActivity::class.java)
        // Booleans are put as Boolean extras and every other value as its string, so totals and
        // ids arrive as String extras.
        extras.forEach { (k, v) -> if (v is Boolean) intent.putExtra(k, v) else intent.putExtra(k, v.toString()) }
        return Robolectric.buildActivity(CouponActivity::class.java, intent).setup().get()
    }

    private fun CouponActivity.tapRow(i: Int) =
        adapter.getOnItemClickListener()!!.onItemClick(adapter, findViewById(R.id.easyRecyclerView), i)

    @Test
    fun m8PickerListsTheCouponsOfTheTotalMarksTheChosenOneAndReturnsThePick() {
        TestSupport.useServer()
        VmSupport.login()
        val picker = open("select" to true, "total_amount" to "6000", "couponId" to "301")
        TestSupport.waitUntil { picker.adapter.data.size == 2 }
        // For a total of 6000 both coupons qualify, and 301 is marked because it was passed as
        // couponId.
        assertEquals(listOf("302" to false, "301" to true), picker.adapter.data.map { it.id to it.select })
        picker.tapRow(0)
        val result = shadowOf(picker).resultIntent
        assertEquals(listOf(Activity.RESULT_OK, "302", "500.00"),
            listOf(shadowOf(picker).resultCode, result.getStringExtra("coupon_id"), result.getStringExtra("coupon_cost")))

        val below = open("select" to true, "total_amount" to "1500")
        // For a total of 1500 only 301 remains.
        TestSupport.waitUntil { below.adapter.data.map { it.id } == listOf("301") }
        below.findViewById<android.view.View>(R.id.tvNo).performClick()
        // Choosing none returns an empty id and a cost of 0.
        assertEquals(listOf("", "0"), shadowOf(below).resultIntent.let { listOf(it.getStringExtra("coupon_id"), it.getStringExtra("coupon_cost")) })
    }

    @Test
    fun m8ACouponOutsideThePickerLeadsToTheCategoryTab() {
        TestSupport.useServer()
        VmSupport.login()
        val posted = ArrayList<String>()
        // The observer is attached before the screen opens so the post from the tap is caught.
        LiveEventBus.get("EVENT_CHANGE_CLASSIFY", String::class.java).observeForever { posted.add(it) }
        val list = open()
        TestSupport.waitUntil { list.adapter.data.isNotEmpty() }
        list.tapRow(0)
        TestSupport.waitUntil { posted == listOf("1") }
        assertEquals(true, list.isFinishing)
    }
}
