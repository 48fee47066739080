// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by any registry): the player level that knows its current (full-screen or normal) player.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;

public abstract class GSYVideoPlayer extends GSYBaseVideoPlayer {

    public GSYVideoPlayer(Context context) { super(context); }
    public GSYVideoPlayer(Context context, Boolean fullFlag) { super(context, fullFlag); }
    public GSYVideoPlayer(Context context, AttributeSet attrs) { super(context, attrs); }
    public GSYVideoPlayer(Context context, AttributeSet attrs, int defStyleAttr) { super(context, attrs, defStyleAttr); }

    /** Full screen does not make a second player here, so this is always the player itself. */
    public GSYVideoPlayer getCurrentPlayer() {
        return this;
    }
}
