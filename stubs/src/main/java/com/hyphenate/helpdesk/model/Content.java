// Stand-in for the Easemob kefu SDK (not served; a chat service): message content kept as JSON (visitor, order, track).
package com.hyphenate.helpdesk.model;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Content {

    protected final JSONObject content;

    Content(JSONObject content) {
        this.content = content != null ? content : new JSONObject();
    }

    /** The attribute name a message carries this content under. */
    public abstract String getName();

    public JSONObject getContent() {
        return content;
    }

    void put(String key, String value) {
        try {
            content.put(key, value);
        } catch (JSONException e) {
            throw new IllegalArgumentException(e);
        }
    }
}
