/*
 * Shows a two-column product grid that lists either one category's goods or search results for a
 * keyword and coupon, ordered by a recommend, hot or price tab. `loadGoods` asks `SearchViewModel`
 * for a page, and the `goodsData` observer either replaces the list (page 1) or appends to it
 * (later pages). Each tab tap and the first load start again from page 1, while load-more moves
 * forward one page at a time. When the `try` extra is 1, tapping a product returns its id and
 * image as the activity result instead of opening its detail page.
 */
package com.fenmevex.jzh.mgm.ui.activity.search

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.view.dpToPx
import app.base.loading.LoadingCallback
import app.common.Navigator
import app.ui.util.clickWithThrottle
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.base.util.GridItemDecoration
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.GoodsListBean
import com.fenmevex.jzh.mgm.ui.fragment.classify.adapter.ClassifyProductAdapter
import com.fenmevex.jzh.mgm.vm.SearchViewModel

class ChangeTryActivity: BaseVmActivity<SearchViewModel>(){

    /**
     * Read from the `try` extra; 1 turns item taps into a returned result, and the value is also
     * passed to `searchResult`.
     */
    var tryParam = 0;
    lateinit var adapter: ClassifyProductAdapter

    var keyword = ""
    var couponId = ""
    /**
     * When non-empty, this switches `loadGoods` from `searchResult` to `goodsList`.
     */
    var categoryId = ""

    //推荐
    var recommend = 0
    //最热
    var hot = 0
    //价格
    var price = 0

    /**
     * Colors the chosen tab red and the others black, sets only that tab's flag to nonzero, then
     * reloads from page 1.
     */
    private fun updateSortTab(index: Int){
        val colorRed = ContextCompat.getColor(activity, R.color.red)
        val colorNormal = ContextCompat.getColor(activity, R.color.black)

        when(index){
            0 -> {
                findViewById<TextView>(R.id.tvRecommend).setTextColor(colorRed)
                findViewById<TextView>(R.id.tvHot).setTextColor(colorNormal)
                findViewById<TextView>(R.id.tvPrice).setTextColor(colorNormal)
                recommend = 1
                hot = 0
                price = 0
            }
            1 -> {
                findViewById<TextView>(R.id.tvRecommend).setTextColor(colorNormal)
                findViewById<TextView>(R.id.tvHot).setTextColor(colorRed)
                findViewById<TextView>(R.id.tvPrice).setTextColor(colorNormal)
                recommend = 0
                hot = 1
                price = 0
            }
            2 -> {
                findViewById<TextView>(R.id.tvRecommend).setTextColor(colorNormal)
                findViewById<TextView>(R.id.tvHot).setTextColor(colorNormal)
                findViewById<TextView>(R.id.tvPrice).setTextColor(colorRed)
                recommend = 0
                hot = 0
                // Price direction flips on repeat taps: the first tap gives 1, the next 2, then 1
                // again. Choosing another tab resets price to 0, so returning to the price tab
                // starts again at 1.
                when(price){
                    0 -> price = 1
                    1 -> price = 2
                    2 -> price = 1
                }
            }
        }
        loadGoods()
    }

    /**
     * The default `isClear` resets to page 1; load-more passes false so the page it just
     * incremented is kept.
     */
    private fun loadGoods(isClear: Boolean = true) {
        if (isClear) {
            page = 1
        }
        if (categoryId != "") {
            // The category path sends the sort flags, the category and the page, with fixed values
            // for every other argument.
            mViewModel.goodsList(recommend,hot,price,categoryId,"","0","0","0","0","",page)
        } else {
            mViewModel.searchResult(recommend, hot, price, keyword, couponId, page, tryParam)
        }
    }

    private lateinit var loadService: LoadService<*>
    /**
     * Clears the loading view on an API error so the grid is not left stuck on the loading
     * callback.
     */
    override fun ApiException(error: String?) {
        super.ApiException(error)
        loadService.showSuccess()
    }


