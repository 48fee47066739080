// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by any registry): the single manager that knows which player plays and which is full screen.
package com.shuyu.gsyvideoplayer;

import android.content.Context;

import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/** One player plays at a time: starting another one releases the previous one. */
public class GSYVideoManager {
    private static GSYVideoManager sInstance;

    private GSYBaseVideoPlayer current;
    private GSYBaseVideoPlayer fullPlayer;
    /**
     * Only stored here: no audio is muted, unlike the library, which applies it to the playing
     * media.
     */
    private boolean needMute;

    public static synchronized GSYVideoManager instance() {
        if (sInstance == null) sInstance = new GSYVideoManager();
        return sInstance;
    }

    public void setNeedMute(boolean needMute) { this.needMute = needMute; }
    public boolean isNeedMute() { return needMute; }

    public boolean isPlaying() {
        return current != null && current.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_PLAYING;
    }

    /** The player that started last (null once released). */
    public GSYBaseVideoPlayer getCurrentPlayer() { return current; }

    public void setCurrentPlayer(GSYBaseVideoPlayer player) {
        GSYBaseVideoPlayer previous = current;
        current = player;
        if (previous != null && previous != player) previous.release();
    }

    public void setFullPlayer(GSYBaseVideoPlayer player) { fullPlayer = player; }

    /** Called by a player that is released or leaves full screen. */
    public void forget(GSYBaseVideoPlayer player) {
        if (current == player && player.getCurrentState() == GSYBaseVideoPlayer.CURRENT_STATE_NORMAL) current = null;
        if (fullPlayer == player && !player.isIfCurrentIsFullscreen()) fullPlayer = null;
    }

    public static void onPause() {
        GSYBaseVideoPlayer p = instance().current;
        if (p != null) p.onVideoPause();
    }

    public static void onResume() {
        GSYBaseVideoPlayer p = instance().current;
        if (p != null) p.onVideoResume();
    }

    /** True when a full-screen player was brought back (a back press is consumed). */
    public static boolean backFromWindowFull(Context context) {
        // The context is ignored and the stored full-screen player decides, where the library
        // looks for the full-screen view in that context's activity.
        GSYBaseVideoPlayer p = instance().fullPlayer;
        if (p == null) return false;
        p.clearFullscreenLayout();
        return true;
    }

    public static void releaseAllVideos() {
        GSYVideoManager m = instance();
        GSYBaseVideoPlayer p = m.current;
        if (p != null) p.release();
        m.current = null;
    }
}
