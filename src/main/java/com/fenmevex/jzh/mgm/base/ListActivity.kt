/*
 * Base screen for a paged list: it wires a title bar, a pull-to-refresh list view and the
 * adapter's load-more footer, and turns their gestures into calls to the subclass's onRefreshData
 * or onLoadMoreData. The shared page counter is set to 1 on refresh and raised by one on each
 * load-more before the subclass is asked to fetch, so subclasses read page to know what to
 * request. Results then go to addData and failures reach ApiException, and both use page to decide
 * whether to stop the refresh spinner or settle the load-more footer.
 */
package com.fenmevex.jzh.mgm.base

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.view.rv.easy.EasyRecyclerView
import com.xygg.library.TitleBar
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

abstract class ListActivity<VM : BaseViewModel, T> : BaseVmActivity<VM>() {
    /**
     * Built from bindAdapter on first access, which happens in initRecyclerView, so the subclass
     * must be able to create its adapter by the time initView runs.
     */
    val adapter by lazy { bindAdapter() }
    var titleBar: TitleBar? = null
    var easyRecyclerView: EasyRecyclerView? = null

    override fun initView() {
        // Both views are optional: a layout without the title bar or the list view skips that
        // setup, but the load-more listener is still attached to the adapter.
        titleBar = findViewById(com.fenmevex.base.R.id.titleBar)
        if (null != titleBar) {
            titleBar?.setBackImageResource(R.drawable.ic_back)
            titleBar?.setTitleText(setTitle())
        }
        initRecyclerView()
    }

    abstract fun setTitle(): String

    private fun initRecyclerView() {
        easyRecyclerView = findViewById(R.id.easyRecyclerView)
        if (null != easyRecyclerView) {
            easyRecyclerView?.setLayoutManager(LinearLayoutManager(getActivity()))
            easyRecyclerView?.setAdapter(adapter)
            easyRecyclerView?.setRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    page = 1
                    onRefreshData()
                }
            })
        }
        adapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                page += 1
                onLoadMoreData()
            }
        })
    }

    abstract fun bindAdapter(): BaseQuickAdapter<T, *>

    /**
     * Runs when the first page comes back empty; by default it only forwards to the noNewData
     * hook.
     */
    open fun loadMoreEnd() {
        noNewData()
    }

    open fun noNewData() {
    }

    abstract fun onRefreshData()
    abstract fun onLoadMoreData()

    override fun ApiException(error: String?) {
        super.ApiException(error)
        // A failure while the initial progress view is up replaces it with the error view.
        if (easyRecyclerView?.isShowingProgress()!!) {
            easyRecyclerView?.showError()
        }
        if (page == 1) {
            easyRecyclerView?.swipeToRefresh?.finishRefresh()
        } else {
            // The next load-more (a retry) increments page again, so it asks for the failed page.
            page -= 1
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    // The first page replaces the list; later pages are appended or end the loading.
    fun addData(newData: MutableList<T>?, gone: Boolean = false) {
        if (easyRecyclerView?.isShowingProgress()!!) {
            easyRecyclerView?.showRecycler()
        }
        if (page == 1) {
            easyRecyclerView?.swipeToRefresh?.finishRefresh()
            adapter.setList(newData)
            if (newData.isNullOrEmpty()) {
                loadMoreEnd()
            }
            return
        }
        if (newData.isNullOrEmpty()) {
            adapter.loadMoreModule.loadMoreEnd(gone)
            noNewData()
        } else {
            adapter.addData(newData)
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

}
