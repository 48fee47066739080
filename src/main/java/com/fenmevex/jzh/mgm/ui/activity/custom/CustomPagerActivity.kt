/*
 * Shows gallery items one per page in a ViewPager2, with a header overlay (avatar, name, date and
 * name text, thumbnail, like count) that tracks the selected page. initData reads the intent
 * extras, and initView relies on the values it sets: goods_id, list, position, add and page. With
 * a non-empty goods_id the screen runs in detail mode: it asks the view model for one item, and
 * the customDetail observer feeds that item to loadData. Otherwise loadData flattens the passed
 * list straight away, and buyerShow results are appended through load-more. Page changes redraw
 * the header, pause playback and start video pages, while like results update the counter and sync
 * nearby pages of the same item.
 */
package com.fenmevex.jzh.mgm.ui.activity.custom

import android.os.Bundle
import android.os.Handler
import android.text.method.ScrollingMovementMethod
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.helper.widget.Layer
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import com.fenmevex.base.base.BaseVmActivity
import app.base.util.StatusBarUtils
import app.view.dpToPx
import app.view.getColor
import app.view.loadCircle
import app.view.loadUrl
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.CustomPageDataBean
import com.fenmevex.jzh.bean.FindBean
import app.kefu.KefuManager
import com.fenmevex.jzh.mgm.ui.activity.custom.adapter.CustomPagerAdapter
import com.fenmevex.jzh.mgm.vm.CustomViewModel
import app.ui.util.checkLogin
import app.ui.util.click
import app.ui.util.clickWithThrottle
import com.fenmevex.jzh.view.DragCloseHelper
import com.fenmevex.jzh.view.loadmore.CustomLoadMoreView
import com.fenmevex.jzh.view.video.CustomVideoNoUiPlayer
import app.log.logE
import com.shuyu.gsyvideoplayer.GSYVideoManager
import rxhttp.wrapper.cahce.CacheMode
import app.date.DateUtils

class CustomPagerActivity : BaseVmActivity<CustomViewModel>() {
    var adapter: CustomPagerAdapter? = null
    /**
     * Index into list of the item whose first gallery entry should open; only set from extras in
     * list mode.
     */
    var position: Int = 0
    /**
     * Extra offset added to the computed flat page index before the first page is selected.
     */
    var add: Int = 0

    override fun setStatusBar() {
        StatusBarUtils.setStatusBarColor(this, StatusBarUtils.DEFAULT_COLOR)
    }

    override fun getLayout(): Int = R.layout.activity_custom_pager

    lateinit var dragCloseHelper: DragCloseHelper
    /**
     * lastPosition and tempPosition hold the previous and current page index, so onPageSelected
     * can tell a real page change from a repeat.
     */
    var lastPosition=0
    var tempPosition=0

    override fun initView() {
        // Raises this window's screen brightness to full while the activity is shown.
        val window = window
        val lp = window.attributes
        lp.screenBrightness = 1.0f
        window.attributes = lp

        findViewById<ImageView>(R.id.ivBack).let {
            (it.layoutParams as ViewGroup.MarginLayoutParams).run {
                // Top margin is 15dp plus the status bar height, so the back button sits below the
                // status bar.
                topMargin = 15f.dpToPx().toInt() + StatusBarUtils.getStatusBarHeight(context)
            }
        }

        findViewById<TextView>(R.id.tvInfo).let {
            // Lets long info text scroll inside the TextView instead of being cut off.
            it.movementMethod = ScrollingMovementMethod.getInstance()
        }
        // In detail mode nothing is loaded here, because loadData runs later from the customDetail
        // observer. The like controls are hidden.
        if (goods_id != "") {
            mViewModel.getCustomDetail(goods_id)
            findViewById<Layer>(R.id.layerNav).visibility = View.GONE
            findViewById<ImageView>(R.id.ivNav).visibility = View.GONE
            findViewById<TextView>(R.id.tvFavNum).visibility = View.GONE
        } else {
            loadData(list)
        }
    }

