/*
 * Builds an Android notification from fields set through chained setters, using custom collapsed
 * and expanded RemoteViews whose layout and view ids are looked up by name in the app package.
 * build() first registers a notification channel on Android 8.0 and later. It then creates the
 * collapsed view, and an expanded view that repeats it and reveals one extra text or image slot
 * chosen by the type of bigContent. If a required layout or view id is missing, build() returns
 * null. Otherwise both views, the sound and vibration defaults, a priority derived from
 * importance, and the intents are handed to NotificationCompat.Builder.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.annotation.IdRes;
import androidx.core.app.NotificationCompat;

import java.lang.ref.SoftReference;
import java.lang.reflect.Method;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * create notification
 */
public class NotificationBuilder {

    public PendingIntent contentIntent;
    /**
     * True by default, so tapping the notification dismisses it.
     */
    public boolean autoCancel = true;
    /**
     * Drives both the channel's vibration pattern and the DEFAULT_VIBRATE flag in build().
     */
    public boolean vibrate;
    public boolean sound;
    public String channelId;
    public String channelName;
    /**
     * Holds a NotificationManager importance level; build() also derives the compat priority from
     * it.
     */
    public int importance = NotificationManager.IMPORTANCE_DEFAULT;

    public Context context;
    public String title;
    public String content;
    /**
     * Shown in the date slot of both views. When it is empty, build() fills it once from the
     * current time and stores it, so later builds reuse that value.
     */
    public String date;
    public int smallIcon = android.R.drawable.sym_def_app_icon;
    public String ticker;

    /**
     * The default plain BaseContent selects neither big-view slot, so the expanded view shows only
     * the collapsed content.
     */
    public BaseContent bigContent = new BaseContent();
    /**
     * Held softly so the garbage collector may clear it; every reader checks get() and treats a
     * cleared bitmap as absent.
     */
    public SoftReference<Bitmap> largeIcon;
    public PendingIntent fullScreenIntent;

    public NotificationBuilder(Context context) {
        if (context == null) {
            throw new IllegalArgumentException("context cannot is null");
        }
        // Keeps the application context rather than the one passed in, so the builder does not
        // keep an Activity or Service context alive.
        this.context = context.getApplicationContext();
    }

