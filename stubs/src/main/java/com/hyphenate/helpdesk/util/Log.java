// Stand-in for the Easemob kefu SDK (not served; a chat service): the SDK's log, written to logcat.
package com.hyphenate.helpdesk.util;

public final class Log {

    private Log() {
    }

    public static void d(String tag, String msg) {
        android.util.Log.d(tag, msg);
    }
}
