/*
 * Shows a background image and a pull-up bottom sheet that hosts a FindFragment, backed by
 * ClassifyViewModel. initView records the status bar height and binds bottomSheetBehavior. The
 * first time the page becomes visible, setUserVisibleHint adds the child fragment and, 300 ms
 * later, shows and sizes the sheet through setBottomSheetParams. Click, scroll-edge and touch
 * listeners expand or collapse the sheet, and they share bottomExpand with the sheet callback so
 * an expand already done is not requested again. Visibility also switches window brightness, and
 * the view model's kf and webp data open a WeChat dialog and load the background.
 */
package com.fenmevex.jzh.mgm.ui.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.lifecycleScope
import app.base.util.ScreenUtils
import app.base.util.StatusBarUtils
import app.view.dpToPx
import app.view.loadUrl
import app.ui.util.clickWithThrottle
import app.log.logE
import app.popup.core.builder.PopupBuilder
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.fenmevex.base.base.BaseVmFragment
import com.fenmevex.jzh.R
import com.fenmevex.jzh.mgm.ui.fragment.custom_made.FindFragment
import com.fenmevex.jzh.mgm.vm.ClassifyViewModel
import com.fenmevex.jzh.view.CustomScrollView
import com.fenmevex.jzh.view.dialog.WeChatManDialog
import com.umeng.analytics.MobclickAgent
import top.androidman.SuperButton

class CustomMadeFragment : BaseVmFragment<ClassifyViewModel>() {

    private val TAG = "CustomMadeFragment"

    /**
     * Set in onAttach; only checked for null before the brightness changes, which go through
     * mActivity.
     */
    var act: Activity? = null

    /**
     * Only appended to the analytics page name in onPause and onResume.
     */
    var index = 0
    /**
     * Status bar height in px; used as ivBg's top margin and subtracted from the screen height for
     * canScroll and the sheet height.
     */
    var mTop = 0
    /**
     * Decides in onTouch whether touches are forwarded to the scroll view or used for swipe
     * detection.
     */
    var canScroll = false
    /**
     * True while the sheet is expanded; set by the sheet callback, the scroll edge and the swipe,
     * and read to skip repeated expands.
     */
    var bottomExpand = false

    lateinit var bottomSheetBehavior: BottomSheetBehavior<*>
    var childFragment: FindFragment? = null

    override fun viewModelClass(): Class<ClassifyViewModel> = ClassifyViewModel::class.java
    override fun getLayout(): Int = R.layout.fragment_custom_made
    override fun initView() {
        // Example: a 1920px screen with a 60px status bar at density 3 gives 1920 - 60 - 1770 = 90
        // > 0, so canScroll is true.
        mTop = StatusBarUtils.getStatusBarHeight(context)
        (requireView().findViewById<ImageView>(R.id.ivBg).layoutParams as ViewGroup.MarginLayoutParams).topMargin = mTop
        // the sheet only scrolls when the screen has room above the 590dp content
        canScroll = ScreenUtils.getScreenHeight(context) - mTop - 590.dpToPx() > 0
        // bound with each view, so a tap before the delayed sheet setup finds this view's sheet
        bottomSheetBehavior = BottomSheetBehavior.from(requireView().findViewById<LinearLayout>(R.id.llSheet))
    }

