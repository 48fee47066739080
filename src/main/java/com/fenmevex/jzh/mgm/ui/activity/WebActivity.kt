/*
 * Hosts a hybrid H5 page in a WebView and exposes an "android" JavaScript bridge through which the
 * page drives native features. These include dialogs, image and video viewers, purchase and cart
 * flows, sharing, favourites, customer service and a comment drawer. Launch extras read in
 * initData set web_type, which decides whether initView loads a local route directly or first asks
 * the view model for goods data; that data arrives as apiData, which then loads the goods-detail
 * route. Pages come from the downloaded bundle under WebPaths.h5Path when that folder exists,
 * otherwise from the bundled assets. Results go back to the page through evaluateJavascript calls
 * such as favCallback, fingerSizeCallback and cartChange, driven by view model LiveData,
 * LiveEventBus login events and network reconnects.
 */
package com.fenmevex.jzh.mgm.ui.activity

import android.annotation.SuppressLint
import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.PixelFormat
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.View
import android.view.WindowManager
import android.widget.FrameLayout
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import com.alibaba.fastjson.JSON
import com.coolindicator.sdk.CoolIndicator
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.R
import com.fenmevex.jzh.bean.AndroidInterface
import com.fenmevex.jzh.bean.CommentListBean
import com.fenmevex.jzh.bean.GoodsParamsBean
import com.fenmevex.jzh.mgm.ui.activity.custom.CustomDetailActivity
import com.fenmevex.jzh.mgm.ui.activity.product.CommentDetailActivity
import com.fenmevex.jzh.mgm.ui.activity.product.MeasureSizeDialogActivity
import com.fenmevex.jzh.mgm.ui.activity.product.PrePareCaremaActivity
import com.fenmevex.jzh.mgm.ui.activity.product.PreparePayActivity
import com.fenmevex.jzh.mgm.ui.activity.product.ProductCommentDrawerLayout
import com.fenmevex.jzh.mgm.ui.activity.product.ShoppingCarActivity
import com.fenmevex.jzh.mgm.vm.CommentViewModel
import com.fenmevex.jzh.mgm.vm.WebViewModel
import com.fenmevex.jzh.util.NetStateChangeReceiver
import com.fenmevex.jzh.view.dialog.ShareImageDialog
import com.fenmevex.jzh.view.dialog.WeChatManDialog
import com.fenmevex.jzh.view.dialog.WebDialog
import com.tencent.smtt.export.external.interfaces.JsResult
import com.tencent.smtt.export.external.interfaces.SslError
import com.tencent.smtt.export.external.interfaces.SslErrorHandler
import com.tencent.smtt.sdk.QbSdk
import com.tencent.smtt.sdk.WebChromeClient
import com.tencent.smtt.sdk.WebSettings
import com.tencent.smtt.sdk.WebView
import com.tencent.smtt.sdk.WebViewClient
import com.umeng.socialize.UMShareAPI
import com.xygg.library.TitleBar
import app.base.config.ResponseParser
import app.base.util.ScreenUtils
import app.base.util.StatusBarUtils
import app.constants.AppConstants
import app.common.AppStorage
import app.common.Navigator
import app.common.NetworkUtil
import app.kefu.KefuManager
import app.log.logD
import app.log.logE
import app.ui.util.WebPaths
import app.ui.util.checkLogin
import app.ui.util.clickWithThrottle
import app.ui.util.getAndroidId
import app.ui.util.isLogin
import app.ui.util.showBigToast
import app.ui.util.showCenterToast
import app.ui.util.showToast
import com.jeremyliao.liveeventbus.LiveEventBus
import com.lxj.xpopup.XPopup
import com.lxj.xpopup.enums.PopupPosition
import com.lxj.xpopup.interfaces.OnSelectListener
import rxhttp.RxHttp
import rxhttp.toParser
import rxhttp.wrapper.parse.SimpleParser
import java.io.File

/**
 * Also receives network state changes: it registers as an observer in initData and unregisters in
 * onDestroy, while the receiver itself is registered in onResume and unregistered in onPause.
 */
