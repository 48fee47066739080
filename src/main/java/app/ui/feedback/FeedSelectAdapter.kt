/*
 * Backs a single-choice list of feedback types, where each TypesBean carries its own isSelect
 * flag. setSelectedPosition rewrites those flags and refreshes the list, getView colours each row
 * from its flag, and getSelectedKey reads the flags back to report the chosen key.
 */
package app.ui.feedback

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.FeedBackInfoBean

class FeedSelectAdapter(var context: Context, var types: List<FeedBackInfoBean.TypesBean>) : BaseAdapter() {
    /**
     * 获取点击的key
     */
    fun getSelectedKey(): String {
        // Stays empty when no type is selected; the loop does not break, so if several were
        // flagged, the last one's key wins.
        var key = ""
        for (type in types) {
            if (type.isSelect) {
                key = type.key
            }
        }
        return key
    }

    //设置选择哪一个
    fun setSelectedPosition(position: Int) {
        // Every flag is rewritten, so exactly one row is selected when position is in range; a
        // position outside 0 until size clears them all.
        types.forEachIndexed { index, t ->
            t.isSelect = position == index
        }
        notifyDataSetChanged()
    }

    override fun getCount(): Int {
        return types.size
    }

    override fun getItem(position: Int): Any {
        return types.get(position)
    }

    override fun getItemId(position: Int): Long {
        return position.toLong()
    }

    /**
     * A single holder field is shared by all rows and overwritten on each getView call, so it only
     * refers to the row currently being bound.
     */
    var holder: ViewHolder? = null
    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        var convertView = convertView
        if (null == convertView) {
            holder = ViewHolder()
            // Inflated without a parent, so the layout's root layout params are not applied to the
            // row.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_select_feed, null)
            holder!!.layer = convertView.findViewById(R.id.layer)
            holder!!.title = convertView.findViewById(com.fenmevex.base.R.id.tvTitle)
            convertView.tag = holder
        } else {
            holder = convertView.tag as ViewHolder
        }
        // Both branches set the colours, so a recycled row never keeps the highlight of the item
        // it showed before.
        if (types.get(position).isSelect) {
            holder!!.layer!!.setBackgroundColor(ContextCompat.getColor(context,R.color.colorAccent))
            holder!!.title!!.setTextColor(ContextCompat.getColor(context,R.color.white))
        } else {
            holder!!.layer!!.setBackgroundColor(ContextCompat.getColor(context,R.color.line))
            holder!!.title!!.setTextColor(ContextCompat.getColor(context,R.color.black))
        }
        holder!!.title!!.text = types.get(position).text
        return convertView!!
    }

    inner class ViewHolder {
        var layer: LinearLayout? = null
        var title: TextView? = null
    }
}
