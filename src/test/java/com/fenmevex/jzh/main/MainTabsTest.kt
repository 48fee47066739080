/*
 * Drives MainActivity's home and category tabs against the server. It covers the home page's
 * hybrid web block and its script bridge, the category pages and product taps, the classify event
 * that switches tabs, the cart badge and the side menu. Each test builds a fresh MainActivity
 * through main(), finds a tab's fragment by type with tab(), and waits on loaded data before
 * reading views. Started activities are read from Robolectric shadows, whose nextStartedActivity
 * consumes each intent it returns.
 */
package com.fenmevex.jzh.main

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.common.AppStorage
import app.constants.AppConstants
import app.view.dpToPx
import com.alibaba.fastjson.JSON
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.bean.AndroidHomeInterface
import com.fenmevex.jzh.mgm.ui.MainActivity
import com.fenmevex.jzh.mgm.ui.activity.WebActivity
import com.fenmevex.jzh.mgm.ui.activity.home.SpecialPriceActivity
import com.fenmevex.jzh.mgm.ui.activity.mine.WikiListActivity
import com.fenmevex.jzh.mgm.ui.fragment.ClassifyFragment
import com.fenmevex.jzh.mgm.ui.fragment.HomeFragment
import com.fenmevex.jzh.mgm.ui.fragment.classify.ClassifyMainFragment
import com.fenmevex.jzh.vm.VmSupport
import com.jeremyliao.liveeventbus.LiveEventBus
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The home and category tabs of the main screen. */
@RunWith(RobolectricTestRunner::class)
class MainTabsTest {
    /**
     * The server must be chosen before setup() so the activity's first requests go to it.
     */
    private fun main(): MainActivity {
        TestSupport.useServer()
        return Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Returns the first attached fragment of type F. reified is needed for the is check, and first
     * throws NoSuchElementException when none is attached.
     */
    private inline fun <reified F> MainActivity.tab() = supportFragmentManager.fragments.first { it is F } as F

    /** The category pages once loaded, after changeFragment's 100 ms wait. */
    private fun pages(classify: ClassifyFragment): ViewPager {
        val pages = classify.requireView().findViewById<ViewPager>(R.id.viewPager)
        TestSupport.waitUntil { pages.adapter != null }
        // 200 ms of looper time covers the 100 ms wait with room to spare.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        return pages
    }

    @Test
    fun h1HomeLoadsTheH5BlockWhichGetsTheHomeDataAndRoutes() {
        // With the bundle directory gone, the home block loads the page packaged in the assets, as
        // the URL check below expects.
        java.io.File(app.ui.util.WebPaths.h5Path).deleteRecursively()  // no bundle downloaded
        val main = main()
        val home = main.tab<HomeFragment>()
        TestSupport.waitUntil { home.adapter.data.isNotEmpty() }
        // The SDK WebView's inner view must be the platform WebView for the shadow's URL and
        // bridge lookups to work.
        val web = home.requireView().findViewById<com.tencent.smtt.sdk.WebView>(R.id.webView).view as android.webkit.WebView
        assertEquals("file:///android_asset/hybird/index.html", shadowOf(web).lastLoadedUrl)
        val bridge = shadowOf(web).getJavascriptInterface("android") as AndroidHomeInterface
        // gogogo returns the home data as JSON text, read here for its data.banner key.
        assert(JSON.parseObject(bridge.gogogo("")).getJSONObject("data").containsKey("banner"))
        bridge.jumpInApp("""{"target_type":"1","target_url":"13"}""")
        assertEquals(SpecialPriceActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)
    }

    @Test
    fun c1CategoryTabShowsItsCategoriesAndAProductOpensItsWebPage() {
        val main = main()
        // Index 1 of the tab bar is the category tab.
        main.findViewById<ViewGroup>(R.id.tabBar).getChildAt(1).performClick()
        val classify = main.tab<ClassifyFragment>()
        assertEquals("求婚钻戒", pages(classify).adapter!!.getPageTitle(0))
        val page = classify.fragments[0] as ClassifyMainFragment
        TestSupport.waitUntil { page.adapter.data.isNotEmpty() }
        val list = page.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        // Layout is needed before findViewHolderForAdapterPosition can return the first row.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val web = shadowOf(main).nextStartedActivity
        assertEquals(WebActivity::class.java.name, web.component!!.className)
        // The product's id travels to the web page as the goodsId extra.
        assertEquals(page.adapter.data[0].id, web.getStringExtra("goodsId"))
    }

    @Test
    fun c2EventChangeClassifyOpensTheCategoryTabOnThatCategoryAndSeries() {
        val main = main()
        LiveEventBus.get<String>(AppConstants.EVENT_CHANGE_CLASSIFY).post("""{"category_id":"2","series_id":"3"}""")
        // This assertion follows post() directly, so the event is handled before post returns.
        assertEquals(1, main.findViewById<ViewPager>(R.id.viewPager).currentItem)
        val classify = main.tab<ClassifyFragment>()
        assertEquals(1, pages(classify).currentItem)
        val page = classify.fragments[1] as ClassifyMainFragment
        assertEquals(listOf("花漾", "简约"), page.gridAdapter.data.map { it.name })
        // The product list counts as settled only once every item carries the chosen series' name,
        // which shows the series filter was applied.
        TestSupport.waitUntil { page.adapter.data.isNotEmpty() && page.adapter.data.all { it.name == "花语女戒" } }
    }

    @Test
    fun h9CartBadgeShowsTheUsersCartCountCappedAndNoneAfterLogout() {
        TestSupport.useServer()
        VmSupport.signIn()
        // Three items go into the cart before MainActivity is built, so its first badge fetch
        // already sees them.
        VmSupport.api("v1/user/cart/add", "goods_id" to "5", "goods_spec_id" to "501", "amount" to "3", "material_id" to "1", post = true)
        val screen = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = screen.get()
        val home = main.tab<HomeFragment>()
        val badge = home.requireView().findViewById<TextView>(R.id.tvNoticeNum)
        TestSupport.waitUntil { badge.visibility == View.VISIBLE }
        assertEquals("3", badge.text)
        assertEquals("3", main.tab<ClassifyFragment>().requireView().findViewById<TextView>(R.id.tvCarNum).text)
        // A count of 150 is shown as 99.
        home.carNumChange(150)
        assertEquals("99", badge.text)
        AppStorage.putString("TOKEN", "") // logged out
        // Pausing and resuming with an empty token makes the screen refresh its badge, which hides
        // it.
        screen.pause().resume()
        assertEquals(View.GONE, badge.visibility)
    }

    @Test
    fun h5SideMenuOpensBrandPagesUnfoldsItsSubmenuAndOpensTheWikiList() {
        val main = main()
        main.tab<HomeFragment>().requireView().findViewById<View>(R.id.ivMenu).performClick()
        val menu = ShadowDialog.getLatestDialog()
        // The menu's starts are recorded on the application's shadow, so they are read there
        // rather than on the activity's.
        val app = shadowOf(main.application)
        menu.findViewById<View>(R.id.tv3).performClick()
        assertEquals(AppConstants.MISSION_URL, app.nextStartedActivity.getStringExtra("url"))
        val sub = menu.findViewById<View>(R.id.ll1)
        menu.findViewById<View>(R.id.iv1).performClick()
        // 300 ms of looper time lets the unfold run to its final height of 134 dp.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(dpToPx(134f).toInt(), sub.layoutParams.height)
        menu.findViewById<View>(R.id.tv5).performClick()
        // peekNextStartedActivity leaves the intent in place for the assertion that follows.
        TestSupport.waitUntil { app.peekNextStartedActivity() != null }
        assertEquals(WikiListActivity::class.java.name, app.nextStartedActivity.component!!.className)
    }
}
