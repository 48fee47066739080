/*
 * Turns a routing code pair (type, data) into navigation. The result is a web page whose URL is an
 * endpoint prefix plus the data id, a native screen started by Intent, or a LiveEventBus post that
 * other screens observe. Type "1" picks an in-app destination from data, and the coupon, promotion
 * centre and share record screens are wrapped in checkLogin. Types "2" and "3" and "5" to "8"
 * treat data as an id or a full URL. Codes with empty branches, any unmatched code and a null type
 * do nothing.
 */
package app.common

import android.app.Activity
import android.content.Context
import android.content.Intent
import app.constants.ApiEndpoints
import app.constants.AppConstants
import app.ui.util.checkLogin
import com.jeremyliao.liveeventbus.LiveEventBus
import com.fenmevex.jzh.mgm.ui.activity.WebActivity
import com.fenmevex.jzh.mgm.ui.activity.home.SpecialPriceActivity
import com.fenmevex.jzh.mgm.ui.activity.mine.CouponActivity
import com.fenmevex.jzh.mgm.ui.activity.order.OrderDetailActivity
import com.fenmevex.jzh.mgm.ui.activity.popularize.PopularizeActivity
import com.fenmevex.jzh.mgm.ui.activity.popularize.ShareRecordActivity
import com.fenmevex.jzh.mgm.ui.activity.product.ShoppingCarActivity

object Navigator {

    // 跳转到商品详情页
    fun openGoodsDetail(
        context: Context,
        goodsId: String,
    ) {
        // Builds the same URL as openGoodsPromotion; only webType differs, 5 here and 1 there.
        WebActivity.start(
            context,
            ApiEndpoints.GOODS_DETAIL_URL + goodsId,
            false,
            goodsId = goodsId,
            webType = 5,
        )
    }

    fun openOrderDetail(
        context: Context,
        orderId: String,
    ) {
        OrderDetailActivity.start(context, orderId)
    }

    fun openGoodsPromotion(
        context: Context,
        goodsId: String,
    ) {
        WebActivity.start(
            context,
            ApiEndpoints.GOODS_DETAIL_URL + goodsId,
            false,
            goodsId = goodsId,
            webType = 1,
        )
    }

    /**
     * Uses the app-side goods prefix and passes true as the third argument, unlike the two goods
     * openers.
     */
    private fun openWebPage(
        context: Context,
        pageId: String,
    ) {
        WebActivity.start(
            context,
            ApiEndpoints.GOODS_DETAIL_APP_URL + pageId,
            true,
            webType = 2,
        )
    }

    fun dispatchRoute(
        context: Context,
        type: String?,
        data: String?,
        change: String = "",
    ) {
        when (type) {
            "1" -> {
                when (data) {
                    "2" -> {
                        // Posts change, or "1" when change is empty. For example,
                        // dispatchRoute(ctx, "1", "2") posts "1", while passing change "3" posts
                        // "3".
                        LiveEventBus.get<String>(AppConstants.EVENT_CHANGE_CLASSIFY).post(if (change == "") "1" else change)
                    }
                    "3" -> {}
                    "4" -> {
                        // 我的优惠券
                        context.checkLogin {
                            val intent = Intent(context, CouponActivity::class.java)
                            // Starting an activity from a non-Activity context, such as the
                            // application context, requires FLAG_ACTIVITY_NEW_TASK; an Activity
                            // context opens the screen in its own task without it.
                            if (context !is Activity) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            context.startActivity(intent)
                        }
                    }
                    "5" -> {
                        // Forwards change as is, so a call with the default change posts an empty
                        // string on this event.
                        LiveEventBus.get<String>(AppConstants.EVENT_TO_CUSTOM).post(change)
                    }
                    "10" -> { // 推广中心
                        context.checkLogin {
                            val intent = Intent(context, PopularizeActivity::class.java)
                            if (context !is Activity) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            context.startActivity(intent)
                        }
                    }
                    "11" -> { // 分享记录
                        context.checkLogin {
                            val intent = Intent(context, ShareRecordActivity::class.java)
                            if (context !is Activity) {
                                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                            }
                            context.startActivity(intent)
                        }
                    }
                    "12" -> {
                        // Posts to the same event as data "5", but with a fixed payload instead of
                        // change.
                        LiveEventBus.get<String>(AppConstants.EVENT_TO_CUSTOM).post("EVENT_TO_CUSTOM")
                    }
                    "13" -> { // 特价专区
                        val intent = Intent(context, SpecialPriceActivity::class.java)
                        if (context !is Activity) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent)
                    }
                    "14" -> {
                        // Posts a fixed payload "4" on the classify event and ignores change.
                        LiveEventBus.get<String>(AppConstants.EVENT_CHANGE_CLASSIFY).post("4")
                    }
                    "16" -> { // 购物车
                        val intent = Intent(context, ShoppingCarActivity::class.java)
                        if (context !is Activity) {
                            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                        }
                        context.startActivity(intent)
                    }
                }
            }
            "2" -> {
                // A null data becomes an empty id, which leaves the URL as the bare prefix.
                openGoodsPromotion(context, data ?: "")
            }
            "3" -> {
                openWebPage(context, data ?: "")
            }
            "4" -> {
            }
            "5" -> { // 打开传入的链接
                // Here data is the whole URL rather than an id appended to a prefix.
                WebActivity.start(context, data ?: "", true)
            }
            "6" -> { // 订单详情页
                openOrderDetail(context, data ?: "")
            }
            "7" -> { // 文章详情页
                // Article and classification pages both turn sharing off; they differ in URL
                // prefix and in webType, 2 versus 1.
                WebActivity.start(
                    context,
                    ApiEndpoints.ARTICLE_DETAIL_URL + (data ?: ""),
                    false,
                    hasShare = false,
                    webType = 2,
                )
            }
            "8" -> {
                WebActivity.start(
                    context,
                    ApiEndpoints.GOODS_CFI_URL + (data ?: ""),
                    false,
                    hasShare = false,
                    webType = 1,
                )
            }
            "9" -> {
            }
        }
    }
}
