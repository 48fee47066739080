/*
 * When a broadcast carries a non-negative int extra notifyId, cancels the notification posted with
 * that number as its id and its decimal string as its tag.
 */
package com.hyphenate.notification.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import androidx.core.app.NotificationManagerCompat;

import com.orhanobut.logger.Logger;

public class a extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Logger.t("cancelReceiver").d("onReceive");
        // 清除指定id的通知
        if (intent == null) {
            return;
        }
        // The default -1 stands for a missing extra, so only ids of 0 and up are cancelled.
        int notifyId = intent.getIntExtra("notifyId", -1);
        if (notifyId > -1) {
            NotificationManagerCompat.from(context.getApplicationContext())
                    .cancel("" + notifyId, notifyId);
        }
    }
}
