/*
 * Shows goods categories as tabs in a ViewPager, with one ClassifyMainFragment page per category.
 * The category request is sent from setUserVisibleHint once loadService exists, or again from the
 * LoadSir retry listener. The data observer then rebuilds fragments, titles and list, installs the
 * adapter and applies any pending changeCategoryId. changeFragment either switches tabs at once or
 * leaves the id for that observer, depending on whether list is filled yet. Visibility changes
 * also switch the GSY video show type and start or pause video on the first page.
 */
package com.fenmevex.jzh.mgm.ui.fragment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.base.loading.ErrorCallback
import app.base.loading.LoadingCallback
import app.base.util.StatusBarUtils
import app.ui.util.clickWithThrottle
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.alibaba.fastjson.JSON
import com.kingja.loadsir.core.LoadService
import com.kingja.loadsir.core.LoadSir
import com.lxj.xpopup.XPopup
import com.fenmevex.base.util.FragmentAdapter
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.GoodsCategoryBean
import com.fenmevex.jzh.mgm.base.LoginBaseFragment
import com.fenmevex.jzh.mgm.ui.MainActivity
import com.fenmevex.jzh.mgm.ui.activity.product.ShoppingCarActivity
import com.fenmevex.jzh.mgm.ui.activity.search.SearchActivity
import com.fenmevex.jzh.mgm.ui.fragment.classify.ClassifyMainFragment
import com.fenmevex.jzh.mgm.vm.ClassifyViewModel
import com.fenmevex.jzh.view.dialog.WeChatManDialog
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.umeng.analytics.MobclickAgent
import kotlinx.android.synthetic.main.fragment_classify.*
import java.io.Serializable

/**
 * 分类
 */

class ClassifyFragment : LoginBaseFragment<ClassifyViewModel>() {
    override fun viewModelClass(): Class<ClassifyViewModel> = ClassifyViewModel::class.java
    private lateinit var loadService: LoadService<*>
    private var mainAct: MainActivity? = null
    /**
     * Updated by onPageSelected and changeViewPagerIndex; it picks the page for ivTop and the
     * analytics page name.
     */
    private var viewPagerIndex: Int = 0
    private var downX = 0f
    private var downY = 0f
    var lastX = 0f
    var lastY = 0f
    private var categoryRequested = false
    override fun getLayout(): Int {
        return R.layout.fragment_classify
    }

