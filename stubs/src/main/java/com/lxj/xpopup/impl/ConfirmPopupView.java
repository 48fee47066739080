// Stand-in for XPopup (not served by the registry): the confirm popup (asConfirm) and the input confirm popup (asInputConfirm).
package com.lxj.xpopup.impl;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lxj.xpopup.core.CenterPopupView;
import com.lxj.xpopup.interfaces.OnCancelListener;
import com.lxj.xpopup.interfaces.OnConfirmListener;
import com.lxj.xpopup.interfaces.OnInputConfirmListener;

/**
 * With a bindLayoutId, that layout is used and its views are found by the id names tv_title,
 * tv_content, et_input, tv_cancel and tv_confirm (any of them may be missing). Without one, a plain
 * layout is built. Both buttons dismiss the popup after calling their listener.
 */
public class ConfirmPopupView extends CenterPopupView {
    public CharSequence title, content, inputContent, hint;
    public OnConfirmListener confirmListener;
    public OnInputConfirmListener inputConfirmListener;
    public OnCancelListener cancelListener;
    /**
     * This flag stands in for XPopup's separate InputConfirmPopupView subclass, which the real
     * asInputConfirm returns.
     */
    public boolean isInput;
    public int bindLayoutId;

    public ConfirmPopupView(Context context, int bindLayoutId) {
        super(context);
        this.bindLayoutId = bindLayoutId;
    }

    @Override
    protected int getImplLayoutId() {
        return bindLayoutId;
    }

    @Override
    protected void onCreate() {
        super.onCreate();
        TextView titleView, contentView, cancel, confirm;
        EditText input;
        if (bindLayoutId != 0) {
            titleView = named("tv_title");
            contentView = named("tv_content");
            input = named("et_input");
            cancel = named("tv_cancel");
            confirm = named("tv_confirm");
        } else {
            Context c = getContext();
            LinearLayout box = new LinearLayout(c);
            box.setOrientation(LinearLayout.VERTICAL);
            box.setBackground(PopupUi.rounded(c, Color.WHITE, 10));
            int pad = PopupUi.dp(c, 20);
            box.setPadding(pad, pad, pad, PopupUi.dp(c, 8));
            titleView = PopupUi.text(c, null, 17, Color.BLACK);
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            contentView = PopupUi.text(c, null, 15, Color.DKGRAY);
            contentView.setPadding(0, PopupUi.dp(c, 12), 0, PopupUi.dp(c, 12));
            input = isInput ? new EditText(c) : null;
            LinearLayout buttons = new LinearLayout(c);
            cancel = PopupUi.text(c, "取消", 16, Color.GRAY);
            confirm = PopupUi.text(c, "确定", 16, 0xFF1E88E5);
            int h = PopupUi.dp(c, 44);
            buttons.addView(cancel, new LinearLayout.LayoutParams(0, h, 1));
            buttons.addView(confirm, new LinearLayout.LayoutParams(0, h, 1));
            box.addView(titleView);
            box.addView(contentView);
            if (input != null) box.addView(input);
            box.addView(buttons);
            addView(box, new LayoutParams((int) (c.getResources().getDisplayMetrics().widthPixels * 0.8f), LayoutParams.WRAP_CONTENT));
        }
        if (titleView != null) show(titleView, title);
        if (contentView != null) show(contentView, content);
        if (input != null) {
            input.setText(inputContent);
            input.setHint(hint);
        }
        final EditText field = input;
        if (cancel != null) cancel.setOnClickListener(v -> {
            if (cancelListener != null) cancelListener.onCancel();
            dismiss();
        });
        if (confirm != null) confirm.setOnClickListener(v -> {
            if (confirmListener != null) confirmListener.onConfirm();
            if (inputConfirmListener != null) {
                inputConfirmListener.onConfirm(field == null ? "" : field.getText().toString());
            }
            dismiss();
        });
    }

    private static void show(TextView view, CharSequence text) {
        view.setText(text);
        view.setVisibility(TextUtils.isEmpty(text) ? View.GONE : View.VISIBLE);
    }

    @SuppressWarnings("unchecked")
    private <T extends View> T named(String idName) {
        int id = getResources().getIdentifier(idName, "id", getContext().getPackageName());
        return id == 0 ? null : (T) findViewById(id);
    }
}
