// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by any registry): turns the activity between portrait and landscape for a player (no sensor listening).
package com.shuyu.gsyvideoplayer.utils;

import android.app.Activity;
import android.content.pm.ActivityInfo;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

public class OrientationUtils {
    private final Activity activity;
    private boolean enable = true;
    private boolean land;

    /** The player is not needed: no second full-screen player is made. */
    public OrientationUtils(Activity activity, GSYBaseVideoPlayer player) {
        this.activity = activity;
    }

    /**
     * Only stored. No rotation listener is turned on or off by it, unlike the library, and nothing
     * here reads it.
     */
    public void setEnable(boolean enable) { this.enable = enable; }
    public boolean isEnable() { return enable; }

    /** Full-screen button: portrait → landscape, landscape → portrait. */
    public void resolveByClick() {
        land = !land;
        activity.setRequestedOrientation(land ? ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE
                : ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /** Back to portrait; returns the delay (ms) before the caller may leave full screen: 0 here. */
    public int backToProtVideo() {
        if (land) {
            land = false;
            activity.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
        return 0;
    }

    /** Stops following rotation for good. */
    public void releaseListener() { enable = false; }
}
