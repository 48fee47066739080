/*
 * Drives the account tab. It sizes the header below the status bar and asks the view model for
 * summary data, then shows badge counts, the user's name and avatar, and a banner as that data
 * arrives. Most taps open another screen inside requireLogin. Results come back in
 * onActivityResult, keyed by the request codes 16, 23 and 46. The banner observers and the
 * ivGetFriends tap share adTargetType and adTargetUrl. onResume, login events and becoming visible
 * each pair mViewModel.refresh() with loginUI(), so the counters and profile text stay in step.
 */
package com.fenmevex.jzh.mgm.ui.fragment

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.Paint
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.Observer
import com.google.android.material.shape.MaterialShapeDrawable
import com.google.android.material.shape.RoundedCornerTreatment
import com.google.android.material.shape.ShapeAppearanceModel
import com.fenmevex.jzh.App
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.UserHomeBean
import com.fenmevex.jzh.mgm.base.LoginBaseFragment
import com.fenmevex.jzh.mgm.ui.MainActivity
import com.fenmevex.jzh.mgm.ui.activity.WebActivity
import com.fenmevex.jzh.mgm.ui.activity.address.AddressListActivity
import com.fenmevex.jzh.mgm.ui.activity.mine.CollectActivity
import com.fenmevex.jzh.mgm.ui.activity.mine.CouponActivity
import com.fenmevex.jzh.mgm.ui.activity.mine.FeedBackActivity
import com.fenmevex.jzh.mgm.ui.activity.mine.HistoryActivity
import com.fenmevex.jzh.mgm.ui.activity.mine.MyCaptureActivity
import com.fenmevex.jzh.mgm.ui.activity.mine.PersonDataActivity
import com.fenmevex.jzh.mgm.ui.activity.mine.SettingActivity
import com.fenmevex.jzh.mgm.ui.activity.mine.SystemMessageActivity
import com.fenmevex.jzh.mgm.ui.activity.mine.WikiListActivity
import com.fenmevex.jzh.mgm.ui.activity.order.OrderActivity
import com.fenmevex.jzh.mgm.ui.activity.product.ShoppingCarActivity
import com.fenmevex.jzh.mgm.vm.MineViewModel
import com.fenmevex.jzh.view.dialog.WeChatManDialog
import com.fenmevex.kefu.interfaces.LoginInterface
import com.umeng.analytics.MobclickAgent
import app.base.util.StatusBarUtils
import app.view.dpIntToPx
import app.view.dpToPx
import app.view.loadCircle
import app.view.loadHead
import app.view.loadUrl
import app.common.AppStorage
import app.common.Navigator
import app.ui.util.clickWithThrottle
import app.ui.util.isLogin
import app.ui.util.showToast
import app.kefu.KefuManager
import com.permissionx.guolindev.PermissionX
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import kotlinx.android.synthetic.main.fragment_mine.*

class MineFragment : LoginBaseFragment<MineViewModel>() {


    // Set by the cast in onAttach. Read only in onActivityResult, for codes 23 and 46.
    private var mainAct: MainActivity? = null


    override fun getLayout(): Int {
        return R.layout.fragment_mine

    }

    // 友盟页面统计使用的页面名
    private val TAG = "MineFragment"
    // Scroll distance at which the header becomes fully opaque. On a screen where 30dp is 90px, a
    // scrollY of 45 gives an alpha of 127.
    val alphaMaxOffset = dpIntToPx(30)

    // Start empty and are overwritten by whichever banner observer fires last. The ivGetFriends
    // tap passes them to Navigator.dispatchRoute, so a tap before any banner arrives routes with
    // empty strings.
    private var adTargetType = ""
    private var adTargetUrl = ""

    @SuppressLint("RestrictedApi")
    override fun initView() {
        // setHead reads the status bar height and resizes llHead. The scroll fade set up in
        // initListener later changes that view's background alpha.
        setHead()
        mViewModel.loadData()
        // Zero corner size gives square corners, so the drawable adds only a background colour and
        // a shadow shifted down by shadowVerticalOffset.
        val shapeAppearanceModel = ShapeAppearanceModel.builder()
            .setAllCorners(RoundedCornerTreatment())
            .setAllCornerSizes(0f)
            .build()


        val shapeDrawable = MaterialShapeDrawable(shapeAppearanceModel)
        //设置MaterialShapeDrawable背景颜色
        shapeDrawable.setTint(Color.parseColor("#FFFFFF"))
        //填充
        shapeDrawable.setPaintStyle(Paint.Style.FILL)
        //兼容模式
        shapeDrawable.setShadowCompatibilityMode(
            MaterialShapeDrawable.SHADOW_COMPAT_MODE_ALWAYS)
        shapeDrawable.initializeElevationOverlay(context)
        shapeDrawable.shadowRadius = 0
        shapeDrawable.shadowVerticalOffset = 4
        shapeDrawable.setShadowColor(Color.parseColor("#08000000"))
        // Turning off clipping on cardView's parent lets the drawable's shadow paint outside the
        // card's own bounds.
        cardView.parent.let { viewGroup ->
            if (viewGroup is ViewGroup) {
                viewGroup.clipChildren = false
            }
        }
        cardView.background = shapeDrawable

    }


