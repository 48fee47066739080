/*
 * Fills chat header views with a display name and avatar. For an agent message it reads the agent
 * info from the message, preferring its nickname and avatar URL and falling back to the raw sender
 * id and a bundled default picture; for the current user it only sets the default avatar.
 */
package com.fenmevex.kefu.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.Message;
import com.hyphenate.helpdesk.model.AgentInfo;
import com.hyphenate.helpdesk.model.MessageHelper;
import com.fenmevex.kefu.R;

import app.base.util.glide.ImageLoader;

public class UserUtil {


    public static void setAgentNickAndAvatar(Context context, Message message, ImageView userAvatarView, TextView usernickView) {
        AgentInfo agentInfo = MessageHelper.getAgentInfo(message);
        if (usernickView != null) {

            // The sender id goes in first so the view still shows something when agent info is
            // null or its nickname is empty.
            usernickView.setText(message.from());
            if(agentInfo != null) {
                if (!TextUtils.isEmpty(agentInfo.getNickname())) {
                    usernickView.setText(agentInfo.getNickname());
                }
            }
        }

        if (userAvatarView != null) {
            // The default image is set before any URL load, so an agent with no avatar still gets
            // a placeholder.
            ImageLoader.loadRoundedImageDefault(context, userAvatarView, R.drawable.hd_kefu_avatar);
            if(agentInfo != null){
                if (!TextUtils.isEmpty(agentInfo.getAvatar())) {
                    String serviceAvatarUrl = agentInfo.getAvatar();
                    if (!TextUtils.isEmpty(serviceAvatarUrl)) {
                        // A value starting with two slashes (scheme-relative) gets the http:
                        // prefix; values already starting with http, https included, are left as
                        // they are.
                        if (!serviceAvatarUrl.startsWith("http")) {
                            serviceAvatarUrl = "http:" + serviceAvatarUrl;
                        }

                        ImageLoader.loadCircleImage(context, userAvatarView, serviceAvatarUrl, R.drawable.hd_kefu_avatar);
                    }
                }
            }
        }
    }

    public static void setCurrentUserNickAndAvatar(Context context, ImageView userAvatarView, TextView usernickView) {
        if (userAvatarView != null) {
            ImageLoader.loadRoundedImageDefault(context, userAvatarView, R.drawable.hd_default_avatar);
        }
    }
}
