/*
 * A lazily created singleton for the process. It holds the user-profile provider and one Notifier
 * made with it. UnicornController.setEaseUIProvider fills both, and chat code reads them back
 * through getInstance.
 */
package com.fenmevex.kefu.easy_ui.provider;

import android.content.Context;
import android.widget.ImageView;
import android.widget.TextView;

import com.hyphenate.chat.Message;

/**
 * Holds the providers the chat uses for nicknames/avatars and for notifications.
 */
public class UIProvider {

    private static UIProvider instance;

    private final Notifier notifier = new Notifier();
    /**
     * Null until setEaseUIProvider runs; a later set replaces the earlier provider.
     */
    private UserProfileProvider userProfileProvider;

    /**
     * synchronized makes first calls that arrive at the same time create a single instance.
     */
    public static synchronized UIProvider getInstance() {
        if (instance == null) {
            instance = new UIProvider();
        }
        return instance;
    }

    public Notifier getNotifier() {
        return notifier;
    }

    public UserProfileProvider getUserProfileProvider() {
        return userProfileProvider;
    }

    public void setUserProfileProvider(UserProfileProvider userProfileProvider) {
        this.userProfileProvider = userProfileProvider;
    }

    public interface UserProfileProvider {
        /**
         * Fills a chat row's nickname and avatar; either view may be null.
         */
        void setNickAndAvatar(Context context, Message message, ImageView userAvatarView, TextView usernickView);
    }
}
