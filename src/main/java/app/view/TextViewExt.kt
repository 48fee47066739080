/*
 * Extension helpers on TextView for fake bold, sizing and tinting compound drawables, coloring the
 * first match of a word and reading plain text; tintColor applies one color to both the text and
 * the drawables.
 */
package app.view

import android.graphics.drawable.Drawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat

//加粗字体
fun TextView.bold() {
    this.paint.apply {
        isFakeBoldText = true
    }
}

fun TextView.unBold() {
    this.paint.apply {
        isFakeBoldText = false
    }
}

//重置 Drawables 宽高
fun TextView.drawable(
    left: Drawable? = null,
    right: Drawable? = null,
    top: Drawable? = null,
    bottom: Drawable? = null,
    drawablePadding: Int = 0,
) {
    // setCompoundDrawables uses bounds already set, so each drawable is sized to its minimum size;
    // a 24x24 minimum gives bounds (0,0,24,24), and null sides stay empty.
    left?.setBounds(0, 0, left.minimumWidth, left.minimumHeight)
    right?.setBounds(0, 0, right.minimumWidth, right.minimumHeight)
    top?.setBounds(0, 0, top.minimumWidth, top.minimumHeight)
    bottom?.setBounds(0, 0, bottom.minimumWidth, bottom.minimumHeight)
    // The framework takes left, top, right, bottom, which differs from this function's parameter
    // order.
    this.setCompoundDrawables(left, top, right, bottom)
    this.compoundDrawablePadding = dpToPx(drawablePadding).toInt()
}

fun TextView.drawableColor(color: Int) {
    for (i in compoundDrawables.indices) {
        if (compoundDrawables[i] != null) {
            val wrappedDrawable =
                DrawableCompat.wrap(compoundDrawables[i].mutate())//避免改变了其它地方的 drawable
            DrawableCompat.setTint(wrappedDrawable, color)
        }
    }
}

//将高亮词 focus 以指定颜色显示
fun TextView.highLight(focus: String, color: Int) {
    // Only the first occurrence is colored: text "abcbc" with focus "bc" spans indices 1 to 3, and
    // absent focus leaves the text untouched.
    if (this.text.contains(focus)) {
        val firstIndex = text.indexOf(focus)
        val builder = SpannableStringBuilder(this.text)
        builder.setSpan(
            ForegroundColorSpan(color),
            firstIndex,
            firstIndex + focus.length,
            Spanned.SPAN_EXCLUSIVE_INCLUSIVE
        )
        this.text = builder
    }
}

//设置样式
fun TextView.tintColor(color: Int) {
    this.setTextColor(color)
    this.drawableColor(color)
}

//拿到文本值 TextView
val TextView.value: String
    get() {
        // toString drops any spans, such as highLight colors.
        return this.text.toString()
    }
