package app.view

import android.graphics.drawable.Drawable
import android.widget.ImageView
import com.bumptech.glide.integration.webp.decoder.WebpDrawable
import com.google.android.material.floatingactionbutton.FloatingActionButton
import g.e.a.c_2
import g.e.a.q.b.e.m_2
import g.e.a.r.p.j_2
import g.e.a.v.h_2
import g.e.a.v.l.n_2
import j.a.a.a.f_2

/**
 * Every loader except loadHead builds its options here, so a change applies to all of them.
 */
fun requestOptions(drawableID: Int, isRe: Boolean = false): h_2 {
    val options = h_2()
        .D(g.e.a.r.b.PREFER_RGB_565)
        .C0(drawableID)
        .y(drawableID)
        .M0(isRe)
        .r(j_2.d)
    return options
}

//只加载逻辑 R 里的图片
fun ImageView.load(resId: Int) {
    c_2.D(context)
        .l(resId)
        .a(requestOptions(0))
        .o1(this)
}

//加载图片
fun ImageView.load(url: String, drawableId: Int = 0, isRe: Boolean = false, depth: Float = 1f) {
    // Matches "webp" anywhere in the url, including host or query. isRe and depth apply only on
    // this branch.
    if (url.contains("webp")) {
        c_2.D(context)
            .q(url)
            .y0(WebpDrawable::class.java, m_2(g.e.a.r.r.c_2.c()))
            .G1(depth)
            .a(requestOptions(drawableId,isRe))
            .o1(this)
    } else {
        c_2.D(context)
            .q(url)
            .a(requestOptions(drawableId))
            .o1(this)
    }
}

//加载到 fab 中
fun FloatingActionButton.loadCircle(drawableId: Int) {
    c_2.D(context)
        .l(drawableId)
        .a(requestOptions(0).P0(f_2(0, 0)))
        .l1(object : n_2<Drawable>() {
            override fun b(resource: Drawable, transition: g.e.a.v.m.f_2<in Drawable>?) {
               this@loadCircle.setImageDrawable(resource)
            }
        })
}

//加载圆形图片
fun ImageView.loadCircle(drawableId: Int) {
    c_2.D(context)
        .l(drawableId)
        .a(requestOptions(drawableID = 0).P0(f_2(0, 0)))
        .o1(this)
}

//加载圆形图片
fun ImageView.loadCircle(url: String, drawableId: Int = 0) {
    // Backslashes become forward slashes before loading, so a\b.webp is requested as a/b.webp.
    val url = url.replace("\\", "/")
    if (url.contains("webp")) {
        c_2.D(context)
            .q(url)
            .y0(WebpDrawable::class.java, m_2(f_2(0, 0)))
            .a(requestOptions(drawableId).P0(f_2(0, 0)))
            .o1(this)
    } else {
        c_2.D(context)
            .q(url)
            .a(requestOptions(drawableId).P0(f_2(0, 0)))
            .o1(this)
    }
}

//加载圆形头像
fun ImageView.loadHead(url: String, drawableId: Int = 0) {
    val url = url.replace("\\", "/")
    c_2.D(context)
        .q(url)
        .a(h_2()
            .A0(Int.MIN_VALUE)
            .C0(drawableId)
            .y(drawableId)
            .M0(false)
            .r(j_2.a_4)
            .P0(f_2(0, 0)))
        .o1(this)
}

//加载圆角图片
fun ImageView.loadRound(url: String, radius: Int = 5, drawableId: Int = 0, isRe: Boolean = false, depth: Float = 1f) {
    // An empty url is swapped for a fixed non-empty one; blank and all other strings pass through
    // unchanged.
    val url = when(url) {
        "" -> "http://a"
        else -> url
    }
    // radius is in dp: with the default 5 at density 2.0, corners get 10 px, truncated to Int.
    if (url.contains("webp")) {
        c_2.D(context)
            .q(url)
            .y0(WebpDrawable::class.java, m_2(j.a.a.a.k_2(dpToPx(radius).toInt(), 0)))
            .a(requestOptions(drawableId,isRe).P0(j.a.a.a.k_2(dpToPx(radius).toInt(), 0)))
            .G1(depth)
            .o1(this)
    } else {
        c_2.D(context)
            .q(url)
            .a(requestOptions(drawableId,isRe).P0(j.a.a.a.k_2(dpToPx(radius).toInt(), 0)))
            .G1(depth)
            .o1(this)
    }
}
