/*
 * Both helpers build a new GradientDrawable on every call and keep no state between calls. They
 * resolve colour resource ids through the view's own context before filling the shape.
 */
package app.view

import android.graphics.drawable.GradientDrawable
import android.view.View
import androidx.core.content.ContextCompat

/**
 * color is a color resource id, not an ARGB value, and radius is in pixels. Each call replaces the
 * whole background.
 */
fun View.setShapeDrawable(color: Int, radius: Float) {
    val shapeDrawable = GradientDrawable()
    shapeDrawable.cornerRadius = radius
    val resolvedColor = ContextCompat.getColor(context, color)
    shapeDrawable.setColor(resolvedColor)
    background = shapeDrawable
}

/**
 * Works like setShapeDrawable with an outline added; strokeColor is also a colour resource id, and
 * fill and stroke go on the same drawable.
 */
fun View.setShapeSolidDrawable(
    color: Int,
    strokeColor: Int,
    strokeWidth: Int,
    radius: Float,
) {
    val shapeDrawable = GradientDrawable()
    shapeDrawable.cornerRadius = radius
    val resolvedColor = ContextCompat.getColor(context, color)
    shapeDrawable.setColor(resolvedColor)
    val resolvedStrokeColor = ContextCompat.getColor(context, strokeColor)
    // Stroke width is in pixels and is used as given, with no dp conversion.
    shapeDrawable.setStroke(strokeWidth, resolvedStrokeColor)
    background = shapeDrawable
}
