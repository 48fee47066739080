/*
 * Lays out each banner page as one horizontal row built in code, holding spanCount equal-width
 * cells inflated from cellLayout. The cells are filled from the page's list of goods, and a tap on
 * a filled cell opens that goods' promotion page.
 */
package com.fenmevex.jzh.mgm.ui.fragment.home.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import app.common.Navigator
import app.ui.util.clickWithThrottle
import app.view.loadUrl
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.HomeBean

/** Banner pages of the recommended block: each page is a row of [spanCount] [cellLayout] cells. */
class HomeRecommendAdapter(private val cellLayout: Int, private val spanCount: Int) :
    BaseQuickAdapter<MutableList<HomeBean.GoodsBlocksBean.ChildrenBean>, BaseViewHolder>(0) {

    /**
     * This replaces inflation of the layout id given to the base class. Width 0 with weight 1
     * gives each cell an equal share of the row, for example a third when spanCount is 3.
     */
    override fun onCreateDefViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val row = LinearLayout(parent.context)
        row.layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        repeat(spanCount) {
            row.addView(LayoutInflater.from(parent.context).inflate(cellLayout, row, false), LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1f))
        }
        return BaseViewHolder(row)
    }

    override fun convert(holder: BaseViewHolder, item: MutableList<HomeBean.GoodsBlocksBean.ChildrenBean>) {
        val row = holder.itemView as ViewGroup
        for (i in 0 until spanCount) {
            val cell = row.getChildAt(i)
            val goods = item.getOrNull(i)
            // A page shorter than spanCount turns its spare cells INVISIBLE, so they keep their
            // space and the other cells keep their width. With spanCount 3 and two goods, the
            // third cell is blank.
            cell.visibility = if (goods == null) View.INVISIBLE else View.VISIBLE
            if (goods == null) continue
            cell.findViewById<ImageView>(R.id.ivGoods).loadUrl(goods.thumb.smallWebp)
            cell.findViewById<TextView>(R.id.tvName).text = goods.name
            cell.findViewById<TextView>(R.id.tvPrice).text = "￥${goods.price.toInt()}"
            // The listener is set on every bind, so a reused cell opens the goods it now shows.
            cell.clickWithThrottle { Navigator.openGoodsPromotion(context, goods.goods_id) }
        }
    }
}
