/*
 * Binds wiki list entries into rows showing a title, a description cut to about one and a half
 * lines, a publish date, and either a still image or a video player. For each row, convert calls
 * getSubString to shorten the description, using screenWidth as the width of one line. Rows are
 * recycled, so each branch of the video check sets the visibility of both the player and the
 * image. LoadMoreModule brings in the library's paging support for appending more rows.
 */
package com.fenmevex.jzh.mgm.ui.activity.mine.adapter

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.base.util.ScreenUtils
import app.view.dpToPx
import app.view.loadImage
import app.date.DateUtils
import app.ui.util.clickWithThrottle
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.App
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.WikiListBean
import com.fenmevex.jzh.view.video.CustomVideoPlayer
import com.chad.library.adapter.base.module.LoadMoreModule

class WikiListAdapter: BaseQuickAdapter<WikiListBean.DataBean, BaseViewHolder>(R.layout.item_wiki_list), LoadMoreModule {
    val TAG: String = "WikiListAdapter"
    /**
     * Computed once when the adapter is created, as the screen width minus 55dp in pixels;
     * getSubString treats it as the width of one line.
     */
    var screenWidth = ScreenUtils.getScreenWidth(App.getInstance()) - dpToPx(55f)

    override fun convert(holder: BaseViewHolder, item: WikiListBean.DataBean) {
        holder.itemView.run {
            findViewById<TextView>(R.id.tvTitle).text = item.title
            findViewById<TextView>(R.id.tvDesc).text =
                getSubString(findViewById<TextView>(R.id.tvDesc), item.content.trim(), 1)
            findViewById<TextView>(R.id.tvTime).text =
                "发布时间: ${DateUtils.formatDate(item.created_at.toLong(), "yyyy-MM-dd")}"
            // With no video the player is GONE; with a video the image is INVISIBLE, so it keeps
            // its layout space behind the player.
            if (item.video == null) {
                findViewById<CustomVideoPlayer>(R.id.player).visibility = View.GONE
                findViewById<ImageView>(R.id.ivPhoto).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivPhoto).loadImage(item.image.getSmallWebp(), 0)
            } else {
                findViewById<CustomVideoPlayer>(R.id.player).visibility = View.VISIBLE
                findViewById<ImageView>(R.id.ivPhoto).visibility = View.INVISIBLE
                val player = findViewById<CustomVideoPlayer>(R.id.player)
                player.setUpLazy(item.video.mp4_uri,true,null, null, item.vice_title)
                player.backButton.visibility = View.GONE
                player.fullscreenButton.clickWithThrottle {
                    player.startWindowFullscreen(player.context,false, true)
                }
                // The row position and the adapter's TAG are stored on the player so the player
                // can be matched back to this list row.
                player.playPosition = holder.layoutPosition
                player.playTag = TAG
                player.setAutoFullWithSize(true)
                player.setReleaseWhenLossAudio(false)
                player.setShowFullAnimation(false)
                player.loadCover(item.video.cover_uri, R.color.black)
            }
        }
    }
    /**
     * @Param tv :測試的TextView
     * @Param content : 文字內容
     * @Param maxLine : 最大行數
     */
    fun getSubString(tv: TextView, content: String, maxLine: Int): String? {
        // Estimates the line count as the rendered text width over the line width; e.g. 2000px of
        // text over a 1000px line gives 2.0.
        val lines: Double = (tv.paint.measureText(content) / screenWidth).toDouble()
        val maxLines = maxLine + 0.5
        var newContent = content
        // Trims only past maxLine + 0.5 lines. With 2.0 lines against 1.5, a 100-character text
        // keeps 100 * 0.75 = 75 characters plus "...". This assumes characters have roughly even
        // widths.
        if (lines > maxLines) {
            val substring = content.substring(
                0, (content.length * (maxLines / lines)).toInt()
            )
            newContent = "$substring..."
        }
        return newContent
    }
}
