/*
 * Adapts a fixed list of recommended goods to grid cells. Each cell shows the thumbnail's
 * smallWebp url through loadUrl, the name, and the price after ￥. A reused view gets every field
 * rebound.
 */
package app.home.adapter.goods

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import android.widget.TextView
import app.view.loadUrl
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.HomeBean

/** Cells of the "精选" grid; taps are handled by the grid's item listener. */
class GoodsGridAdapter(private val children: List<HomeBean.GoodsRecommendBean.ChildrenBean>, private val context: Context) : BaseAdapter() {
    override fun getCount() = children.size
    override fun getItem(position: Int) = children[position]
    override fun getItemId(position: Int) = position.toLong()

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View {
        // Passing the parent with false applies the layout's parameters without attaching; the
        // grid does the attaching itself.
        val view = convertView ?: LayoutInflater.from(context).inflate(R.layout.item_gridview, parent, false)
        val goods = children[position]
        view.findViewById<ImageView>(R.id.ivGoods).loadUrl(goods.thumb.smallWebp)
        view.findViewById<TextView>(R.id.tvName).text = goods.name
        // Plain string concatenation, so the price text appears as given; a price of 99 shows ￥99.
        view.findViewById<TextView>(R.id.tvPrice).text = "￥" + goods.price
        return view
    }
}
