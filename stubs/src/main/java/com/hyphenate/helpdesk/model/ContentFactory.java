// Stand-in for the Easemob kefu SDK (not served; a chat service): builds content, new (null) or over existing JSON.
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

public final class ContentFactory {

    private ContentFactory() {
    }

    public static VisitorInfo createVisitorInfo(JSONObject content) {
        return new VisitorInfo(content);
    }

    public static OrderInfo createOrderInfo(JSONObject content) {
        return new OrderInfo(content);
    }

    public static VisitorTrack createVisitorTrack(JSONObject content) {
        return new VisitorTrack(content);
    }
}
