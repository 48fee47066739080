// Stand-in for the Easemob kefu SDK (not served; a chat service): the client, logged in with the shop's chat account.
package com.hyphenate.chat;

import com.hyphenate.helpdesk.callback.Callback;

public class ChatClient {

    /** Error code given when the user name or the password is empty. */
    public static final int ERROR_INVALID_USER = 101;

    private static ChatClient instance;

    private final ChatManager chatManager = new ChatManager();
    private String currentUser;

    public static synchronized ChatClient getInstance() {
        if (instance == null) {
            instance = new ChatClient();
        }
        return instance;
    }

    public ChatManager chatManager() {
        return chatManager;
    }

    /** Logs in on the calling thread; another account's conversations are dropped. */
    public void login(String userName, String password, Callback callback) {
        // In this stub, any non-empty name and password succeed at once, on the calling thread.
        // The kefu SDK checks them with its server and answers asynchronously.
        if (userName == null || userName.isEmpty() || password == null || password.isEmpty()) {
            callback.onError(ERROR_INVALID_USER, "user name or password is empty");
            return;
        }
        synchronized (this) {
            if (currentUser != null && !currentUser.equals(userName)) {
                chatManager.clear();
            }
            currentUser = userName;
        }
        callback.onSuccess();
    }

    public synchronized boolean isLoggedInBefore() {
        return currentUser != null;
    }

    public synchronized String currentUserName() {
        return currentUser;
    }

    /** Logs out and forgets the account's conversations (they live in memory only). */
    public void logout() {
        synchronized (this) {
            currentUser = null;
        }
        chatManager.clear();
    }
}
