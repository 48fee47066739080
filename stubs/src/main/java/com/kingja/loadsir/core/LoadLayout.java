// Stand-in for LoadSir (not served by the registry): the frame holding the registered view and the current state's view.
package com.kingja.loadsir.core;

import android.content.Context;
import android.widget.FrameLayout;

public class LoadLayout extends FrameLayout {
    public LoadLayout(Context context) {
        super(context);
    }
}
