// Stand-in for the Easemob kefu SDK (not served; a chat service): an order card attached to a message.
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

public class OrderInfo extends Content {

    OrderInfo(JSONObject content) {
        super(content);
    }

    @Override
    public String getName() {
        return "order";
    }

    public OrderInfo title(String title) {
        put("title", title);
        return this;
    }

    public OrderInfo orderTitle(String orderTitle) {
        put("order_title", orderTitle);
        return this;
    }

    public OrderInfo price(String price) {
        put("price", price);
        return this;
    }

    public OrderInfo desc(String desc) {
        put("desc", desc);
        return this;
    }

    public OrderInfo imageUrl(String imageUrl) {
        put("img_url", imageUrl);
        return this;
    }

    public OrderInfo itemUrl(String itemUrl) {
        put("item_url", itemUrl);
        return this;
    }
}
