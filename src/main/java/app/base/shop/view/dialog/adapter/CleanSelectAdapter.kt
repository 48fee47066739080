/*
 * Drives a grid of clarity options with one selected index. getView hands each cell to selectItem,
 * which styles it as selected or not and shows the bean's id. setCleans swaps the list and resets
 * the selection to the first item, and selectPosition stores a new index. Both call
 * notifyDataSetChanged, so every visible cell is redrawn. selectItem is shared with the material
 * grid.
 */
package app.base.shop.view.dialog.adapter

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
import com.fenmevex.jzh.bean.GoodsParamsBean.LooseDiamondSpecsBean.ColorsBean.CleansBean

/**
 * The clarity grid of a loose diamond; the selected item is drawn filled. The bean carries no
 * clarity name, so a cell shows the clarity's id.
 */
class CleanSelectAdapter(val context: Context, private var cleans: List<CleansBean>) : BaseAdapter() {
    /**
     * Not checked against the list size. An index past the end, or an empty list, leaves no cell
     * drawn as selected.
     */
    private var selected = 0

    override fun getCount(): Int = cleans.size

    override fun getItem(i: Int): Any = cleans[i]

    override fun getItemId(i: Int): Long = i.toLong()

    fun getClean(i: Int): CleansBean = cleans[i]

    override fun getView(i: Int, convertView: View?, parent: ViewGroup): View =
        selectItem(context, convertView, i == selected, cleans[i].id)

    /** A new list (another carat or colour) selects its first item. */
    fun setCleans(list: List<CleansBean>) {
        cleans = list
        selectPosition(0)
    }

    fun selectPosition(i: Int) {
        selected = i
        notifyDataSetChanged()
    }
}

/** One cell of a select grid, styled like the colour and carat grids. */
internal fun selectItem(context: Context, convertView: View?, selected: Boolean, text: String?): View {
    val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_select_color, null)
    val layer = view.findViewById<LinearLayout>(R.id.layer)
    val title = view.findViewById<TextView>(com.fenmevex.base.R.id.tvTitle)
    // Both branches set the fill, the third style argument and the text colour. This way a
    // recycled cell that was selected before is fully restyled.
    if (selected) {
        layer.setShapeSolidDrawable(R.color.black, R.color.line, 0, 0f)
        title.setTextColor(ContextCompat.getColor(context, R.color.colorAccent2))
    } else {
        layer.setShapeSolidDrawable(R.color.white, R.color.line, 1f.dpToPx().toInt(), 0f)
        title.setTextColor(ContextCompat.getColor(context, R.color.black))
    }
    title.text = text
    return view
}
