/*
 * Tests the custom-made tab and the views around it against the server that useServer sets before
 * each test. The tab loads its image and case list through its view model, shows its bottom sheet
 * about 400 ms after it becomes visible, and taps expand or collapse the sheet while toggling the
 * label's clickability. Several tests recreate the visibility path the main pager uses by setting
 * userVisibleHint after attaching, including orders where the hint comes before the view exists or
 * after the view is recreated. Row tests bind adapters directly through CustomSupport.row and read
 * the laid-out views.
 */
package com.fenmevex.jzh.custom

import android.os.Looper
import android.view.View
import android.view.WindowManager
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.viewpager.widget.ViewPager
import app.constants.AppConstants
import app.view.dpToPx
import com.fenmevex.base.util.FragmentAdapter
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.alibaba.fastjson.JSON
import com.fenmevex.jzh.bean.CustomListBean
import com.fenmevex.jzh.custom.CustomSupport.cases
import com.fenmevex.jzh.custom.CustomSupport.glideModel
import com.fenmevex.jzh.custom.CustomSupport.row
import com.fenmevex.jzh.mgm.ui.MainActivity
import com.fenmevex.jzh.mgm.ui.activity.custom.adapter.CustomListAdapter
import com.fenmevex.jzh.mgm.ui.fragment.CustomMadeFragment
import com.fenmevex.jzh.mgm.ui.fragment.custom_made.CustomWebFragment
import com.fenmevex.jzh.mgm.ui.fragment.custom_made.adapter.FindAdapter
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

/** CM1 the custom-made tab, CM2 its process image page, CM6 the cases feed rows. */
@RunWith(RobolectricTestRunner::class)
class CustomMadeTabTest {
    @Before
    fun setUp() {
        TestSupport.useServer()
    }

