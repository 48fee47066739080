package com.fenmevex.jzh.mine

import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.mgm.ui.activity.mine.WikiListActivity
import com.fenmevex.jzh.view.rv.easy.EasyRecyclerView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** M17: the wiki lists the stand-in's articles. */
@RunWith(RobolectricTestRunner::class)
class WikiListTest {
    @Test
    fun wikiListsTheServersArticles() {
        TestSupport.useServer()
        val activity = Robolectric.buildActivity(WikiListActivity::class.java).setup().get()
        val list = activity.findViewById<EasyRecyclerView>(R.id.easyRecyclerView).recyclerView
        TestSupport.waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
    }
}
