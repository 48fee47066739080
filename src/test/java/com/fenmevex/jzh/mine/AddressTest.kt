/*
 * Covers the address book against the server. add() walks the edit screen through its two refusals
 * (no recipient, then no region), picks a region on the dialog's number wheels and returns the
 * result intent. The test then lists, edits, re-defaults and deletes entries and reads them back
 * from a fresh list. press() spaces and settles each save tap, and views() flattens a view tree so
 * the picker's wheels and buttons can be found without ids.
 */
package com.fenmevex.jzh.mine

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.NumberPicker
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.bean.AddressListBean
import com.fenmevex.jzh.mgm.ui.activity.address.AddressEditActivity
import com.fenmevex.jzh.mgm.ui.activity.address.AddressListActivity
import com.fenmevex.jzh.vm.VmSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.time.Duration

/** M10 and the address list: add (empty fields refused, the region picked by name), edit, set default, delete at the stand-in. */
@RunWith(RobolectricTestRunner::class)
class AddressTest {
    /**
     * JUnit makes a new instance for each test, so this runs before every one.
     */
    init { TestSupport.useServer() }

    /**
     * Walks depth-first, parent before children, so the region wheels come out in view-tree order.
     */
    private fun views(v: View): List<View> = listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())

    /** The save button acts 250 ms after the tap, and only 600 ms after the previous one. */
    private fun press(a: Activity) {
        // Thread.sleep moves real time past the 600 ms gap, while idleFor moves the looper's clock
        // past the 250 ms delay; each wait serves one of the two rules.
        Thread.sleep(700)
        a.findViewById<View>(R.id.btn).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
    }

    /** Turns a wheel of the region picker to the entry showing [name], as a finger does. */
    private fun turn(wheel: NumberPicker, name: String) {
        // setValueInternal with true notifies the wheel's change listener, which the public
        // setValue does not. A name not on the wheel gives index -1.
        NumberPicker::class.java.getDeclaredMethod("setValueInternal", Int::class.java, Boolean::class.java)
            .apply { isAccessible = true }.invoke(wheel, wheel.displayedValues.indexOf(name), true)
    }

    private fun add(name: String, isDefault: Boolean, region: List<String>? = null): Intent? {
        val a = Robolectric.buildActivity(AddressEditActivity::class.java, Intent().putExtra("status", 0)).setup().get()
        // The default box is checked before the first save, and it stays checked through the
        // refusals that follow.
        if (isDefault) a.findViewById<View>(R.id.llCheck).performClick()
        press(a)
        assertEquals("请添加收货人", ShadowToast.getTextOfLatestToast())
        a.findViewById<EditText>(R.id.etName).setText(name)
        a.findViewById<EditText>(R.id.etPhone).setText("13900000001")
        a.findViewById<EditText>(R.id.etAddress).setText("文一路 1 号")
        press(a)
        assertEquals("请选择省市区", ShadowToast.getTextOfLatestToast())
        a.findViewById<View>(R.id.tvAddress).performClick()
        val picker = views(ShadowDialog.getLatestDialog().window!!.decorView)
        region?.forEachIndexed { i, n -> turn(picker.filterIsInstance<NumberPicker>()[i], n) }
        picker.first { it is TextView && it.text == "确定" }.performClick()
        // When no region is turned, the picker's starting entries are the expected text.
        assertEquals(region?.joinToString(" ") ?: "北京市 北京市 东城区", a.findViewById<TextView>(R.id.tvAddress).text.toString())
        press(a)
        TestSupport.waitUntil { a.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(a).resultCode)
        // The caller gets the result intent so it can check its data extra.
        return shadowOf(a).resultIntent
    }

    @Test
    fun m10AddressesAddedEditedDefaultedAndDeleted() {
        VmSupport.newUser()
        // A newly added address comes back with no data extra.
        assertEquals(null, add("张三", false)!!.getSerializableExtra("data"))
        add("李四", true, listOf("浙江省", "杭州市", "西湖区"))
        val list = Robolectric.buildActivity(AddressListActivity::class.java).setup().get()
        TestSupport.waitUntil { list.adapter.data.size == 2 }
        // The default address is listed first and carries is_default 2, the other 1.
        assertEquals(listOf("李四" to "2", "张三" to "1"), list.adapter.data.map { it.recipient to it.is_default })
        assertEquals("浙江省 杭州市 西湖区", list.adapter.data[0].area)
        val edit = Robolectric.buildActivity(AddressEditActivity::class.java,
            Intent().putExtra("status", 1).putExtra("data", list.adapter.data[1])).setup().get()
        edit.findViewById<EditText>(R.id.etName).setText("张三丰")
        press(edit)
        TestSupport.waitUntil { edit.isFinishing }
        assertEquals("张三丰", (shadowOf(edit).resultIntent.getSerializableExtra("data") as AddressListBean.DataBean).recipient)
        val rv = list.findViewById<RecyclerView>(R.id.rvAddress)
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        rv.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<View>(R.id.llDefault).performClick()
        // Row 1 is the edited entry; setting it as default flips its is_default to 2.
        TestSupport.waitUntil { list.adapter.data[1].is_default == "2" }
        rv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.tvDelete).performClick()
        TestSupport.waitUntil { list.adapter.data.size == 1 }
        val fresh = Robolectric.buildActivity(AddressListActivity::class.java).setup().get()
        TestSupport.waitUntil { fresh.adapter.data.size == 1 }
        // A freshly built list re-reads the server, so this checks what was stored rather than the
        // first list's memory.
        assertEquals("张三丰" to "2", fresh.adapter.data[0].let { it.recipient to it.is_default })
    }
}
