/*
 * Hands out one shared instance, ignoring the context. Its methods set a text colour on one view
 * of a RemoteViews and return the instance, so calls can be chained.
 */
package app.notification;

import android.content.Context;
import android.widget.RemoteViews;

/** Text colours of the custom notification views: primary for titles, secondary for the rest. */
public class NotificationViewHelper {
    private static final NotificationViewHelper INSTANCE = new NotificationViewHelper();

    public static NotificationViewHelper getInstance(Context context) {
        return INSTANCE;
    }

    public NotificationViewHelper applyPrimaryStyle(RemoteViews views, int id) {
        // Colours are ARGB ints: black with alpha 0xDE, which is 222 of 255, here, and 0x8A, which
        // is 138 of 255, for secondary text. Primary text is therefore more opaque.
        views.setTextColor(id, 0xDE000000);
        return this;
    }

    public NotificationViewHelper applySecondaryStyle(RemoteViews views, int id) {
        views.setTextColor(id, 0x8A000000);
        return this;
    }
}
