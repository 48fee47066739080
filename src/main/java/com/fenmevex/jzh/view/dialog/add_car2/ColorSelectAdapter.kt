/*
 * Backs a single-choice list that shows either colour entries (colorMode true) or spec entries,
 * with the mode fixed at construction. The selection is kept on the beans themselves as their
 * select flag. selectPosition sets that flag on exactly one entry and triggers a redraw. getView
 * reads the flag to style each row. updateSpecs and updateColors swap in a new list and reset the
 * selection to its first entry.
 */
package com.fenmevex.jzh.view.dialog.add_car2

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.view.dpToPx
import app.view.setShapeSolidDrawable
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.GoodsParamsBean

class ColorSelectAdapter(
    context: Context,
    val colorMode: Boolean,
    specList: List<GoodsParamsBean.SpecsBeanX.SpecsBean>?,
    colorList: List<GoodsParamsBean.LooseDiamondSpecsBean.ColorsBean>?
) : BaseAdapter() {

    var context: Context = context
    var viewHolder: ViewHolder? = null
    var specs: List<GoodsParamsBean.SpecsBeanX.SpecsBean>? = specList
    var colors: List<GoodsParamsBean.LooseDiamondSpecsBean.ColorsBean>? = colorList

    /**
     * Scans colors in either mode and keeps the last index whose select flag is set, or 0 if none
     * is set; flags [false, true, false] give 1.
     */
    val selectedIndex: Int
        get() {
            var index = 0
            colors!!.forEachIndexed { i, colorsBean ->
                if (colorsBean.select) index = i
            }
            return index
        }

    /**
     * The list that colorMode picks must be non-null, or this call throws.
     */
    override fun getCount(): Int {
        return if (colorMode) {
            colors!!.size
        } else {
            specs!!.size
        }
    }

    override fun getItem(i: Int): Any {
        return if (colorMode) {
            colors!![i]
        } else {
            specs!![i]
        }
    }

    override fun getItemId(i: Int): Long {
        return i.toLong()
    }

    override fun getView(i: Int, convertView: View?, parent: ViewGroup): View {

        // A recycled row keeps its ViewHolder in the view tag, so lookups run only on first
        // inflation; the viewHolder field just holds whichever row was bound last.
        val view: View = if (convertView == null) {
            viewHolder = ViewHolder()
            val inflate = LayoutInflater.from(context).inflate(R.layout.item_select_color, null)
            viewHolder?.layout = inflate.findViewById(R.id.layer)
            viewHolder?.titleView = inflate.findViewById(com.fenmevex.base.R.id.tvTitle)
            inflate.tag = viewHolder
            inflate
        } else {
            viewHolder = convertView.tag as ViewHolder
            convertView
        }
        // A selected row gets a black fill with border width 0 and accent text; any other row gets
        // a white fill, a 1dp line-coloured border and black text.
        if (if (colorMode) {
                colors!![i].select
            } else {
                specs!![i].select
            }
        ) {
            viewHolder?.layout!!.setShapeSolidDrawable(R.color.black, R.color.line, 0, 0f)
            viewHolder?.titleView!!.setTextColor(ContextCompat.getColor(context, R.color.colorAccent2))
        } else {
            viewHolder?.layout!!.setShapeSolidDrawable(R.color.white, R.color.line, 1f.dpToPx().toInt(), 0f)
            viewHolder?.titleView!!.setTextColor(ContextCompat.getColor(context, R.color.black))
        }
        // Colour entries show their name, while spec entries show their color field.
        viewHolder!!.titleView!!.text = if (colorMode) {
            colors!![i].name
        } else {
            specs!![i].color
        }

        return view
    }

    /**
     * Replacing the list also marks index 0 as selected; with an empty list, nothing ends up
     * selected.
     */
    fun updateSpecs(list: List<GoodsParamsBean.SpecsBeanX.SpecsBean>) {
        specs = list
        selectPosition(0)
    }

    fun updateColors(list: List<GoodsParamsBean.LooseDiamondSpecsBean.ColorsBean>) {
        colors = list
        selectPosition(0)
    }

    /**
     * Sets select to true only at index i and to false everywhere else, so an out-of-range i
     * clears every flag. It then calls notifyDataSetChanged so visible rows pick up the new
     * styling.
     */
    fun selectPosition(i: Int) {
        if (colorMode) {
            colors!!.forEachIndexed { index, colorParameBean ->
                colorParameBean.select = i == index
            }
        } else {
            specs!!.forEachIndexed { index, ctParameBean ->
                ctParameBean.select = i == index
            }
        }

        notifyDataSetChanged()
    }

    class ViewHolder {
        var layout: LinearLayout? = null
        var labelView: TextView? = null
        var titleView: TextView? = null
    }
}