    /**
     * Advances the main looper's clock so posted delays, such as the sheet's show delay and its
     * animation, get to run.
     */
    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    @Test
    fun cm1_customTabOpensFromEventShowsProcessImageCasesAndSheet() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // The event bus post switches the main pager to the custom tab asynchronously, hence the
        // wait for the current page to become the tab.
        LiveEventBus.get(AppConstants.EVENT_TO_CUSTOM, String::class.java).post("EVENT_TO_CUSTOM")
        val pager = main.findViewById<ViewPager>(R.id.viewPager)
        val fragments = (pager.adapter as FragmentAdapter).fragments
        TestSupport.waitUntil { fragments[pager.currentItem] is CustomMadeFragment }
        val tab = fragments[pager.currentItem] as CustomMadeFragment
        // Waits for both the image URL and three case rows in the child fragment, since both come
        // from network calls.
        TestSupport.waitUntil { tab.mViewModel.webp.value != null && tab.childFragment?.adapter?.data?.size == 3 }
        val v = tab.requireView()
        assertTrue(tab.mViewModel.webp.value!!.contains("custom/process.webp"))
        // glideModel reads the model Glide was asked to load, showing the background is the view
        // model's URL.
        assertEquals(tab.mViewModel.webp.value, glideModel(v.findViewById(R.id.ivBg)))
        // the pager hides and shows the tab as the tabs change
        tab.userVisibleHint = false
        // Screen brightness follows visibility: the hidden tab resets it to the system default,
        // and the shown tab forces full brightness.
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE, main.window.attributes.screenBrightness)
        tab.userVisibleHint = true
        assertEquals(WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL, main.window.attributes.screenBrightness)

        idle(400)
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.llSheet).visibility)
        val label = v.findViewById<View>(R.id.tvLabel)
        label.performClick()
        idle(1000)
        // Tapping the label expands the sheet, sets bottomExpand and makes the label unclickable
        // so it cannot fire again; the close button reverses all three.
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, tab.bottomSheetBehavior.state)
        assertTrue(tab.bottomExpand)
        assertFalse(label.isClickable)
        v.findViewById<View>(R.id.ivClose).performClick()
        idle(1000)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, tab.bottomSheetBehavior.state)
        assertFalse(tab.bottomExpand)
        assertTrue(label.isClickable)
    }

    /** The tab in a plain host, shown to the user as the pager does. */
    private fun shownTab(): Pair<FragmentActivity, CustomMadeFragment> {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val tab = CustomMadeFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, tab).commitNow()
        // Setting the hint after commitNow matches what the pager does once a page is attached.
        tab.userVisibleHint = true
        return host to tab
    }

    @Test
    fun cm1_asAPagersFirstPageTheTabSetsItselfUpOnceAttached() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val pager = ViewPager(host).apply { id = View.generateViewId() }
        host.setContentView(pager)
        val tab = CustomMadeFragment()
        // the pager marks its first page visible before the transaction adding it runs
        pager.adapter = FragmentAdapter(host.supportFragmentManager, mutableListOf<Fragment>(tab), mutableListOf("定制"))
        idle(400)
        assertEquals(View.VISIBLE, tab.requireView().findViewById<View>(R.id.llSheet).visibility)
    }

    @Test
    fun cm1_aTapRightAfterTheTabShowsLeavesTheSheetClosed() {
        val (_, tab) = shownTab()
        // A tap before the 400 ms delay lands before sheet setup and must not open it; after the
        // delay the sheet shows but stays collapsed.
        tab.requireView().findViewById<View>(R.id.coordinatorLayout).performClick()
        idle(400)
        assertEquals(View.VISIBLE, tab.requireView().findViewById<View>(R.id.llSheet).visibility)
        assertEquals(BottomSheetBehavior.STATE_COLLAPSED, tab.bottomSheetBehavior.state)
    }

    @Test
    fun cm1_aTabViewMadeAgainGetsItsSheetSetUpAgain() {
        val (host, tab) = shownTab()
        // the view goes before the sheet is set up, and comes again
        host.supportFragmentManager.beginTransaction().detach(tab).commitNow()
        idle(400)
        host.supportFragmentManager.beginTransaction().attach(tab).commitNow()
        tab.userVisibleHint = true
        idle(400)
        val v = tab.requireView()
        assertEquals(View.VISIBLE, v.findViewById<View>(R.id.llSheet).visibility)
        v.findViewById<View>(R.id.tvLabel).performClick()
        idle(1000)
        assertEquals(BottomSheetBehavior.STATE_EXPANDED, tab.bottomSheetBehavior.state)
        assertFalse(v.findViewById<View>(R.id.tvLabel).isClickable)
    }

    @Test
    fun cm2_processPageShowsProcessImage() {
        val host = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val f = CustomWebFragment()
        host.supportFragmentManager.beginTransaction().add(android.R.id.content, f).commitNow()
        TestSupport.waitUntil { f.mViewModel.webp.value != null }
        assertEquals(f.mViewModel.webp.value, glideModel(f.requireView().findViewById(R.id.ivPhoto)))
    }

    @Test
    fun cm6_caseRowsLayOutTheGalleryByItsSize() {
        val c = cases()
        val list = listOf(c["203"]!!, c["202"]!!)
        // The first case row uses a 230 dp first image and shows the overflow frame with its count
        // label, and the time is the case timestamp formatted in the default zone; the second
        // row's single image spans fullWidth and hides both frame and label.
        val four = row(FindAdapter(), list, 0)
        assertEquals(dpToPx(230F).toInt(), four.findViewById<View>(R.id.iv1).layoutParams.width)
        assertEquals(View.VISIBLE, four.findViewById<View>(R.id.flOther).visibility)
        assertEquals("1+ \n查看全部", four.findViewById<TextView>(R.id.tvMore).text.toString())
        assertEquals(SimpleDateFormat("yyyy-MM-dd HH:mm").format(Date(1703000000000)), four.findViewById<TextView>(R.id.tvTime).text.toString())
        val one = row(FindAdapter(), list, 1)
        assertEquals(View.GONE, one.findViewById<View>(R.id.flOther).visibility)
        assertEquals(View.GONE, one.findViewById<View>(R.id.tvMore).visibility)
        assertEquals(FindAdapter().fullWidth.toInt(), one.findViewById<View>(R.id.iv1).layoutParams.width)
        // The find-page adapter of the same simple name sets each image's height to its width,
        // giving square cells.
        val waterfall = com.fenmevex.jzh.mgm.ui.fragment.find.FindAdapter()
        assertEquals(waterfall.width, row(waterfall, list, 0).findViewById<View>(R.id.image).layoutParams.height)
    }

    @Test
    fun cm5_customOrderRowsOfferTheButtonsOfTheirStatus() {
        // Status "1" offers pay and cancel with the price shown; status "4" with commented "2"
        // offers three buttons and makes the price group INVISIBLE, so it keeps its space.
        val rows = JSON.parseArray("""[{"id":"1","actual_pay_amount":"99","status":"1","goods":[]},
            {"id":"2","actual_pay_amount":"99","status":"4","commented":"2","goods":[]}]""", CustomListBean.DataBean::class.java)
        fun texts(v: View) = listOf(R.id.btnFirst, R.id.btnSecond, R.id.btnThird).map { id ->
            v.findViewById<TextView>(id).let { if (it.visibility == View.VISIBLE) it.text.toString() else "-" } }
        val unpaid = row(CustomListAdapter(), rows, 0)
        assertEquals(listOf("点击付款", "取消订单", "-"), texts(unpaid))
        assertEquals(View.VISIBLE, unpaid.findViewById<View>(R.id.groupPrice).visibility)
        val done = row(CustomListAdapter(), rows, 1)
        assertEquals(listOf("已评价", "申请售后", "再买一个"), texts(done))
        assertEquals(View.INVISIBLE, done.findViewById<View>(R.id.groupPrice).visibility)
    }
}
