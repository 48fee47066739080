/*
 * Runs one payment through WeChat or Alipay on a screen with no layout, then routes the user once
 * the server confirms it. Callers start it with launch, whose extras initData reads back before
 * initView picks the channel from payType. Alipay's answer arrives on a worker thread and reaches
 * the main thread through handler, while a later intent carrying a "result" extra settles the
 * other path in onNewIntent. A reported success calls the view model's checkPayResult, and its
 * checkResult and checkError streams feed toOrder, which either polls again or closes this screen.
 */
package com.fenmevex.jzh.mgm.ui.activity.pay

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.TextUtils
import android.widget.Toast
import androidx.lifecycle.Observer
import app.base.util.ActivityStack
import app.base.util.AppInstallChecker
import app.base.util.StatusBarUtils
import app.constants.AppConstants
import app.ui.util.showToast
import com.alibaba.fastjson.JSON
import com.alibaba.fastjson.JSONObject
import com.alipay.sdk.app.PayTask
import com.fenmevex.base.base.BaseVmActivity
import com.fenmevex.jzh.bean.PayResult
import com.fenmevex.jzh.bean.WxOrderBean
import com.fenmevex.jzh.mgm.ui.activity.order.OrderDetailActivity
import com.fenmevex.jzh.mgm.ui.activity.product.PreparePayActivity
import com.fenmevex.jzh.mgm.ui.activity.product.ShoppingCarActivity
import com.fenmevex.jzh.mgm.vm.PayViewModel
import com.tencent.mm.opensdk.modelpay.PayReq
import com.tencent.mm.opensdk.openapi.WXAPIFactory

class TransparentPayActivity : BaseVmActivity<PayViewModel>() {
    /**
     * Selects routing in toOrder: 0 and 1 or 2 open the order detail, any other value just returns
     * RESULT_OK.
     */
    var payRequest: Int = 0
    /**
     * Channel selector read by initView: 1 is WeChat, 2 and 3 both go to Alipay, anything else
     * finishes at once.
     */
    var payType: Int = 0
    var paySuccess: Boolean = false
    var payInfo: String = ""
    var order_id: String = ""
    /**
     * When non-empty, toOrder returns straight to the caller instead of opening the order detail.
     */
    var address_id: String = ""

    companion object {
        /**
         * Started for a result under CODE_54; leaving address_id at its empty default sends a
         * confirmed payment on to the order detail screen.
         */
        fun launch(activity: Activity, payRequest: Int, payType: Int, payInfo: String, order_id: String, address_id: String = "") {
            val bundle: Bundle = Bundle()
            bundle.putInt("payRequest", payRequest)
            bundle.putString("payInfo", payInfo)
            bundle.putInt("payType", payType)
            bundle.putString("order_id", order_id)
            bundle.putString("address_id", address_id)
            val intent: Intent = Intent(activity, TransparentPayActivity::class.java)
            intent.putExtras(bundle)
            activity.startActivityForResult(intent, AppConstants.CODE_54)
        }
    }

