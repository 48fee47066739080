// Stand-in for the Easemob kefu SDK (not served; a chat service): one conversation's messages, in memory.
package com.hyphenate.chat;

import java.util.ArrayList;
import java.util.List;

public class Conversation {

    private final String conversationId;
    private final List<Message> messages = new ArrayList<>();
    private OfficialAccount officialAccount;

    Conversation(String conversationId) {
        this.conversationId = conversationId;
    }

    public String conversationId() {
        return conversationId;
    }

    /** The agent side's account, or null until a message named one. */
    public synchronized OfficialAccount officialAccount() {
        return officialAccount;
    }

    synchronized void setOfficialAccount(OfficialAccount officialAccount) {
        this.officialAccount = officialAccount;
    }

    /** The messages oldest first (a copy). */
    public synchronized List<Message> getAllMessages() {
        return new ArrayList<>(messages);
    }

    synchronized void appendMessage(Message message) {
        messages.add(message);
    }
}
