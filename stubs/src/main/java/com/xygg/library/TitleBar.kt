// Stand-in for TitleBar (com.xygg.library, not served by the registry): a bar with a back icon, a centred title and a menu (icon or text).
package com.xygg.library

import android.app.Activity
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PixelFormat
import android.content.res.TypedArray
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

/**
 * Back finishes the hosting Activity unless a back listener is registered. The menu stays hidden
 * until a menu text or icon is set. The layout may give the title and the menu as `app:titleText`,
 * `app:menuText` or `app:menuIcon` (declared by the app, styleable `TitleBar`). Kotlin callers register listeners with
 * `registerListener { onBackListener { }; onMenuListener { } }` or the same builder through
 * `setListener { onLeftIcon { }; onRightIcon { } }`.
 */
class TitleBar @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    class ListenerBuilder {
        internal var back: (() -> Unit)? = null
        internal var menu: (() -> Unit)? = null
        fun onBackListener(action: () -> Unit) { back = action }
        fun onMenuListener(action: () -> Unit) { menu = action }
        fun onLeftIcon(action: () -> Unit) { back = action }
        fun onRightIcon(action: () -> Unit) { menu = action }
    }

    val backView: ImageView = ImageView(context)
    val menuView: TextView = TextView(context)
    private val titleView = TextView(context)
    private val border = View(context)
    private var listeners = ListenerBuilder()

    init {
        if (background == null) setBackgroundColor(Color.WHITE)
        minimumHeight = dp(45)
        backView.setImageDrawable(BackArrow(dp(20), dp(2)))
        backView.scaleType = ImageView.ScaleType.CENTER
        addView(backView, LayoutParams(dp(48), LayoutParams.MATCH_PARENT, Gravity.START or Gravity.CENTER_VERTICAL))
        titleView.textSize = 17f
        titleView.setTextColor(Color.BLACK)
        titleView.gravity = Gravity.CENTER
        titleView.maxLines = 1
        titleView.ellipsize = TextUtils.TruncateAt.END
        addView(titleView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER).apply {
            leftMargin = dp(80)
            rightMargin = dp(80)
        })
        menuView.textSize = 15f
        menuView.setTextColor(Color.DKGRAY)
        menuView.gravity = Gravity.CENTER
        menuView.setPadding(dp(15), 0, dp(15), 0)
        menuView.visibility = GONE
        addView(menuView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, Gravity.END or Gravity.CENTER_VERTICAL))
        border.setBackgroundColor(0xFFE5E5E5.toInt())
        border.visibility = GONE
        addView(border, LayoutParams(LayoutParams.MATCH_PARENT, 1, Gravity.BOTTOM))
        backView.setOnClickListener {
            val back = listeners.back
            if (back != null) back() else (context as? Activity)?.finish()
        }
        menuView.setOnClickListener { listeners.menu?.invoke() }
        layoutAttr(attrs, "titleText") { it.getText(0) }?.let { setTitleText(it) }
        layoutAttr(attrs, "menuText") { it.getText(0) }?.let { setMenuText(it) }
        layoutAttr(attrs, "menuIcon") { it.getResourceId(0, 0) }?.takeIf { it != 0 }?.let { setMenuImageResource(it) }
    }

    /** Reads the app's attribute [name] from the layout (null when the layout or the app has none). */
    private fun <T> layoutAttr(attrs: AttributeSet?, name: String, read: (TypedArray) -> T?): T? {
        val id = resources.getIdentifier(name, "attr", context.packageName)
        if (attrs == null || id == 0) return null
        val a = context.obtainStyledAttributes(attrs, intArrayOf(id))
        return read(a).also { a.recycle() }
    }

    fun registerListener(block: ListenerBuilder.() -> Unit) {
        listeners = ListenerBuilder().apply(block)
    }

    fun setListener(block: ListenerBuilder.() -> Unit) = registerListener(block)

    fun setTitleText(title: CharSequence?) {
        titleView.text = title
    }

    fun setBackImageResource(resId: Int) {
        backView.setImageResource(resId)
    }

    fun setMenuText(text: CharSequence?) {
        menuView.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0)
        menuView.text = text
        menuView.visibility = VISIBLE
    }

    fun setMenuImageResource(resId: Int) {
        menuView.text = null
        menuView.setCompoundDrawablesWithIntrinsicBounds(resId, 0, 0, 0)
        menuView.visibility = VISIBLE
    }

    fun setShowBorder(show: Boolean) {
        border.visibility = if (show) VISIBLE else GONE
    }

    private fun dp(value: Int): Int = (value * resources.displayMetrics.density + 0.5f).toInt()

    /** The default back icon: a "<" chevron (tintable with ImageView.setColorFilter). */
    private class BackArrow(private val size: Int, stroke: Int) : Drawable() {
        private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            style = Paint.Style.STROKE
            strokeWidth = stroke.toFloat()
            strokeCap = Paint.Cap.ROUND
            strokeJoin = Paint.Join.ROUND
            color = Color.BLACK
        }

        override fun draw(canvas: Canvas) {
            val b = bounds
            val path = Path()
            path.moveTo(b.left + b.width() * 0.65f, b.top + b.height() * 0.15f)
            path.lineTo(b.left + b.width() * 0.3f, b.top + b.height() * 0.5f)
            path.lineTo(b.left + b.width() * 0.65f, b.top + b.height() * 0.85f)
            canvas.drawPath(path, paint)
        }

        override fun setAlpha(alpha: Int) { paint.alpha = alpha }
        override fun setColorFilter(colorFilter: ColorFilter?) { paint.colorFilter = colorFilter }
        @Deprecated("Drawable API") override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
        override fun getIntrinsicWidth(): Int = size
        override fun getIntrinsicHeight(): Int = size
    }
}