    override fun initListener() {
        ivSetting.clickWithThrottle {
            // Request code 23 is matched in onActivityResult, which calls mainAct?.refreshHome()
            // on RESULT_OK.
            startActivityForResult(Intent(activity, SettingActivity::class.java), 23)

        }

        ivScan.clickWithThrottle {
            toScanPage()

        }
        ivNotice.clickWithThrottle {
            requireLogin {
                startActivity(Intent(activity, SystemMessageActivity::class.java))
            }
        }

        // Logged-in users go straight to PersonDataActivity. Otherwise requireLogin runs with an
        // empty block.
        layerUser.clickWithThrottle {
            if (App.instance.isLogin()) {
                startActivity(Intent(activity, PersonDataActivity::class.java))
            } else {
                requireLogin {
                }
            }

        }
        layerCar.clickWithThrottle {
            requireLogin {
                //购物车
                startActivity(Intent(activity, ShoppingCarActivity::class.java))
            }
        }
        layerCollect.clickWithThrottle {
            //我的收藏
            requireLogin {
                // Request code 46 makes onActivityResult read "category_id" from the result extras
                // and pass it to mainAct?.selectCategory.
                startActivityForResult(Intent(activity, CollectActivity::class.java), 46)
            }
        }

        layerCoupon.clickWithThrottle {
            //优惠券
            requireLogin {
                startActivity(Intent(activity, CouponActivity::class.java))
            }
        }
        ivGetFriends.clickWithThrottle {
            requireLogin {
                // Uses the route stored by the userHome or banner observer.
                Navigator.dispatchRoute(mActivity , adTargetType, adTargetUrl)
            }
        }
        llOrderHead.clickWithThrottle {
            requireLogin {
                // The header passes 0 and tvOrder1 to tvOrder4 pass 1, 2, 3 and 5, each given to
                // OrderActivity.start as is.
                OrderActivity.start(mActivity, 0)
            }
        }

        tvOrder1.clickWithThrottle {
            requireLogin {
                OrderActivity.start(mActivity, 1)

            }
        }
        tvOrder2.clickWithThrottle {
            requireLogin {
                OrderActivity.start(mActivity, 2)

            }
        }
        tvOrder3.clickWithThrottle {
            requireLogin {
                OrderActivity.start(mActivity, 3)

            }
        }
        tvOrder4.clickWithThrottle {
            requireLogin {
                OrderActivity.start(mActivity, 5)

            }
        }
        // Unlike most entries this tap is not wrapped in requireLogin. The callback is assigned
        // right after openKefu. Its error path posts the toast with runOnUiThread, so the callback
        // may be invoked from any thread.
        tvOrder5.clickWithThrottle {
            KefuManager.openKefu(mActivity)
            KefuManager.loginCallback = object : LoginInterface {
                override fun success() {
                }

                override fun error(err: String) {
                    mActivity.runOnUiThread {
                        showToast(mActivity, "客服系统打开失败")
                    }
                }
            }

        }
        tvCustomMade.clickWithThrottle {
            (mActivity as MainActivity).openCustomMade()

        }
        tvAddress.clickWithThrottle {
            requireLogin {
                startActivity(Intent(activity, AddressListActivity::class.java))
            }
        }
        tvScanDialog.clickWithThrottle {
            toScanPage()
        }
        tvServiceRote.clickWithThrottle {
            // The answer comes back through mViewModel.kf, observed just below, which opens
            // WeChatManDialog with the received string.
            mViewModel.weChatInfo()
        }
        mViewModel.kf.observe(this, Observer<String> {
            XPopup.Builder(context).asCustom(WeChatManDialog(mActivity, it)).show()
        })
        tvFeedBack.clickWithThrottle {
            requireLogin {
                startActivity(Intent(activity, FeedBackActivity::class.java))
            }

        }
        // Wiki and history open without requireLogin.
        tvWiki.clickWithThrottle {
            startActivity(Intent(activity, WikiListActivity::class.java))
        }
        tvHistory.clickWithThrottle {
            startActivity(Intent(activity, HistoryActivity::class.java))
        }
        //初始为透明背景，0～255
        llHead.background.alpha = 0

        //滚动的距离小于最大滚动距离，按比例设置透明度
        //滚动的距离大于最大滚动距离，显示正常背景色
        scrollView.setOnScrollChangeListener { v: NestedScrollView?, scrollX: Int, scrollY: Int, oldScrollX: Int, oldScrollY: Int ->
            if (scrollY < alphaMaxOffset) {
                // Here scrollY is below alphaMaxOffset, so mAlpha falls in [0, 1) and maps
                // linearly onto the background alpha range 0 to 254.
                val mAlpha = scrollY.toFloat() / alphaMaxOffset

                val alpha = (255 * mAlpha).toInt()
                //设置透明
                llHead.background.alpha = alpha

            } else if (scrollY >= alphaMaxOffset) {
                llHead.background.alpha = 255

            } else {
                llHead.background.alpha = 0

            }
        }

    }

