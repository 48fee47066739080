/*
 * Serves as the banner library's Indicator: the banner passes it the page count and the selected
 * page, and it draws one rounded bar of 16 by 3 dp per page with gap between bars. The setters
 * only store dp-converted values, which take effect at the next measure or draw.
 */
package com.fenmevex.jzh.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import android.widget.RelativeLayout
import app.view.dpToPx
import com.to.aboomy.pager2banner.Indicator

/** A row of rounded bars, one per page, the current page's bar in the selected colour. */
class RectIndicatorView(context: Context) : View(context), Indicator {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private var count = 0
    private var selected = 0
    private var radius = 0f
    private var gap = 0f
    private var unselectedColor = 0
    private var selectedColor = 0
    private val barWidth = dpToPx(16f)
    private val barHeight = dpToPx(3f)

    fun setIndicatorRadius(dp: Float) { radius = dpToPx(dp) }
    fun setIndicatorStrokeWidth(dp: Float) { paint.strokeWidth = dpToPx(dp) }
    fun setIndicatorGap(dp: Float) { gap = dpToPx(dp) }
    fun setIndicatorUnselectedColor(color: Int) { unselectedColor = color }
    fun setIndicatorColor(color: Int) { selectedColor = color }

    override fun initIndicatorCount(pagerCount: Int) {
        count = pagerCount
        // A single page needs no indicator, so the view is gone for zero or one page.
        visibility = if (pagerCount > 1) VISIBLE else GONE
        requestLayout()
    }

    override fun onPageSelected(position: Int) {
        selected = position
        invalidate()
    }

    override fun getView(): View = this

    override fun getParams(): RelativeLayout.LayoutParams =
        RelativeLayout.LayoutParams(-2, -2).apply {
            addRule(RelativeLayout.ALIGN_PARENT_BOTTOM)
            addRule(RelativeLayout.CENTER_HORIZONTAL)
            bottomMargin = dpToPx(8f).toInt()
        }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        // The measure specs are ignored. With 3 pages and a 4 dp gap the width is 3 × 16 + 2 × 4 =
        // 56 dp; with no pages it is 0.
        setMeasuredDimension((count * barWidth + (count - 1).coerceAtLeast(0) * gap).toInt(), barHeight.toInt())
    }

    override fun onDraw(canvas: Canvas) {
        for (i in 0 until count) {
            paint.color = if (i == selected) selectedColor else unselectedColor
            // Each bar starts one bar width plus one gap after the previous one.
            val left = i * (barWidth + gap)
            canvas.drawRoundRect(RectF(left, 0f, left + barWidth, barHeight), radius, radius, paint)
        }
    }
}
