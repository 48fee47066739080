/*
 * Shows a two-column grid of goods for either a category or a keyword search, loaded page by page
 * through SearchViewModel and drawn by ClassifyProductAdapter. initData reads the intent extras,
 * and initView then builds the grid, creates the adapter and asks for page 1. initListener uses
 * the lateinit adapter, so it has to run after initView. The sort tabs, the search box and
 * load-more all go through refreshData. Results come back in observe, which replaces the list on
 * page 1 and appends on later pages, and ApiException handles failed requests.
 */
package com.fenmevex.jzh.mgm.ui.activity.search

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.inputmethod.EditorInfo
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.common.AppStorage
import app.common.Navigator
import app.ui.util.clickWithThrottle
import app.view.dpToPx
import app.base.loading.LoadingCallback
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.base.util.BaseItemDecoration
import com.fenmevex.base.util.GridItemDecoration
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.GoodsListBean
import com.fenmevex.jzh.mgm.ui.fragment.classify.adapter.ClassifyProductAdapter
import com.fenmevex.jzh.mgm.vm.SearchViewModel
import kotlinx.android.synthetic.main.activity_search_result.*

/**
 * 搜索结果
 * **/
class SearchResultActivity : BaseVmActivity<SearchViewModel>() {

    // After a tab tap, at most one of price, hot and recommend is non-zero; price alternates
    // between 1 and 2 on repeated price taps.
    var price: Int = 0 //     0   1 asc 2 desc
    var hot: Int = 0
    var recommend: Int = 0
    var keyword: String = ""
    var coupon_id: String = ""
    var category_id: String = ""
    // When this is 1, the screen works as a picker: tapping an item returns it as the activity
    // result, and the value is also passed on to searchResult.
    var tryParam: Int = 0
    private lateinit var loadService: LoadService<*>
    lateinit var adapter: ClassifyProductAdapter

    override fun getLayout(): Int {
        return R.layout.activity_search_result
    }

    override fun viewModelClass(): Class<SearchViewModel> {
        return SearchViewModel::class.java
    }

    override fun initData() {
        val intent = intent
        // Missing extras become empty strings or 0; an empty category_id sends every request to
        // searchResult instead of goodsList.
        keyword = intent.extras?.getString("keyword") ?: ""
        coupon_id = intent.extras?.getString("coupon_id") ?: ""
        category_id = intent.extras?.getString("category_id") ?: ""
        tryParam = intent?.extras?.getInt("try") ?: 0
    }

