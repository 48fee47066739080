package com.fenmevex.jzh.mgm.base

import androidx.recyclerview.widget.LinearLayoutManager
import com.chad.library.adapter.base.BaseQuickAdapter
import com.fenmevex.base.base.BaseViewModel
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.view.rv.easy.EasyRecyclerView
import com.xygg.library.TitleBar
import g.e0.a.b.e.a.f_2
import g.e0.a.b.e.d.g_2
import g.f.a.c.a.t.k_2

abstract class ListActivity<VM : BaseViewModel, T> : BaseVmActivity<VM>() {
    /**
     * Created on first access, which is initRecyclerView during initView, so bindAdapter() may use
     * state set before initView.
     */
    val adapter by lazy { bindAdapter() }
    var titleBar: TitleBar? = null
    var easyRecyclerView: EasyRecyclerView? = null

    override fun initView() {
        titleBar = findViewById(com.fenmevex.base.R.id.titleBar)
        if (null != titleBar) {
            titleBar?.setBackImageResource(com.fenmevex.jzh.R.drawable.ic_back)
            titleBar?.setTitleText(setTitle())
        }
        initRecyclerView()
    }

    abstract fun setTitle(): String

    private fun initRecyclerView() {
        easyRecyclerView = findViewById(com.fenmevex.jzh.R.id.easyRecyclerView)
        if (null != easyRecyclerView) {
            easyRecyclerView?.setLayoutManager(LinearLayoutManager(getActivity()))
            easyRecyclerView?.setAdapter(adapter)
            easyRecyclerView?.setRefreshListener(object : g_2 {
                override fun onRefresh(it: f_2) {
                    page = 1
                    onRefreshData()
                }
            })
        }
        adapter.m0().a(object : k_2 {
            override fun a() {
                // Incremented before onLoadMoreData, so subclasses read the page to fetch: after a
                // refresh, the first load-more sees page 2.
                page += 1
                onLoadMoreData()
            }
        })
    }

    abstract fun bindAdapter(): BaseQuickAdapter<T, *>

    open fun loadMoreEnd() {
        noNewData()
    }

    open fun noNewData() {
    }

    abstract fun onRefreshData()
    abstract fun onLoadMoreData()

    override fun ApiException(error: String?) {
        super.ApiException(error)
        // Requires easyRecyclerView to have been found; the !! throws a NullPointerException
        // otherwise. addData has the same precondition.
        if (easyRecyclerView?.isShowingProgress()!!) {
            easyRecyclerView?.showError()
        }
        // Page 1 means the failed request was a refresh; any higher page was a load-more.
        if (page == 1) {
            easyRecyclerView?.swipeToRefresh?.L()
        } else {
            adapter.m0().E()
        }
    }

    // The first page replaces the list; later pages are appended or end the loading.
    fun addData(newData: MutableList<T>?, gone: Boolean = false) {
        if (easyRecyclerView?.isShowingProgress()!!) {
            easyRecyclerView?.showRecycler()
        }
        if (page == 1) {
            easyRecyclerView?.swipeToRefresh?.L()
            adapter.r1(newData)
            // An empty or null first page goes through loadMoreEnd, which by default just calls
            // noNewData.
            if (newData.isNullOrEmpty()) {
                loadMoreEnd()
            }
            return
        }
        if (newData.isNullOrEmpty()) {
            adapter.m0().C(gone)
            noNewData()
        } else {
            adapter.w(newData)
            adapter.m0().A()
        }
    }

}