    private val TAG="ClassifyFragment"
    // The page name onResume started, which onPause ends even if the tab changed meanwhile.
    private var pageName = ""
    override fun onResume() {
        super.onResume()
        pageName = TAG+" "+viewPagerIndex
        MobclickAgent.onPageStart(pageName)


    }

    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(pageName)


    }

    private var titles = mutableListOf<String>()
    var fragments = mutableListOf<Fragment>()
    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The cast throws ClassCastException if this fragment is attached to any activity other
        // than MainActivity.
        mainAct = context as MainActivity
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = super.onCreateView(inflater, container, savedInstanceState)
        // The returned loadLayout wraps the inflated view and becomes the fragment root. The
        // lambda is the retry listener, so a retry from the error callback shows loading and
        // requests categories again.
        loadService = LoadSir.getDefault().register(view!!) {
            loadService.showCallback(LoadingCallback::class.java)
            mViewModel.goodsCategory()
        }
        return loadService.loadLayout
    }

    /**
     * Takes either a plain id or JSON text containing "{". For {"category_id":"5","series_id":"9"}
     * it jumps to the tab whose id is "5" without animation, then calls selectSeries("9") on that
     * page. A plain "5" only switches the tab. If no id matches, nothing changes. The loop does
     * not stop at a match, so with duplicate ids the last one wins.
     */
    private fun changeViewPagerIndex(category_id: String) {
        var change = false
        var id = category_id
        if (id.contains("{")) {
            id = JSON.parseObject(id).getString("category_id")
            change = true
        }
        list.forEachIndexed { index, categoryBean ->
            if (categoryBean.id == id) {
                viewPagerIndex = index
                viewPager.setCurrentItem(index, false)
                if (change) {
                    val series_id = JSON.parseObject(category_id).getString("series_id")
                    val fragment = fragments[viewPagerIndex] as ClassifyMainFragment
                    if (series_id != null) {
                        fragment.selectSeries(series_id)
                    }
                }
            }
        }
    }

    fun carNumChange(count:Int) {
        // Returns early while the synthetic view is null, for example before onCreateView.
        val view= tvCarNum?:return
        if (count > 0) {
            view.visibility = View.VISIBLE
        } else {
            view.visibility = View.GONE
        }
        // The badge text is capped: a count of 150 shows "99". A count of 0 shows "0" but the
        // badge is gone.
        if (count > 99) {
            view.text = "99"

        } else {
            view.text = count.toString()
        }
    }

    fun changeRecycleMode(change: Boolean) {

        // Each page receives the inverse of the flag. The cast requires every page to be a
        // ClassifyMainFragment.
        fragments.forEach {
            (it as ClassifyMainFragment).changeRecycleMode(!change)
        }
    }
    fun changeFragment(category_id: String) {
        // The 100 ms delay runs on the calling thread's looper. If categories have not loaded yet,
        // the id is stored and applied by the data observer after the pages are built.
        Handler().postDelayed(Runnable {
            if (list.size > 0) {
                changeViewPagerIndex(category_id)
            } else {
                changeCategoryId = category_id
            }
        }, 100)
    }
    private var list = mutableListOf<GoodsCategoryBean.CategoryBean>()
    override fun initView() {
        StatusBarUtils.adjustViewForStatusBar(context, statusBar)
        statusBar.setBackgroundColor(ContextCompat.getColor(mActivity, R.color.black1))
    }
    private var isLoad = true

    override fun initListener() {
        viewPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener{
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(
                position: Int,
                positionOffset: Float,
                positionOffsetPixels: Int
            ) {

            }

            override fun onPageSelected(position: Int) {
                viewPagerIndex=position
            }

        })
        ivCar.clickWithThrottle() {
            // Opening the cart goes through requireLogin, so the activity starts only on the path
            // that lambda allows.
            requireLogin {
                startActivity(Intent(activity, ShoppingCarActivity::class.java))
            }
        }
        ivTop.clickWithThrottle {
                (fragments[viewPagerIndex] as ClassifyMainFragment).scrollToTop()
        }
        ivWx.clickWithThrottle {
            // The result comes back through the kf observer, which shows the WeChatManDialog.
            mViewModel.weChatInfo()
        }
        llSearch.clickWithThrottle {
            SearchActivity.start(mActivity)
        }
    }
    var changeCategoryId = ""
    override fun initData() {

    }

    override fun observe() {
        super.observe()
        mViewModel.data.observe(this, Observer {
            // A null emission is ignored. Otherwise every page and title is rebuilt from scratch.
            it ?: return@Observer
            list = it.category
            fragments.clear()
            titles.clear()
            // One pool is shared by all pages, so view holders can be reused across categories.
            val viewPool = RecyclerView.RecycledViewPool()

            it.category.forEachIndexed({ index, categoryBean ->
                val fragment= ClassifyMainFragment()
                val bundle = Bundle()
                bundle.putInt("index", index)
                bundle.putString("categoryId", categoryBean.id)
                // hasMenu and the series list are passed only when is_female_ring is "1".
                bundle.putBoolean("hasMenu", categoryBean.is_female_ring == "1")
                if(categoryBean.is_female_ring == "1"){
                bundle.putSerializable("series",it.series as Serializable)
                }

                fragment.arguments = bundle
                fragment.setViewPool(viewPool)
                fragments.add(fragment)
                titles.add(categoryBean.name)
            })

            val adapter = FragmentAdapter(childFragmentManager, fragments, titles)
            // Setting the limit to the page count keeps every category page's fragment alive off
            // screen instead of destroying it.
            viewPager.offscreenPageLimit = titles.size
            viewPager.adapter = adapter
            tabLayout.setupWithViewPager(viewPager)

            loadService.showSuccess()
            // changeCategoryId is not cleared here, so each later data emission jumps to that
            // category again.
            if (changeCategoryId != "") {
                //跳转到相应的界面
                changeViewPagerIndex(changeCategoryId)
            }
        })
        mViewModel.firstError.observe(this, Observer {
            // Shows the error view; its retry goes to the listener registered in onCreateView.
            loadService.showCallback(ErrorCallback::class.java)
        })
        mViewModel.kf.observe(this, Observer {

            XPopup.Builder(context).asCustom(WeChatManDialog(mActivity,it)).show()

        })
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // The category request is sent only on the first visible call after loadService exists.
        // categoryRequested then stays true, so later visibility changes do not reload.
        if (isVisibleToUser&&!categoryRequested) {
            if (this::loadService.isInitialized) {
                categoryRequested =true
                loadService.showCallback(LoadingCallback::class.java)
                mViewModel.goodsCategory()
            }
        }
        // Video control always targets fragments[0], not the page at viewPagerIndex.
        if (isVisibleToUser) {
            if(mainAct!=null){
                app.base.util.StatusBarUtils.setAndroidNativeLightStatusBar(mActivity, false)
            }

            if (fragments.size > 0) {
                // When the fragment becomes visible, full-screen show type is set and the first
                // page's adapter starts playback.
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_FULL)
                (fragments[0] as ClassifyMainFragment).currentAdapter().playVideo()
            }
        } else {
            if (fragments.size > 0) {
                // When the fragment is hidden, the default show type is restored and the shared
                // GSYVideoManager is paused, but only if the first page reports a playing video.
                GSYVideoType.setShowType(GSYVideoType.SCREEN_TYPE_DEFAULT)
                (fragments[0] as ClassifyMainFragment).apply {
                    if (isVideoPlaying()) {
                        GSYVideoManager.onPause()
                    }
                }
            }
        }
    }
}
