/*
 * Backs a single-choice list of either diamond colour groups (colorMode true) or top-level spec
 * groups, with the mode fixed at construction. Each entry's select flag holds the selection;
 * selectPosition rewrites those flags and triggers a redraw. getView styles a row from its flag
 * and labels it with the entry's name. getSpec and getColorSpec return typed entries from the two
 * lists. There is no method to replace a list, so the lists given to the constructor stay in use.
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

class CtSelectAdapter(
    context: Context,
    val colorMode: Boolean,
    specList: List<GoodsParamsBean.SpecsBeanX>?,
    colorList: List<GoodsParamsBean.LooseDiamondSpecsBean>?
) : BaseAdapter() {

    var context: Context = context
    var viewHolder: ViewHolder? = null
    var specs: List<GoodsParamsBean.SpecsBeanX>? = specList
    var colors: List<GoodsParamsBean.LooseDiamondSpecsBean>? = colorList

    /**
     * Indexes specs directly, so it throws if specs is null or i is out of range.
     */
    fun getSpec(i: Int): GoodsParamsBean.SpecsBeanX {
        return specs!![i]
    }

    fun getColorSpec(i: Int): GoodsParamsBean.LooseDiamondSpecsBean {
        return colors!![i]
    }

    /**
     * Reads colors even in spec mode and returns the last selected index, or 0 if none is
     * selected; flags [true, false, true] give 2.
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
     * The list that colorMode picks must be non-null.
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

        // A recycled row reuses the ViewHolder stored in its tag; the viewHolder field is
        // overwritten on every call.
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
        // Selected rows get a black fill with no border and accent text; unselected rows get a
        // white fill, a 1dp line border and black text.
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
        viewHolder!!.titleView!!.text = if (colorMode) {
            colors!![i].name
        } else {
            specs!![i].name
        }
        return view
    }

    /**
     * Only index i keeps select set to true, and an index outside the list leaves nothing
     * selected. notifyDataSetChanged then redraws the rows.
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
        var titleView: TextView? = null
    }
}
