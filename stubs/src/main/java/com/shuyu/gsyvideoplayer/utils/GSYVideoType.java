// Stand-in for GSYVideoPlayer (com.shuyu.gsyvideoplayer, not served by any registry): the global picture scaling type.
package com.shuyu.gsyvideoplayer.utils;

public class GSYVideoType {
    public static final int SCREEN_TYPE_DEFAULT = 0;
    public static final int SCREEN_TYPE_FULL = 4;

    private static int sShowType = SCREEN_TYPE_DEFAULT;

    public static int getShowType() { return sShowType; }
    public static void setShowType(int type) { sShowType = type; }
}
