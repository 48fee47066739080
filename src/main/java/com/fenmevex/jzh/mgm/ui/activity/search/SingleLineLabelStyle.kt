/*
 * Formats each label as a single line that ends in an ellipsis when the text overflows, and uses
 * the data string unchanged as the label text.
 */
package com.fenmevex.jzh.mgm.ui.activity.search

import android.text.TextUtils
import android.widget.TextView
import com.donkingliang.labels.LabelsView

/**
 * 单行标签，超出部分省略号
 */
object SingleLineLabelStyle : LabelsView.LabelTextProvider<String> {
    override fun getLabelText(
        textView: TextView,
        position: Int,
        data: String?
    ): String? {
        textView.setMaxLines(1)
        textView.setEllipsize(TextUtils.TruncateAt.END)
        return data
    }
}
