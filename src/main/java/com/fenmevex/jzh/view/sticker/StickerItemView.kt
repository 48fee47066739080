/*
 * Draws one bitmap through a single Matrix that holds its whole placement. onDraw sets the first
 * placement once the view has a width. A ScaleGestureDetector pinch multiplies in a scale about
 * the fingers' focus, and one-finger moves add translations. The frame drawn while editing is the
 * bitmap's bounds mapped through the same matrix, so it follows every move and pinch.
 */
package com.fenmevex.jzh.view.sticker

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View

/** A product image over the photo: starts centred at a third of the width, moved with one finger, sized with two. */
@SuppressLint("ViewConstructor")
class StickerItemView(context: Context, private val bitmap: Bitmap) : View(context) {
    private val matrix = Matrix()
    private var placed = false
    private var lastX = 0f
    private var lastY = 0f
    private var oneFinger = false
    private val frame = Paint().apply { style = Paint.Style.STROKE; color = Color.WHITE; strokeWidth = 2f }
    private val scaler = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(d: ScaleGestureDetector): Boolean {
            matrix.postScale(d.scaleFactor, d.scaleFactor, d.focusX, d.focusY)
            invalidate()
            return true
        }
    })

    var editing = true
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        // width is 0 before layout, so the first placement waits for a real size; placed then
        // stops later draws from undoing the pinch and drag.
        if (!placed && width > 0) {
            // Example: a 1080-wide view and a 540-wide bitmap give s = 1080 / 3 / 540 = 0.667, so
            // the bitmap is drawn 360 wide, and the translation centres it both ways.
            val s = width / 3f / bitmap.width
            matrix.setScale(s, s)
            matrix.postTranslate((width - bitmap.width * s) / 2, (height - bitmap.height * s) / 2)
            placed = true
        }
        canvas.drawBitmap(bitmap, matrix, null)
        if (editing) {
            val r = RectF(0f, 0f, bitmap.width.toFloat(), bitmap.height.toFloat())
            matrix.mapRect(r)
            canvas.drawRect(r, frame)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaler.onTouchEvent(event)
        // a drag continues only from a one-finger event, so lifting one of two fingers does not jump
        if (oneFinger && event.pointerCount == 1 && event.actionMasked == MotionEvent.ACTION_MOVE) {
            matrix.postTranslate(event.x - lastX, event.y - lastY)
            invalidate()
        }
        oneFinger = event.pointerCount == 1
        lastX = event.x
        lastY = event.y
        return true
    }
}
