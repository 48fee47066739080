// Stand-in for the Easemob kefu SDK (not served; a chat service): a chat message, its body and JSON attributes.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.model.Content;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class Message {

    public enum Type { TXT, CMD }

    public enum Direct { SEND, RECEIVE }

    private final String msgId = UUID.randomUUID().toString();
    private final Type type;
    private final Direct direct;
    private String from;
    private String to;
    private EMMessageBody body;
    private boolean needToScore;
    private final Map<String, JSONObject> attributes = new HashMap<>();

    private Message(Type type, Direct direct) {
        this.type = type;
        this.direct = direct;
    }

    /** A text message from the logged-in user to {@code to}. */
    public static Message createTxtSendMessage(String content, String to) {
        Message message = new Message(Type.TXT, Direct.SEND);
        message.from = ChatClient.getInstance().currentUserName();
        message.to = to;
        message.body = new EMTextMessageBody(content);
        return message;
    }

    /** An incoming message; the sender, receiver and body are set on it. */
    public static Message createReceiveMessage(Type type) {
        return new Message(type, Direct.RECEIVE);
    }

    public String messageId() {
        return msgId;
    }

    public Type getType() {
        return type;
    }

    public Direct direct() {
        return direct;
    }

    public String from() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String to() {
        return to;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public EMMessageBody body() {
        return body;
    }

    public void setBody(EMMessageBody body) {
        this.body = body;
    }

    public synchronized void setAttribute(String key, JSONObject value) {
        attributes.put(key, value);
    }

    /** The attribute, or null when the message has none under this key. */
    public synchronized JSONObject getJSONObjectAttribute(String key) {
        return attributes.get(key);
    }

    /** Attaches content (visitor, order or track) under its name. */
    public void addContent(Content content) {
        setAttribute(content.getName(), content.getContent());
    }

    public boolean isNeedToScore() {
        return needToScore;
    }

    public void setIsNeedToScore(boolean needToScore) {
        this.needToScore = needToScore;
    }

    @Override
    public String toString() {
        return "Message{id=" + msgId + ", type=" + type + ", from=" + from + ", to=" + to + ", body=" + body + "}";
    }
}
