/*
 * A builder whose setters store values and return itself for chaining. build reads them once into
 * an Intent for the helpdesk ChatActivity, under the Config extra keys.
 * UnicornController.openServicePage sets the service account, the visitor info and the nick flag;
 * the title is set only when a caller asks.
 */
package com.fenmevex.kefu.util;

import android.content.Context;
import android.content.Intent;

import com.hyphenate.helpdesk.easeui.ui.ChatActivity;
import com.hyphenate.helpdesk.model.VisitorInfo;

/**
 * Builds the intent that opens the chat page with one service account.
 */
public class IntentBuilder {

    private final Context context;
    private String serviceIMNumber;
    private VisitorInfo visitorInfo;
    private String titleName;
    private boolean showUserNick;

    public IntentBuilder(Context context) {
        this.context = context;
    }

    public IntentBuilder setServiceIMNumber(String serviceIMNumber) {
        this.serviceIMNumber = serviceIMNumber;
        return this;
    }

    public IntentBuilder setVisitorInfo(VisitorInfo visitorInfo) {
        this.visitorInfo = visitorInfo;
        return this;
    }

    public IntentBuilder setTitleName(String titleName) {
        this.titleName = titleName;
        return this;
    }

    public IntentBuilder setShowUserNick(boolean showUserNick) {
        this.showUserNick = showUserNick;
        return this;
    }

    public Intent build() {
        Intent intent = new Intent(context, ChatActivity.class);
        intent.putExtra(Config.EXTRA_SERVICE_IM_NUMBER, serviceIMNumber);
        // Visitor info goes in as the string form of its content. Values left null here are not
        // put at all, so ChatActivity sees them as absent. showUserNick is always put and is false
        // unless set.
        if (visitorInfo != null) {
            intent.putExtra(Config.EXTRA_VISITOR_INFO, visitorInfo.getContent().toString());
        }
        if (titleName != null) {
            intent.putExtra(Config.EXTRA_TITLE_NAME, titleName);
        }
        intent.putExtra(Config.EXTRA_SHOW_NICK, showUserNick);
        return intent;
    }
}