    // Anything other than RESULT_OK is ignored. Code 16 comes from toScanPage; a missing
    // SCAN_RESULT still opens WebActivity, with an empty string.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                16 -> {
                    val scanResult = data?.getStringExtra("SCAN_RESULT")
                    if (scanResult != null) {
                        WebActivity.start(context!!, scanResult)
                    } else {
                        WebActivity.start(context!!, "")
                    }
                }
                23 -> {
                    mainAct?.refreshHome()
                }
                46 -> {
                    //我的收藏
                    val bundle = data?.extras
                    val categoryId = bundle?.getString("category_id")
                    mainAct?.selectCategory(categoryId!!)


                }
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment expects to be hosted by MainActivity, and this cast throws otherwise.
        mainAct = context as MainActivity
    }


    override fun onPause() {
        super.onPause()
        // Pairs with onPageStart in onResume under the same TAG, so the analytics page span covers
        // exactly the resumed period.
        MobclickAgent.onPageEnd(TAG)
    }

    override fun onResume() {
        super.onResume()
        MobclickAgent.onPageStart(TAG)

        // Refreshing on every resume picks up changes made in the screens opened from this tab.
        mViewModel.refresh()

        loginUI()
    }

    override fun observe() {
        super.observe()
        // Any login-success event refreshes data and switches the header from guest text to the
        // stored profile.
        LiveEventBus.get("EVENT_LOGIN_SUCCESS", String::class.java).observe(this, Observer<String> {
            // 刷新数据
            mViewModel.refresh()
            loginUI()

        })
        LiveEventBus.get("EVENT_UPDATE_USER_INFO", String::class.java).observe(this, Observer<String> {
            // Only a payload equal to "EVENT_UPDATE_USER_INFO" triggers a refresh; other strings
            // on this channel are ignored.
            when (it) {
                "EVENT_UPDATE_USER_INFO" -> {
                    mViewModel.refresh()
                    loginUI()
                }
            }
        })



        // Each badge shows only for a count above zero, so a message_amount of 3 shows "3" and 0
        // hides the badge. The cart, favorite and coupon counters always show their value,
        // including 0.
        mViewModel.userHome.observe(this, Observer<UserHomeBean> {
            if (it.message_amount > 0) {
                tvNoticeNum.visibility = View.VISIBLE
                tvNoticeNum.text = it.message_amount.toString()
            } else {
                tvNoticeNum.visibility = View.GONE
            }
            if (it.order_waiting_pay_amount > 0) {
                tvUnPayNum.visibility = View.VISIBLE
                tvUnPayNum.text = it.order_waiting_pay_amount.toString()
            } else {
                tvUnPayNum.visibility = View.GONE
            }
            if (it.order_waiting_delivery > 0) {
                tvUnSendNum.visibility = View.VISIBLE
                tvUnSendNum.text = it.order_waiting_delivery.toString()
            } else {
                tvUnSendNum.visibility = View.GONE
            }
            if (it.order_sent_amount > 0) {
                tvConfirmNum.visibility = View.VISIBLE
                tvConfirmNum.text = it.order_sent_amount.toString()
            } else {
                tvConfirmNum.visibility = View.GONE
            }
            //购物车
            tvCarNum.text = it.cart_amount.toString()
            //收藏
            tvCollectNum.text = it.favorite_amount.toString()
            //优惠券
            tvCouPonNum.text = it.coupon_amount.toString()
            // A banner inside the home data overwrites both the image and the stored route. The
            // separate banner LiveData below does the same, so the later of the two wins.
            if (it.banner != null) {
                ivGetFriends.loadUrl(it.banner.image.webp)
                adTargetType = it.banner.target_type
                adTargetUrl = it.banner.target_url
            }

        })
        mViewModel.banner.observe(this, Observer<UserHomeBean.BannerBean> {
            ivGetFriends.loadUrl(it.image.webp)
            adTargetType = it.target_type
            adTargetUrl = it.target_url
        })

    }


    /**
     * 登录成功或数据变更时更新个人信息显示
     */
    private fun loginUI() {

        // The logged-out state hides all four badges and resets the avatar, text and counters to
        // guest defaults. This overrides any counts an earlier userHome emission had shown.
        if (!mActivity.isLogin()) {
            resetUserInfo()
            tvNoticeNum.visibility = View.GONE
            tvUnPayNum.visibility = View.GONE
            tvUnSendNum.visibility = View.GONE
            tvConfirmNum.visibility = View.GONE
            ivHead.loadCircle(R.drawable.hd_default_avatar)
            tvUser.text = "点击登录"
            tvMobile.text = "登录解锁更多详细内容"
            tvCarNum.text = "0"
            tvCollectNum.text = "0"
            tvCouPonNum.text = "0"

        } else {
            // If no user info is stored yet, the login bean is used instead. That bean must be
            // non-null, or the unwrap throws; without an avatar it loads "a", as below.
            if (AppStorage.getUserInfo() == null) {
                val loginBean = AppStorage.getLoginBean()!!
                val webp = loginBean.avatar?.webp
                ivHead.loadHead(webp ?: "a")
                tvUser.text = loginBean.nickname
                tvMobile.text = loginBean.mobile
            } else {
                // Read a second time after the null check above. The inner check keeps the branch
                // a no-op if storage has changed in between, and null nickname or mobile values
                // become empty text.
                val userInfo = AppStorage.getUserInfo()
                if (userInfo != null) {
                    val url = userInfo.avatar?.webp ?: "a"
                    ivHead.loadHead(url)
                    tvUser.text = userInfo.nickname ?: ""
                    tvMobile.text = userInfo.mobile ?: ""
                }

            }


        }

    }

    // The header height is 50dp plus the status bar. If 50dp is 150px and the status bar is 72px,
    // llHead becomes 222px tall. The 72px top padding keeps its content below the status bar.
    private fun setHead() {
        val statusBarHeight: Int = StatusBarUtils.getStatusBarHeight(context)

        val layoutParams: FrameLayout.LayoutParams = llHead.layoutParams as FrameLayout.LayoutParams
        layoutParams.height = dpToPx(50f).toInt() + statusBarHeight
        llHead.layoutParams = layoutParams
        llHead.setPadding(0, statusBarHeight, 0, 0)

        // Pushes the avatar down by the status bar height plus 14dp. The params object is changed
        // in place and not reassigned.
        val topMargin = dpToPx(14f).toInt()
        val marginLayoutParams = ivHead.layoutParams as ViewGroup.MarginLayoutParams
        marginLayoutParams.topMargin = statusBarHeight + topMargin

    }

    private fun toScanPage() {


        // The scanner starts only when CAMERA is in the granted list. A denial shows a toast
        // through the application context.
        PermissionX.init(this)
            .permissions(Manifest.permission.CAMERA)
            .request { granted, grantedList, deniedList ->
                when {
                    grantedList.contains(Manifest.permission.CAMERA) -> {
                        startActivityForResult(Intent(context, MyCaptureActivity::class.java), 16)
                    }
                    else -> {
                        showToast(App.instance, "示例商城使用扫一扫功能需要访问您的相机权限")
                    }
                }
            }


    }

    override fun viewModelClass(): Class<MineViewModel> {
        return MineViewModel::class.java
    }

    override fun initData() {
    }


    // Becoming visible runs the same refresh and loginUI pair as onResume.
    override fun setUserVisibleHint(isVisibleToUser: Boolean) {
        super.setUserVisibleHint(isVisibleToUser)
        if (isVisibleToUser) {
            mViewModel.refresh()
            loginUI()

        }
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