class WebActivity : BaseVmActivity<WebViewModel>(), NetStateChangeReceiver.NetStateChangeObserver {
    /**
     * Launch mode from the "type" extra. Type 1 fetches goods data before loading; types 1 and 5
     * show the WeChat icon and get the long query string; type 3 sends setVersion when a page
     * finishes; type 4 shows the share menu icon; type 5 makes openAr close the screen.
     */
    var web_type = 0
    var hasShare = false
    var androidInterface: AndroidInterface? = null
    /**
     * Holds the JSON from apiData, which gogogo returns to the page; because it is lateinit,
     * reading it before the first apiData value throws UninitializedPropertyAccessException.
     */
    lateinit var goodsJsonData: String
    private var webView: WebView? = null
    /**
     * Assigned only in commentList, which is why closeCommentList checks isInitialized before
     * dismissing it.
     */
    lateinit var commentDrawer: ProductCommentDrawerLayout
    /**
     * Set by onNetConnected so that the next apiData value reloads the current page instead of
     * navigating to goods-detail.
     */
    var needReLoad = false
    /**
     * Tick counter for the polling loop in commentGood; onPause and onResume also zero it, which
     * restarts that loop's timeout.
     */
    var stopThreadCount = 0
    var token = ""
    /**
     * Last path segment of the url extra, used as the hash route into hybird/index.html.
     */
    var urlName = ""
    var url = ""
    var goodsId = ""
    /**
     * Overwritten from the "hasTitle" extra in initData; false hides the title bar in initView.
     */
    var hasTitle = true

    override fun viewModelClass(): Class<WebViewModel> {
        return WebViewModel::class.java
    }

    /**
     * Reads web_type, urlName, goodsId and hasTitle, so it sees the launch values only if initData
     * has already run; otherwise the field defaults apply.
     */
    @SuppressLint("SetJavaScriptEnabled")
    override fun initView() {

        // Without the title bar, the page reaches the top of the screen, so the status bar gets
        // the default color and the light status bar mode.
        if (!hasTitle) {
            findViewById<TitleBar>(R.id.titleBar).visibility = View.GONE
            StatusBarUtils.setStatusBarColor(activity, StatusBarUtils.DEFAULT_COLOR)
            StatusBarUtils.setAndroidNativeLightStatusBar(activity, true)
        }

        // On API 23 and later QbSdk.forceSysWebView is called before the WebView is looked up, so
        // it takes effect ahead of any page load.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            QbSdk.forceSysWebView()
        }

        webView = findViewById(R.id.webView)

        // Progress bar for page loads; webViewClient restarts it on each page start and fades it
        // out on each finish.
        val horizontal = findViewById<CoolIndicator>(R.id.indicator)
        //进度条最大值
        horizontal.max = 100
        horizontal.start()
        // Remote debugging of the WebView's contents is switched off.
        WebView.setWebContentsDebuggingEnabled(false)
        setWebSetting()

