/*
 * Gives the notification text for a chat message: the body text of a TXT message, and an empty
 * string for every other type.
 */
package com.fenmevex.kefu.util;

import android.content.Context;

import com.hyphenate.chat.EMTextMessageBody;
import com.hyphenate.chat.Message;

public class CommonUtils {

    /**
     * The text a message shows in a notification: a text message's text, "" for other kinds.
     */
    public static String getMessageDigest(Message message, Context context) {
        if (message.getType() == Message.Type.TXT) {
            return ((EMTextMessageBody) message.body()).getMessage();
        }
        return "";
    }
}
