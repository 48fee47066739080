// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by any registry): the player's event callback; objects are (title, player).
package com.shuyu.gsyvideoplayer.listener;

/**
 * Declares far fewer events than the library's interface (no start-icon or seek callbacks, for
 * example).
 */
public interface VideoAllCallBack {
    /** startPlayLogic began. */
    void onStartPrepared(String url, Object... objects);

    /** The video is ready and playing. */
    void onPrepared(String url, Object... objects);

    /** Playback reached the end (never happens in the stand-in: nothing plays). */
    void onAutoComplete(String url, Object... objects);

    /** A started player was released. */
    void onComplete(String url, Object... objects);

    void onEnterFullscreen(String url, Object... objects);

    void onQuitFullscreen(String url, Object... objects);

    /** Playback failed (never happens in the stand-in). */
    void onPlayError(String url, Object... objects);
}
