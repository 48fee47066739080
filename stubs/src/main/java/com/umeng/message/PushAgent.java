// Stand-in for Umeng push's PushAgent (the served push 6.0.1 class fails JVM bytecode verification): keeps the on/off state and alias; no push service.
package com.umeng.message;

import android.content.Context;

public class PushAgent {
    private static PushAgent instance;
    public boolean enabled;
    public String alias;
    public String aliasType;

    public static synchronized PushAgent getInstance(Context context) {
        if (instance == null) instance = new PushAgent();
        return instance;
    }

    public void enable(IUmengCallback callback) {
        enabled = true;
        callback.onSuccess();
    }

    public void disable(IUmengCallback callback) {
        enabled = false;
        callback.onSuccess();
    }

    /**
     * Reports success before returning, on the caller's thread; Umeng's agent reports only after
     * its server answers.
     */
    public void setAlias(String alias, String type, UTrack.ICallBack callback) {
        this.alias = alias;
        aliasType = type;
        callback.onMessage(true, "");
    }
}
