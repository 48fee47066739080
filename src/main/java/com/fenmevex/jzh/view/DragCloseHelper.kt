/*
 * Turns the touch events it is handed into a pull-down drag of the child set by setDragCloseViews.
 * The listener hears when a drag starts, each alpha step, and whether the drag is dropped or
 * closes.
 */
package com.fenmevex.jzh.view

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import kotlin.math.abs

/**
 * Pull-down-to-close: once the child cannot scroll up any more, a downward drag moves it with the
 * finger and fades the parent's background; released past a quarter of its height it closes.
 */
class DragCloseHelper(activity: Activity) {
    interface DragListener {
        /** True: drags are left to the views. */
        fun intercept(): Boolean
        fun onDragStart()
        fun onDragging(alpha: Float)
        fun onDragCancel()
        fun onDragClose(willClose: Boolean)
    }

    /**
     * The minimum travel in pixels before a move counts as a drag, so taps and small jitters stay
     * with the views.
     */
    private val slop = ViewConfiguration.get(activity).scaledTouchSlop
    private var parent: View? = null
    private var child: View? = null
    private var listener: DragListener? = null
    private var downX = 0f
    private var downY = 0f
    private var dragging = false

    fun setDragCloseViews(parent: View, child: View) {
        this.parent = parent
        this.child = child
    }

    fun setDragCloseListener(listener: DragListener) {
        this.listener = listener
    }

    /** True while a drag is under way: the event is consumed. */
    fun handleEvent(event: MotionEvent?): Boolean {
        val c = child ?: return false
        // A null event, or a listener that wants drags left to the views, passes everything
        // through, ACTION_DOWN included.
        if (event == null || listener?.intercept() == true) return false
        val dy = event.rawY - downY
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> {
                // A drag starts only when the finger has moved further down than the slop, more
                // down than sideways, and the child is already scrolled to its top.
                if (!dragging && dy > slop && dy > abs(event.rawX - downX) && !c.canScrollVertically(-1)) {
                    dragging = true
                    listener?.onDragStart()
                }
                if (dragging) {
                    c.translationY = dy.coerceAtLeast(0f)
                    // The background fades with the distance: a child 800 px high dragged 300 px
                    // gives alpha 0.625 and a background alpha of 159. coerceAtLeast prevents a
                    // division by zero before layout.
                    val alpha = 1 - c.translationY / c.height.coerceAtLeast(1)
                    // mutate keeps the fade from reaching other users of the same drawable.
                    parent?.background?.mutate()?.alpha = (255 * alpha).toInt()
                    listener?.onDragging(alpha)
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> if (dragging) {
                dragging = false
                // For an 800 px child the limit is 200 px. Past it, the child stays where it is
                // and the listener handles the close; otherwise the child springs back and the
                // background becomes opaque again.
                if (c.translationY > c.height / 4f) {
                    listener?.onDragClose(true)
                } else {
                    c.translationY = 0f
                    parent?.background?.mutate()?.alpha = 255
                    listener?.onDragCancel()
                }
                return true
            }
        }
        return dragging
    }
}
