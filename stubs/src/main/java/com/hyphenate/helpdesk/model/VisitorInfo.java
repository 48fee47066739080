// Stand-in for the Easemob kefu SDK (not served; a chat service): who the visitor is, shown to the agent.
package com.hyphenate.helpdesk.model;

import org.json.JSONObject;

public class VisitorInfo extends Content {

    VisitorInfo(JSONObject content) {
        super(content);
    }

    @Override
    public String getName() {
        return "visitor";
    }

    public VisitorInfo nickName(String nickName) {
        put("nickName", nickName);
        return this;
    }

    public String getNickName() {
        return content.optString("nickName", null);
    }

    public VisitorInfo name(String name) {
        put("name", name);
        return this;
    }

    public VisitorInfo qq(String qq) {
        put("qq", qq);
        return this;
    }

    public VisitorInfo phone(String phone) {
        put("phone", phone);
        return this;
    }

    public VisitorInfo companyName(String companyName) {
        put("companyName", companyName);
        return this;
    }

    public VisitorInfo description(String description) {
        put("description", description);
        return this;
    }

    public VisitorInfo email(String email) {
        put("email", email);
        return this;
    }
}
