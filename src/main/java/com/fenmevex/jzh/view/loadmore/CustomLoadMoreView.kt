/*
 * Supplies the load-more footer of the full-screen pages. The base class inflates it through
 * getRootView and switches among the four state views that are looked up here by id.
 */
package com.fenmevex.jzh.view.loadmore

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.chad.library.adapter.base.loadmore.BaseLoadMoreView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.jzh.R

/** The load-more row of the full-screen pages: a whole page (ViewPager2 pages fill it) with the state text. */
class CustomLoadMoreView : BaseLoadMoreView() {
    /**
     * Inflated with attachToRoot false, so the parent's layout params apply while the adapter adds
     * the view itself.
     */
    override fun getRootView(parent: ViewGroup): View =
        LayoutInflater.from(parent.context).inflate(R.layout.view_custom_load_more, parent, false)

    override fun getLoadingView(holder: BaseViewHolder): View = holder.getView(R.id.loadMoreLoading)
    override fun getLoadComplete(holder: BaseViewHolder): View = holder.getView(R.id.loadMoreComplete)
    override fun getLoadEndView(holder: BaseViewHolder): View = holder.getView(R.id.loadMoreEnd)
    override fun getLoadFailView(holder: BaseViewHolder): View = holder.getView(R.id.loadMoreFail)
}
