/*
 * Shows a product's comments in a side drawer, loaded page by page with pull-to-refresh and
 * load-more, and lets a logged-in user toggle a like on a comment. onCreate fits the content area
 * between top and bottom margins given as dp strings and wires up the list. Refresh and load-more
 * set page, then call refreshData, which fetches through vm and hands the rows to addData. A like
 * tap stores the row's position and count, then commentGood sends the request and updates that row
 * from the reply. Touches in the strips above and below the content also reach the host activity.
 */
package com.fenmevex.jzh.mgm.ui.activity.product

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import app.base.config.ResponseParser
import app.base.util.ScreenUtils
import app.base.util.StatusBarUtils
import app.view.dpToPx
import app.ui.util.checkLogin
import app.ui.util.showToast
import com.alibaba.fastjson.JSON
import com.lxj.xpopup.core.DrawerPopupView
import com.fenmevex.jzh.App
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.CommentListBean
import com.fenmevex.jzh.mgm.ui.activity.product.adapter.CommentListAdapter
import com.fenmevex.jzh.mgm.vm.CommentViewModel
import com.fenmevex.jzh.view.rv.easy.EasyRecyclerView
import rxhttp.toParser

@SuppressLint("ViewConstructor")
class ProductCommentDrawerLayout(
    context: Context,
    val id: String,
    val bottom: String,
    val top: String,
    val vm: CommentViewModel
) : DrawerPopupView(context) {

    /**
     * only is sent as image_only with every list request, and nothing here changes it from 0.
     */
    var only = 0
    /**
     * topY and bottomY are the pixel heights of the top and bottom strips, converted on the first
     * touch; 0 means not yet converted.
     */
    var topY = 0
    var bottomY = 0
    /**
     * totalY is set in onCreate to the screen height plus the status bar height, and marks the
     * lower edge of the bottom strip.
     */
    var totalY = 0
    /**
     * page is 1-based: a reply for page 1 replaces the list, and a reply for a later page is
     * appended.
     */
    var page = 1
    //评论点赞总数
    var zanCount = -1
    //点赞点的位置
    var index = -1

    override fun getImplLayoutId(): Int {
        return R.layout.dialog_all_comment
    }

    /**
     * For example, with top "50" and a density of 2, topY is 100, so a touch at rawY 80 goes to
     * the activity and, through super, to the popup as well.
     */
    override fun dispatchTouchEvent(ev: MotionEvent): Boolean {
        if (topY == 0) {
            topY = top.toFloat().dpToPx().toInt()

        }
        if (bottomY == 0) {
            bottomY = bottom.toFloat().dpToPx().toInt()
        }

        // Touches in the uncovered top or bottom strip are also passed to the host activity
        if (((ev.rawY > 0 && ev.rawY <= topY) || (totalY - bottomY < ev.rawY && ev.rawY <= totalY)) && context is Activity) {
            (context as Activity).dispatchTouchEvent(ev)

        }
        return super.dispatchTouchEvent(ev)
    }


    var adapter: CommentListAdapter? = null
    override fun onCreate() {
        super.onCreate()
        val layoutParams = findViewById<LinearLayout>(R.id.llContent).layoutParams

        layoutParams.width = ScreenUtils.getScreenWidth(context)
        findViewById<LinearLayout>(R.id.llContent).layoutParams = layoutParams
        totalY = ScreenUtils.getScreenHeight(App.instance) + StatusBarUtils.getStatusBarHeight(context)
        val marginLayoutParams = findViewById<LinearLayout>(R.id.llContent).layoutParams as (ViewGroup.MarginLayoutParams)
        marginLayoutParams.topMargin = top.toFloat().dpToPx().toInt()
        // The bottom margin is one dp less than bottom, so "56" gives a 55 dp margin.
        marginLayoutParams.bottomMargin = (bottom.toFloat() - 1).dpToPx().toInt()

        adapter = CommentListAdapter()
        findViewById<EasyRecyclerView>(R.id.easyRecyclerView)?.apply {
            setBackgroundColor(Color.WHITE)
            layoutManager = LinearLayoutManager(context)
            setAdapter(adapter)
            setRefreshListener {
                // Resetting page to 1 makes addData replace the list instead of appending.
                page = 1
                refreshData()
            }
        }
        findViewById<EasyRecyclerView>(R.id.easyRecyclerView)?.setEmptyView(
            LayoutInflater.from(context)
                .inflate(R.layout.loadsir_empty_comment, null)
        )

        findViewById<EasyRecyclerView>(R.id.easyRecyclerView)?.setRefreshing(true)
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            // page is raised before the request, so refreshData asks for the next page.
            page++
            refreshData()
        }

        adapter?.addChildClickViewIds(R.id.layerZan)
        adapter?.setOnItemChildClickListener { _, view, position ->
            if (view.id == R.id.layerZan) {
                context.checkLogin {
                    // The count and position are stored in fields, which commentGood copies when
                    // it starts.
                    zanCount = adapter!!.getItem(position).good_amount.toInt()
                    index = position
                    commentGood(adapter!!.getItem(position).id)
                }
            }
        }
    }

    /**
     * If the reply's data status is 1, the comment is marked liked and the count goes up;
     * otherwise it is unmarked and goes down. For example, good_amount "5" becomes "6". If the
     * code is not 200, the server message is shown as a toast.
     */
    fun commentGood(comment_id: String) {
        // Kept for this request, so a tap on another comment before the reply does not change them.
        val index = index
        var zanCount = zanCount
        val map = hashMapOf<String, Any>()
        map["comment_id"] = comment_id
        vm.launch {
            val resp = rxhttp.RxHttp.get("v1/user/comment/good")
                .addAll(map)
                .toParser(object : rxhttp.wrapper.parse.SimpleParser<String>() {})
                .await()
            val parseObject = JSON.parseObject(resp)
            if (parseObject.getIntValue("code") == 200) {
                if (parseObject.getJSONObject("data").getIntValue("status") == 1) {
                    adapter!!.getItem(index).is_set_good = "1"
                    zanCount++
                } else {
                    adapter!!.getItem(index).is_set_good = "0"
                    zanCount--
                }
                adapter!!.getItem(index).good_amount = "$zanCount"
                adapter!!.notifyItemChanged(index)
            } else {
                context.showToast(parseObject.getString("message"))
            }
        }
    }

    private fun refreshData() {
        commentList(id, only, page)
    }

    /**
     * The rows, or null, are passed to addData, which decides between replacing and appending by
     * the page field.
     */
    fun commentList(goods_id: String, image_only: Int, page: Int) {
        val map = hashMapOf<String, Any>()
        map["goods_id"] = goods_id
        map["image_only"] = image_only
        map["page"] = page
        vm.launch {
            val resp = rxhttp.RxHttp.get("v1/goods/comment-list")
                .addAll(map)
                .toParser(object : ResponseParser<CommentListBean>() {})
                .await()

            addData(resp.data)


        }
    }


    /**
     * gone is passed to loadMoreEnd when a later page comes back empty.
     */
    fun addData(rows: MutableList<CommentListBean.DataBean>?, gone: Boolean = false) {
        // Hides the loading indicator only if it is showing.
        if (findViewById<EasyRecyclerView>(R.id.easyRecyclerView)?.isLoading()!!) findViewById<EasyRecyclerView>(R.id.easyRecyclerView)?.hideLoading()
        if (page == 1) {
            findViewById<EasyRecyclerView>(R.id.easyRecyclerView)?.swipeToRefresh?.finishRefresh()
            // On page 1, a null or empty rows list clears the list.
            adapter?.setList(rows)
            if (rows.isNullOrEmpty()) {
                noNewData()
            }
        } else {
            if (rows.isNullOrEmpty()) {
                adapter?.loadMoreModule?.loadMoreEnd(gone)
                loadMoreEnd()
            } else {
                adapter?.addData(rows)
                adapter?.loadMoreModule?.loadMoreComplete()
            }
        }

    }

    /**
     * Called after the first page comes back with no rows.
     */
    private fun noNewData() {
        loadMoreEnd()
    }

    private fun loadMoreEnd() {
    }

}
