/*
 * Top-level helpers that need no base class: colour and drawable lookups go through ContextCompat,
 * and dp conversion reads the system display metrics, so it needs no Context.
 */
package app.view

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.Drawable
import android.util.TypedValue
import androidx.annotation.ColorRes
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat

fun Context.getResColor(@ColorRes id: Int): Int {
    return ContextCompat.getColor(this, id)
}

fun getColor(context: Context, @ColorRes id: Int): Int = context.getResColor(id)

fun Context.drawable(@DrawableRes id: Int): Drawable? {
    return ContextCompat.getDrawable(this, id)
}

//dp->像素
fun dpToPx(dp: Float): Float {
    // Uses the system display metrics, not a context's; at density 3.0, 5 dp gives 15 px.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)
}

/**
 * Same conversion for whole dp; the result stays a Float, so callers truncate it.
 */
fun dpToPx(dp: Int): Float {
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp.toFloat(), Resources.getSystem().displayMetrics)
}

/**
 * Without these JVM names, the extension forms would compile to the same static dpToPx(float) and
 * dpToPx(int) methods as the plain functions above, and the two would clash.
 */
@JvmName("floatDpToPx")
fun Float.dpToPx(): Float = dpToPx(this)

@JvmName("intDpToPx")
fun Int.dpToPx(): Float = dpToPx(this)

/** dpToPx truncated to whole pixels. */
fun dpIntToPx(dp: Int): Int = dpToPx(dp).toInt()
