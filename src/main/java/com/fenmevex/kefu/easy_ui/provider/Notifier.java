/*
 * Holds one NotificationInfoProvider, set by UnicornController. UIProvider owns a single Notifier,
 * so all chat notifications read this same provider. The interface's null and 0 returns let an
 * implementation fall back to the default for any single part.
 */
package com.fenmevex.kefu.easy_ui.provider;

import android.content.Intent;

import com.hyphenate.chat.Message;

/**
 * Holds what a chat notification shows and opens.
 */
public class Notifier {

    /**
     * Null until it is set, so a reader can find no provider.
     */
    private NotificationInfoProvider notificationInfoProvider;

    public NotificationInfoProvider getNotificationInfoProvider() {
        return notificationInfoProvider;
    }

    public void setNotificationInfoProvider(NotificationInfoProvider notificationInfoProvider) {
        this.notificationInfoProvider = notificationInfoProvider;
    }

    public interface NotificationInfoProvider {
        /** The ticker text for a new message. */
        String getDisplayedText(Message message);

        /** The text summing up the latest messages, or null for the default. */
        String getLatestText(Message message, int fromUsersNum, int messageNum);

        /** The notification title, or null for the default. */
        String getTitle(Message message);

        /** The small icon resource, or 0 for the default. */
        int getSmallIcon(Message message);

        /** What a tap opens, or null for nothing. */
        Intent getLaunchIntent(Message message);
    }
}
