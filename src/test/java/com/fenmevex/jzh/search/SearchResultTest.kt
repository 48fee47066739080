/*
 * Robolectric tests of the results screen, opened with keyword, category_id or try extras through
 * `Screens.open`. `Screens.shown` waits until the list holds the expected ids and load-more has
 * ended. The tests cover matches, the no-match recommendations, sort tabs, a new search from the
 * field, paging, a failed page and what tapping a row does. One test swaps in a responder through
 * `VmSupport.sent` so the second page fails once, then expects the retry to succeed.
 */
package com.fenmevex.jzh.search

import android.app.Activity
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.AppStorage
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.fenmevex.jzh.search.Screens.app
import com.fenmevex.jzh.search.Screens.drawn
import com.fenmevex.jzh.search.Screens.goods
import com.fenmevex.jzh.vm.VmSupport
import com.fenmevex.jzh.search.Screens.open
import com.fenmevex.jzh.search.Screens.shown
import com.fenmevex.jzh.search.Screens.tapRow
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** S6–S10: the results of a keyword, category or coupon; sorting, searching again, paging and opening a result. */
@RunWith(RobolectricTestRunner::class)
class SearchResultTest {
    @Before
    fun setUp() {
        TestSupport.useServer()
        AppStorage.clearHistory()
    }

    /**
     * Only VISIBLE counts as visible; INVISIBLE and GONE both read false.
     */
    private fun visible(a: Activity, id: Int) = a.findViewById<View>(id).visibility == View.VISIBLE

    private fun tap(a: Activity, id: Int) {
        // 650 ms clears the 600 ms window with 50 ms to spare.
        Thread.sleep(650) // the sort tabs let one tap through every 600 ms
        a.findViewById<View>(id).performClick()
    }

    @Test
    fun keywordResultsOrNoMatchShowsRecommendationsAndCategoryWins() {
        val a = open("search.SearchResultActivity", "keyword" to "戒")
        assertEquals(listOf("1", "2", "3", "4"), shown(a, "1", "2", "3", "4"))
        assertTrue(visible(a, R.id.llSort))

        val none = open("search.SearchResultActivity", "keyword" to "手表")
        // A keyword with no match shows recommended goods in a different order. The sort bar is
        // hidden and the empty-state view is shown.
        shown(none, "1", "2", "4", "3")
        assertTrue(!visible(none, R.id.llSort) && visible(none, R.id.flNotDate))

        // A category id together with the same keyword gives other goods, 5 and 6, so the category
        // takes precedence.
        shown(open("search.SearchResultActivity", "keyword" to "戒", "category_id" to "4"), "5", "6")
    }

    @Test
    fun sortTabsReorderTheResultsAndPriceTogglesDirection() {
        val a = open("search.SearchResultActivity", "keyword" to "戒")
        shown(a, "1", "2", "3", "4")
        tap(a, R.id.flPriceSort)
        // The first price tap sorts one way and the second reverses it.
        shown(a, "3", "2", "1", "4")
        tap(a, R.id.flPriceSort)
        shown(a, "4", "1", "2", "3")
        tap(a, R.id.tvHot)
        // After switching to the hot tab, the next price tap (below) starts again from the first
        // direction, giving 3, 2, 1, 4 once more.
        shown(a, "1", "2", "4", "3")
        val red = ContextCompat.getColor(app, R.color.red)
        // Only the selected tab is shown in red.
        assertEquals(listOf(false, true, false), listOf(R.id.tvRecommend, R.id.tvHot, R.id.tvPrice).map { a.findViewById<TextView>(it).currentTextColor == red })
        tap(a, R.id.flPriceSort)
        shown(a, "3", "2", "1", "4")
    }

    @Test
    fun searchingAgainFromResultsSavesAndReloads() {
        val a = open("search.SearchResultActivity", "keyword" to "戒")
        shown(a, "1", "2", "3", "4")
        val field = a.findViewById<EditText>(R.id.etSearch)
        field.setText("耳钉")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        // The search reloads this same screen rather than opening another, and it saves the new
        // keyword to history.
        shown(a, "6")
        assertEquals(listOf("耳钉"), AppStorage.getHistory())
    }

    @Test
    fun reachingTheEndAsksForTheNextPageAndStopsOnAnEmptyOne() {
        val a = open("search.SearchResultActivity", "keyword" to "")
        shown(a, "1", "2", "3", "4", "5", "6", "7")
        // The `page` field is read by reflection. Once loading has ended on an empty page it holds
        // 2.
        assertEquals(2, a.javaClass.getField("page").get(a))
    }

    @Test
    fun aNextPageThatFailsIsMarkedFailedAndAskedForAgain() {
        var failed = false
        lateinit var sent: List<okhttp3.Request>
        // The responder reads `sent`, which the call itself assigns, so `sent` is declared
        // lateinit first. The `failed` flag makes only the first page-2 answer an error; every
        // other request gets its normal body.
        sent = VmSupport.sent { _, body ->
            if (!failed && sent.last().url.queryParameter("page") == "2") """{"code":500,"message":"服务器异常"}""".also { failed = true } else body
        }
        try {
            val a = open("search.SearchResultActivity", "keyword" to "")
            // The list has to be drawn on each poll, because that is what makes it ask for page 2
            // and then show the Fail state.
            TestSupport.waitUntil { drawn(a); goods(a).loadMoreModule.loadMoreStatus == LoadMoreStatus.Fail }
            // The failed page leaves the counter at 1, so the retry asks for page 2 again.
            assertEquals(1, a.javaClass.getField("page").get(a))
            goods(a).loadMoreModule.loadMoreToLoading()  // the tap on the failed footer
            shown(a, "1", "2", "3", "4", "5", "6", "7")
            assertEquals(2, a.javaClass.getField("page").get(a))
        } finally {
            // In finally, this call runs whether or not an assertion above throws.
            VmSupport.sent()
        }
    }

    @Test
    fun aResultOpensItsProductOrIsPickedForTryOn() {
        val a = open("search.SearchResultActivity", "keyword" to "对戒")
        shown(a, "4")
        tapRow(a, 0)
        val web = shadowOf(a).nextStartedActivity
        // In normal mode, tapping the row opens WebActivity with the goods id as a String and type
        // 1 as an Int.
        assertEquals(listOf("WebActivity", "4", 1), listOf(web.component!!.className.substringAfterLast('.'), web.getStringExtra("goodsId"), web.extras!!.getInt("type")))

        // `try` is passed as an Int, which is how `open` keeps Int extras.
        val pick = open("search.SearchResultActivity", "keyword" to "对戒", "try" to 1)
        shown(pick, "4")
        assertTrue(visible(pick, R.id.titleBar) && !visible(pick, R.id.llHead))
        tapRow(pick, 0)
        val result = shadowOf(pick).resultIntent
        // In pick mode, the tap returns RESULT_OK with the goods id and photo URL, and the screen
        // finishes instead of opening the product.
        assertEquals(listOf(Activity.RESULT_OK, "4", "http://oss.shop.example/ar/4.png"),
            listOf(shadowOf(pick).resultCode, result.getStringExtra("goodsId"), result.getStringExtra("goodsPhoto")))
        assertTrue(pick.isFinishing)
    }
}
