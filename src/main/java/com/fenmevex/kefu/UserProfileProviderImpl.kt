/*
 * Fills the nickname and avatar views for each chat message row. For received messages, UserUtil
 * sets the agent data first. The view text and image are then overwritten from the message's agent
 * info, falling back to the sender id and to default drawables. Sent messages show the visitor
 * avatar and nickName given at construction. Either view may be null and is then skipped.
 */
package com.fenmevex.kefu

import android.content.Context
import android.text.TextUtils
import android.widget.ImageView
import android.widget.TextView
import app.view.loadCircle
import com.hyphenate.chat.Message
import com.hyphenate.helpdesk.model.MessageHelper
import com.fenmevex.kefu.easy_ui.provider.UIProvider
import com.fenmevex.kefu.util.UserUtil

class UserProfileProviderImpl(val avatar: String, val nickName: String) :
    UIProvider.UserProfileProvider {


    override fun setNickAndAvatar(
        context: Context?,
        message: Message,
        userAvatarView: ImageView?,
        usernickView: TextView?
    ) {
        if (message.direct() === Message.Direct.RECEIVE) {
            //设置客服昵称头像
            UserUtil.setAgentNickAndAvatar(context, message, userAvatarView, usernickView)
            val agentInfo = MessageHelper.getAgentInfo(message)
            if (usernickView != null) {
                // One fixed sender id gets a fixed display name and its own default avatar, but a
                // non-empty agent nickname still replaces the name.
                if (message.from() == "kefuchannelimid_000000") {
                    usernickView.text = "示例客服"
                } else {
                    usernickView.text = message.from()
                }
                if (agentInfo != null && !TextUtils.isEmpty(agentInfo.getNickname())) {
                    usernickView.text = agentInfo.getNickname()
                }
            }
            if (userAvatarView != null) {
                // When agent info exists but its avatar is empty, the image is left as UserUtil
                // set it.
                if (agentInfo != null) {
                    if (!TextUtils.isEmpty(agentInfo.getAvatar())) {
                        var avatar: String = agentInfo.getAvatar()
                        if (!TextUtils.isEmpty(avatar)) {
                            // A value without an http prefix, such as one starting with "//", gets
                            // "http:" prepended before loading.
                            if (!avatar.startsWith("http")) {
                                avatar = "http:" + avatar
                            }
                            userAvatarView.loadCircle(avatar, R.drawable.hd_kefu_avatar)
                        }
                    }
                } else {
                    if (message.from() == "kefuchannelimid_000000") {
                        userAvatarView.loadCircle(R.drawable.ic_default_kf)
                    } else {
                        userAvatarView.loadCircle(R.drawable.hd_kefu_avatar)
                    }
                }
            }
        } else {
            //设置访客昵称头像
            if (avatar == "1") {
                userAvatarView?.loadCircle(R.drawable.hd_default_avatar)
            } else {
                userAvatarView?.loadCircle(avatar, R.drawable.hd_default_avatar)
            }
            usernickView?.text = nickName
        }
    }
}
