/*
 * Turns the "comment" list into pager items, each a GalleryBean wrapped in a CustomPageDataBean
 * whose other fields are empty, and shows them in a ViewPager2 with a position counter. A
 * DragCloseHelper sees every touch before normal dispatch and closes the screen when a drag ends
 * in a close. A banner video is found after layout, started and given a full-screen button.
 * orientationUtils exists only on that path and is unwound on back and on destroy.
 */
package com.fenmevex.jzh.mgm.ui.activity.custom

import android.os.Bundle
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.viewpager2.widget.ViewPager2
import app.ui.util.clickWithThrottle
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.CommentListBean
import com.fenmevex.jzh.bean.CustomPageDataBean
import com.fenmevex.jzh.bean.FindBean
import com.fenmevex.jzh.mgm.ui.activity.custom.adapter.CustomPagerAdapter
import com.fenmevex.jzh.view.DragCloseHelper
import com.fenmevex.jzh.view.video.CustomVideoNoUiPlayer
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.utils.OrientationUtils

/**
 * Full-screen viewer of a comment's or a product page's pictures and videos, one a page. Extras:
 * "comment" (ArrayList of CommentListBean.DataBean.ImagesBean, type "1" a video), "index" (the
 * page to open), "is_look_comment" (1 from the product page) and "isBanner" (a single product
 * video, which plays at once and can turn to landscape with its full-screen button).
 */
class CustomDetailActivity : AppCompatActivity() {
    var orientationUtils: OrientationUtils? = null
    private lateinit var dragCloseHelper: DragCloseHelper

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_custom_detail)
        // The extra must be present; a missing one makes this cast fail.
        @Suppress("UNCHECKED_CAST", "DEPRECATION")
        val media = intent.getSerializableExtra("comment") as ArrayList<CommentListBean.DataBean.ImagesBean>
        val pages = media.map {
            val gallery = FindBean.DataBean.GalleryBean()
            gallery.webp = it.webp
            gallery.cover_uri = it.cover_uri
            gallery.mp4_uri = it.mp4_uri
            // Only type "1" becomes a video page; every other type is a picture.
            gallery.is_video = it.type == "1"
            CustomPageDataBean(null, null, null, null, null, null, false, null, gallery)
        }
        val pager = findViewById<ViewPager2>(R.id.viewPager2)
        val tvNum = findViewById<TextView>(R.id.tvNum)
        pager.adapter = CustomPagerAdapter().apply { setList(pages) }
        pager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                // E.g. position 2 of 5 pages shows "3/5".
                tvNum.text = "${position + 1}/${pages.size}"
            }
        })
        // index defaults to the first page when the extra is absent.
        pager.setCurrentItem(intent.getIntExtra("index", 0), false)
        findViewById<View>(R.id.ivBack).clickWithThrottle { finish() }
        if (intent.getBooleanExtra("isBanner", false)) pager.post {
            // post waits for the pager's first layout so its pages exist. The first player view
            // found among them is used, and when none exists nothing plays.
            val player = pager.findViewById<CustomVideoNoUiPlayer>(R.id.player) ?: return@post
            orientationUtils = OrientationUtils(this, player)
            player.fullscreenButton.clickWithThrottle {
                orientationUtils?.resolveByClick()
                player.startWindowFullscreen(this, true, true)
            }
            player.startPlayLogic()
        }
        dragCloseHelper = DragCloseHelper(this)
        dragCloseHelper.setDragCloseViews(findViewById(R.id.clParent), pager)
        dragCloseHelper.setDragCloseListener(object : DragCloseHelper.DragListener {
            // Returning false never blocks a drag. Whether a drag closes is left to the helper,
            // and a close finishes the screen whatever willClose says.
            override fun intercept() = false
            override fun onDragStart() {}
            override fun onDragging(alpha: Float) {}
            override fun onDragCancel() {}
            override fun onDragClose(willClose: Boolean) = finish()
        })
    }

    /**
     * When the helper takes an event it returns true, and the normal dispatch is skipped for that
     * event.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean =
        dragCloseHelper.handleEvent(event) || super.dispatchTouchEvent(event)

    override fun onBackPressed() {
        // Leaves landscape full screen before the back press closes the screen.
        orientationUtils?.backToProtVideo()
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        orientationUtils?.releaseListener()
        // This acts on GSYVideoManager's shared state, not only on this screen's player.
        GSYVideoManager.releaseAllVideos()
    }
}
