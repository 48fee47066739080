/*
 * Renders the home screen as a RecyclerView whose single entry is built from the view model's home
 * JSON, wrapped in a LoadSir layer that shows a loading page until data arrives. onCreateView
 * registers that layer, initView requests cached and then network data and shows the loading
 * callback, and the observer in observe fills the list and shows success. The hasData flag, set on
 * the first delivery, decides whether API errors reach the base handler. Lifecycle and visibility
 * callbacks pause or resume the adapter, and release video and image memory when the page is
 * hidden.
 */
package com.fenmevex.jzh.mgm.ui.fragment

import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSON
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.fenmevex.jzh.App
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.HomeBean
import com.fenmevex.jzh.bean.HomeMultiBean
import com.fenmevex.jzh.mgm.base.LoginBaseFragment
import com.fenmevex.jzh.mgm.ui.activity.product.ShoppingCarActivity
import com.fenmevex.jzh.mgm.ui.activity.search.SearchActivity
import com.fenmevex.jzh.mgm.ui.fragment.home.HomeMenuDrawerLayout
import com.fenmevex.jzh.mgm.ui.fragment.home.adapter.HomeAdapter
import com.fenmevex.jzh.mgm.vm.HomeViewModel
import com.umeng.analytics.MobclickAgent
import app.base.loading.LoadingCallback
import app.base.util.ScreenUtils
import app.base.util.StatusBarUtils
import app.ui.util.clickWithThrottle
import app.view.dpToPx
import app.view.setShapeSolidDrawable
import com.bumptech.glide.Glide
import com.shuyu.gsyvideoplayer.GSYVideoManager
import rxhttp.wrapper.cahce.CacheMode
import kotlinx.android.synthetic.main.fragment_home.*

class HomeFragment : LoginBaseFragment<HomeViewModel>() {

    private val TAG = "HomeFragment"

    // Becomes true on the first home payload, cached or fresh, and is never reset here;
    // ApiException reads it.
    var hasData = false

    lateinit var adapter: HomeAdapter

    private lateinit var loadService: LoadService<*>


    override fun observe() {
        super.observe()
        mViewModel.homeLiveData.observe(this) {
            hasData = true
            // The raw string is parsed twice: its "data" object is re-serialized and bound to
            // HomeBean, while the full string is passed on unchanged to the list item.
            val bean = JSON.parseObject(
                JSON.parseObject(it).getJSONObject("data")
                    .toJSONString(), HomeBean::class.java
            )

            // The list is rebuilt on each emission, so a network result replaces the cached one
            // rather than being appended to it.
            val list = arrayListOf<HomeMultiBean>()
            list.add(HomeMultiBean(8, bean.banner, it))
            adapter.setList(list)

            loadService.showSuccess()
        }

    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val root = super.onCreateView(inflater, container, savedInstanceState)

        // Reloads the home data when the error page is tapped
        loadService = LoadSir.getDefault().register(root!!) { mViewModel.homeData() }
        // Returning the wrapper instead of root lets LoadSir swap its loading and error pages over
        // the content.
        return loadService.loadLayout
    }

    override fun getLayout(): Int {
        return R.layout.fragment_home
    }

    override fun initData() {

    }

    override fun initView() {

        StatusBarUtils.adjustViewForStatusBar(context, statusBar)

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            statusBar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.white))
        } else {
            statusBar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.line))
        }

        tvNoticeNum.setShapeSolidDrawable(
            android.R.color.holo_red_light,
            R.color.white,
            1f.dpToPx().toInt(),
            50f
        )

        // With a cached copy, the observer fires first with the old data and again when the
        // network result arrives, replacing the list each time.
        mViewModel.loadData(CacheMode.ONLY_CACHE)
        mViewModel.loadData(CacheMode.NETWORK_SUCCESS_WRITE_CACHE)

        // Stays on the loading page until the observer calls showSuccess.
        loadService.showCallback(LoadingCallback::class.java)

        val manager = object : LinearLayoutManager(context) {

            // Asking for one screen height of extra space makes the manager lay out about a screen
            // of items beyond the visible area before the user scrolls to them.
            override fun getExtraLayoutSpace(state: RecyclerView.State): Int {
                return ScreenUtils.getScreenHeight(this@HomeFragment.context)
            }

        }
        recyclerView.layoutManager = manager

        adapter = HomeAdapter()
        recyclerView.adapter = adapter
    }

    override fun initListener() {

        ivNotice.clickWithThrottle {
            requireLogin {
                startActivity(Intent(activity, ShoppingCarActivity::class.java))
            }
        }

        ivSearch.clickWithThrottle {
            startActivity(Intent(activity, SearchActivity::class.java))
        }

        // 左右设计  Right Left
        ivMenu.clickWithThrottle {
            XPopup.Builder(context)
                .popupPosition(PopupPosition.Left)
                .asCustom(HomeMenuDrawerLayout(context!!))
                .show()
        }
    }

    // Errors are forwarded to the base handler only after some home data has been shown; before
    // that they are dropped here.
    override fun ApiException(error: String) {
        if (hasData) {
            super.ApiException(error)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        adapter.pause()
        MobclickAgent.onPageEnd(TAG)
    }

    override fun onResume() {
        super.onResume()
        adapter.resume()
        MobclickAgent.onPageStart(TAG)
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // This can run before initView assigns the adapter, so the lateinit check avoids an
        // uninitialized-property exception.
        if (::adapter.isInitialized) {
            if (isVisibleToUser) {
                adapter.resume()
            } else {
                // Besides pausing the adapter, hiding the page clears Glide's memory cache and
                // releases all video players.
                Glide.get(App.context).clearMemory()
                adapter.pause()
                GSYVideoManager.releaseAllVideos()
            }
        }
    }

    // 消息
    fun carNumChange(count: Int) {

        // The synthetic view reference is null while the fragment has no view, so calls made then
        // return early.
        if (tvNoticeNum == null) {
            return
        }

        // Zero or negative counts hide the badge.
        if (count > 0) {
            tvNoticeNum.visibility = View.VISIBLE
        } else {
            tvNoticeNum.visibility = View.GONE
        }

        // Counts over 99 are capped, so 150 shows "99" while 42 shows "42".
        if (count > 99) {
            tvNoticeNum.text = "99"
        } else {
            tvNoticeNum.text = "$count"
        }
    }

    override fun viewModelClass(): Class<HomeViewModel> = HomeViewModel::class.java

}
