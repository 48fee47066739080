/*
 * Fragment counterpart of the paged list screen: it wires the list view's pull-to-refresh and the
 * adapter's load-more footer to the subclass's onRefreshData and onLoadMoreData. A refresh resets
 * the shared page counter to 1 and each load-more raises it by one before the fetch is requested.
 * Fetched rows come back through addData and failures through ApiException, and both use page to
 * tell a first-page result, which stops the refresh, from a later page, which settles the footer.
 */
package com.fenmevex.jzh.mgm.base

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenmevex.base.base.BaseVmFragment
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.jzh.R
import com.fenmevex.jzh.view.rv.easy.EasyRecyclerView
import com.xygg.library.TitleBar
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener

abstract class ListFragment<VM : BaseViewModel, T> : BaseVmFragment<VM>() {
    /**
     * Built from bindAdapter on first access in initRecyclerView, so the subclass must be able to
     * create its adapter when initView runs.
     */
    val adapter by lazy { bindAdapter() }
    var titleBar: TitleBar? = null
    var easyRecyclerView: EasyRecyclerView? = null

    var layoutManager: LinearLayoutManager? = null

    override fun initView() {
        initRecyclerView()
    }

    private fun initRecyclerView() {
        // Looked up in the host activity's views rather than this fragment's own layout, so the
        // list view must be reachable through mActivity.
        easyRecyclerView = mActivity.findViewById(R.id.easyRecyclerView)
         if (null != easyRecyclerView) {
             // Stored in the field even when getLayoutManager supplies a different manager to the
             // list.
             layoutManager = LinearLayoutManager(mActivity)
            // Subclasses may supply their own layout manager; the linear one is the fallback.
            easyRecyclerView?.setLayoutManager(getLayoutManager() ?: layoutManager)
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

    open fun getLayoutManager(): RecyclerView.LayoutManager? {
        return null
    }


    abstract fun bindAdapter(): BaseQuickAdapter<T, *>

    open fun loadMoreEnd() {
        noNewData()
    }

    open fun noNewData() {
    }

    abstract fun onRefreshData()
    abstract fun onLoadMoreData()

    override fun ApiException(error: String) {
        super.ApiException(error)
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
            // For example, a refresh that returns an empty list clears the adapter and calls
            // loadMoreEnd, which by default only runs noNewData.
            if (newData.isNullOrEmpty()) {
                loadMoreEnd()
            }
            return
        }
        if (newData.isNullOrEmpty()) {
            // With gone set to true the adapter hides the load-more footer instead of showing its
            // end state.
            adapter.loadMoreModule.loadMoreEnd(gone)
            noNewData()
        } else {
            adapter.addData(newData)
            adapter.loadMoreModule.loadMoreComplete()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
