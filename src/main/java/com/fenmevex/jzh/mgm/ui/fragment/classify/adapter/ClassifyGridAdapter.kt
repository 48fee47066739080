/*
 * Draws the series names of a category page in a horizontal row and keeps track, by id, of the one
 * that is chosen.
 */
package com.fenmevex.jzh.mgm.ui.fragment.classify.adapter

import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.GoodsCategoryBean

/** The series row of a category page; the chosen series is drawn in the accent colour. */
class ClassifyGridAdapter(series: MutableList<GoodsCategoryBean.SeriesBean>) :
    BaseQuickAdapter<GoodsCategoryBean.SeriesBean, BaseViewHolder>(R.layout.item_classify_series, series) {
    private var selectedId = ""

    /**
     * Every row is rebound, so the old choice loses the accent colour and the new one gains it; an
     * id that matches no series leaves all rows plain.
     */
    fun select(id: String) {
        selectedId = id
        notifyDataSetChanged()
    }

    override fun convert(holder: BaseViewHolder, item: GoodsCategoryBean.SeriesBean) {
        holder.setText(R.id.tvName, item.name)
            .setTextColorRes(R.id.tvName, if (item.id == selectedId) R.color.colorAccent else R.color.black6)
    }
}
