/*
 * Shows one tab of a paged order list and lets the user act on each order from its buttons. Each
 * instance is made by newInstance with an index and a position. The index picks which orders
 * OrderViewModel fetches. The tab loads at once when position equals index, and again whenever it
 * becomes visible. refreshData sets page and requests that page. The listData observer fills in a
 * discount per order and hands the page to addData, which replaces or appends rows and ends the
 * refresh or load-more state. An empty first page adds a header empty view and a footer grid of
 * recommended goods, and a non-empty first page removes them.
 */
package com.fenmevex.jzh.mgm.ui.fragment.mine

import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.fenmevex.base.base.BaseVmFragment
import com.fenmevex.base.util.BaseItemDecoration
import com.fenmevex.base.util.GridItemDecoration
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.GoodsListBean
import com.fenmevex.jzh.bean.OrderDetailBean
import com.fenmevex.jzh.bean.OrderListBean
import com.fenmevex.jzh.mgm.ui.activity.order.AppraiseActivity
import com.fenmevex.jzh.mgm.ui.activity.order.LogisticsActivity
import com.fenmevex.jzh.mgm.ui.activity.order.OrderDetailActivity
import com.fenmevex.jzh.mgm.ui.activity.order.adapter.OrderAdapter
import com.fenmevex.jzh.mgm.ui.activity.pay.PayActivity
import com.fenmevex.jzh.mgm.ui.fragment.classify.adapter.ClassifyProductAdapter
import com.fenmevex.jzh.mgm.vm.OrderViewModel
import app.common.Navigator
import app.kefu.KefuManager
import app.ui.util.showToast
import app.view.dpToPx
import app.view.getColor
import com.scwang.smart.refresh.layout.api.RefreshLayout
import com.scwang.smart.refresh.layout.listener.OnRefreshListener
import com.chad.library.adapter.base.listener.OnItemChildClickListener
import com.chad.library.adapter.base.listener.OnItemClickListener
import com.chad.library.adapter.base.listener.OnLoadMoreListener
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.interfaces.OnConfirmListener
import kotlinx.android.synthetic.main.easy_rv.*

class OrderFragment : BaseVmFragment<OrderViewModel>() {
    // Compared with index in initView; the first load starts there only when the two are equal.
    var position = 0
    // Sent as the first argument of orderList, so it decides which orders this tab lists.
    var index = 0
    // Set after a load. Only initView reads it, so that first load runs once per fragment
    // instance; setUserVisibleHint reloads without checking it.
    var isLoad = false
    // Created in initView; setUserVisibleHint checks isInitialized because the visibility hint can
    // arrive before the view is built.
    lateinit var adapter: OrderAdapter


    // Applies one page of results. Page 1 replaces every row and stops the pull-to-refresh
    // spinner. A later page appends and marks load-more complete, or ends load-more when it is
    // null or empty.
    fun addData(newData: List<OrderListBean.DataBean>?) {
        // The progress view is swapped for the list as soon as any result arrives.
        if (easyRecyclerView?.isShowingProgress()!!) {
            easyRecyclerView?.showRecycler()
        }
        if (page == 1) {
            easyRecyclerView?.swipeToRefresh?.finishRefresh()
            adapter.setList(newData)

        } else {
            // An empty later page means there is nothing further to load, so the load-more footer
            // is put into its end state.
            if (newData.isNullOrEmpty()) {
                adapter.loadMoreModule.loadMoreEnd()
            } else {
                adapter.addData(newData)
                adapter.loadMoreModule.loadMoreComplete()
            }
        }
    }


    override fun viewModelClass(): Class<OrderViewModel> {
        return OrderViewModel::class.java
    }

    override fun getLayout(): Int {
        return R.layout.easy_rv
    }

    override fun initData() {
    }

    // A failed request stops whichever indicator is running: the refresh spinner for page 1, or
    // the load-more footer for later pages.
    override fun ApiException(error: String) {
        super.ApiException(error)
        if (page == 1) {
            easyRecyclerView?.swipeToRefresh?.finishRefresh()
        } else {
            adapter.loadMoreModule.loadMoreEnd()
        }
    }

