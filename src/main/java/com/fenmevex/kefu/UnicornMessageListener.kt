/*
 * Listens for incoming chat messages and acts on two kinds. Notification messages for the ticket
 * status change and comment creation events are rebroadcast through ListenerManager, with the
 * ticket JSON taken from the message attributes. Other messages that are flagged as needing a
 * score get an invite-comment message, and the flag is then cleared. Command messages are only
 * logged, and the sent and status-update callbacks do nothing.
 */
package com.fenmevex.kefu

import android.text.TextUtils
import com.hyphenate.chat.ChatManager
import com.hyphenate.chat.EMCmdMessageBody
import com.hyphenate.chat.Message
import com.hyphenate.helpdesk.model.MessageHelper
import com.hyphenate.helpdesk.util.Log
import com.fenmevex.kefu.util.ListenerManager
import org.json.JSONObject

class UnicornMessageListener : ChatManager.MessageListener {
    override fun onMessage(msgs: List<Message>) {
        for (msg in msgs) {
            Log.d("UnicornController", "onMessageReceived id : " + msg.messageId())
            //如果是通知消息
            if (MessageHelper.isNotificationMessage(msg)) {
                val eventName: String? = UnicornController.getEventNameByNotification(msg)
                //关注TicketStatusChangedEvent和CommentCreatedEvent事件
                if (!TextUtils.isEmpty(eventName) && (("TicketStatusChangedEvent" == eventName) || ("CommentCreatedEvent" == eventName))) {
                    var ticketJsonObject: JSONObject? = null
                    // If the weichat, event or ticket level is missing, the exception is dropped
                    // and the event is still broadcast with a null ticket.
                    try {
                        ticketJsonObject =
                            msg.getJSONObjectAttribute("weichat")
                                .getJSONObject("event")
                                .getJSONObject("ticket")
                    } catch (e: Exception) {
                    }
                    ListenerManager.getInstance().sendBroadCast(eventName, ticketJsonObject)
                }
            } else {
                //满意度评价信息
                if (msg.isNeedToScore) {
                    MessageHelper.createInviteCommentMsg(msg, "")
                    // Clearing the flag means a later pass over the same message will not create a
                    // second invite.
                    msg.setIsNeedToScore(false);
                }
            }
        }
    }

    override fun onCmdMessage(msgs: List<Message>) {
        for (cmdMsg in msgs) {
            Log.d("UnicornController", "收到透传消息")
            // The body is cast straight to a command body, so a message with any other body type
            // would throw here.
            val action = (cmdMsg.body() as EMCmdMessageBody).action()
            val content = String.format("透传消息: action:%s,message:%s", action, cmdMsg.toString())
            Log.d("UnicornController", content)
        }
    }

    override fun onMessageSent() {
    }

    override fun onMessageStatusUpdate() {
    }

}
