/*
 * Supplies the ticker text and click intent for chat notifications built by Notifier.
 * getDisplayedText turns a message into a "sender: digest" line and masks bracketed emoticon codes
 * in text messages. The title, latest-text and icon hooks return null or 0. getLaunchIntent builds
 * a chat-screen intent for the sender's conversation, carrying the nickName and mobile given at
 * construction as visitor info, and returns null while UnicornController reports a video call.
 */
package com.fenmevex.kefu

import android.content.Context
import android.content.Intent
import com.hyphenate.chat.ChatClient
import com.hyphenate.chat.Conversation
import com.hyphenate.chat.Message
import com.hyphenate.helpdesk.model.ContentFactory
import com.fenmevex.kefu.easy_ui.provider.Notifier
import com.fenmevex.kefu.util.CommonUtils
import com.fenmevex.kefu.util.IntentBuilder

class NotificationInfoProviderImpl(
    val context: Context,
    val nickName: String,
    val mobile: String
) :
    Notifier.NotificationInfoProvider {
    override fun getDisplayedText(message: Message): String? {
        // be used on notification bar, different text according the message type.
        var ticker: String = CommonUtils.getMessageDigest(message, context)
        if (message.type == Message.Type.TXT) {
            // Bracket tokens with two or three characters inside are swapped for the expression
            // label, so "hi [ab]" becomes "hi " followed by that label; other message types keep
            // their digest unchanged.
            ticker = ticker.replace("\\[.{2,3}\\]".toRegex(),
                context.getString(R.string.noti_text_expression)
            )
        }
        return message.from() + ": " + ticker
    }

    override fun getLatestText(
        message: Message?,
        fromUsersNum: Int,
        messageNum: Int
    ): String? {
        // here you need get the text of the last received message
        return null
    }

    override fun getTitle(message: Message?): String? {
        // you can update title here
        return null
    }

    override fun getSmallIcon(message: Message?): Int {
        // you can update icon here
        return 0
    }

    override fun getLaunchIntent(message: Message): Intent? {
        // you can set what activity you want display when user click the notification
        var intent: Intent? = null;
        // During a video call no intent is built and the method returns null.
        if (!UnicornController.isVideoCalling()) {
            val conversation: Conversation =
                ChatClient.getInstance().chatManager()
                    .getConversation(message.from())
            // 获取指定会话的TA信息：OfficialAccount类
            val agentName: String? = if (conversation.officialAccount() != null) {
                conversation.officialAccount().getName()
            } else {
                null
            }
            // The conversation id is used as the service IM number, and the visitor info is
            // rebuilt from the constructor values on every call.
            intent = IntentBuilder(context).setServiceIMNumber(
                conversation.conversationId()
            )
                .setVisitorInfo(
                    ContentFactory.createVisitorInfo(
                        null
                    ).nickName(nickName).phone(mobile)
                )
                .setTitleName(agentName)
                .setShowUserNick(true)
                .build()
        }
        return intent
    }
}