    /**
     * Turns each item into one CustomPageDataBean per gallery entry, appended to dataList, then
     * sets up the adapter, the initial page, the header, drag-to-close, page callbacks, load-more
     * and click handlers.
     */
    private fun loadData(list: List<FindBean.DataBean>) {
        // 计算初始选中的位置
        var position = -1
        list.forEachIndexed { i, dataBean ->
            dataBean.gallery.forEachIndexed { index, bean ->
                if (i < this.position) {
                    position++
                } else if (i == this.position) {
                    if (index == 0) {
                        position++
                    }
                }
                // Detail mode has no buy_info: the nickname comes from the item itself, the avatar
                // is "1" and deal_time is empty. List mode reads all three from buy_info.
                val customPageDataBean = CustomPageDataBean(
                    if (goods_id != "") dataBean.nickname else dataBean.buy_info.nickname,
                    if (goods_id != "") "1" else dataBean.buy_info.avatar.smallWebp,
                    if (goods_id != "") "" else dataBean.buy_info.deal_time,
                    dataBean.name,
                    dataBean.thumb.smallWebp,
                    dataBean.good_amount,
                    dataBean.isIs_good,
                    dataBean.id,
                    bean
                )
                // dataList is appended to, never cleared, so pages from an earlier call stay in
                // front.
                dataList.add(customPageDataBean)
            }
        }

        adapter = CustomPagerAdapter()
        adapter!!.loadMoreModule.loadMoreView = CustomLoadMoreView()
        // In detail mode there is nothing more to load.
        if (goods_id != "") {
            adapter!!.loadMoreModule.isEnableLoadMore = false
        }
        // In ViewPager2 the first child view is its internal RecyclerView, which is handed to the
        // adapter's onAttachedToRecyclerView.
        findViewById<ViewPager2>(R.id.viewPager2).adapter = adapter

        adapter?.onAttachedToRecyclerView(findViewById<ViewPager2>(R.id.viewPager2).getChildAt(0) as RecyclerView)

        adapter?.addData(dataList)

        //执行跳转、赋值
        position += add
        // false jumps straight to the page without a smooth scroll.
        findViewById<ViewPager2>(R.id.viewPager2).setCurrentItem(position, false)
        dataList[position].let { bean ->
            findViewById<ImageView>(R.id.ivHead).loadCircle(bean.avatar)
            if (goods_id != "") {
                findViewById<ImageView>(R.id.ivHead).visibility = View.INVISIBLE
            }
            findViewById<TextView>(R.id.tvName).text = if (goods_id != "") "" else bean.nickname
            // deal_time is treated as a millisecond timestamp. It is empty in detail mode, so the
            // date is left blank.
            val time = if (bean.deal_time != "") DateUtils.formatDate(bean.deal_time.toLong(), "yyyy-MM-dd") else ""
            findViewById<TextView>(R.id.tvInfo).text = "$time ${bean.name}"
            findViewById<ImageView>(R.id.ivPhoto).loadUrl(bean.thumb)
            findViewById<TextView>(R.id.tvFavNum).text = bean.good_amount
            if (bean.isIs_good) {
                findViewById<ImageView>(R.id.ivNav).setImageResource(R.drawable.ic_find_has_zan)
                findViewById<TextView>(R.id.tvFavNum).setTextColor(getColor(this, R.color.colorAccent))
            } else {
                findViewById<ImageView>(R.id.ivNav).setImageResource(R.drawable.ic_small_white_zan)
                findViewById<TextView>(R.id.tvFavNum).setTextColor(getColor(this, R.color.white))
            }

            // The first video starts after a 300 ms delay, and only when the opening page is not
            // page 0.
            if (dataList[position].gallery.isIs_video && position != 0) {
                Handler().postDelayed(Runnable {
                    playPosition(position)
                }, 300)
            }
        }

        // Seeds the last and current id and position with the opening page, so the first
        // onPageSelected for that same page neither redraws the header nor pauses video.
        tempId=dataList[position].id
        lastId=dataList[position].id
        lastPosition=position
        tempPosition=position
        // The counter is 1-based: page index 4 of 10 shows "5/10".
        findViewById<TextView>(R.id.tvNum).text = "${position + 1}/${adapter!!.data.size}"
        dragCloseHelper = DragCloseHelper(this)
        dragCloseHelper.setDragCloseViews(
            findViewById<ConstraintLayout>(R.id.clParent),
            findViewById<ViewPager2>(R.id.viewPager2)
        )
        // Only onDragClose acts, and it finishes the activity. intercept returns false so dragging
        // is never blocked.
        dragCloseHelper.setDragCloseListener(object : DragCloseHelper.DragListener {
            override fun intercept(): Boolean {
                return false
            }

            override fun onDragStart() {}

            override fun onDragCancel() {
            }

            override fun onDragging(alpha: Float) {
            }

            override fun onDragClose(willClose: Boolean) {
                finish()
            }
        })

        findViewById<ViewPager2>(R.id.viewPager2).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) {
                super.onPageSelected(position)
                findViewById<TextView>(R.id.tvNum).text = "${position + 1}/${dataList.size}"
                tempPosition=position
                // After this line dataList refers to the adapter's list, which load-more appends
                // to, so later lookups see the newly loaded pages.
                dataList = adapter!!.data
                tempId=dataList[position].id
                // Pages from the same item share one id and header, so the header is redrawn only
                // when the id differs from the previous page's.
                if (tempId!=lastId){
                    val bean = dataList[position]
                    findViewById<ImageView>(R.id.ivHead).loadCircle(bean.avatar)
                    findViewById<TextView>(R.id.tvName).text = bean.nickname
                    val time = DateUtils.formatDate(bean.deal_time.toLong(), "yyyy-MM-dd")
                    findViewById<TextView>(R.id.tvInfo).text = "$time ${bean.name}"
                    findViewById<ImageView>(R.id.ivPhoto).loadUrl(bean.thumb)
                    findViewById<TextView>(R.id.tvFavNum).text = bean.good_amount
                    if (bean.isIs_good) {
                        findViewById<ImageView>(R.id.ivNav).setImageResource(R.drawable.ic_find_has_zan)
                        findViewById<TextView>(R.id.tvFavNum).setTextColor(getColor(this@CustomPagerActivity, R.color.colorAccent))
                    } else {
                        findViewById<ImageView>(R.id.ivNav).setImageResource(R.drawable.ic_small_white_zan)
                        findViewById<TextView>(R.id.tvFavNum).setTextColor(getColor(this@CustomPagerActivity, R.color.white))
                    }
                }
                // Playback pauses only when the index actually changed, then a video page starts
                // its own player.
                if (tempPosition!=lastPosition){
                    GSYVideoManager.onPause()
                }
                if (dataList[position].gallery.isIs_video){
                    playPosition(position)
                }

                lastId=tempId
                lastPosition=tempPosition
            }

        })

        // In detail mode load-more ends at once. Otherwise the next page is requested from the
        // network only, and buyerShow receives the result.
        adapter?.loadMoreModule?.setOnLoadMoreListener {
            if (goods_id != "") {
                adapter?.loadMoreModule!!.loadMoreEnd(true)
            } else {
                page++
                mViewModel.showList(page, false, CacheMode.ONLY_NETWORK)
            }
        }

        findViewById<Layer>(R.id.layerNav).clickWithThrottle {
            checkLogin {
                // Uses the item id of the current page. The toggle result returns through the
                // addData observer.
                val goods_id = adapter?.data?.get(tempPosition)?.id
                goods_id?.let {
                    mViewModel.userGoodAdd(goods_id)
                }
            }
        }



        findViewById<View>(R.id.clickView).click {
            // In list mode this opens KefuManager with the current item's id, thumbnail and name.
            // In detail mode it just closes the screen.
            if (goods_id=="") {

                val cpb = adapter?.data?.get(tempPosition)

                val bundle = Bundle()
                bundle.putInt("type", 1)
                bundle.putString("goods_id", cpb!!.id)
                bundle.putString("imageUrl", cpb.thumb)
                bundle.putString("price", "")
                bundle.putString("goods_name", cpb.name)
                KefuManager.openKefu(context, bundle = bundle)
            }else{
                finish()
            }
        }

        findViewById<ImageView>(R.id.ivBack).click {
            finish()
        }
    }
    var list = mutableListOf<FindBean.DataBean>()
    var dataList = mutableListOf<CustomPageDataBean>()
    var goods_id = ""
    override fun initData() {
        // An empty goods_id selects list mode. The extras bundle must be present, or the !!
        // throws.
        goods_id = intent.extras!!.getString("goods_id", "")
        if (goods_id == "") {
            // list must be a serialized MutableList of FindBean.DataBean, and page is the page
            // number the list came from.
            list = intent.extras!!.getSerializable("list") as MutableList<FindBean.DataBean>
            position = intent.extras!!.getInt("position", 0)
            add = intent.extras!!.getInt("add", 0)
            page = intent.extras!!.getInt("page")
        }

    }

    override fun viewModelClass(): Class<CustomViewModel> = CustomViewModel::class.java

    override fun observe() {
        super.observe()
        // Wraps the single detail item in a one-element list so loadData can handle it like list
        // mode, then hides the like controls.
        mViewModel.customDetail.observe(this, Observer {
            val list = mutableListOf<FindBean.DataBean>()
            list.add(it)
            loadData(list)
            findViewById<Layer>(R.id.layerNav).visibility = View.GONE
            findViewById<ImageView>(R.id.ivNav).visibility = View.GONE
            findViewById<TextView>(R.id.tvFavNum).visibility = View.GONE

        })
        mViewModel.buyerShow.observe(this, Observer {
            val list = mutableListOf<CustomPageDataBean>()
            // Flattens the next page exactly as loadData does in list mode, one CustomPageDataBean
            // per gallery entry.
            it.data.forEachIndexed { _, bean ->
                bean.gallery.forEachIndexed { _, gallery ->
                    val customPageDataBean = CustomPageDataBean(
                        bean.buy_info.nickname,
                        bean.buy_info.avatar.smallWebp,
                        bean.buy_info.deal_time,
                        bean.name,
                        bean.thumb.smallWebp,
                        bean.good_amount,
                        bean.isIs_good,
                        bean.id,
                        gallery
                    )
                    list.add(customPageDataBean)
                }
            }
            // An empty page ends load-more instead of appending anything.
            if (list.size > 0) {
                adapter?.addData(list)
                // Lets the adapter ask for the next page again when the user nears the end.
                adapter?.loadMoreModule!!.loadMoreComplete()
            } else {
                adapter?.loadMoreModule!!.loadMoreEnd(true)
            }
            list.size.toString().logE("qwer")
            adapter?.data!!.size.toString().logE("qwer")
        })

        mViewModel.addData.observe(this, Observer {
            // The new count is derived from the text shown: num goes up by one on a like and down
            // by one on an unlike.
            var num = findViewById<TextView>(R.id.tvFavNum).text.toString().toInt()
            if (it) {
                findViewById<ImageView>(R.id.ivNav).setImageResource(R.drawable.ic_find_has_zan)
                findViewById<TextView>(R.id.tvFavNum).setTextColor(getColor(this, R.color.colorAccent))
                num++
            } else {
                findViewById<ImageView>(R.id.ivNav).setImageResource(R.drawable.ic_small_white_zan)
                findViewById<TextView>(R.id.tvFavNum).setTextColor(getColor(this, R.color.white))
                num--
            }
            findViewById<TextView>(R.id.tvFavNum).text = num.toString()
            // 同步前后10条中同一商品的点赞状态
            val startIndex = if(tempPosition - 10<0)0 else{tempPosition - 10}
            val lengthIndex = if(tempPosition + 10>adapter!!.data.size-1)adapter!!.data.size-1 else{tempPosition + 10}
            val goods_id = adapter?.data?.get(tempPosition)?.id
            for(i in startIndex..lengthIndex){
                // Matching pages share the item id, so their stored like state and count are
                // updated and they show it when rebound.
                if (adapter!!.data[i].id==goods_id){
                    adapter!!.data[i].isIs_good=it
                    adapter!!.data[i].good_amount=num.toString()
                }
            }
        })
    }

    var lastId:String=""
    var tempId:String=""

    /**
     * 播放当前Item
     */
    private fun playPosition(position: Int) {
        // Uses the player of the requested position when its view is bound. Otherwise it falls
        // back to the first visible item of the inner RecyclerView's LinearLayoutManager.
        if (adapter?.getViewByPosition(position, R.id.player) != null) {
            (adapter?.getViewByPosition(position, R.id.player) as? CustomVideoNoUiPlayer)?.startPlayLogic()
        } else {
            val firstItem: Int = ((findViewById<ViewPager2>(R.id.viewPager2).getChildAt(0) as RecyclerView).layoutManager as LinearLayoutManager)
                .findFirstVisibleItemPosition()
            (adapter?.getViewByPosition(firstItem, R.id.player) as? CustomVideoNoUiPlayer)?.startPlayLogic()
        }
    }

    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        // The drag helper gets first refusal on every touch once loadData has created it. Before
        // that, which in detail mode lasts until the detail arrives, touches go straight to the
        // normal dispatch.
        if (::dragCloseHelper.isInitialized && dragCloseHelper.handleEvent(event)) {
            return true
        }
        return super.dispatchTouchEvent(event)
    }

    override fun initListener() {
    }

    override fun onPause() {
        super.onPause()
        // Pauses the shared GSY player with the activity, and onResume resumes it.
        GSYVideoManager.onPause()
    }

    override fun onResume() {
        super.onResume()
        GSYVideoManager.onResume()
    }

    override fun onBackPressed() {
        // If the player is in full-screen, back only leaves full-screen and the activity stays.
        if (GSYVideoManager.backFromWindowFull(this)) return
        super.onBackPressed()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases every GSY video so no playback outlives the screen.
        GSYVideoManager.releaseAllVideos()
    }
}
