/*
 * Glide loaders for image views. load, loadCircle and loadRound build on requestOptions, with the
 * same drawable as placeholder and error image; loadHead builds its own options. Urls containing
 * "webp" also get optionalTransform for WebpDrawable, so animated webp frames receive the same
 * transform as still images. loadUrl, loadImage and loadPhoto all route to load(url); loadResource
 * routes to load(resId).
 */
package app.view

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.bumptech.glide.Glide
import com.bumptech.glide.integration.webp.decoder.WebpDrawableTransformation
import com.bumptech.glide.load.DecodeFormat
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.UnitTransformation
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.SimpleTarget
import com.bumptech.glide.request.transition.Transition
import jp.wasabeef.glide.transformations.CropCircleWithBorderTransformation
import jp.wasabeef.glide.transformations.RoundedCornersTransformation

/**
 * Every loader except loadHead builds its options here, so a change applies to all of them.
 */
fun requestOptions(drawableId: Int, skipMemoryCache: Boolean = false): RequestOptions {
    // RGB_565 uses 2 bytes per pixel instead of 4 for ARGB_8888, with no alpha channel. RESOURCE
    // caches only the decoded, transformed result on disk, not the source. A drawableId of 0 shows
    // nothing while loading or on error.
    return RequestOptions()
        .format(DecodeFormat.PREFER_RGB_565)
        .placeholder(drawableId)
        .error(drawableId)
        .skipMemoryCache(skipMemoryCache)
        .diskCacheStrategy(DiskCacheStrategy.RESOURCE)
}

//只加载逻辑 R 里的图片
fun ImageView.load(resId: Int) {
    // Options with 0 give no placeholder and no error image, so resource 0 leaves the view empty.
    Glide.with(context)
        .load(resId)
        .apply(requestOptions(0))
        .into(this)
}

//加载图片
fun ImageView.load(url: String, drawableId: Int = 0, skipMemoryCache: Boolean = false, thumbnail: Float = 1f) {
    // Matches "webp" anywhere in the url, including host or query. skipMemoryCache and thumbnail
    // apply only on this branch.
    if (url.contains("webp")) {
        // UnitTransformation changes no pixels, so animated webp frames are drawn as decoded.
        // thumbnail(0.25f) would first show the image at a quarter of its size.
        Glide.with(context)
            .load(url)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(UnitTransformation.get()))
            .thumbnail(thumbnail)
            .apply(requestOptions(drawableId,skipMemoryCache))
            .into(this)
    } else {
        Glide.with(context)
            .load(url)
            .apply(requestOptions(drawableId))
            .into(this)
    }
}

/** [thumbnail] is the size multiplier of the thumbnail shown first; it applies to webp urls, as in load. */
fun ImageView.loadUrl(url: String, thumbnail: Float = 1f) = load(url, thumbnail = thumbnail)

/**
 * The extension above also compiles to static loadUrl(ImageView, String, float), so this wrapper
 * needs its own JVM name.
 */
@JvmName("loadUrlInto")
fun loadUrl(imageView: ImageView, url: String, thumbnail: Float = 1f) = imageView.loadUrl(url, thumbnail)

/**
 * Passes the drawable through as placeholder and error image, with the memory cache on and a
 * full-size thumbnail.
 */
fun ImageView.loadImage(url: String, drawableId: Int = 0) = load(url, drawableId)

fun ImageView.loadPhoto(url: String) = load(url)

/** Resource 0 clears the view. */
fun ImageView.loadResource(resId: Int) = load(resId)

//加载到 fab 中
fun FloatingActionButton.loadCircle(drawableId: Int) {
    // With border size 0 and colour 0, the transformation crops to a circle with no visible
    // border.
    Glide.with(context)
        .load(drawableId)
        .apply(requestOptions(0).transform(CropCircleWithBorderTransformation(0, 0)))
        .into(object : SimpleTarget<Drawable>() {
            // The drawable is set only when ready; only onResourceReady is handled, so a failed
            // load leaves the button's current image in place.
            override fun onResourceReady(resource: Drawable, transition: Transition<in Drawable>?) {
               this@loadCircle.setImageDrawable(resource)
            }
        })
}

//加载圆形图片
fun ImageView.loadCircle(drawableId: Int) {
    Glide.with(context)
        .load(drawableId)
        .apply(requestOptions(drawableId = 0).transform(CropCircleWithBorderTransformation(0, 0)))
        .into(this)
}

//加载圆形图片
fun ImageView.loadCircle(url: String, drawableId: Int = 0) {
    // Backslashes become forward slashes before loading, so a\b.webp is requested as a/b.webp.
    val url = url.replace("\\", "/")
    if (url.contains("webp")) {
        // For webp, the circle crop is given both to animated frames through optionalTransform and
        // to still images through the options.
        Glide.with(context)
            .load(url)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(CropCircleWithBorderTransformation(0, 0)))
            .apply(requestOptions(drawableId).transform(CropCircleWithBorderTransformation(0, 0)))
            .into(this)
    } else {
        Glide.with(context)
            .load(url)
            .apply(requestOptions(drawableId).transform(CropCircleWithBorderTransformation(0, 0)))
            .into(this)
    }
}

//加载圆形头像
fun ImageView.loadHead(url: String, drawableId: Int = 0) {
    val url = url.replace("\\", "/")
    // Int.MIN_VALUE is Glide's SIZE_ORIGINAL, so the image is decoded at full size. ALL caches
    // both the source and the circle-cropped result, and the default pixel format applies here.
    Glide.with(context)
        .load(url)
        .apply(RequestOptions()
            .override(Int.MIN_VALUE)
            .placeholder(drawableId)
            .error(drawableId)
            .skipMemoryCache(false)
            .diskCacheStrategy(DiskCacheStrategy.ALL)
            .transform(CropCircleWithBorderTransformation(0, 0)))
        .into(this)
}

//加载圆角图片
fun ImageView.loadRound(url: String, radius: Int = 5, drawableId: Int = 0, skipMemoryCache: Boolean = false, thumbnail: Float = 1f) {
    // An empty url is swapped for a fixed non-empty one; blank and all other strings pass through
    // unchanged.
    val url = when(url) {
        "" -> "http://a"
        else -> url
    }
    // radius is in dp: with the default 5 at density 2.0, corners get 10 px, truncated to Int.
    if (url.contains("webp")) {
        // The rounded corners go to animated webp frames through optionalTransform and to still
        // images through the options. The radius comes from dpToPx(radius) truncated to Int.
        Glide.with(context)
            .load(url)
            .optionalTransform(WebpDrawable::class.java, WebpDrawableTransformation(RoundedCornersTransformation(dpToPx(radius).toInt(), 0)))
            .apply(requestOptions(drawableId,skipMemoryCache).transform(RoundedCornersTransformation(dpToPx(radius).toInt(), 0)))
            .thumbnail(thumbnail)
            .into(this)
    } else {
        // Unlike in load, skipMemoryCache and thumbnail apply on this branch too.
        Glide.with(context)
            .load(url)
            .apply(requestOptions(drawableId,skipMemoryCache).transform(RoundedCornersTransformation(dpToPx(radius).toInt(), 0)))
            .thumbnail(thumbnail)
            .into(this)
    }
}
