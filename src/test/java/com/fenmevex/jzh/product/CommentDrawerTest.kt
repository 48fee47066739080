/*
 * Opens the product comment drawer against the test server, lets it load its first page, pages to
 * the end and likes one comment. Loading more must stop at End with the page counter at 2. The
 * like must update the adapter item itself, so is_set_good becomes "1" and good_amount goes from 3
 * to 4.
 */
package com.fenmevex.jzh.product

import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.chad.library.adapter.base.loadmore.LoadMoreStatus
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.mgm.ui.activity.product.ProductCommentDrawerLayout
import com.fenmevex.jzh.mgm.vm.CommentViewModel
import com.fenmevex.jzh.view.rv.easy.EasyRecyclerView
import com.fenmevex.jzh.vm.VmSupport
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class CommentDrawerTest {

    @Test
    fun p19AndP20DrawerListsCommentsPagesToTheEndAndLikesOne() {
        TestSupport.useServer()
        VmSupport.newUser()
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val drawer = ProductCommentDrawerLayout(activity, "1", "50", "80", CommentViewModel())
        XPopup.Builder(activity).asCustom(drawer).show()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(Duration.ofSeconds(1)) // the opening refresh is animated
        // The first page holds two comments, and the progress view must be gone once they arrive.
        TestSupport.waitUntil { drawer.adapter?.data?.size == 2 }
        val list = drawer.findViewById<EasyRecyclerView>(R.id.easyRecyclerView)
        assertEquals(false, list.isShowingProgress())
        // Forces a load-more request, just as scrolling to the bottom would.
        drawer.adapter!!.loadMoreModule.loadMoreToLoading()
        TestSupport.waitUntil { drawer.adapter!!.loadMoreModule.loadMoreStatus == LoadMoreStatus.End }
        assertEquals(2, drawer.page)

        // Exact measuring and layout bind the rows, so the second row's view holder can be
        // fetched.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        val row = list.recyclerView.findViewHolderForAdapterPosition(1)!!.itemView
        assertEquals("3", row.findViewById<TextView>(R.id.tvZanNum).text.toString())
        // The like is triggered by the layerZan area, not by the count text.
        row.findViewById<View>(R.id.layerZan).performClick()
        TestSupport.waitUntil { drawer.adapter!!.getItem(1).is_set_good == "1" }
        assertEquals("4", drawer.adapter!!.getItem(1).good_amount)
    }
}