    /**
     * Runs only on API 26 and later, where notifications are posted to channels; on earlier
     * versions it does nothing.
     */
    private void createChannel(Context context, boolean vibrate, String channelId, String channelName, int importance) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Example: an importance of 7 lies outside IMPORTANCE_NONE (0) to IMPORTANCE_MAX (5),
            // so the channel is created with IMPORTANCE_DEFAULT instead.
            if (importance < NotificationManager.IMPORTANCE_NONE || importance > NotificationManager.IMPORTANCE_MAX) {
                importance = NotificationManager.IMPORTANCE_DEFAULT;
            }
            NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
            if (vibrate) {
                channel.enableVibration(true);
                // No initial delay, then a 250 ms vibration, a 250 ms pause and another 250 ms
                // vibration.
                channel.setVibrationPattern(new long[]{0, 250, 250, 250});
            }
            // 注册通道
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(channel);
        }
    }

    /**
     * Builds the expanded view on top of a fresh collapsed view, so it returns null whenever
     * createSimpleView does. A missing slot id for the chosen content type also gives null, which
     * makes build() return null.
     */
    private RemoteViews createBigView(Context context, String title, String content, SoftReference<Bitmap> largeIcon, String date, BaseContent bigContent) {
        RemoteViews bigView = createSimpleView(context, title, content, largeIcon, date);
        if (bigView != null) {
            // bigView
            int bigTxtId = context.getResources().getIdentifier("em_bigview_TextView", "id",
                    context.getPackageName());
            int bigImgId = context.getResources().getIdentifier("em_bigview_imageView", "id",
                    context.getPackageName());
            // Hiding both slots first means any content other than TextContent or BitmapContent
            // leaves only the title, content, date and icon visible.
            bigView.setViewVisibility(bigTxtId, View.GONE);
            bigView.setViewVisibility(bigImgId, View.GONE);
            if (bigContent instanceof TextContent) {
                String bigTxt = ((TextContent) bigContent).getText();
                if (bigTxtId > 0) {
                    bigView.setViewVisibility(bigTxtId, View.VISIBLE);
                    bigView.setTextViewText(bigTxtId, bigTxt);
                    // The big text gets the same primary style that createSimpleView gives the
                    // title.
                    NotificationViewHelper.getInstance(context).applyPrimaryStyle(bigView, bigTxtId);
                } else {
                    logError("bigTxt id is not exist");
                    return null;
                }
            } else if (bigContent instanceof BitmapContent) {
                Bitmap bit = ((BitmapContent) bigContent).getBitmap();
                if (bigImgId > 0) {
                    if (bit != null) {
                        bigView.setImageViewBitmap(bigImgId, bit);
                        bigView.setViewVisibility(bigImgId, View.VISIBLE);
                    } else {
                        bigView.setViewVisibility(bigImgId, View.GONE);
                    }
                } else {
                    logError("");
                    return null;
                }
            }
        }
        return bigView;
    }


    /**
     * Inflates the em_simple_notification layout and fills its icon, title, content and date
     * views. getIdentifier returns 0 for names it cannot find in the app package, so any missing
     * layout or view id yields null instead of a partial view.
     */
    private RemoteViews createSimpleView(Context context, String title, String content, SoftReference<Bitmap> largeIcon, String date) {
        RemoteViews remoteViews = null;
        int smallLayoutId = context.getResources().getIdentifier("em_simple_notification", "layout",
                context.getPackageName());
        if (smallLayoutId > 0) {
            int iconId = context.getResources().getIdentifier("em_notification_icon", "id",
                    context.getPackageName());
            if (iconId <= 0) {
                logError("icon id is not exist");
                return null;
            }
            int titleId = context.getResources().getIdentifier("em_notification_title", "id",
                    context.getPackageName());
            if (titleId <= 0) {
                logError("title id is not exist");
                return null;
            }
            int contentId = context.getResources().getIdentifier("em_notification_content", "id",
                    context.getPackageName());
            if (contentId <= 0) {
                logError("content id is not exist");
                return null;
            }
            int dateId = context.getResources().getIdentifier("em_notification_date", "id",
                    context.getPackageName());
            if (dateId <= 0) {
                logError("date id is not exist");
                return null;
            }

            remoteViews = new RemoteViews(context.getPackageName(), smallLayoutId);
            remoteViews.setTextViewText(titleId, title);
            remoteViews.setTextViewText(contentId, content);
            // A null or garbage-collected large icon hides the icon view instead of leaving an
            // empty image.
            if (largeIcon != null && largeIcon.get() != null)
                remoteViews.setImageViewBitmap(iconId, largeIcon.get());
            else {
                remoteViews.setViewVisibility(iconId, View.GONE);
            }
            remoteViews.setTextViewText(dateId, date);
            // The title takes the primary style, and the content and date take the secondary
            // style; the calls chain on what each one returns.
            NotificationViewHelper.getInstance(context)
                    .applyPrimaryStyle(remoteViews, titleId).applySecondaryStyle(remoteViews, contentId)
                    .applySecondaryStyle(remoteViews, dateId);
        } else {
            logError("layout id is not exist");
        }
        return remoteViews;
    }

    /**
     * create notification
     *
     * @return the notification, or null if its views cannot be created.
     */
    public Notification build() {
        // Null channel id and name are written back as empty strings before the channel is
        // created, so later builds see the same values.
        if (channelId == null) {
            channelId = "";
        }
        if (channelName == null) {
            channelName = "";
        }
        // The channel is registered before the notification is built, so it already exists under
        // channelId.
        createChannel(context, vibrate, channelId, channelName, importance);
        if (TextUtils.isEmpty(date)) {
            date = new SimpleDateFormat("").format(new Date());
        }
        // Without the collapsed view no notification is returned; the expanded view then repeats
        // the same lookups and adds its own slot.
        RemoteViews remoteViews = createSimpleView(context, title, content, largeIcon, date);
        if (remoteViews == null) {
            logError("remoteViews create failed!");
            return null;
        }
        RemoteViews bigRemoteViews = createBigView(context, title, content, largeIcon, date, bigContent);
        if (bigRemoteViews == null) {
            logError("bigRemoteViews create failed!");
            return null;
        }
        // Example: sound alone gives DEFAULT_SOUND and vibrate alone gives DEFAULT_VIBRATE; with
        // both set, DEFAULT_ALL is also ORed in, which adds the default lights flag.
        int defaults = 0;
        if (sound) {
            defaults = Notification.DEFAULT_SOUND | defaults;
        }
        if (vibrate) {
            defaults = Notification.DEFAULT_VIBRATE | defaults;
        }
        if (sound && vibrate) {
            defaults = Notification.DEFAULT_ALL | defaults;
        }
        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);
        // setChannelId is looked up and invoked by reflection. Any exception from the lookup or
        // the call is swallowed, and the builder continues without a channel id.
        try {
            Method method = NotificationCompat.Builder.class.getDeclaredMethod("setChannelId", String.class);
            method.setAccessible(true);
            method.invoke(builder, channelId);
        } catch (Exception ignored) {
        }

        builder.setSmallIcon(smallIcon);//设置状态栏里面的图标（小图标）
        if (defaults != 0)//设置默认通知或不给
            builder.setDefaults(defaults);

        if (largeIcon != null && largeIcon.get() != null)
            builder.setLargeIcon(largeIcon.get());//设置下拉列表里的图标（大图标）

        // The priority is the offset from IMPORTANCE_DEFAULT (3). HIGH (4) gives 1, MAX (5) gives
        // 2, LOW (2) gives -1 and MIN (1) gives -2, which matches the compat priority scale used
        // before API 26.
        builder.setTicker(ticker)//设置在status bar上显示的提示文字
                .setPriority(importance - NotificationManager.IMPORTANCE_DEFAULT)
                .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                .setAutoCancel(autoCancel)//设置是否自动取消
                .setCustomContentView(remoteViews)//设置下拉式视图
                .setCustomBigContentView(bigRemoteViews)//大视图
                .setContentTitle(title)//设置标题
                .setContentText(content)//设置文字内容
                .setContentIntent(contentIntent)//设置触发的intent
                .setWhen(System.currentTimeMillis());//设置通知时间
        if (fullScreenIntent != null) {
            // header/peek
            builder.setFullScreenIntent(fullScreenIntent, true);
        }
        if (vibrate) {
            builder.setVibrate(new long[]{});
        }
        Notification notification = builder.build();
        builder.setPublicVersion(notification);
        return notification;
    }

    private void logError(String msg) {

    }

    public NotificationBuilder setAutoCancel(boolean autoCancel) {
        this.autoCancel = autoCancel;

        return this;
    }

    /**
     * Null or empty ids are ignored, so any earlier value is kept; build() still turns a never-set
     * null into an empty string.
     */
    public NotificationBuilder setChannelId(String channelId) {
        if (!TextUtils.isEmpty(channelId)) {
            this.channelId = channelId;
        }
        return this;
    }

    public NotificationBuilder setChannelName(String channelName) {
        if (!TextUtils.isEmpty(channelName)) {
            this.channelName = channelName;
        }
        return this;
    }

    public NotificationBuilder setContent(String content) {
        this.content = content;
        return this;
    }

    public NotificationBuilder setDate(String date) {
        this.date = date;
        return this;
    }

    public NotificationBuilder setFullScreenIntent(PendingIntent fullScreenIntent) {
        this.fullScreenIntent = fullScreenIntent;
        return this;
    }

    /**
     * decodeResource returns null when the resource cannot be decoded as a bitmap, and in that
     * case any earlier large icon stays.
     */
    public NotificationBuilder setLargeIconResource(@IdRes int iconId) {
        Bitmap bit = BitmapFactory.decodeResource(context.getResources(),
                iconId);
        if (bit != null) {
            largeIcon = new SoftReference<Bitmap>(bit);
        }
        return this;
    }

    /**
     * A null bitmap is ignored rather than clearing an icon set before.
     */
    public NotificationBuilder setLargeIcon(Bitmap bitmap) {
        if (bitmap != null) {
            largeIcon = new SoftReference<Bitmap>(bitmap);
        }
        return this;
    }

    /**
     * Stored as given; createChannel corrects an out-of-range value only for the channel, while
     * build() computes the priority from the raw value.
     */
    public NotificationBuilder setImportance(int importance) {
        this.importance = importance;
        return this;
    }

    public NotificationBuilder setContentIntent(PendingIntent contentIntent) {
        this.contentIntent = contentIntent;
        return this;
    }

    public NotificationBuilder setSmallIcon(@IdRes int smallIcon) {
        this.smallIcon = smallIcon;
        return this;
    }

    public NotificationBuilder setSound(boolean sound) {
        this.sound = sound;
        return this;
    }


    /**
     * With null, neither instanceof check in createBigView matches, so the expanded view keeps
     * both extra slots hidden.
     */
    public NotificationBuilder setBigContent(BaseContent bigContent) {
        this.bigContent = bigContent;
        return this;
    }

    public NotificationBuilder setTicker(String ticker) {
        this.ticker = ticker;
        return this;
    }

    public NotificationBuilder setTitle(String title) {
        this.title = title;
        return this;
    }

    public NotificationBuilder setVibrate(boolean vibrate) {
        this.vibrate = vibrate;
        return this;
    }

    /**
     * Base type for the expanded view's extra slot; only its two subclasses are rendered, and a
     * plain instance adds nothing.
     */
    static public class BaseContent {

    }

    static public class TextContent extends BaseContent {
        public String text;

        public String getText() {
            return text;
        }

        public TextContent setText(String text) {
            this.text = text;
            return this;
        }
    }

    static public class BitmapContent extends BaseContent {
        public SoftReference<Bitmap> bitmap;

        /**
         * Returns null when no bitmap was set or the soft reference was cleared; createBigView
         * then keeps the image slot hidden.
         */
        public Bitmap getBitmap() {
            if (bitmap != null && bitmap.get() != null) return bitmap.get();
            return null;
        }

        /**
         * A null argument keeps any bitmap set earlier.
         */
        public BitmapContent setBitmap(Bitmap bitmap) {
            if (bitmap != null) {
                this.bitmap = new SoftReference<Bitmap>(bitmap);
            }
            return this;
        }
    }
}