    override fun initListener() {
        tvCancel.clickWithThrottle {
            finish()
        }
        // Passes false so refreshData keeps the incremented page instead of resetting it to 1.
        adapter.loadMoreModule.setOnLoadMoreListener {
            page = page + 1
            refreshData(false)
        }
        // In picker mode the tapped goods id and ar_image are returned with RESULT_OK and the
        // screen closes; otherwise the goods page opens for that id.
        adapter.setOnItemClickListener { _, view, position ->
            if (tryParam == 1) {
                val intent = Intent()
                intent.putExtra("goodsId", adapter.getItem(position)!!.id)
                intent.putExtra("goodsPhoto", adapter.getItem(position)!!.ar_image)
                setResult(Activity.RESULT_OK, intent)
                finish()
            } else {
                Navigator.openGoodsPromotion(view.context, adapter.getItem(position)!!.id)
            }
        }
        flPriceSort.clickWithThrottle {
            selectSortTab(2)
        }
        tvHot.clickWithThrottle {
            selectSortTab(1)
        }
        tvRecommend.clickWithThrottle {
            selectSortTab(0)
        }
        // Only the IME search action is handled, and returning true consumes it. Blank input is
        // ignored; other text is stored in history, becomes the keyword and restarts the results
        // at page 1.
        etSearch.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                etSearch.clearFocus()
                val key = etSearch.text.toString()
                if (key != ""){
                    if (key.isNotEmpty()) {
                        AppStorage.addHistory(key)
                        keyword = key
                        etSearch.setText(keyword)
                        refreshData()
                    }
                }
                return@setOnEditorActionListener true
            }
            false
        }
    }

    override fun initView() {
        // Picker mode shows titleBar in place of the llHead search header.
        if (tryParam == 1) {
            titleBar.visibility = View.VISIBLE
            llHead.visibility = View.GONE
        }
        // 状态页
        loadService =
            LoadSir.getDefault().register(scrollView) {

            }
        // The loading view stays until observe or ApiException calls showSuccess.
        loadService.showCallback(LoadingCallback::class.java)
        etSearch.setText(keyword)
        recyclerView.run {
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(this@SearchResultActivity.context, 2)
            setHasFixedSize(true)
            addItemDecoration(
                GridItemDecoration.Builder(this@SearchResultActivity.context!!, 1)
                    .setDividerSize(1f.dpToPx().toInt())
                    .setColorProvider(object : BaseItemDecoration.ColorProvider {
                        override fun getColor(position: Int, parent: RecyclerView): Int {
                            return ContextCompat.getColor(this@SearchResultActivity.context, R.color.line)
                        }
                    }).build()
            )
        }
        // The adapter is created here, before initListener attaches its load-more and click
        // listeners.
        adapter = ClassifyProductAdapter()
        recyclerView.adapter = adapter
        refreshData()
    }

    // Position 0 selects recommend, 1 selects hot and 2 selects price, and the chosen label turns
    // red. Taps on price starting from 0 go 1, 2, 1, 2. Picking another tab sets price back to 0,
    // so the next price tap starts again at 1.
    private fun selectSortTab(position: Int) {
        val colorRed = ContextCompat.getColor(activity, R.color.red)
        val colorNormal = ContextCompat.getColor(activity, R.color.black)
        when (position) {
            0 -> {
                tvRecommend.setTextColor(colorRed)
                tvHot.setTextColor(colorNormal)
                tvPrice.setTextColor(colorNormal)
                recommend = 1
                hot = 0
                price = 0
            }
            1 -> {
                tvRecommend.setTextColor(colorNormal)
                tvHot.setTextColor(colorRed)
                tvPrice.setTextColor(colorNormal)
                recommend = 0
                hot = 1
                price = 0
            }
            2 -> {
                tvRecommend.setTextColor(colorNormal)
                tvHot.setTextColor(colorNormal)
                tvPrice.setTextColor(colorRed)
                recommend = 0
                hot = 0
                price = when (price) {
                    0 -> 1
                    1 -> 2
                    2 -> 1
                    else -> price
                }
            }
        }
        // Uses the default argument, so any tab change reloads from page 1.
        refreshData()
    }

    override fun observe() {
        super.observe()
        mViewModel.goodsData.observe(this, Observer {
            it ?: return@Observer
            // Page 1 replaces the whole list. If it has no data, the sort bar is hidden, the
            // no-data view is shown, and each recommended item is copied into a DataBean with its
            // thumbnails so the same adapter can show it.
            if (page == 1) {
                loadService.showSuccess()
                if (it.data.size == 0) {
                    llSort.visibility = View.GONE
                    flNotDate.visibility = View.VISIBLE
                    val list = ArrayList<GoodsListBean.DataBean>()
                    for (recommendBean in it.recommend) {
                        val data = GoodsListBean.DataBean()
                        data.id = recommendBean.id
                        data.name = recommendBean.name
                        data.vice_title = recommendBean.vice_title
                        data.original_price = recommendBean.original_price
                        data.price = recommendBean.price
                        val thumb = GoodsListBean.DataBean.ThumbBean()
                        thumb.org = recommendBean.thumb.org
                        thumb.smallOrg = recommendBean.thumb.smallOrg
                        thumb.webp = recommendBean.thumb.webp
                        thumb.smallWebp = recommendBean.thumb.smallWebp
                        data.thumb = thumb
                        list.add(data)
                    }
                    adapter.setList(list)
                } else {
                    llSort.visibility = View.VISIBLE
                    flNotDate.visibility = View.GONE
                    adapter.setList(it.data)
                }
            } else {
                // Later pages are appended. An empty or null page tells load-more that there is
                // nothing more to fetch.
                if (it.data != null && it.data.isNotEmpty()) {
                    adapter.addData(it.data)
                    adapter.loadMoreModule.loadMoreComplete()
                } else {
                    adapter.loadMoreModule.loadMoreEnd()
                }
            }
        })
    }

    override fun ApiException(error: String?) {
        super.ApiException(error)
        // Errors also clear the loading state. On page 1 the empty view replaces the sort bar; a
        // later page is marked failed and asked for again on the next load-more.
        loadService.showSuccess()
        if (page == 1) {
            llSort.visibility = View.GONE
            flNotDate.visibility = View.VISIBLE
        } else {
            page--
            adapter.loadMoreModule.loadMoreFail()
        }
    }

    // The flag only decides whether page is reset to 1 and does not show a loading view itself.
    // The category path sends category_id with fixed extra arguments, while the search path sends
    // keyword, coupon_id and tryParam.
    private fun refreshData(showLoading: Boolean = true) {
        if (showLoading) {
            page = 1
        }
        if (category_id != "") {
            // 通过分类进入
            mViewModel.goodsList(recommend, hot, price, category_id, "", "0", "0", "0", "0", "", page)
        } else {
            // 通过搜索框进入
            mViewModel.searchResult(recommend, hot, price, keyword, coupon_id, page, tryParam)
        }
    }
}
