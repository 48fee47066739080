/*
 * Submits feedback on FeedBackActivity for a new user, first with no category, which the server
 * refuses, then after choosing one. The FeedSelectAdapter keeps a single selection; its key is
 * sent, and setSelectedPosition(-1) clears it.
 */
package com.fenmevex.jzh.mine

import android.widget.EditText
import android.widget.GridView
import android.widget.TextView
import app.ui.feedback.FeedSelectAdapter
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.mgm.ui.activity.mine.FeedBackActivity
import com.fenmevex.jzh.vm.VmSupport
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowToast

/** M16: feedback categories (one chosen at a time) and submit; the server refuses a missing category. */
@RunWith(RobolectricTestRunner::class)
class FeedBackTest {
    init { TestSupport.useServer() }

    @Test
    fun m16FeedbackSubmits() {
        VmSupport.newUser()
        val a = Robolectric.buildActivity(FeedBackActivity::class.java).setup().get()
        TestSupport.waitUntil { a.adapter != null }
        val grid = a.findViewById<GridView>(R.id.gvType)
        a.findViewById<EditText>(R.id.etContent).setText("很好")
        a.findViewById<TextView>(R.id.btnSubmit).performClick()
        TestSupport.waitUntil { ShadowToast.getTextOfLatestToast() == "缺少参数 type" }
        val adapter = grid.adapter as FeedSelectAdapter
        grid.performItemClick(null, 1, 1)
        // Clicking position 3 after position 1 leaves only 3 selected, and its key is 4.
        grid.performItemClick(null, 3, 3)
        assertEquals("4", adapter.getSelectedKey())
        assertEquals(listOf(false, false, false, true), adapter.types.map { it.isSelect })
        // Sleeping spaces the second submit tap from the first in real time.
        Thread.sleep(700)
        a.findViewById<TextView>(R.id.btnSubmit).performClick()
        TestSupport.waitUntil { a.isFinishing }
        assertEquals("感谢您的反馈", ShadowToast.getTextOfLatestToast())
        adapter.setSelectedPosition(-1)
        // Position -1 selects nothing and yields an empty key.
        assertEquals("", adapter.getSelectedKey())
    }
}
