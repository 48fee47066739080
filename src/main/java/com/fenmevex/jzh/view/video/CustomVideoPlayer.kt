/*
 * Subclasses the GSYVideoPlayer standard player and gives it a cover image, either a URL loaded by
 * Glide or a drawable resource, each set as the thumb view. initPlayer hides the title text and,
 * through setThumbPlay(true), makes a tap on the cover start playback. resetPlayer hands over to
 * the player's release.
 */
package com.fenmevex.jzh.view.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/** The standard player with a cover image; the title bar is hidden and the back button stays. */
class CustomVideoPlayer : StandardGSYVideoPlayer {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** Shows [url] as the cover, [res] until it has loaded or when it fails. */
    fun loadCover(url: String?, res: Int) {
        val cover = ImageView(context)
        cover.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(context).load(url).placeholder(res).error(res).into(cover)
        thumbImageView = cover
    }

    /** Shows the drawable [resId] as the cover; [x] is unused by the callers' value 0. */
    fun setThumbImage(resId: Int, x: Int) {
        // Each call builds a new ImageView, so an earlier cover, from a URL or a drawable, is
        // replaced rather than updated.
        val cover = ImageView(context)
        cover.scaleType = ImageView.ScaleType.CENTER_CROP
        cover.setImageResource(resId)
        thumbImageView = cover
    }

    /** Readies the controls: no title, a tap on the cover starts playback. */
    fun initPlayer() {
        titleTextView.visibility = View.GONE
        setThumbPlay(true)
    }

    /** Back to the cover after a finished or failed playback, ready to start again. */
    fun resetPlayer() = release()
}
