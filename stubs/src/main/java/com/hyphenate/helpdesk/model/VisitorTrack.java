// Stand-in for the Easemob kefu SDK (not served; a chat service): a goods/order track attached to a message.
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

public class VisitorTrack extends Content {

    VisitorTrack(JSONObject content) {
        super(content);
    }

    @Override
    public String getName() {
        return "track";
    }

    public VisitorTrack title(String title) {
        put("title", title);
        return this;
    }

    public VisitorTrack price(String price) {
        put("price", price);
        return this;
    }

    public VisitorTrack desc(String desc) {
        put("desc", desc);
        return this;
    }

    public VisitorTrack imageUrl(String imageUrl) {
        put("img_url", imageUrl);
        return this;
    }

    public VisitorTrack itemUrl(String itemUrl) {
        put("item_url", itemUrl);
        return this;
    }
}
