/*
 * Helpers shared by the search and try-on tests: they open an app screen by its class name under
 * the activity package, then drive its product list the way drawing and touch would. `open` builds
 * the activity with its Intent extras and runs it through setup. `goods` reaches the list's
 * adapter and `drawn` lays the list out so rows bind. `shown` polls until the expected ids and the
 * finished load-more state appear, `tapRow` clicks a bound row, and `clickText` searches a view
 * tree depth-first for a label.
 */
package com.fenmevex.jzh.search

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.bean.GoodsListBean
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment

/** The search and try-on screens, opened by name, and ways to read and tap their lists. */
object Screens {
    /**
     * One application context for the whole test process, used as the Intent context and for
     * colour lookups by the test classes that import it.
     */
    val app = RuntimeEnvironment.getApplication()

    /**
     * The name is relative to the activity package, for example "search.SearchActivity", and the
     * cast to an Activity class is unchecked.
     */
    @Suppress("UNCHECKED_CAST")
    fun screen(name: String) = Class.forName("com.fenmevex.jzh.mgm.ui.activity.$name") as Class<out Activity>

    fun open(name: String, vararg extras: Pair<String, Any>): Activity {
        val intent = Intent(app, screen(name))
        // Int values stay Int so the screen can read them with getIntExtra, as with "try" to 1;
        // any other value is put as its string form, so "category_id" to "4" arrives as a String.
        for ((k, v) in extras) if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v.toString())
        return Robolectric.buildActivity(screen(name), intent).setup().get()
    }

    @Suppress("UNCHECKED_CAST")
    fun goods(a: Activity) = a.findViewById<RecyclerView>(R.id.recyclerView).adapter as BaseQuickAdapter<GoodsListBean.DataBean, *>

    /** Lays the list out as the screen's drawing would, which binds the rows (and asks for more at the end). */
    fun drawn(a: Activity) = a.findViewById<RecyclerView>(R.id.recyclerView).apply { measure(0, 0); layout(0, 0, 1080, 4000) }

    /** Waits until the list shows goods (by id) and its load-more has found no further page; returns them. */
    fun shown(a: Activity, vararg ids: String): List<String> {
        try {
            // Both conditions must hold together: the right ids with load-more still pending could
            // still change, so End is required too. Drawing on every poll lets the end row bind
            // and ask for the next page.
            TestSupport.waitUntil { drawn(a); goods(a).data.map { it.id } == ids.toList() && goods(a).loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        } catch (e: AssertionError) {
            // Rethrows with the ids actually on screen, so a timeout reports what the list held.
            throw AssertionError("shown: " + goods(a).data.map { it.id })
        }
        return goods(a).data.map { it.id }
    }

    /** Taps the list row at [position], as a finger would. */
    fun tapRow(a: Activity, position: Int) {
        // A holder exists only once layout has bound that position, and the data arrives
        // asynchronously, so this polls.
        TestSupport.waitUntil { drawn(a).findViewHolderForAdapterPosition(position) != null }
        // Laid out again before the lookup because the rows may have been rebound since the wait
        // ended.
        drawn(a).findViewHolderForAdapterPosition(position)!!.itemView.performClick()
    }

    /** Clicks the first view under [root] showing [text]. */
    fun clickText(root: View, text: String): Boolean =
        if (root is TextView && root.text.toString() == text) root.performClick()
        else root is ViewGroup && (0 until root.childCount).any { clickText(root.getChildAt(it), text) }
}