    override fun observe() {
        super.observe()
        mViewModel.goodsData.observe(this, {
            it ?: return@observe
            // On page 1 the list is replaced. An empty result hides the sort bar and fills the
            // grid with the response's recommended items instead.
            if (page == 1) {
                loadService.showSuccess()
                if (it.getData().size == 0) {
                    findViewById<LinearLayout>(R.id.llSort).visibility = View.GONE
                    val list = mutableListOf<GoodsListBean.DataBean>()
                    it.getRecommend().forEach { recommendBean ->
                        val dataBean = GoodsListBean.DataBean()
                        dataBean.setId(recommendBean.getId())
                        dataBean.setName(recommendBean.getName())
                        dataBean.setVice_title(recommendBean.getVice_title())
                        dataBean.setOriginal_price(recommendBean.getOriginal_price())
                        dataBean.setPrice(recommendBean.getPrice())
                        val thumbBean = GoodsListBean.DataBean.ThumbBean()
                        thumbBean.setOrg(recommendBean.getThumb().getOrg())
                        thumbBean.setSmallOrg(recommendBean.getThumb().getSmallOrg())
                        thumbBean.setWebp(recommendBean.getThumb().getWebp())
                        thumbBean.setSmallWebp(recommendBean.getThumb().getSmallWebp())
                        dataBean.setThumb(thumbBean)
                        list.add(dataBean)
                    }
                    adapter.setList(list)
                } else {
                    findViewById<LinearLayout>(R.id.llSort).visibility = View.VISIBLE
                    adapter.setList(it.getData())
                }
            } else {
                // On later pages, a non-empty page is appended and load-more is re-armed. A null
                // or empty page ends load-more.
                if (it.getData() != null && it.getData().isNotEmpty()) {
                    adapter.addData(it.getData())
                    adapter.loadMoreModule.loadMoreComplete()
                } else {
                    adapter.loadMoreModule.loadMoreEnd()
                }
            }
        })
    }

    override fun viewModelClass(): Class<SearchViewModel> {
        return SearchViewModel::class.java
    }

    override fun initData() {
        // Keyword and coupon fall back to empty. `categoryId` is only overwritten when the extra
        // is present.
        keyword = intent.extras?.getString("keyword") ?: ""
        couponId = intent.extras?.getString("coupon_id") ?: ""
        intent.extras?.getString("category_id")?.let { categoryId = it }
        tryParam = intent?.extras?.getInt("try") ?: 0
    }

    override fun initListener() {
        // Moves the page forward before loading without clearing, so the observer appends the
        // result.
        adapter.loadMoreModule.setOnLoadMoreListener {
            page++
            loadGoods(false)
        }
        adapter.setOnItemClickListener { _, view, position ->
            if(tryParam == 1){
                val intent = Intent()
                intent.putExtra("goodsId",adapter.getItem(position)!!.getId())
                intent.putExtra("goodsPhoto",adapter.getItem(position)!!.getAr_image())
                setResult(RESULT_OK,intent)
                finish()
            }else{
                Navigator.openGoodsDetail(
                    view.context,
                    adapter.getItem(position)!!.getId()
                )

            }
        }

        findViewById<FrameLayout>(R.id.flPriceSort).clickWithThrottle {
            updateSortTab(2)
        }
        findViewById<TextView>(R.id.tvHot).clickWithThrottle {
            updateSortTab(1)
        }
        findViewById<TextView>(R.id.tvRecommend).clickWithThrottle {
            updateSortTab(0)
        }

    }

    override fun initView() {
        // Registers the loading overlay on the RecyclerView and shows the loading callback until
        // the first result or error arrives.
        loadService = LoadSir.getDefault().register(findViewById<RecyclerView>(R.id.recyclerView)) {

        }
        loadService.showCallback(LoadingCallback::class.java)

        findViewById<RecyclerView>(R.id.recyclerView).layoutManager =
            GridLayoutManager(context, 2)
        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        findViewById<RecyclerView>(R.id.recyclerView).addItemDecoration(
            GridItemDecoration.Builder(context, 1)
                .setDividerSize(1f.dpToPx().toInt())
                .setColorProvider { position, parent ->
                    ContextCompat.getColor(context, R.color.line)
                }.build()
        )
        // The adapter must exist before `loadGoods` runs and before `initListener` attaches its
        // listeners.
        adapter = ClassifyProductAdapter()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = adapter
        loadGoods()
    }

    override fun getLayout(): Int {
        return R.layout.activity_change_try
    }

}