    // Resets or advances page before requesting it. For example, from page 3, refreshData(false)
    // asks for page 4, while refreshData() asks for page 1 again. isShow is passed through to
    // orderList unchanged.
    fun refreshData(refresh: Boolean = true, isShow: Boolean = false) {
        if (refresh) {
            page = 1
        } else {
            page++
        }
        mViewModel.orderList(index, page, isShow)
    }

    override fun initView() {
        // Missing arguments fall back to 0, so index and position then match and the tab loads at
        // once.
        index = arguments?.getInt("index") ?: 0
        position = arguments?.getInt("position") ?: 0
        easyRecyclerView.layoutManager = LinearLayoutManager(context)
        easyRecyclerView.recyclerView!!.run {
            setBackgroundColor(getColor(mActivity, R.color.white))
        }
        adapter = OrderAdapter()
        easyRecyclerView.setAdapter(adapter)
        // Shown by easyRecyclerView when the list has no rows; inflated without a parent.
        easyRecyclerView.emptyView =
            LayoutInflater.from(context!!).inflate(R.layout.loadsir_empty_order, null)
        // Load right away when this tab is the one initially selected

        if (!isLoad && position == this@OrderFragment.index) {
            refreshData( isShow = true)
            isLoad = true
        }
    }

    // Pull-to-refresh reloads page 1, and reaching the end of the list asks for the next page.
    override fun initListener() {
        easyRecyclerView.run {
            setRefreshListener(object : OnRefreshListener {
                override fun onRefresh(it: RefreshLayout) {
                    refreshData()
                }
            })
        }
        adapter.loadMoreModule.setOnLoadMoreListener(object : OnLoadMoreListener {
            override fun onLoadMore() {
                refreshData(false)
            }
        })
        // Only these registered child views deliver clicks to onItemChildClick below.
        adapter.addChildClickViewIds(R.id.btnRight, R.id.btnLeft, R.id.btnGoAgain)
        adapter.setOnItemChildClickListener(object : OnItemChildClickListener {
            override fun onItemChildClick(adapter: BaseQuickAdapter<*, *>, view: View, position: Int) {
                // The row is read from the fragment's OrderAdapter, because the listener's own
                // adapter parameter shadows that name.
                val data = this@OrderFragment.adapter.getItem(position)
                when (view.id) {
                    R.id.btnRight -> {
                        // status is a string converted to Int, so a non-numeric value throws
                        // NumberFormatException. Right-button actions: 1 pays, 2 shows a notice
                        // that shipping will follow, 3 confirms receipt, 4 opens the review
                        // screen, 5 buys again.
                        when (data.status.toInt()) {
                            1 -> {
                                //支付
                                PayActivity.toPay(this@OrderFragment,data.actual_pay_amount,data.id)
                            }
                            2 -> {
                                context?.let {
                                    showToast(it, "我们已接到您的信息，将尽快为您发货 谢谢")
                                }
                            }
                            3 -> {
                                XPopup.Builder(context)
                                    .asConfirm("提示", "是否确认收货", object : OnConfirmListener {
                                        override fun onConfirm() {
                                            mViewModel.orderDone(data.id)
                                        }
                                    }).show()
                            }
                            4 -> {
                                // The review screen opens only when commented is "1"; any other
                                // value makes the button do nothing here.
                                if (data.commented == "1") {
                                    val finalPrice = data.actual_pay_amount

                                    val bundle = Bundle()
                                    bundle.putString("orderId", data.id)
                                    bundle.putString("price", finalPrice)
                                    // Each listed goods item is copied into an
                                    // OrderDetailBean.GoodsBean, with total_amount as its price,
                                    // and the list goes to the review screen through the bundle.
                                    val list = ArrayList<OrderDetailBean.GoodsBean>()
                                    data.goods.forEach {
                                        val goodsBean = OrderDetailBean.GoodsBean().apply {
                                            amount = it.amount
                                            goods_name = it.goods_name
                                            this.price = it.total_amount
                                            goods_spec_desc = it.goods_spec_desc
                                            finger_size = it.finger_size
                                        }
                                        goodsBean.thumb = OrderDetailBean.GoodsBean.ThumbBean().apply {
                                            org = it.thumb.org
                                            webp = it.thumb.webp
                                            smallWebp = it.thumb.smallWebp
                                            smallOrg = it.thumb.smallOrg
                                        }
                                        list.add(goodsBean)
                                    }
                                    bundle.putSerializable("list", list)
                                    // Request code 56 makes onActivityResult reload the list on
                                    // return.
                                    startActivityForResult(
                                        Intent(
                                            activity,
                                            AppraiseActivity::class.java
                                        ).putExtras(
                                            bundle
                                        ), 56
                                    )
                                }
                            }
                            5 -> {
                                // Uses the first goods item, so the order must contain at least
                                // one. Orders made from an image go through dispatchRoute with
                                // "8"; others open the goods promotion page.
                                if (!data.is_custom_from_image)
                                    Navigator.openGoodsPromotion(context!!, data.goods[0].goods_id)
                                else  Navigator.dispatchRoute(context!!, "8",data.goods[0].goods_id)


                            }
                        }
                    }
                    R.id.btnLeft -> {
                        // Left-button actions: 4 opens customer service, 1 asks before cancelling,
                        // 3 shows logistics for delivery_number.
                        when (data.status.toInt()) {
                            4 -> {
                                val bundle = Bundle()
                                bundle.putInt("type", 2)
                                bundle.putString("order_id",data.id)
                                bundle.putString("imageUrl",data.goods[0].thumb.smallWebp)
                                bundle.putString("price",data.actual_pay_amount)
                                // The "goods_name" key carries the order number, not a goods name.
                                bundle.putString("goods_name",data.order_no)
                                KefuManager.openKefu(context!!,bundle = bundle)
                            }
                            1 -> {
                                XPopup.Builder(context)
                                    .asConfirm("提示", "是否取消订单", object : OnConfirmListener {
                                        override fun onConfirm() {
                                            mViewModel.orderCancel(data.id)
                                        }
                                    }).show()
                            }
                            3 -> {
                                LogisticsActivity.start(mActivity,data.delivery_number)
                            }
                        }
                    }
                    // Buy again works the same way as right-button status 5, but it does not check
                    // status.
                    R.id.btnGoAgain -> {
                        if (!data.is_custom_from_image)
                        Navigator.openGoodsPromotion(context!!, data.goods[0].goods_id)
                        else  Navigator.dispatchRoute(context!!, "8",data.goods[0].goods_id)
                    }
                }
            }
        })
        adapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                // Tapping a row opens the order detail screen with request code 55, which triggers
                // a reload on return.
                val id = this@OrderFragment.adapter.getItem(position).id
                val bundle = Bundle()
                bundle.putString("orderId", id)
                val intent = Intent(activity, OrderDetailActivity::class.java)
                    .putExtras(bundle)
                startActivityForResult(intent, 55)
            }
        })
    }

    // Recommended goods from the latest empty first page; loadRecommendView turns them into grid
    // items.
    val list = mutableListOf<OrderListBean.RecommendBean>()
    lateinit var recommendAdapter: ClassifyProductAdapter
    // The grid inside the footer view; it is null until loadRecommendView runs.
    var rvRecommend: RecyclerView? = null
    private fun loadEmptyView() {
        // Keeps repeated empty results from stacking more than one empty-view header.
        if (adapter.hasHeaderLayout()) return
        adapter.addHeaderView(
            //加载EmptyView
            LayoutInflater.from(context).inflate(R.layout.loadsir_empty_order, null)
        )

    }

    // Adds the recommendation footer, sets up its two-column grid with 1dp light-grey dividers,
    // and fills it from list. It does not guard against a second footer itself; the observer's
    // hasFooterLayout check does that.
    private fun loadRecommendView() {
        //加载Recommend
        val view = LayoutInflater.from(context).inflate(R.layout.footer_collect, null)
        adapter.addFooterView(view)
        rvRecommend = view.findViewById(R.id.rvRecommend)
        rvRecommend?.apply {
            // The inner grid does not scroll on its own inside the outer order list.
            isNestedScrollingEnabled = false
            layoutManager = GridLayoutManager(context, 2)
            setHasFixedSize(true)
            addItemDecoration(
                GridItemDecoration.Builder(context!!, 1)
                    .setDividerSize(dpToPx(1f).toInt())
                    .setColorProvider(object : BaseItemDecoration.ColorProvider {
                        override fun getColor(position: Int, parent: RecyclerView): Int {
                            return Color.parseColor("#F2F2F2")
                        }
                    })
                    .build()
            )
            recommendAdapter = ClassifyProductAdapter()
            // Inside apply, adapter is the RecyclerView's own property, so this sets the grid's
            // adapter and leaves the fragment's OrderAdapter unchanged.
            adapter = recommendAdapter
        }
        recommendAdapter.setOnItemClickListener(object : OnItemClickListener {
            override fun onItemClick(
                adapter: BaseQuickAdapter<*, *>,
                view: View,
                position: Int
            ) {
                Navigator.openGoodsPromotion(view.context, recommendAdapter.data[position]!!.id)
            }
        })
        // Each RecommendBean is copied field by field into a GoodsListBean.DataBean, the type
        // ClassifyProductAdapter holds, and added one at a time.
        list.forEach {
            val item = GoodsListBean.DataBean()
            item.thumb = GoodsListBean.DataBean.ThumbBean()
            item.thumb.run {
                smallWebp = it.thumb.smallWebp
                smallOrg = it.thumb.smallOrg
                webp = it.thumb.webp
                org = it.thumb.org
            }
            item.name = it.name
            item.vice_title = it.vice_title
            item.price = it.price
            item.original_price = it.original_price
            item.id = it.id
            recommendAdapter.addData(item)
        }


    }

    companion object {
        /**
         * Stores index and position as arguments so that initView can read them back after the
         * fragment is recreated.
         */
        fun newInstance(index: Int, position: Int) = OrderFragment().apply {
            arguments = Bundle().apply {
                putInt("index", index)
                putInt("position", position)
            }
        }
    }

    override fun observe() {
        super.observe()
        mViewModel.run {
            listData.observe(this@OrderFragment, Observer {
                // disCount is total minus paid. For example, "120.00" and "99.50" give 20.5.
                // Non-numeric amounts throw NumberFormatException.
                it.data.forEach { item ->
                    item.disCount = item.total_amount.toFloat() - item.actual_pay_amount.toFloat()
                }
                addData(it.data)
                // Only the first page decides whether the empty view and recommendations are
                // shown; later pages never touch the header or footer.
                if (page == 1) {
                    if (adapter.data.size == 0) {
                        // If a footer already exists, the empty state is already on screen. The
                        // observer returns, and the recommendations are not replaced.
                        if (adapter.hasFooterLayout()) return@Observer
                        list.clear()
                        list.addAll(it.recommend)
                        loadEmptyView()
                        loadRecommendView()
                    } else {
                        // Rows exist, so any empty-view header and recommendation footer from an
                        // earlier empty result are removed.
                        adapter.removeAllHeaderView()
                        adapter.removeAllFooterView()
                    }
                }
            })

            // After an action such as cancel or confirm receipt changes an order, the list reloads
            // from page 1 with isShow left false.
            changeData.observe(this@OrderFragment, Observer {
                if (it) refreshData(true)
            })
        }
    }


    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // Each time the tab becomes visible after its view exists, page 1 is reloaded, whether or
        // not it was loaded before.
        if (isVisibleToUser && ::adapter.isInitialized) {
            refreshData(isShow = true)
            isLoad = true
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Back from the detail (55), the review (56) or paying (57): the order may have changed
        // there (the detail pays too), so the list is read again.
        if (requestCode in 55..57) refreshData(isShow = true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
