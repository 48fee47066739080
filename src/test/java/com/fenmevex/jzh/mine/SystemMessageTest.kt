/*
 * Opens the system message list for a new user and checks that the welcome message starts unread
 * with its dot shown. Tapping the message marks it read in the adapter, and a second, freshly
 * built activity reads it back as read from the server.
 */
package com.fenmevex.jzh.mine

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.mgm.ui.activity.mine.SystemMessageActivity
import com.fenmevex.jzh.vm.VmSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** System messages: a new user's welcome is unread until tapped, and stays read at the server. */
@RunWith(RobolectricTestRunner::class)
class SystemMessageTest {
    init { TestSupport.useServer() }

    @Test
    fun messagesAreMarkedRead() {
        VmSupport.newUser()
        val a = Robolectric.buildActivity(SystemMessageActivity::class.java).setup().get()
        TestSupport.waitUntil { a.adapter.data.isNotEmpty() }
        // is_read "0" marks the message unread.
        assertEquals("欢迎来到示例商城" to "0", a.adapter.data[0].let { it.getString("title") to it.getString("is_read") })
        val rv = a.findViewById<RecyclerView>(R.id.rvMessage)
        // A forced layout creates row 0's view holder, which is needed to see the dot and tap the
        // row.
        rv.measure(0, 0); rv.layout(0, 0, 1000, 2000)
        val row = rv.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals(View.VISIBLE, row.findViewById<View>(R.id.vDot).visibility)
        row.performClick()
        // The tap updates is_read in the adapter's own row data.
        TestSupport.waitUntil { a.adapter.data[0].getString("is_read") == "1" }
        // A new activity loads again from the server, so this shows the read flag was stored
        // there.
        val again = Robolectric.buildActivity(SystemMessageActivity::class.java).setup().get()
        TestSupport.waitUntil { again.adapter.data.isNotEmpty() }
        assertEquals("1", again.adapter.data[0].getString("is_read"))
    }
}
