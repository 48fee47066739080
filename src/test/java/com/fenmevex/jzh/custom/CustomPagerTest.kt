/*
 * Tests the full-screen case pager, the rules page and the video rows against the test server,
 * with a fresh user per test from VmSupport.newUser so no like is set yet. The pager either takes
 * a list of cases and a start position, flattening them into one page per gallery entry, or takes
 * one goods_id and loads that case itself in detail mode. Video playback runs through
 * GSYVideoManager's current player, so page changes are checked against that player's state.
 */
package com.fenmevex.jzh.custom

import android.Manifest
import android.content.Intent
import android.graphics.Bitmap
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.viewpager2.widget.ViewPager2
import com.fenmevex.jzh.R
import com.fenmevex.jzh.TestSupport
import com.fenmevex.jzh.custom.CustomSupport.cases
import com.fenmevex.jzh.custom.CustomSupport.glideModel
import com.fenmevex.jzh.custom.CustomSupport.row
import com.fenmevex.jzh.mgm.ui.activity.comment.adapter.CommentVideoPlayAdapter
import com.fenmevex.jzh.mgm.ui.activity.custom.CustomPagerActivity
import com.fenmevex.jzh.mgm.ui.activity.custom.CustomRuleActivity
import com.fenmevex.jzh.view.video.CustomVideoNoUiPlayer
import com.fenmevex.jzh.vm.VmSupport
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import com.xygg.library.TitleBar
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.text.SimpleDateFormat
import java.time.Duration
import java.util.Date

/** CM3 the full-screen case pager with CM8 its picture and video pages, CM4 the rules page (saving its code, storage not granted yet), CM7 the buyer-show video rows. */
@RunWith(RobolectricTestRunner::class)
class CustomPagerTest {
    @Before
    fun setUp() {
        TestSupport.useServer()
        VmSupport.newUser()
    }

    private fun idle(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /**
     * setClass on the given intent keeps its extras while pointing it at the pager activity.
     */
    private fun pager(intent: Intent) =
        Robolectric.buildActivity(CustomPagerActivity::class.java, intent.setClass(RuntimeEnvironment.getApplication(), CustomPagerActivity::class.java)).setup().get()

    @Test
    fun cm3_pagerFlattensGalleriesStartsAtTheCaseAndLikesSyncItsPages() {
        val c = cases()
        // galleries of 2, 3 and 1 entries; the last is a video
        val list = arrayListOf(c["202"]!!.apply { gallery = listOf(gallery[0], gallery[0]) }, c["203"]!!.apply { gallery = gallery.take(3) },
            c["201"]!!.apply { gallery = gallery.filter { it.is_video } })
        val act = pager(Intent().putExtra("goods_id", "").putExtra("list", list).putExtra("position", 1).putExtra("add", 0).putExtra("page", 1))
        idle(400)
        val vp = act.findViewById<ViewPager2>(R.id.viewPager2)
        val num = act.findViewById<TextView>(R.id.tvNum)
        val fav = act.findViewById<TextView>(R.id.tvFavNum)
        // Position 1 is the second case, whose first page comes after the first case's two
        // entries: index 2, shown as "3/6" of 2 + 3 + 1 pages.
        assertEquals(2, vp.currentItem)
        assertEquals("3/6", num.text.toString())
        assertEquals(list[1].gallery[0].webp, glideModel(act.adapter!!.getViewByPosition(2, R.id.ivShow)!!))

        val before = fav.text.toString().toInt()
        act.findViewById<View>(R.id.layerNav).performClick()
        // The like goes to the server, so the test waits for the count to rise and then reads the
        // stored amount back.
        TestSupport.waitUntil { fav.text.toString() == "${before + 1}" }
        assertEquals(before + 1, VmSupport.api("v1/goods/good-amount", "goods_id" to "203").getJSONObject("data").getIntValue("amount"))
        // Only the liked case's pages, indices 2 to 4, become liked, and they share the new count.
        assertEquals(listOf(false, false, true, true, true, false), act.adapter!!.data.map { it.is_good })
        assertEquals("${before + 1}", act.adapter!!.data[4].good_amount)

        vp.setCurrentItem(4, false)
        idle(100)
        vp.beginFakeDrag()
        // Dragging up by 60% of the pager height passes the page threshold into the next case, the
        // video page 6/6.
        vp.fakeDragBy(-vp.height * 0.6f)
        vp.endFakeDrag()
        idle(1000)
        assertEquals("6/6", num.text.toString())
        // The count switches to the new case's good_amount and its video starts playing; going
        // back to page 4 pauses it.
        assertEquals(list[2].good_amount, fav.text.toString())
        val player = GSYVideoManager.instance().currentPlayer as CustomVideoNoUiPlayer
        assertEquals(list[2].gallery[0].mp4_uri, player.url)
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PLAYING, player.currentState)
        vp.setCurrentItem(4, false)
        idle(100)
        assertEquals(GSYBaseVideoPlayer.CURRENT_STATE_PAUSE, player.currentState)
    }