    override fun initData() {
        mViewModel.process()
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun initListener() {
        // The dialog is not opened here; it opens in observe when kf emits.
        requireView().findViewById<ImageView>(R.id.ivWx).clickWithThrottle {
            mViewModel.weChatInfo()
        }


        // While the sheet is expanded the callback makes this button unclickable, so it only acts
        // from the collapsed state.
        requireView().findViewById<SuperButton>(R.id.tvLabel).clickWithThrottle {
            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
        }
        // This click listener and the touch listener below sit on the same view; onTouch returns
        // false, so taps still reach here.
        requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout).clickWithThrottle {
            setClosed()
        }

        requireView().findViewById<ImageView>(R.id.ivClose).clickWithThrottle {
            setClosed()
        }

        requireView().findViewById<CustomScrollView>(R.id.scrollView).setOnScrollChangeListener(object : CustomScrollView.ScrollEdgeListener {
            override fun onReachTop() { }
            // Fires each time the edge is reached; the flag stops the state from being set again
            // while already expanded.
            override fun onReachBottom() {
                if (!bottomExpand){
                    bottomExpand = true
                    bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
        })

        // Returns false for every event, so the coordinator's own handling and its click listener
        // still run.
        requireView().findViewById<CoordinatorLayout>(R.id.coordinatorLayout).setOnTouchListener(object :View.OnTouchListener{
            override fun onTouch(v: View, event: MotionEvent): Boolean {
                if (!canScroll){
                    requireView().findViewById<CustomScrollView>(R.id.scrollView)
                        .onTouchEvent(event)
                }else{
                    // DOWN stores the start y, MOVE tracks the latest y, UP compares them.
                    // Example: down at 800, up at 650 gives 650 < 680, so the sheet expands.
                    when(event.action){
                        MotionEvent.ACTION_DOWN->{
                            oldSy=event.y
                            sY=oldSy
                        }
                        MotionEvent.ACTION_MOVE->{
                            sY=event.y
                        }
                        MotionEvent.ACTION_UP->{
                            "$sY    ${oldSy-120}   ${!bottomExpand}".logE("qqqq")
                            // an upward swipe of more than 120px expands the sheet
                            if (sY<oldSy-120){
                                if (! bottomExpand)
                                    // The expand runs 16 ms later on the main thread; bottomExpand
                                    // is only set then, so two quick swipes can both post.
                                    Handler().postDelayed(object :Runnable{
                                        override

                                        fun run() {

                                            bottomSheetBehavior.state = BottomSheetBehavior.STATE_EXPANDED
                                            bottomExpand=true

                                        }
                                    },16)
                            }
                        }
                    }
                }
                return false
            }

        })

    }


    /**
     * Touch y positions in px, kept between events of one gesture.
     */
    var oldSy=0F
    var sY=0F
    fun changeMode(index: Int) {

    }

    /**
     * The sheet callback then re-enables tvLabel and clears bottomExpand.
     */
    fun setClosed() {
        bottomSheetBehavior.state = BottomSheetBehavior.STATE_COLLAPSED

    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Throws ClassCastException if the host context is not an Activity.
        act = context as Activity
    }

    /**
     * Ends the analytics page that onResume started under the same name.
     */
    override fun onPause() {
        super.onPause()
        MobclickAgent.onPageEnd(TAG + " " + index)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(TAG + " " + index)
    }

    override fun observe() {
        super.observe()
        // Each kf value is shown in a WeChatManDialog built with mActivity.
        mViewModel.kf.observe(this, Observer {
            PopupBuilder(context).asCustom(WeChatManDialog(mActivity, it)).show()
        })

        // Each webp value is treated as an image URL for the background.
        mViewModel.webp.observe(this, Observer {
            requireView().findViewById<ImageView>(R.id.ivBg).loadUrl(it)
        })

    }


    private var isLoad = false
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        // isLoad makes sure the child fragment and sheet setup happen only once per view, on the
        // first time the page becomes visible with it (onDestroyView clears it).
        if (isVisibleToUser && !isLoad) {
            isLoad = true
            // The pager shows its first page before attaching it: wait until the tab is started.
            lifecycleScope.launchWhenStarted {
                childFragment = FindFragment()
                childFragmentManager.beginTransaction()
                    .replace(R.id.frameLayout, childFragment!!).commit()

                Handler().postDelayed(object :Runnable{
                    override fun run() {
                        // the view may be gone by now; its next one is set up again
                        if (view == null) return
                        // The sheet is only made visible once the child fragment has had time to
                        // be added.
                        requireView().findViewById<LinearLayout>(R.id.llSheet).visibility=View.VISIBLE
                        setBottomSheetParams()
                    }
                },300)
            }
        }

        // Brightness is full while visible and reset when hidden, but only once attached, since
        // this hint can come before onAttach.
        if (!isVisibleToUser) {

            if (act != null) {
                val lp = mActivity.window.attributes
                lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_NONE
                mActivity.window.attributes = lp
            }
        } else {
            if (act != null) {
                val lp = mActivity.window.attributes
                lp.screenBrightness = WindowManager.LayoutParams.BRIGHTNESS_OVERRIDE_FULL
                mActivity.window.attributes = lp
            }
        }


    }

    /**
     * Lets the next view get its own child fragment and sheet setup on its next visible hint.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        isLoad = false
    }

    private fun setBottomSheetParams() {
        //bottomSheet
        bottomSheetBehavior.apply {
            // Example: at density 3, the peek is 147px and the sheet height is 1920 - 60 - 75 =
            // 1785px on the screen above.
            setPeekHeight(49.dpToPx().toInt(), true)
            isHideable = false
            requireView().findViewById<LinearLayout>(R.id.llSheet).layoutParams.height =
                ScreenUtils.getScreenHeight(context) - mTop - 25f.dpToPx().toInt()
        }
        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(
                bottomSheet: View, newState:
                    Int
            ) {
                // Only the two settled states are handled; dragging and settling leave the flag
                // and the button as they are.
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        requireView().findViewById<SuperButton>(R.id.tvLabel).setButtonClickable(false)
                        bottomExpand=true
                    }
                    BottomSheetBehavior.STATE_COLLAPSED -> {
                        requireView().findViewById<SuperButton>(R.id.tvLabel).setButtonClickable(true)
                        bottomExpand=false
                    }

                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {
                // At offset 0 the foreground alpha is 255, the label is rgb(17,17,16) and the text
                // and bar are rgb(238,238,239). At offset 1 the alpha is 0, the label is
                // rgb(255,255,254) and the text and bar are rgb(0,0,1).
                requireView().findViewById<FrameLayout>(R.id.frameLayout).foreground.alpha = 255-(255 * slideOffset).toInt()
                val r =17+ (238 * slideOffset).toInt()
                val g =17+ (238 * slideOffset).toInt()
                val b =16+ (238 * slideOffset).toInt()
                val color = Color.rgb(r, g, b)
                requireView().findViewById<SuperButton>(R.id.tvLabel).setColorNormal(color)
                val rr =255- r
                val gg =255- g
                val bb =255- b
                requireView().findViewById<SuperButton>(R.id.tvLabel).setTextColor(Color.rgb(rr, gg, bb))
                requireView().findViewById<View>(R.id.bar).setBackgroundColor(Color.rgb(rr, gg, bb))
            }
        })
    }
}
