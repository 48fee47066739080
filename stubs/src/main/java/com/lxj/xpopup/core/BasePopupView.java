// Stand-in for XPopup (not served by the registry): a popup view shown in a full-screen transparent Dialog.
package com.lxj.xpopup.core;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.WindowManager;
import android.widget.FrameLayout;

/**
 * The subclass's layout (getImplLayoutId) is inflated into this view on the first show, then
 * onCreate runs once. The view sits in a full-screen shade (dimmed when hasShadowBg) placed by
 * popupLayoutParams(); a tap on the shade dismisses when dismissOnTouchOutside, and so does Back.
 */
public abstract class BasePopupView extends FrameLayout {
    public PopupInfo popupInfo = new PopupInfo();
    private Dialog popupDialog;
    private Runnable afterDismiss;

    public BasePopupView(Context context) {
        super(context);
        setClickable(true); // taps on the popup itself don't reach the shade
    }

    protected int getImplLayoutId() {
        return 0;
    }

    protected int getMaxHeight() {
        return popupInfo.maxHeight;
    }

    protected void onCreate() {
    }

    protected void onShow() {
    }

    protected void onDismiss() {
    }

    /** Size and gravity of the popup inside the full-screen shade. */
    protected FrameLayout.LayoutParams popupLayoutParams() {
        return new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER);
    }

    public BasePopupView show() {
        if (popupDialog == null) {
            if (getImplLayoutId() != 0) {
                LayoutInflater.from(getContext()).inflate(getImplLayoutId(), this, true);
            }
            FrameLayout shade = new FrameLayout(getContext());
            if (popupInfo.hasShadowBg) shade.setBackgroundColor(0x7F000000);
            shade.setOnClickListener(v -> {
                if (popupInfo.dismissOnTouchOutside) dismiss();
            });
            shade.addView(this, popupLayoutParams());
            popupDialog = new Dialog(getContext(), android.R.style.Theme_Translucent_NoTitleBar);
            popupDialog.setContentView(shade);
            popupDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            popupDialog.setOnDismissListener(d -> {
                onDismiss();
                Runnable r = afterDismiss;
                afterDismiss = null;
                if (r != null) r.run();
            });
            onCreate();
        }
        if (!popupDialog.isShowing()) {
            popupDialog.show();
            onShow();
        }
        return this;
    }

    public boolean isShow() {
        return popupDialog != null && popupDialog.isShowing();
    }

    public void dismiss() {
        if (isShow()) popupDialog.dismiss();
    }

    /** Dismisses, then runs r (at once if the popup is not showing). */
    public void dismissWith(Runnable r) {
        if (isShow()) {
            afterDismiss = r;
            popupDialog.dismiss();
        } else if (r != null) {
            r.run();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int max = getMaxHeight();
        if (max > 0) {
            int mode = MeasureSpec.getMode(heightMeasureSpec);
            int size = mode == MeasureSpec.UNSPECIFIED ? max : Math.min(max, MeasureSpec.getSize(heightMeasureSpec));
            heightMeasureSpec = MeasureSpec.makeMeasureSpec(size, mode == MeasureSpec.EXACTLY ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