    @Test
    fun cm3_detailModeShowsOneCaseWithoutLikeControls() {
        // With only goods_id the pager loads case 203's four entries, hides the like control, and
        // a tap on the click area finishes the activity.
        val act = pager(Intent().putExtra("goods_id", "203"))
        TestSupport.waitUntil { act.adapter != null }
        assertEquals("1/4", act.findViewById<TextView>(R.id.tvNum).text.toString())
        assertEquals(" 来图定制·名字手链", act.findViewById<TextView>(R.id.tvInfo).text.toString())
        assertEquals(View.GONE, act.findViewById<View>(R.id.layerNav).visibility)
        act.findViewById<View>(R.id.clickView).performClick()
        assertTrue(act.isFinishing)
    }

    @Test
    fun cm4_rulesPageShowsTheQrCodeAndItsServiceMenuAndSavesTheCode() {
        val act = Robolectric.buildActivity(CustomRuleActivity::class.java).setup().get()
        TestSupport.waitUntil { act.imageUrl != "" }
        assertTrue(act.imageUrl.contains("custom/rule.png"))
        assertEquals(act.imageUrl, glideModel(act.findViewById(R.id.ivCode)))
        assertEquals(View.VISIBLE, act.findViewById<TitleBar>(R.id.titleBar).menuView.visibility)
        // the stand-in's image host is not reachable here: the code is saved from a local copy
        act.imageUrl = File.createTempFile("rule", ".png").apply { Bitmap.createBitmap(9, 9, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, outputStream()) }.path
        // With storage permission denied, the tap first shows an explanation; accepting it and
        // granting the permission leads to the save and its toast.
        TestSupport.notGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        act.findViewById<View>(R.id.sbDownLoad).performClick()
        assertEquals("保存二维码图片需要申请写入数据权限", TestSupport.acceptExplanation())
        TestSupport.answerPermissions(act, true)
        TestSupport.waitUntil { org.robolectric.shadows.ShadowToast.getTextOfLatestToast() == "保存成功,请前往相册查看" }
    }

    @Test
    fun cm7_videoRowPlaysTheFirstEntryAndJoinsDateAndName() {
        // The row's info is the case date as yyyy-MM-dd followed directly by the name with no
        // separator, and is_fav true selects the liked drawable next to the fav count.
        val case = cases()["201"]!!.apply { gallery = gallery.filter { it.is_video }; is_fav = true }
        val r = row(CommentVideoPlayAdapter(), listOf(case), 0)
        assertEquals(case.gallery[0].mp4_uri, r.findViewById<CustomVideoNoUiPlayer>(R.id.player).url)
        assertEquals(SimpleDateFormat("yyyy-MM-dd").format(Date(1701000000000)) + case.name, r.findViewById<TextView>(R.id.tvInfo).text.toString())
        assertEquals(case.fav_amount, r.findViewById<TextView>(R.id.tvFavNum).text.toString())
        assertEquals(R.drawable.ic_find_has_zan, shadowOf(r.findViewById<android.widget.ImageView>(R.id.ivNav).drawable).createdFromResId)
    }
}
