/*
 * Stacks StickerItemView children that each fill the whole layout, so every sticker's matrix works
 * in the layout's own coordinates, and switches their frames together.
 */
package com.fenmevex.jzh.view.sticker

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

/** Holds the product stickers laid over the try-on photo. */
class StickerLayout @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    fun addSticker(sticker: StickerItemView) {
        addView(sticker, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    fun clearStickers() {
        removeAllViews()
    }

    /** Editing shows each sticker's frame; a saved picture is taken with editing off. */
    fun setEditing(editing: Boolean) {
        // as? gives null for any other child, so such children are left alone.
        for (i in 0 until childCount) (getChildAt(i) as? StickerItemView)?.editing = editing
    }
}
