/*
 * Robolectric tests of the search page. They cover the tag lists, a keyword search from the field,
 * taps on history entries, clearing the history, and reloading it on resume. Each test starts from
 * an empty stored history and opens the page through `Screens.open`. `labels` turns a LabelsView
 * into its TextView children, and `opened` names the next started activity as short class name
 * plus keyword. Robolectric hands each started intent out once, so a later `opened` call returns
 * null unless the screen has started something new.
 */
package com.fenmevex.jzh.search

import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.common.AppStorage
import com.donkingliang.labels.LabelsView
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.search.Screens.app
import com.fenmevex.jzh.search.Screens.open
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** S1–S5: the search page's tags, keyword search, history taps, clearing and showing the history. */
@RunWith(RobolectricTestRunner::class)
class SearchPageTest {
    @Before
    fun setUp() {
        TestSupport.useServer()
        // The history lives in storage outside any activity, so without clearing it entries saved
        // by one test would show up in the next.
        AppStorage.clearHistory()
    }

    /**
     * Each LabelsView child is cast to TextView, so the tags can be compared by text and colour.
     */
    private fun labels(a: android.app.Activity, id: Int) = a.findViewById<LabelsView>(id).let { v -> (0 until v.childCount).map { v.getChildAt(it) as TextView } }

    private fun opened(a: android.app.Activity) = shadowOf(a).nextStartedActivity?.let { it.component!!.shortClassName + ":" + it.getStringExtra("keyword") }

    @Test
    fun searchPageShowsNewGoodsTagsFirstInAccent() {
        val a = open("search.SearchActivity")
        // The tags arrive asynchronously, so the test waits for all six before reading them.
        TestSupport.waitUntil { labels(a, R.id.labelsAll).size == 6 }
        val all = labels(a, R.id.labelsAll)
        assertEquals(listOf("星辰", "锁骨链", "钻戒", "对戒", "项链", "裸钻"), all.map { it.text.toString() })
        // The first two tags are in the accent colour and the other four are not.
        assertEquals(listOf(true, true, false, false, false, false),
            all.map { it.currentTextColor == ContextCompat.getColor(app, R.color.colorAccent) })
    }

    @Test
    fun theSearchPageOpensFromAContextOutsideAnActivityInANewTask() {
        val context = RuntimeEnvironment.getApplication()
        com.fenmevex.jzh.mgm.ui.activity.search.SearchActivity.start(context)
        // Only the NEW_TASK bit is compared, so any other flags on the intent don't affect the
        // result.
        assertEquals(android.content.Intent.FLAG_ACTIVITY_NEW_TASK, shadowOf(context).nextStartedActivity.flags and android.content.Intent.FLAG_ACTIVITY_NEW_TASK)
    }

    @Test
    fun keywordSearchSavesHistoryAndOpensResultsButEmptyKeywordDoesNeither() {
        val a = open("search.SearchActivity")
        val field = a.findViewById<EditText>(R.id.etSearch)
        field.setText("钻戒")
        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("钻戒"), AppStorage.getHistory())
        assertEquals(listOf("钻戒"), labels(a, R.id.labelsHistory).map { it.text.toString() })
        assertEquals(".mgm.ui.activity.search.SearchResultActivity:钻戒", opened(a))
        // The field is emptied after a search, so the second IME action below sends an empty
        // keyword. That search must neither save to history nor open results.
        assertEquals("", field.text.toString())

        field.onEditorAction(EditorInfo.IME_ACTION_SEARCH)
        assertEquals(listOf("钻戒"), AppStorage.getHistory())
        assertNull(opened(a))
    }

    @Test
    fun tappingAHistoryEntrySearchesItWithoutSavingAgain() {
        AppStorage.addHistory("对戒")
        val a = open("search.SearchActivity")
        // Tapping the stored entry opens results for it, and the history still holds exactly that
        // one entry, with no second copy.
        labels(a, R.id.labelsHistory)[0].performClick()
        assertEquals(".mgm.ui.activity.search.SearchResultActivity:对戒", opened(a))
        assertEquals(listOf("对戒"), AppStorage.getHistory())
    }

    @Test
    fun clearingHistoryEmptiesIt() {
        AppStorage.addHistory("项链")
        val a = open("search.SearchActivity")
        a.findViewById<android.view.View>(R.id.ivDelete).performClick()
        assertEquals(emptyList<String>(), AppStorage.getHistory())
        assertEquals(0, labels(a, R.id.labelsHistory).size)
    }

    @Test
    fun historySavedElsewhereShowsOnResume() {
        // The controller is kept rather than the activity so the test can pause and resume it.
        // History added while the page is paused must appear once it resumes.
        val c = Robolectric.buildActivity(Screens.screen("search.SearchActivity")).setup()
        c.pause()
        AppStorage.addHistory("裸钻")
        c.resume()
        assertEquals(listOf("裸钻"), labels(c.get(), R.id.labelsHistory).map { it.text.toString() })
    }
}
