/*
 * Checks product screens and pieces one at a time, mostly without the test server: the ring size
 * chart activity, the picture and video viewer, cart row binding and click reporting, the web info
 * sheet, and the JavaScript bridge. Each test builds its own activity or view and feeds it fixed
 * data through intent extras or parsed JSON, so its assertions depend only on that data.
 */
package com.fenmevex.jzh.product

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.GridView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.alibaba.fastjson.JSON
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.bean.AndroidInterface
import com.fenmevex.jzh.bean.CommentListBean
import com.fenmevex.jzh.bean.ShopCarBean
import com.fenmevex.jzh.mgm.ui.activity.custom.CustomDetailActivity
import com.fenmevex.jzh.mgm.ui.activity.product.MeasureSizeDialogActivity
import com.fenmevex.jzh.mgm.ui.activity.product.adapter.ShoppingCarAdapter
import com.fenmevex.jzh.view.dialog.WebDialog
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.lxj.xpopup.XPopup
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ProductPiecesTest {

    @Test
    fun p18RingSizeChartShowsThreeCellsASizeAndClosingReturnsOk() {
        // The json extra carries one object per ring size, and videoJson carries the size video's
        // address.
        val intent = Intent().putExtra("videoJson", """{"mp4_uri":"http://v.example/size.mp4"}""")
            .putExtra("json", """[{"size":"10","diameter":"16.0","perimeter":"50.2"},{"size":"11","diameter":"16.5","perimeter":"51.8"}]""")
        val activity = Robolectric.buildActivity(MeasureSizeDialogActivity::class.java, intent).setup().get()
        val grid = activity.dialog.findViewById<GridView>(R.id.grid_view)
        val cells = (0 until grid.adapter.count).map { grid.adapter.getView(it, null, grid) as TextView }
        // Each size fills three grid cells in the order size, diameter, perimeter, so two sizes
        // give six cells.
        assertEquals(listOf("10", "16.0", "50.2", "11", "16.5", "51.8"), cells.map { it.text.toString() })
        // Backgrounds alternate by size: the first size's three cells are white and the second's
        // are not.
        assertEquals(listOf(true, true, true, false, false, false),
            cells.map { (it.background as android.graphics.drawable.ColorDrawable).color == activity.getColor(R.color.white) })
        // The video turns rotation on only once it has started.
        activity.dialog.videoPlayer.startButton.performClick()
        assert(activity.dialog.videoPrepared && activity.dialog.orientationUtils.isEnable)
        activity.dialog.findViewById<View>(R.id.close_button).performClick()
        TestSupport.waitUntil { activity.isFinishing }
        // Closing finishes the activity with RESULT_OK.
        assertEquals(Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    /**
     * Puts the same address in every media field, so the viewer finds it whichever field that type
     * reads.
     */
    private fun media(type: String, url: String) = CommentListBean.DataBean.ImagesBean().apply {
        this.type = type; webp = url; mp4_uri = url; cover_uri = url
    }

    @Test
    fun viewerOpensAtTheTappedPictureAndPlaysAProductVideoAtOnce() {
        val pictures = arrayListOf(media("0", "a.webp"), media("0", "b.webp"), media("1", "c.mp4"))
        // An index of 1 opens the viewer at the second of three entries.
        val intent = Intent().putExtra("is_look_comment", 1).putExtra("comment", pictures).putExtra("index", 1)
        val viewer = Robolectric.buildActivity(CustomDetailActivity::class.java, intent).setup().get()
        assertEquals(1, viewer.findViewById<ViewPager2>(R.id.viewPager2).currentItem)
        // The counter is one-based, so item 1 of 3 reads 2/3.
        assertEquals("2/3", viewer.findViewById<TextView>(R.id.tvNum).text)

        val video = Intent().putExtra("is_look_comment", 1).putExtra("comment", arrayListOf(media("1", "v.mp4")))
            .putExtra("index", 0).putExtra("isBanner", true)
        val player = Robolectric.buildActivity(CustomDetailActivity::class.java, video).setup().visible().get()
        TestSupport.waitUntil { player.orientationUtils != null }
        // The current player of the shared GSYVideoManager must already be playing.
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, GSYVideoManager.instance().currentPlayer.currentState)
    }

    @Test
    fun cartRowsShowMaterialAndSizeAndReportRowOrGoodsIds() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The three rows cover a ring size of 12, a size of "0", and a row with no material or
        // size at all.
        val rows = JSON.parseArray("""[
            {"id":"c1","goods_id":"g1","name":"Ring","desc":"A","material_text":"18K","finger_size":"12","price":"10","amount":"2","status":"2","thumb":{"smallWebp":"t.webp"}},
            {"id":"c2","goods_id":"g2","name":"Chain","desc":"B","material_text":"18K","finger_size":"0","price":"5","amount":"1","status":"1","thumb":{"smallWebp":"t.webp"}},
            {"id":"c3","goods_id":"g3","name":"Stone","desc":"C","price":"5","amount":"1","status":"2","thumb":{"smallWebp":"t.webp"}}]""",
            ShopCarBean.GoodsBean::class.java)
        val calls = mutableListOf<String>()
        val adapter = ShoppingCarAdapter().apply { setList(rows) }
        adapter.myClick = object : ShoppingCarAdapter.MyClick {
            override fun onDelete(id: String, position: Int) { calls += "delete $id $position" }
            override fun onCheck(id: String, position: Int) {}
            override fun onRemove(id: String, position: Int) {}
            override fun onAdd(id: String, position: Int) { calls += "add $id" }
            override fun onAmountClick(id: String, position: Int) {}
            override fun onProductClick(goodsId: String, position: Int) { calls += "open $goodsId" }
        }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        // A frame 5000 pixels tall gives all three rows room to be bound.
        activity.setContentView(FrameLayout(activity).apply { addView(list, 1080, 5000) })
        list.measure(0, 0); list.layout(0, 0, 1080, 5000)
        fun row(i: Int) = list.findViewHolderForAdapterPosition(i)!!.itemView
        // Material and size go on a second line of the description; a size of "0" leaves only the
        // material and a trailing space, and a row with neither shows the description alone.
        assertEquals(listOf("A\n18K 手寸#12", "B\n18K ", "C"), (0..2).map { row(it).findViewById<TextView>(R.id.tvDesc).text.toString() })
        row(1).findViewById<View>(R.id.tvDelete).performClick()
        row(0).findViewById<View>(R.id.ivAdd).performClick()
        row(0).findViewById<View>(R.id.layerProduct).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1)) // the product tap waits 250 ms
        // Delete reports the row id and its position, add reports the row id, and a product tap
        // reports the goods id rather than the row id.
        assertEquals(listOf("delete c2 1", "add c1", "open g1"), calls)
    }

    @Test
    fun w5InfoSheetLoadsItsPageAndCloses() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // WebDialog must load exactly the address it was given.
        val dialog = WebDialog(activity, "http://m.shop.example/api-html/size.html")
        XPopup.Builder(activity).asCustom(dialog).show()
        assertEquals("http://m.shop.example/api-html/size.html",
            shadowOf(dialog.findViewById<android.webkit.WebView>(R.id.webView)).lastLoadedUrl)
        dialog.findViewById<View>(R.id.tvClose).performClick()
        // The close text dismisses the sheet, and isShow turns false once the dismiss finishes.
        TestSupport.waitUntil { !dialog.isShow }
    }

    @Test
    fun w25BridgeHandsPageCallsToTheScreenUnderItsOwnNames() {
        val calls = mutableListOf<String>()
        val bridge = AndroidInterface()
        // Implements webClick with a dynamic proxy that records each method name with its
        // arguments and returns "r" from methods that return String.
        bridge.setWebClick(java.lang.reflect.Proxy.newProxyInstance(javaClass.classLoader, arrayOf(AndroidInterface.webClick::class.java)) { _, m, a ->
            calls += m.name + (a?.joinToString(prefix = "(", postfix = ")") ?: "")
            if (m.returnType == String::class.java) "r" else null
        } as AndroidInterface.webClick)
        // commentGood hands back the screen's return value unchanged.
        assertEquals("r", bridge.commentGood("5"))
        bridge.openCommentList("{}"); bridge.openCommentDetail("7"); bridge.fingerSize(17)
        assertEquals("r", bridge.gogogo("dropped"))
        // The bridge renames calls on the way through: openCommentList becomes commentList and
        // openCommentDetail becomes commentDetail. gogogo is called with no arguments, so its own
        // argument is never passed on.
        assertEquals(listOf("commentGood(5)", "commentList({})", "commentDetail(7)", "fingerSize(17)", "gogogo"), calls)
    }
}
