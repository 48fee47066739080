/*
 * UI helpers: an API-level check, dp-to-pixel conversion, and linear interpolation.
 */
package app.anim.common

import android.content.Context
import android.os.Build
import android.util.TypedValue

// 工具函数

fun isLollipopOrLater() = Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP

/**
 * toInt truncates: 1.5 dp at density 1.5 gives 2.25 px, returned as 2.
 */
fun Context.toPx(dp: Float) =
    TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp, resources.displayMetrics
    ).toInt()

fun lerp(start: Float, stop: Float, fraction: Float) =
    start + (stop - start) * fraction
