/*
 * Subclasses the GSYVideoPlayer standard player and reuses its protected views. A Glide-loaded
 * ImageView becomes the thumb view shown as the cover, and setup hides the player's own bars and
 * start button. loadCover and completeSetup only forward to loadCoverImage and setupPlayerView.
 */
package com.fenmevex.jzh.view.video

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer

/** A player without its own controls: the picture, a cover image over it, and a tap to start. */
class CustomVideoNoUiPlayer : StandardGSYVideoPlayer {
    constructor(context: Context) : super(context)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    /** The layer that holds the cover. */
    val overlayLayout: View? get() = mThumbImageViewLayout

    /** Shows [url] as the cover, [placeholderRes] until it has loaded or when it fails. */
    fun loadCoverImage(url: String?, placeholderRes: Int) {
        // A new ImageView on each call replaces the earlier cover as the thumb view; Glide fills
        // it later, so the placeholder shows first.
        val cover = ImageView(context)
        cover.scaleType = ImageView.ScaleType.CENTER_CROP
        Glide.with(context).load(url).placeholder(placeholderRes).error(placeholderRes).into(cover)
        thumbImageView = cover
    }

    fun loadCover(url: String?, res: Int) = loadCoverImage(url, res)

    /** Hides the title bar, the bottom bar and the start button; taps on the picture do nothing. */
    fun setupPlayerView() {
        mTopContainer.visibility = View.GONE
        mBottomContainer.visibility = View.GONE
        mStartButton.visibility = View.GONE
        setIsTouchWiget(false)
    }

    fun completeSetup() = setupPlayerView()

    fun setBottomAlpha(alpha: Int) {
        // The ?. call does nothing when the bottom bar has no background; alpha runs 0 to 255 as
        // for any Drawable.
        mBottomContainer.background?.alpha = alpha
    }
}