        // Three outcomes. If the bundle folder exists and either index.html exists or web_type is
        // 1, the page loads from the bundle, or for type 1 goods data is requested first. If the
        // folder exists but index.html does not and the type isn't 1, nothing is loaded here. If
        // there is no folder, the asset copy is loaded with urlName, type 1 included.
        if (File(WebPaths.h5Path).exists()) {
            if (File(
                    WebPaths.h5Path
                            + "/hybird/index.html"
                ).exists() || web_type == 1
            ) {

                if (web_type == 1) {
                    // Sends the goods id and the status bar height in dp; the page itself is
                    // loaded later by the apiData observer in observe.
                    mViewModel.apiLoaded(
                        goodsId, ScreenUtils.pxToDp(
                            context,
                            StatusBarUtils.getStatusBarHeight(context)
                        ).toString()
                    )
                } else {
                    // Example: url extra ".../page/about.html" gives urlName "about.html", trimmed
                    // to "about", so index.html#/about loads from the bundle. The asset branch
                    // below keeps the suffix.
                    urlName = urlName.removeSuffix(".html")
                    webView!!.loadUrl(
                        "file:///"
                                + WebPaths.h5Path
                                + "/hybird/index.html#/"
                                + urlName
                    )
                }

            }
        } else {
            webView!!.loadUrl("file:///android_asset/hybird/index.html#/$urlName")
        }
        // The WeChat icon's click, wired in initListener, calls weChatInfo.
        if (web_type == 1 || web_type == 5) {
            findViewById<ImageView>(R.id.ivWx).visibility = View.VISIBLE
        }
    }

    override fun initData() {
        // A missing token becomes "", so the Authorization query value is empty rather than the
        // text "null".
        token = AppStorage.getString("TOKEN") ?: ""
        val intent = this.intent
        if (intent != null) {
            val extras = intent.extras
            if (extras != null) {
                web_type = extras.getInt("type")
                // url and goodsId use !!, so launching without these extras throws; start always
                // puts both, with goodsId defaulting to "".
                url = extras.getString("url")!!
                // urlName is taken before the query is appended; for example "h5/goods/size" gives
                // "size".
                val split = url.split("/")
                urlName = split[split.size - 1]
                goodsId = extras.getString("goodsId")!!
                hasTitle = extras.getBoolean("hasTitle")
                // hasShare controls both the menu's share() call and the share icon shown for type
                // 4.
                hasShare = extras.getBoolean("hasShare")

                // Types 1 and 5 get the device id, a fixed version, flags, the status bar height
                // in dp, the token and debug=0; every other type gets only the token. The result
                // is stored back in url.
                url += if (web_type == 1 || web_type == 5) {
                    "?uuid=" + getAndroidId() + "&version=36&in_app=1&plat=1&nav_top=" + ScreenUtils.pxToDp(
                        context,
                        StatusBarUtils.getStatusBarHeight(context)
                    ) + "&Authorization=" + token + "&debug=0"
                } else {
                    "?Authorization=$token"
                }
            }
        }
        //网络监听
        NetStateChangeReceiver.registerObserver(this)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Forwarded to the share SDK so its share flows receive their activity results.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data)
        // 2001 is the request code openMeasureSizeWindow uses; on RESULT_OK the dim overlay that
        // method placed on flContent is removed, and on any other result it stays.
        if (resultCode == Activity.RESULT_OK && requestCode == 2001) {
            val flContent = findViewById<FrameLayout>(R.id.flContent)
            flContent.foreground = null
        }
    }

    override fun initListener() {

        // Taps are throttled; the view model's kf LiveData then opens WeChatManDialog in observe.
        findViewById<ImageView>(R.id.ivWx).clickWithThrottle {
            mViewModel.weChatInfo()
        }

        findViewById<TitleBar>(R.id.titleBar).registerListener {
            onBackListener {
                finish()
            }

            // The menu asks the page to run its share(); the page answers through the bridge's
            // share(pic), which calls toShare.
            onMenuListener {
                if (hasShare) {
                    webView?.evaluateJavascript(
                        "javascript:share()"
                    ) { }
                }
            }
        }

        // Exposed to page scripts under the name android; the page's calls reach the webClick
        // callbacks registered further down.
        androidInterface = AndroidInterface()
        webView!!.addJavascriptInterface(androidInterface, "android")
        // 设置setWebViewClient对象
        webView!!.setWebViewClient(webViewClient)
        // 设置setWebChromeClient对象
        webView!!.setWebChromeClient(object : WebChromeClient() {
            override fun onReceivedTitle(view: WebView?, title: String?) {
                super.onReceivedTitle(view, title)
                // The title bar follows the page's document title.
                findViewById<TitleBar>(R.id.titleBar).setTitleText(title)
            }

            override fun onJsAlert(
                view: WebView?,
                url: String?,
                message: String?,
                result: JsResult?
            ): Boolean {
                // Returning false leaves alerts to the default WebView handling.
                return false
            }
        })
        androidInterface?.setWebClick(object : AndroidInterface.webClick {
            override fun pub() {
                // pub, attention, colorDesc, sizeDesc and diy each open a non-draggable WebDialog
                // on a fixed AppConstants page.
                XPopup.Builder(context).enableDrag(false)
                    .asCustom(WebDialog(context, AppConstants.PUBLIC_URL))
                    .show()
            }


            override fun attention() {
                XPopup.Builder(context).enableDrag(false)
                    .asCustom(WebDialog(context, AppConstants.ATTENTION_URL))
                    .show()
            }


            override fun colorDesc() {
                XPopup.Builder(context).enableDrag(false)
                    .asCustom(WebDialog(context, AppConstants.COLOR_URL))
                    .show()
            }

            override fun sizeDesc() {
                XPopup.Builder(context).enableDrag(false)
                    .asCustom(WebDialog(context, AppConstants.SIZE_URL))
                    .show()
            }

            override fun diy() {
                XPopup.Builder(context).enableDrag(false)
                    .asCustom(WebDialog(context, AppConstants.LETTERING_URL))
                    .show()
            }

            override fun openAr(goodsPhoto: String) {
                // Type 5 screens close instead of opening the camera preparation screen.
                if (web_type != 5) {
                    PrePareCaremaActivity.start(context, goodsPhoto, goodsId)
                } else {
                    finish()
                }
            }

            override fun goBack() {
                finish()
            }

            override fun openImageViewer(pic: String?) {
                try {
                    // Expects {"activeIndex": n, "images": [{"url": ...}]}. Each url becomes an
                    // ImagesBean of type "0" stored in webp, and CustomDetailActivity opens at
                    // activeIndex. Any parse error, such as a missing images array, is logged and
                    // nothing opens.
                    val jsonObject = JSON.parseObject(pic)
                    val activeIndex = jsonObject.getIntValue("activeIndex")
                    val imageList = jsonObject.getJSONArray("images")
                    val imageBeanList = arrayListOf<CommentListBean.DataBean.ImagesBean>()
                    for (index in 0 until imageList.size) {
                        val image = imageList.getJSONObject(index)
                        val imageBean = CommentListBean.DataBean.ImagesBean()
                        imageBean.type = "0"
                        imageBean.webp = image.getString("url")
                        imageBeanList.add(imageBean)
                    }

                    val bundle = Bundle()
                    bundle.putInt("is_look_comment", 1)
                    bundle.putSerializable("comment", imageBeanList)
                    bundle.putInt("index", activeIndex)
                    val intent = Intent(this@WebActivity, CustomDetailActivity::class.java)
                    intent.putExtras(bundle)
                    this@WebActivity.startActivity(intent)
                    this@WebActivity.overridePendingTransition(
                        android.R.anim.fade_in,
                        android.R.anim.fade_out
                    )
                } catch (e: Exception) {
                    e.toString().logE()
                }
            }

            override fun openWX() {
                mViewModel.weChatInfo()
            }

            override fun share(pic: String?) {
                // pic!! throws on a null argument; the fields it must contain are read in toShare.
                toShare(pic!!)
            }

            override fun fav() {
                // The favourite add runs only through checkLogin; its result arrives as isFavData,
                // which feeds favCallback in observe.
                checkLogin {
                    mViewModel.favoritesAdd(goodsId)
                }
            }

            override fun buy(json: String) {
                checkLogin {
                    //商品规格id;手寸;材料id;钻石颜色;钻石净度;是否是戒指
                    val jsonObject = JSON.parseObject(json)
                    val skuId = jsonObject.getString("spec_id")
                    val fingerSize = jsonObject.getString("finger_size")
                    val colorId = jsonObject.getString("color_id")
                    val diamondId = jsonObject.getString("loose_diamond_color")
                    val diamondClearity = jsonObject.getString("loose_diamind_clean")
                    val isRing = jsonObject.getBoolean("is_ring")
                    val goodsSpecId = jsonObject.getString("goods_spec_id")
                    val materialId = jsonObject.getString("material_id")

                    // For a ring with finger_size "", the size picker opens and return@checkLogin
                    // leaves only the lambda. A null finger_size is not equal to "", so that case
                    // proceeds.
                    if (isRing && fingerSize == "") {
                        //弹出选择手寸
                        this@WebActivity.showCenterToast("请选择手寸")

                        openSelectSize(0)

                        return@checkLogin
                    }
                    PreparePayActivity.start(
                        context,
                        0,
                        goodsId,
                        goodsSpecId,
                        "1",
                        fingerSize,
                        materialId
                    )
                }
            }

            override fun fingerSize(i: Int) {
                // The index is passed through to openSelectSize.
                openSelectSize(i)
            }

            override fun jiaRuGouWuChe(json: String) {
                checkLogin {
                    //商品规格id;手寸;材料id;钻石颜色;钻石净度;是否是戒指
                    val jsonObject = JSON.parseObject(json)
                    val skuId = jsonObject.getString("spec_id")
                    val fingerSize = jsonObject.getString("finger_size")
                    val colorId = jsonObject.getString("color_id")
                    val diamondId = jsonObject.getString("loose_diamond_color")
                    val diamondClearity = jsonObject.getString("loose_diamind_clean")
                    val isRing = jsonObject.getBoolean("is_ring")
                    val goodsSpecId = jsonObject.getString("goods_spec_id")
                    val materialId = jsonObject.getString("material_id")

                    if (isRing && fingerSize == "") {
                        //弹出选择手寸
                        this@WebActivity.showCenterToast("请选择手寸")
                        openSelectSize(0)
                        return@checkLogin
                    }
                    mViewModel.cartAdd(
                        goodsId,
                        goodsSpecId,
                        1,
                        fingerSize,
                        materialId
                    )
                }
            }

            override fun jumpToAppPage(json: String?) {
                val jsonObject = JSON.parseObject(json)
                val targetType = jsonObject.getString("target_type")
                val targetUrl = jsonObject.getString("target_url")
                // Routing is left to Navigator.dispatchRoute with the page's target_type and
                // target_url.
                Navigator.dispatchRoute(context, targetType, targetUrl)
            }

            override fun openShoppingCar() {
                checkLogin {
                    // Only logged-in users reach the cart screen, which is started with request
                    // code 10.
                    startActivityForResult(
                        Intent(this@WebActivity, ShoppingCarActivity::class.java),
                        10
                    )
                }

            }

            override fun service(json: String) {
                val jsonObject = JSON.parseObject(json)
                // thumb.org, price and goods_name, together with goodsId and type 1, form the
                // bundle passed to KefuManager.openKefu; a missing thumb object throws here.
                val imageUrl = jsonObject.getJSONObject("thumb").getString("org")
                val price = jsonObject.getString("price")
                val goodsName = jsonObject.getString("goods_name")

                val bundle = Bundle()
                bundle.putInt("type", 1)
                bundle.putString("goods_id", goodsId)
                bundle.putString("imageUrl", imageUrl)
                bundle.putString("price", price)
                bundle.putString("goods_name", goodsName)
                KefuManager.openKefu(context, bundle = bundle)
            }

            override fun openMeasureSizeWindow(json: String) {
                val map = hashMapOf(
                    "goods_id" to goodsId
                )
                // Runs in the view model's coroutine scope. It fetches the goods params for this
                // goods id, serializes finger_size_image's video list to JSON, and opens
                // MeasureSizeDialogActivity with the page JSON and that video JSON.
                mViewModel.launch {

                    val parameterData =
                        RxHttp.get("v1/goods/params-for-cart")
                                .addAll(map)
                            .toParser(object : ResponseParser<GoodsParamsBean>() {}
                        ).await()

                    val sizeImg = parameterData.getFinger_size_image()
                    //手指视频教程
                    val videoJson = JSON.toJSONString(sizeImg.getVideo())

                    val bundle = Bundle()
                    bundle.putString("json", json)
                    bundle.putString("videoJson", videoJson)
                    val intent = Intent(this@WebActivity, MeasureSizeDialogActivity::class.java)
                    intent.putExtras(bundle)
                    // Request code 2001 pairs with onActivityResult, which clears the foreground
                    // drawable set just below.
                    this@WebActivity.startActivityForResult(intent, 2001)
                    this@WebActivity.overridePendingTransition(R.anim.bottom_in, 0)
                    val flContent = findViewById<FrameLayout>(R.id.flContent)
                    flContent.foreground = ContextCompat.getDrawable(
                        activity!!,
                        R.drawable.shape_image_tran_black_bg_5
                    )
                }

            }

            override fun playVideo(json: String?) {
                // A single type "1" bean with cover, mp4 and size fields is shown at index 0 with
                // isBanner set.
                val videoBean = CommentListBean.DataBean.ImagesBean()

                val videoJsonObject = JSON.parseObject(json)
                videoBean.type = ("1")
                videoBean.cover_uri = (videoJsonObject.getString("cover_uri"))
                videoBean.mp4_uri = (videoJsonObject.getString("mp4_uri"))
                videoBean.width = (videoJsonObject.getString("width"))
                videoBean.height = (videoJsonObject.getString("height"))
                val videoBeanList = arrayListOf(videoBean)

                val bundle = Bundle()
                bundle.putInt("is_look_comment", 1)
                bundle.putSerializable("comment", videoBeanList)
                bundle.putInt("index", 0)
                bundle.putBoolean("isBanner", true)
                val intent = Intent(this@WebActivity, CustomDetailActivity::class.java)
                intent.putExtras(bundle)
                this@WebActivity.startActivity(intent)
                this@WebActivity.overridePendingTransition(
                    android.R.anim.fade_in,
                    android.R.anim.fade_out
                )
            }

            override fun commentList(json: String?) {
                val jsonObject = JSON.parseObject(json)
                val top = jsonObject.getString("top")
                val bottom = jsonObject.getString("bottom")
                // ViewModelProvider(activity) scopes CommentViewModel to this activity, so every
                // reopened drawer gets the same instance.
                val model = ViewModelProvider(activity).get(CommentViewModel::class.java)
                commentDrawer =

                    ProductCommentDrawerLayout(
                        context,
                        goodsId,
                        bottom,
                        top,
                        model
                    )
                // The drawer slides in from the right without a shadow and ignores outside taps,
                // so the page closes it through closeCommentList.
                XPopup.Builder(context)
                    .popupPosition(
                        PopupPosition.Right
                    )
                    .dismissOnTouchOutside(false)
                    .hasShadowBg(false)
                    .asCustom(commentDrawer)
                    .show()
            }

            override fun closeCommentList() {
                if (this@WebActivity::commentDrawer.isInitialized) {
                    // Dismissal is posted to the UI thread because bridge calls need not arrive on
                    // it.
                    runOnUiThread {
                        commentDrawer.dismiss()
                    }
                }
            }

            // Answers the page synchronously with the status string from a code-200 response, or
            // "-1". The request runs asynchronously, so the method blocks its calling thread while
            // polling result.
            override fun commentGood(commentId: String?): String {
                var result = ""
                checkLogin {

                    mViewModel.launch(
                        {
                            // This lambda is passed first to launch; setting "-1" ends the wait
                            // below before the timeout.
                            result = "-1"
                        },
                        false
                    ) {
                        val request = RxHttp.get("v1/user/comment/good")
                            .add("comment_id", commentId)

                        val response = request.toParser(object : SimpleParser<String>() {
                        }).await()
                        val jsonObject = JSON.parseObject(response)

                        // Any other code leaves result as "", so the loop ends only by timeout.
                        if (jsonObject.getIntValue("code") == 200) {
                            val data = jsonObject.getJSONObject("data")
                            result = data.getString("status")
                        }
                    }
                }

                // wait for the request, giving up with "-1" after about 3 seconds
                stopThreadCount = 0
                while (true) {
                    stopThreadCount++
                    Thread.sleep(100)
                    // Each tick sleeps 100 ms, so the 31st tick, about 3.1 s in, turns an empty
                    // result into "-1". A reset from onPause or onResume starts the count over.
                    if (stopThreadCount > 30 && result == "") {
                        stopThreadCount = 0
                        result = "-1"
                    }
                    if (result != "") {
                        break
                    }
                }
                return result
            }

            override fun gogogo(): String {
                // Hands the page the goods JSON stored by the apiData observer.
                return goodsJsonData
            }

            override fun commentDetail(commentId: String?) {
                // commentId!! throws if the page passes null.
                CommentDetailActivity.start(activity, commentId!!)
            }
        })
    }

    /**
     * Fetches finger_sizes for goodsId, shows them as a bottom list and returns the chosen size to
     * the page; the Int argument is not read.
     */
    private fun openSelectSize(i: Int) {

        mViewModel.launch {


            val request = RxHttp.get("v1/goods/params-for-cart")
                .add("goods_id", goodsId)

            val result = request.toParser(object : ResponseParser<String>() {}).await()

            val data = JSON.parseObject(result)
                .getJSONArray("finger_sizes")

            // Example: [{"size":"12"},{"size":"13"}] gives the array ["12","13"].
            val sizeList = Array(data.size) {
                data.getJSONObject(it).getString("size")
            }

            // The list is capped at screen height minus status bar height, for example 2400 - 80 =
            // 2320 px.
            XPopup.Builder(activity)
                .maxHeight(
                    ScreenUtils.getScreenHeight(activity) - StatusBarUtils.getStatusBarHeight(
                        activity
                    )
                )
                .asBottomList("请选择手寸", sizeList, object : OnSelectListener {
                    override fun onSelect(position: Int, text: String?) {
                        // JSON.toJSONString quotes and escapes the text, so choosing 12 runs
                        // fingerSizeCallback("12") with a proper string literal.
                        webView?.evaluateJavascript(
                            "javascript:fingerSizeCallback(" + JSON.toJSONString(text.toString()) + ")"
                        ) { }
                    }
                })
                .show()
        }
    }

    override fun observe() {
        super.observe()

        // After a profile update, or a login below, the page is reloaded so it reads the new
        // session; type 1 refetches goods data instead. urlName here keeps any .html suffix,
        // unlike in initView's bundle branch.
        LiveEventBus.get("EVENT_UPDATE_USER_INFO", String::class.java)
            .observe(
                this,
                Observer {
                    if (web_type == 1) {
                        mViewModel.apiLoaded(
                            goodsId,
                            ScreenUtils.pxToDp(
                                context,
                                StatusBarUtils.getStatusBarHeight(context)
                            ).toString()
                        )
                    } else if (File(WebPaths.h5Path).exists()) {
                        webView!!.loadUrl(
                            "file:///"
                                    + WebPaths.h5Path
                                    + "/hybird/index.html#/"
                                    + urlName
                        )
                    } else {
                        webView!!.loadUrl("file:///android_asset/hybird/index.html#/$urlName")
                    }

                }
            )
        LiveEventBus.get("EVENT_LOGIN_SUCCESS", String::class.java)
            .observe(
                this,
                Observer {

                    if (web_type == 1) {
                        mViewModel.apiLoaded(
                            goodsId,
                            ScreenUtils.pxToDp(
                                context,
                                StatusBarUtils.getStatusBarHeight(context)
                            ).toString()
                        )
                    } else if (File(WebPaths.h5Path).exists()) {
                        webView!!.loadUrl(
                            "file:///"
                                    + WebPaths.h5Path
                                    + "/hybird/index.html#/"
                                    + urlName
                        )
                    } else {
                        webView!!.loadUrl("file:///android_asset/hybird/index.html#/$urlName")
                    }
                }
            )


        // Favourite state from isFav or favoritesAdd is passed to the page as a JSON string
        // literal.
        mViewModel.isFavData.observe(
            this,
            Observer {
                webView?.evaluateJavascript(
                    "javascript:favCallback(" + JSON.toJSONString(it.toString()) + ")"
                ) { }
            }
        )

        // After a cart add, the page's cartChange is run.
        mViewModel.addData.observe(
            this,
            Observer {
                webView?.evaluateJavascript(
                    "javascript:cartChange()"
                ) { }
            }
        )
        mViewModel.kf.observe(
            this,
            Observer {
                XPopup.Builder(context).asCustom(WeChatManDialog(activity, it)).show()
            }
        )

        // Each goods-data value is stored for gogogo before any load, so the page can read it once
        // it starts. With needReLoad set, the current page is reloaded and the flag cleared;
        // otherwise the goods-detail route opens from the bundle or assets.
        mViewModel.apiData.observe(
            this,
            Observer {
                goodsJsonData = it
                if (needReLoad) {
                    webView!!.reload()
                    needReLoad = false
                } else {
                    if (File(WebPaths.h5Path).exists()) {
                        webView!!.loadUrl(
                            "file:///"
                                    + WebPaths.h5Path
                                    + "/hybird/index.html#/"
                                    + "goods-detail"
                        )
                    } else {
                        webView!!.loadUrl(
                            "file:///android_asset/hybird/index.html#/" + "goods-detail"
                        )
                    }
                }
            }
        )
    }

    override fun onPause() {
        webView?.onPause()
        // The network receiver lives only between onResume and onPause, so reconnects are handled
        // only while the screen is in front.
        NetStateChangeReceiver.unRegisterReceiver(this)
        stopThreadCount = 0
        super.onPause()
    }

    override fun onResume() {
        webView?.onResume()

        // Runs the page's cartChange on every resume, so the page catches up after other screens
        // change the cart.
        webView?.evaluateJavascript(
            "javascript:cartChange()"
        ) { }
        NetStateChangeReceiver.registerReceiver(this)
        stopThreadCount = 0
        super.onResume()
    }

    override fun onDestroy() {
        try {
            // The WebView is stopped, emptied, detached from its client and destroyed before the
            // reference is dropped. The finally block unregisters the observer and calls super
            // even if teardown throws.
            if (webView != null) {
                webView?.stopLoading()
                webView?.removeAllViewsInLayout()
                webView?.removeAllViews()
                webView?.setWebViewClient(null)
                webView?.destroy()
            }
            webView = null
        } catch (e: Throwable) {
            e.printStackTrace()
        } finally {
            NetStateChangeReceiver.unRegisterObserver(this)
            super.onDestroy()
        }
    }

    override fun getLayout(): Int {
        // Besides returning the layout, it sets a translucent pixel format and hardware
        // acceleration. Build.VERSION.SDK is a string, so it is parsed inside try, and a parse
        // failure skips the flag.
        window.setFormat(PixelFormat.TRANSLUCENT)
        try {
            val sdkVersion = Build.VERSION.SDK
            if (Integer.parseInt(sdkVersion) >= 11) {
                window.setFlags(
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED,
                    WindowManager.LayoutParams.FLAG_HARDWARE_ACCELERATED
                )
            }
        } catch (e: Exception) {
        }

        return R.layout.activity_web
    }


    override fun onNetConnected(netWorkState: NetworkUtil.NetworkType?) {
        // Only type 1 reacts: it sets needReLoad and refetches goods data, so the apiData observer
        // reloads the current page.
        if (web_type == 1) {
            //有网络，加载定制web
            needReLoad = true
            mViewModel.apiLoaded(
                goodsId, ScreenUtils.pxToDp(
                    context,
                    StatusBarUtils.getStatusBarHeight(context)
                ).toString()
            )
        }

    }

    override fun onNetDisconnected() {
    }

    /**
     * Single client for the WebView; it drives the progress bar, the post-load calls, SSL handling
     * and the navigation policy.
     */
    private val webViewClient = object : WebViewClient() {
        override fun onPageStarted(webView: WebView, url: String, bitmap: Bitmap?) {
            super.onPageStarted(webView, url, bitmap)
            findViewById<CoolIndicator>(R.id.indicator)?.let {
                it.start()
                it.alpha = 1f
            }
        }

        override fun onPageFinished(webView: WebView, url: String) {
            super.onPageFinished(webView, url)

            val settings = webView.settings
            // Turns image loading on only when it is off; setWebSetting already enables it.
            if (!settings.loadsImagesAutomatically) {
                webView.settings.loadsImagesAutomatically = true //最后完成图片加载
            }
            findViewById<CoolIndicator>(R.id.indicator)
                ?.animate()
                ?.alpha(0f)?.setDuration(500)?.start()
            // Favourite state is requested after each finished page for a logged-in user with a
            // goods id; the answer returns through favCallback.
            if (goodsId != "" && this@WebActivity.isLogin()) {
                mViewModel.isFav(goodsId)
            }

            if (web_type == 3) {
                webView.evaluateJavascript(
                    "javascript:setVersion(\"2.2.28\")"
                ) { }
            } else if (web_type == 4) {

                if (hasShare) {
                    findViewById<TitleBar>(R.id.titleBar).setMenuImageResource(R.drawable.ic_title_share)
                }
            }
        }

        override fun onReceivedSslError(
            webView: WebView,
            sslErrorHandler: SslErrorHandler,
            sslError: SslError
        ) {
            // Cancelling the handler aborts any load that fails certificate checks.
            sslErrorHandler.cancel()
            super.onReceivedSslError(webView, sslErrorHandler, sslError)
        }

        override fun shouldOverrideUrlLoading(view: WebView, url: String): Boolean {
            url.logD("rxh")
            // Only the app's own pages load in this view, which carries the native bridge; any
            // other address opens in the browser.
            val uri = Uri.parse(url)
            val path = File(uri.path ?: "").canonicalPath
            if (uri.scheme == "file" && (path.startsWith("/android_asset/hybird/")
                        || path.startsWith(File(WebPaths.h5Path).canonicalPath + "/"))
            ) {
                view.loadUrl(url)
            } else {
                try {
                    startActivity(Intent(Intent.ACTION_VIEW, uri))
                } catch (e: ActivityNotFoundException) {
                    e.toString().logE()
                }
            }
            // Always true, so the WebView never navigates by itself. Allowed pages are loaded
            // through view.loadUrl, and everything else goes to an ACTION_VIEW intent, which is
            // only logged when no app can handle it.
            return true
        }
    }

    private fun setWebSetting() {
        val webSetting = webView!!.settings
        webSetting.loadsImagesAutomatically = true
        webSetting.allowFileAccess = true
        webSetting.layoutAlgorithm = WebSettings.LayoutAlgorithm.NARROW_COLUMNS
        webSetting.setSupportZoom(false)
        webSetting.builtInZoomControls = false
        webSetting.useWideViewPort = true
        webSetting.setSupportMultipleWindows(false)
        webSetting.setAppCacheEnabled(true)
        webSetting.domStorageEnabled = true
        webSetting.javaScriptEnabled = true
        webSetting.setGeolocationEnabled(true)
        webSetting.javaScriptCanOpenWindowsAutomatically = true
        webSetting.setAppCacheMaxSize(Long.MAX_VALUE)

        // Cache, database and geolocation data go into app-private directories from getDir.
        val appCachePath = this.getDir("appcache", Context.MODE_PRIVATE).path
        webSetting.setAppCachePath(appCachePath)
        val databasePath = this.getDir("databases", Context.MODE_PRIVATE).path
        webSetting.setDatabasePath(databasePath)
        val geolocationDatabasePath = this.getDir("geolocation", Context.MODE_PRIVATE).path
        webSetting.setGeolocationDatabasePath(geolocationDatabasePath)
        webSetting.pluginState = WebSettings.PluginState.ON_DEMAND
    }

    private fun toShare(json: String) {
        // Expects title, intro, thumb and url in the share JSON and passes them to
        // ShareImageDialog.
        val jsonObject = JSON.parseObject(json)
        val title = jsonObject.getString("title")
        val desc = jsonObject.getString("intro")
        val imgUrl = jsonObject.getString("thumb")
        val url = jsonObject.getString("url")

        XPopup
            .Builder(context)
            .asCustom(
                ShareImageDialog(
                    context,
                    title,
                    desc,
                    imgUrl,
                    url
                )
            )
            .show()
    }

    companion object {
        /**
         * Builds the extras that initData reads, so the keys must stay in step with it. A
         * non-Activity context needs FLAG_ACTIVITY_NEW_TASK to start an activity.
         */
        fun start(
            context: Context, url: String, hasTitle: Boolean = true,
            goodsId: String = "", hasShare: Boolean = false, webType: Int = 0
        ) {
            val bundle = Bundle()
            bundle.putInt("type", webType)
            bundle.putString("url", url)
            bundle.putBoolean("hasTitle", hasTitle)
            bundle.putBoolean("hasShare", hasShare)
            bundle.putString("goodsId", goodsId)
            val intent = Intent(context, WebActivity::class.java)
            if (context !is Activity) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            }

            intent.putExtras(bundle)
            context.startActivity(intent)
        }
    }

    override fun tip(message: String) {
        // Messages beginning with "cartAdd" show the big toast with a fixed text; any other
        // message is shown as given.
        if (message.startsWith("cartAdd")) {
            showBigToast("加入购物车成功")
        } else {
            showToast(message)
        }
    }
}
