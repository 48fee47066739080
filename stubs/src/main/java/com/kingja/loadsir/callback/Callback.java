// Stand-in for LoadSir (not served by the registry): one page state (loading, error, ...) given by its layout.
package com.kingja.loadsir.callback;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public abstract class Callback {

    /** Tapping a state's view (other than success) calls this on the registered target. */
    public interface OnReloadListener {
        void onReload(View v);
    }

    /** Layout id of this state's view. */
    protected abstract int onCreateView();

    /** A new view of this state for one LoadService (callbacks are shared by all of them). */
    public View inflate(Context context, ViewGroup parent) {
        return LayoutInflater.from(context).inflate(onCreateView(), parent, false);
    }
}
