// Stand-in for XPopup (not served by the registry): the loading popup (asLoading): a spinner and an optional text.
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.widget.LinearLayout;
import android.widget.ProgressBar;

import com.lxj.xpopup.core.CenterPopupView;

public class LoadingPopupView extends CenterPopupView {
    public CharSequence title;

    public LoadingPopupView(Context context) {
        super(context);
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        Context c = getContext();
        LinearLayout box = new LinearLayout(c);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setGravity(Gravity.CENTER);
        box.setBackground(PopupUi.rounded(c, 0xCC222222, 8));
        int pad = PopupUi.dp(c, 18);
        box.setPadding(pad, pad, pad, pad);
        box.addView(new ProgressBar(c));
        if (!TextUtils.isEmpty(title)) box.addView(PopupUi.text(c, title, 14, Color.WHITE));
        addView(box);
    }
}