    /**
     * Value of Message.what used to tag Alipay results posted to handler.
     */
    private val sdkPayFlag: Int = 1
    @SuppressLint("HandlerLeak")
    private val handler: Handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            when (msg.what) {
                sdkPayFlag -> {
                    // msg.obj is the map returned by payV2 in payAlipay.
                    val payResult: PayResult = PayResult(msg.obj as Map<String, String>)
                    val resultInfo = payResult.result
                    val resultStatus = payResult.resultStatus
                    // Alipay result status: "9000" paid, "6001" cancelled by the user
                    when {
                        TextUtils.equals(resultStatus, "9000") -> {
                            Toast.makeText(getContext(), "付款成功", Toast.LENGTH_SHORT).show()
                            paySuccess = true
                            paySuccess()
                        }
                        resultStatus == "6001" -> {
                            showToast(this@TransparentPayActivity, "支付已取消", Toast.LENGTH_SHORT)
                            payCancelOrError()
                        }
                        else -> {
                            // If the result text is not a JSON object or lacks the response key,
                            // no toast is shown, but the screen still closes below.
                            val resultJson: JSONObject? = JSON.parseObject(resultInfo)
                            resultJson?.let { jsonObject ->
                                val json: JSONObject? = jsonObject.getJSONObject("alipay_trade_app_pay_response")
                                json?.let {
                                    val code: String? = it.getString("code")
                                    val message: String? = it.getString("sub_msg")
                                    showToast(this@TransparentPayActivity, "$code:$message", Toast.LENGTH_SHORT)
                                }
                            }
                            payCancelOrError()
                        }
                    }
                }
            }
        }

    }


    private fun payAlipay(orderInfo: String?) {
        // The literal "[]" is taken as an empty order from the server, so no Alipay call is made.
        if (orderInfo == "[]") {
            showToast(this, "支付宝支付错误", Toast.LENGTH_SHORT)
            finish()
            return
        }
        val alipay: PayTask = PayTask(this)
        // payV2 blocks until the Alipay flow ends, so it runs off the main thread and hands its
        // result back through handler.
        Thread {
            val result = alipay.payV2(orderInfo, true)
            val msg: Message = Message()
            msg.what = sdkPayFlag
            msg.obj = result
            handler.sendMessage(msg)
        }.start()
    }

    private fun payWechat(bean: WxOrderBean) {
        if (!AppInstallChecker.isWeChatInstalled(getContext())) {
            showToast(this, "请安装微信", Toast.LENGTH_SHORT)
            finish()
            return
        }
        showToast(this, "微信支付跳转中...", Toast.LENGTH_SHORT)
        val wxApi = WXAPIFactory.createWXAPI(getContext(), null)
        // The app id from the order bean is registered before sendReq so the request is accepted
        // under that id.
        wxApi.registerApp(bean.appid)
        val payReq: PayReq = PayReq()
        payReq.apply {
            appId = bean.appid
            partnerId = bean.partnerid
            prepayId = bean.prepayid
            packageValue = "Sign=WXPay"
            nonceStr = bean.noncestr
            timeStamp = bean.timestamp.toString()
            sign = bean.sign
        }
        wxApi.sendReq(payReq)
    }

    /**
     * Cancellation and failure also report RESULT_OK, so the result code alone does not separate
     * them from the address_id success path.
     */
    private fun payCancelOrError() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    /**
     * Success from the payment SDK is not trusted on its own; the order is checked with the server
     * first.
     */
    private fun paySuccess() {
        mViewModel.checkPayResult(order_id, address_id)
    }

    override fun observe() {
        super.observe()
        mViewModel.checkResult.observe(this, Observer {
            toOrder(it)
        })
        // An error is handled exactly like a confirmed "1".
        mViewModel.checkError.observe(this, Observer {
            toOrder()
        })
    }

    /**
     * "1" means confirmed; any other value, for example "0", schedules another checkPayResult one
     * second later, and this repeats until "1" or an error arrives.
     */
    private fun toOrder(error: String = "1") {
        if (error != "1") {
            // Payment not confirmed yet: query the order again after a second
            Handler().postDelayed({
                mViewModel.checkPayResult(order_id, address_id)
            }, 1000)
        } else {
            // A non-empty address_id hands control back to the caller with RESULT_OK and skips the
            // order screen.
            if (address_id != "") {
                setResult(Activity.RESULT_OK)
                finish()
                return
            }
            val bundle = Bundle()
            bundle.putString("orderId", order_id)
            bundle.putBoolean("paySuccess", true)
            // 1 also clears ShoppingCarActivity, 0 and 1 clear PreparePayActivity, and 2 clears
            // PayActivity, so back navigation from the order detail skips the finished purchase
            // screens.
            when (payRequest) {
                0, 1 -> {
                    if (payRequest == 1) ActivityStack.getInstance().finishActivitiesOf(ShoppingCarActivity::class.java)
                    ActivityStack.getInstance().finishActivitiesOf(PreparePayActivity::class.java)
                    val intent: Intent = Intent(this, OrderDetailActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    finish()
                }
                2 -> {
                    ActivityStack.getInstance().finishActivitiesOf(PayActivity::class.java)
                    val intent: Intent = Intent(this, OrderDetailActivity::class.java)
                    intent.putExtras(bundle)
                    startActivity(intent)
                    finish()
                }
                else -> {
                    setResult(Activity.RESULT_OK)
                    finish()
                }
            }

        }
    }

    override fun viewModelClass(): Class<PayViewModel> = PayViewModel::class.java

    override fun initData() {
        intent.extras?.let { it ->
            payRequest = it.getInt("payRequest")
            payInfo = it.getString("payInfo") ?: ""
            payType = it.getInt("payType")
            order_id = it.getString("order_id") ?: ""
            // Reads the same extras bundle again, giving the same value as it.getString would.
            address_id = intent.extras?.getString("address_id") ?: ""
        }
    }

    override fun initView() {
        when (payType) {
            1 -> {
                // For WeChat, payInfo holds the order JSON mapped onto WxOrderBean.
                val wxOrderBean: WxOrderBean = JSON.parseObject(this.payInfo, WxOrderBean::class.java)
                this.payWechat(wxOrderBean)
            }
            2 -> this.payAlipay(this.payInfo)
            3 -> this.payAlipay(this.payInfo)
            else -> finish()
        }
    }

    override fun initListener() {

    }

    override fun getLayout(): Int = 0

    /**
     * Back presses are swallowed, so this screen closes only through the payment and routing
     * paths.
     */
    override fun onBackPressed() {

    }


    /**
     * "success" starts the server check, any other value closes as cancelled, and an intent
     * without the extra changes nothing.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.getStringExtra("result")?.let {
            if (it == "success") paySuccess() else payCancelOrError()
        }
    }

    override fun setStatusBar() {
        StatusBarUtils.setStatusBarColor(this, StatusBarUtils.DEFAULT_COLOR)
    }

}
