/*
 * Shows one category's products in a grid, with a horizontal series row above it when the
 * arguments carry hasMenu and a series list. onCreate builds the adapters from the arguments,
 * initView attaches them and initData sends the first request. observe then fills the grid: page 1
 * replaces the list and later pages append. Load-more, selectSeries and the series row all go
 * through load(), which sends the categoryId argument, the chosen seriesId and the current page.
 */
package com.fenmevex.jzh.mgm.ui.fragment.classify

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.Navigator
import com.fenmevex.base.base.BaseVmFragment
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.GoodsCategoryBean
import com.fenmevex.jzh.mgm.ui.fragment.classify.adapter.ClassifyGridAdapter
import com.fenmevex.jzh.mgm.ui.fragment.classify.adapter.ClassifyMagicAdapter
import com.fenmevex.jzh.mgm.vm.ClassifyViewModel
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer
import kotlinx.android.synthetic.main.fragment_classify_main.*

/**
 * One category page: the products of `categoryId` (banners full width), paged by load-more; with
 * `hasMenu` a row of the `series` above them filters by series.
 */
class ClassifyMainFragment : BaseVmFragment<ClassifyViewModel>() {
    lateinit var adapter: ClassifyMagicAdapter
    lateinit var gridAdapter: ClassifyGridAdapter
    private var viewPool: RecyclerView.RecycledViewPool? = null
    // Stays empty until a series is chosen; load() sends it as series_id on every request, so
    // paging stays within the chosen series.
    private var seriesId = ""

    override fun viewModelClass() = ClassifyViewModel::class.java
    override fun getLayout() = R.layout.fragment_classify_main

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        adapter = ClassifyMagicAdapter(requireArguments().getInt("index"))
        // A missing series argument, or one of another type, gives null, and then no series row is
        // built.
        @Suppress("UNCHECKED_CAST")
        val series = arguments?.getSerializable("series") as? List<GoodsCategoryBean.SeriesBean>
        // gridAdapter stays uninitialized unless both conditions hold, which is why every later
        // use checks isInitialized first.
        if (arguments?.getBoolean("hasMenu") == true && series != null) gridAdapter = ClassifyGridAdapter(series.toMutableList())
    }

    // Lets several category pages share one view pool; the pool takes effect only if it is set
    // before initView runs.
    fun setViewPool(pool: RecyclerView.RecycledViewPool) {
        viewPool = pool
    }

    override fun initView() {
        // The column count is read from the adapter here; changeRecycleMode keeps the layout
        // manager in step with it later.
        val manager = GridLayoutManager(context, adapter.span)
        manager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
            // Banners and the load-more footer take the whole row.
            override fun getSpanSize(position: Int) =
                if (adapter.data.getOrNull(position)?.is_banner == "0") 1 else manager.spanCount
        }
        recyclerView.layoutManager = manager
        viewPool?.let { recyclerView.setRecycledViewPool(it) }
        recyclerView.adapter = adapter
        if (::gridAdapter.isInitialized) {
            rvSeries.visibility = View.VISIBLE
            rvSeries.layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            rvSeries.adapter = gridAdapter
        }
    }

    override fun initListener() {
        adapter.setOnItemClickListener { _, _, position ->
            Navigator.openGoodsPromotion(mActivity, adapter.data[position].id)
        }
        // The page is advanced before load(), so the request asks for the next page and observe
        // appends because page is no longer 1.
        adapter.loadMoreModule.setOnLoadMoreListener {
            page += 1
            load()
        }
        if (::gridAdapter.isInitialized) {
            gridAdapter.setOnItemClickListener { _, _, position -> selectSeries(gridAdapter.data[position].id) }
        }
    }

    override fun initData() = load()

    override fun observe() {
        super.observe()
        mViewModel.goodsData.observe(this) {
            val list = it?.data.orEmpty()
            if (page == 1) adapter.setList(list) else adapter.addData(list)
            // An empty page ends load-more, so the footer stops asking; any other result re-arms
            // it for the next page.
            if (list.isEmpty()) adapter.loadMoreModule.loadMoreEnd() else adapter.loadMoreModule.loadMoreComplete()
        }
    }

    private fun load() = mViewModel.goodsList(0, 0, 0, requireArguments().getString("categoryId") ?: "",
        diamond_shape = "", diamond_multiple = "", body_shape = "", claw = "", series_id = seriesId, page = page)

    /** Shows only the products of series [id] (the series row marks it). */
    fun selectSeries(id: String) {
        seriesId = id
        if (::gridAdapter.isInitialized) gridAdapter.select(id)
        // Going back to the first page makes the result replace the list instead of being appended
        // to it.
        page = 1
        // Before the view exists nothing is sent; initData later loads with the seriesId already
        // stored.
        if (view != null) load()
    }

    /** Two columns when [grid], else one. */
    fun changeRecycleMode(grid: Boolean) {
        adapter.setSp(if (grid) 2 else 1)
        (recyclerView?.layoutManager as? GridLayoutManager)?.spanCount = adapter.span
        // The full rebind lets the existing cells redraw for the new column count.
        adapter.notifyDataSetChanged()
    }

    fun scrollToTop() {
        recyclerView?.scrollToPosition(0)
    }

    fun currentAdapter() = adapter

    fun isVideoPlaying() = adapter.player?.currentState == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING
}
