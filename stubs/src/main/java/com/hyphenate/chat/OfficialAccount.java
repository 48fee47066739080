// Stand-in for the Easemob kefu SDK (not served; a chat service): the account the agent side chats as.
package com.hyphenate.chat;

public class OfficialAccount {

    private final String name;

    public OfficialAccount(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
