// Stand-in for the Easemob kefu SDK (not served; a chat service): conversations in memory, sending and receiving.
package com.hyphenate.chat;

import org.json.JSONObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;

public class ChatManager {

    public interface MessageListener {
        void onMessage(List<Message> msgs);

        void onCmdMessage(List<Message> msgs);

        void onMessageSent();

        void onMessageStatusUpdate();
    }

    private final Map<String, Conversation> conversations = new HashMap<>();
    private final List<MessageListener> listeners = new CopyOnWriteArrayList<>();

    public void addMessageListener(MessageListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void removeMessageListener(MessageListener listener) {
        listeners.remove(listener);
    }

    /** The conversation with this id, or null when no message was exchanged with it yet. */
    public synchronized Conversation getConversation(String id) {
        return conversations.get(id);
    }

    /** Adds the message to the conversation with its receiver, then tells the listeners. */
    public void sendMessage(Message message) {
        // In this stub, the message is only stored and onMessageSent fires at once, with nothing
        // sent over the network. The kefu SDK delivers messages to its service asynchronously.
        conversationOf(message.to()).appendMessage(message);
        for (MessageListener listener : listeners) {
            listener.onMessageSent();
        }
    }

    /**
     * Delivers incoming messages as the service would: chat messages are kept in the sender's
     * conversation, command messages are only handed to the listeners (on the calling thread).
     */
    public void receiveMessages(List<Message> messages) {
        List<Message> chat = new ArrayList<>();
        List<Message> cmd = new ArrayList<>();
        for (Message message : messages) {
            if (message.getType() == Message.Type.CMD) {
                cmd.add(message);
                continue;
            }
            Conversation conversation = conversationOf(message.from());
            conversation.appendMessage(message);
            JSONObject weichat = message.getJSONObjectAttribute("weichat");
            JSONObject account = weichat == null ? null : weichat.optJSONObject("official_account");
            if (account != null) {
                conversation.setOfficialAccount(new OfficialAccount(account.optString("name")));
            }
            chat.add(message);
        }
        for (MessageListener listener : listeners) {
            if (!chat.isEmpty()) listener.onMessage(chat);
            if (!cmd.isEmpty()) listener.onCmdMessage(cmd);
        }
    }

    synchronized void clear() {
        conversations.clear();
    }

    private synchronized Conversation conversationOf(String id) {
        Conversation conversation = conversations.get(id);
        if (conversation == null) {
            conversation = new Conversation(id);
            conversations.put(id, conversation);
        }
        return conversation;
    }
}
