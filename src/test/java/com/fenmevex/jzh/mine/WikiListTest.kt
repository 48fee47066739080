/*
 * Opens the wiki list against the test server. The first test checks that articles arrive. The
 * second forces load-more while every article request fails, then retries, and checks that both
 * requests asked for the same page, so the page counter does not advance on failure.
 */
package com.fenmevex.jzh.mine

import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.mgm.ui.activity.mine.WikiListActivity
import com.fenmevex.jzh.view.rv.easy.EasyRecyclerView
import com.fenmevex.jzh.vm.VmSupport
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** M17: the wiki lists the stand-in's articles. */
@RunWith(RobolectricTestRunner::class)
class WikiListTest {
    @Test
    fun wikiListsTheServersArticles() {
        // Each test points the app at the server itself instead of doing it at construction.
        TestSupport.useServer()
        val activity = Robolectric.buildActivity(WikiListActivity::class.java).setup().get()
        val list = activity.findViewById<EasyRecyclerView>(R.id.easyRecyclerView).recyclerView
        TestSupport.waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
    }

    @Test
    fun aRetriedLoadMoreAsksForThePageThatFailed() {
        TestSupport.useServer()
        val activity = Robolectric.buildActivity(WikiListActivity::class.java).setup().get()
        TestSupport.waitUntil { activity.adapter.data.isNotEmpty() }
        // The hook answers every article list request with code 500, and the returned list records
        // each request sent from here on.
        val sent = VmSupport.sent { path, body -> if (path.endsWith("article/list")) """{"code":500,"message":"网络错误"}""" else body }
        val more = activity.adapter.loadMoreModule
        // Page 1 is already shown, so this load asks for page 2.
        more.loadMoreToLoading()
        TestSupport.waitUntil { more.loadMoreStatus == LoadMoreStatus.Fail }
        more.loadMoreToLoading()  // the user taps the failed footer
        // The second request's failure is awaited, not just its sending.
        TestSupport.waitUntil { sent.size == 2 && more.loadMoreStatus == LoadMoreStatus.Fail }
        // Stops the rewriting before the assert, so a failure cannot leave it in place.
        VmSupport.sent()
        // Both the first try and the retry asked for page 2.
        assertEquals(listOf("2", "2"), sent.map { it.url.queryParameter("page") })
    }
}
