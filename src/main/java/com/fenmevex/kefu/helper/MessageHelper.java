/*
 * Builds the extra content that is attached to customer-service messages, using ContentFactory
 * from the helpdesk SDK. It offers a fixed sample order card, a fixed visitor profile, and a
 * visitor track filled from a Bundle. Each method is static and independent, so no state is shared
 * and the methods can be called in any order. IMAGE_URL_1 supplies the image for the order card.
 */
package com.fenmevex.kefu.helper;

import android.content.Context;
import android.os.Bundle;

import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.OrderInfo;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.hyphenate.helpdesk.model.VisitorTrack;

/**
* 客服消息附带信息的构建
*/
public class MessageHelper {

    public static final String IMAGE_URL_1 = "http://cdn.example/hd_one.png";
    public static final String IMAGE_URL_3 = "http://cdn.example/hd_three.png";

    /**
     * 创建自定义订单消息属性的消息
     */
    public static OrderInfo createOrderInfo(Context context) {
        OrderInfo orderInfo = ContentFactory.createOrderInfo(null);

        orderInfo.title("标题1")
                .orderTitle("订单标题1")
                .price("￥8000")
                .desc("订单详情1")
                .imageUrl(IMAGE_URL_1)
                .itemUrl("http://www.baidu.com");
        return orderInfo;
    }

    /**
     * 创建访客信息
     */
    public static VisitorInfo createVisitorInfo(){
        VisitorInfo  visitorInfo =  ContentFactory.createVisitorInfo(null);
        visitorInfo .nickName("Preferences.getInstance().getNickName()")
                .name("Preferences.getInstance().getUserName()")
                .qq("10000")
                .phone("13800000000")
                .companyName("easemob")
                .description("")
                .email("visitor@mail.example");

        return visitorInfo;
    }

    /**
     * 创建访客轨迹：1 商品，2 订单，3 订单（无链接）
     */
    public static VisitorTrack createVisitorTrack(Context context, Bundle bundle, int roleId) {
        String itemId = "";
        String title = "";
        String desc = "";
        String pic = "";
        String url = "";
        String price = "";

        // Role 1 takes its item id from goods_id, and every other role, including unknown ones,
        // takes it from order_id.
        itemId = (roleId == 1 ? bundle.getString("goods_id") : bundle.getString("order_id"));
        desc = bundle.getString("goods_name");
        price = bundle.getString("price");
        pic = bundle.getString("imageUrl");
        // Only roles 1 to 3 assign title and url, so any other role leaves both of them as empty
        // strings.
        if (roleId == 1) {

            title = "";
            url = "https://admin.shop.example/goods/goods/edit/" + itemId;

        } else if (roleId == 2) {
            // The order-number label is followed by the goods_name value, so goods_name "A1" gives
            // the title "订单编号：A1".
            title = "订单编号：" + desc;
            url = "https://admin.shop.example/order/order/detail/" + itemId;
        } else if (roleId == 3) {
            title = "订单编号：" + desc;
            url = "";
        }

        VisitorTrack visitorTrack = ContentFactory.createVisitorTrack(null);
        visitorTrack.title(title)
                .price(price.equals("") ? "来图定制" : "￥" + price)
                .desc(desc)
                .imageUrl(pic)
                .itemUrl(url);

        return visitorTrack;
    }
}
