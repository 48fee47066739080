/*
 * Exercises home-area screens under Robolectric. These are the special-price list filled from the
 * server, the ad popup's callbacks, and the product cells of ClassifyMagicAdapter on two kinds of
 * page. They also cover the recommend and choice blocks of HomeAdapter, and a null call into the
 * home page's web bridge. Screens that load data wait with TestSupport.waitUntil, then measure and
 * lay out their RecyclerView so rows exist before views are read. View-only tests host their
 * widgets in a bare AppCompatActivity.
 */
package com.fenmevex.jzh.home

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.home.adapter.block.HomeWebProvider
import com.alibaba.fastjson.JSON
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.base.MyGridView
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.bean.GoodsListBean
import com.fenmevex.jzh.bean.HomeBean
import com.fenmevex.jzh.bean.HomeMultiBean
import com.fenmevex.jzh.mgm.ui.activity.home.SpecialPriceActivity
import com.fenmevex.jzh.mgm.ui.fragment.home.adapter.HomeAdapter
import com.fenmevex.jzh.mgm.ui.fragment.home.adapter.HomeRecommendAdapter
import com.fenmevex.jzh.mgm.ui.fragment.classify.adapter.ClassifyMagicAdapter
import com.fenmevex.jzh.view.dialog.AdDialog
import com.fenmevex.jzh.view.rv.easy.EasyRecyclerView
import com.lxj.xpopup.XPopup
import com.to.aboomy.pager2banner.Banner
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {

    @Test
    fun h23SpecialPriceZoneListsTheServersGoods() {
        // The server is chosen before the activity is built, since setup() takes the activity
        // through onCreate and onResume, where its requests can start.
        TestSupport.useServer()
        val activity = Robolectric.buildActivity(SpecialPriceActivity::class.java, Intent()).setup().get()
        val list = activity.findViewById<EasyRecyclerView>(R.id.easyRecyclerView).recyclerView
        TestSupport.waitUntil { (list.adapter?.itemCount ?: 0) > 0 }
        // measure(0, 0) passes UNSPECIFIED specs, and the layout call then gives a 1080 by 4000
        // box. Only after it does getChildAt(0) return the first row.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        val row = list.getChildAt(0)
        assert(row.findViewById<TextView>(R.id.tvPrice).text.startsWith("￥"))
        assert(row.findViewById<TextView>(R.id.tvTitle).text.isNotEmpty())
    }

    @Test
    fun h24AdPopupConfirmsAndDismissesOnlyThroughItsCallbacks() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val dialog = AdDialog(activity, "http://oss.shop.example/ad.webp")
        val calls = mutableListOf<String>()
        dialog.myClick = object : AdDialog.MyClick {
            override fun onConfirm() { calls += "confirm" }
            override fun onDismiss() { calls += "dismiss" }
        }
        XPopup.Builder(activity).asCustom(dialog).show()
        dialog.findViewById<View>(R.id.ivAd).performClick()
        dialog.findViewById<View>(R.id.tvGet).performClick()
        dialog.findViewById<View>(R.id.close).performClick()
        dialog.findViewById<View>(R.id.layerContent).performClick()
        // Four taps give three calls in this order, so one tap reaches no callback. isShow stays
        // true, so the taps that report a dismiss leave the popup open.
        assertEquals(listOf("confirm", "dismiss", "dismiss"), calls)
        assert(dialog.isShow)
    }

    @Test
    fun c9ProductCellsShowCardsPricesBannersAndTheFirstVideo() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Three goods: the first has a video and an original price of 0, the second an original
        // price of 20, and the third is a banner whose prices do not parse.
        val goods = JSON.parseArray("""[
            {"id":"1","name":"A","is_banner":"0","price":"12.5","original_price":"0","thumb":{"webp":"a.webp","smallWebp":"a.webp"},"video":{"mp4_uri":"v.mp4","cover_uri":"c.jpg"}},
            {"id":"2","name":"B","is_banner":"0","price":"10","original_price":"20","thumb":{"webp":"a.webp","smallWebp":"a.webp"}},
            {"id":"3","name":"C","is_banner":"1","price":"x","original_price":"x","thumb":{"webp":"a.webp"},"image":{"smallWebp":"b.webp"}}]""",
            GoodsListBean.DataBean::class.java)
        // Hosts the adapter in a list 20000 pixels tall so every row is laid out, and returns a
        // lookup from adapter position and view id to the view. findViewHolderForAdapterPosition
        // gives null for a row not laid out, which the !! turns into a failure.
        fun show(adapter: ClassifyMagicAdapter): (Int, Int) -> View {
            val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
            activity.setContentView(FrameLayout(activity).apply { addView(list, 1080, 20000) })
            list.measure(0, 0); list.layout(0, 0, 1080, 20000)
            return { i, id -> list.findViewHolderForAdapterPosition(i)!!.itemView.findViewById(id) }
        }
        // First page, two columns: row 0 plays the video instead of its picture; no original price.
        val first = show(ClassifyMagicAdapter(0).apply { setList(goods) })
        assertEquals(View.VISIBLE, first(0, R.id.video_player).visibility)
        assertEquals(View.GONE, first(0, R.id.ivThumb).visibility)
        assertEquals(View.GONE, first(1, R.id.tvOriginalPrice).visibility)
        // Another page, one column: the original price, or the natural-diamond price when it is 0.
        val cell = show(ClassifyMagicAdapter(1).apply { setSp(1); setList(goods) })
        assertEquals(View.GONE, cell(0, R.id.video_player).visibility)
        // The first good's original price is 0, so the cell shows the prefixed figure instead:
        // 62.5 for a price of 12.5, five times it.
        assertEquals("天然钻石：62.5", (cell(0, R.id.tvOriginalPrice) as TextView).text)
        assertEquals("￥20", (cell(1, R.id.tvOriginalPrice) as TextView).text)
        assertEquals("￥10", (cell(1, R.id.tvPrice) as TextView).text)
        // The banner good hides its title.
        assertEquals(View.GONE, cell(2, R.id.tvTitle).visibility)
    }

    @Test
    fun recommendAndChoiceBlocksFillTheHolderTheyAreBoundTo() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // Builds a block of the given type from one JSON text, so its goods_blocks and
        // goods_recommend each hold one child named name.
        fun block(type: Int, name: String) = HomeMultiBean(type, null, "").apply {
            val home = JSON.parseObject("""{"goods_blocks":[{"type":"3","title":"推荐","image":{"org":"a.jpg"},
                "children":[{"name":"$name","price":1,"thumb":{"smallWebp":"a.webp"}}]}],
                "goods_recommend":{"image":{"smallWebp":"b.webp"},"children":[{"name":"$name","price":"1","thumb":{"smallWebp":"a.webp"}}]}}""",
                HomeBean::class.java)
            goods_blocks = home.goods_blocks
            recommendBean = home.goods_recommend
        }
        val adapter = HomeAdapter().apply { setList(listOf(block(9, "A"), block(9, "B"), block(6, "A"), block(6, "B"))) }
        val list = RecyclerView(activity).apply { layoutManager = LinearLayoutManager(activity); this.adapter = adapter }
        // Two holders of each block type exist before the first one is bound.
        val holders = (0..3).map { adapter.createViewHolder(list, adapter.getItemViewType(it)) }
        holders.forEachIndexed { i, h -> adapter.bindViewHolder(h, i) }
        // Holders of type 9 are read through the HomeRecommendAdapter behind their Banner, and
        // those of type 6 through their grid's first item. Either lookup gives null when empty.
        fun page(h: BaseViewHolder) = (h.getView<Banner>(R.id.banner).adapter as HomeRecommendAdapter).data.firstOrNull()?.first()?.name
        fun cell(h: BaseViewHolder) = (h.getView<MyGridView>(R.id.myGridView).adapter?.getItem(0) as HomeBean.GoodsRecommendBean.ChildrenBean?)?.name
        assertEquals(listOf("A", "B", "A", "B"), listOf(page(holders[0]), page(holders[1]), cell(holders[2]), cell(holders[3])))
    }

    @Test
    fun homePageVideoCallWithoutDataLeavesTheAppRunning() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The bridge wraps a provider that has the running activity as its context.
        val bridge = HomeWebProvider.WebClickHandler(HomeWebProvider().apply { context = activity })
        // The page's scripts reach the bridge on a thread of their own.
        Thread { bridge.playBannerVideo(null) }.apply { start(); join() }
        // Idling the main looper runs whatever the bridge posted there, so an exception from that
        // work surfaces in the test.
        shadowOf(Looper.getMainLooper()).idle()
        assert(!activity.isFinishing)
    }
}
