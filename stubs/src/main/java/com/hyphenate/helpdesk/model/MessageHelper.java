// Stand-in for the Easemob kefu SDK (not served; a chat service): reads the service's "weichat" attribute of a message.
package com.hyphenate.helpdesk.model;

import com.hyphenate.chat.Message;

import org.json.JSONObject;

import java.util.Collections;

public final class MessageHelper {

    private MessageHelper() {
    }

    /** A notification carries an event object: "weichat": {"event": {...}}. */
    public static boolean isNotificationMessage(Message message) {
        JSONObject weichat = message.getJSONObjectAttribute("weichat");
        return weichat != null && weichat.optJSONObject("event") != null;
    }

    /** "weichat": {"agent": {"nickname", "avatar"}}, or null when the message names no agent. */
    public static AgentInfo getAgentInfo(Message message) {
        JSONObject weichat = message.getJSONObjectAttribute("weichat");
        JSONObject agent = weichat == null ? null : weichat.optJSONObject("agent");
        return agent == null ? null : new AgentInfo(agent.optString("nickname"), agent.optString("avatar"));
    }

    /** Marks the message as an invitation to rate the service, with the given summary. */
    public static Message createInviteCommentMsg(Message message, String summary) {
        message.setAttribute("inviteEnquiry", new JSONObject(Collections.singletonMap("summary", summary)));
        return message;
    }
}
