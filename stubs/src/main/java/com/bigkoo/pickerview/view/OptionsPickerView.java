// Stand-in for Android-PickerView (not served by the registry): a dialog with three linked wheels (NumberPicker) and a confirm button.
package com.bigkoo.pickerview.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.os.Build;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.TextView;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.contrarywind.interfaces.IPickerViewData;

import java.util.Collections;
import java.util.List;

/**
 * Column 2 lists options2Items.get(i1) and column 3 options3Items.get(i1).get(i2). Items show
 * IPickerViewData.getPickerViewText(), or toString(). Submit reports the three indices, then closes.
 */
public class OptionsPickerView<T> {
    public String submitText = "确定", cancelText = "取消", titleText = "";
    public int subCalSize = 17, titleSize = 18, contentTextSize = 18;
    public int titleColor = Color.BLACK, submitColor = 0xFF057DFF, cancelColor = 0xFF057DFF;
    /** Kept for the builder call; NumberPicker rows have a fixed spacing. */
    public float lineSpacingMultiplier = 1.6f;
    /** Kept for the builder call; the stand-in shows no unit labels. */
    public boolean centerLabel = true;
    public boolean[] cyclic = {false, false, false};
    public boolean outSideCancelable = true, isDialog, restoreItem;

    private final Context context;
    private final OnOptionsSelectListener listener;
    private List<?> items1 = Collections.emptyList();
    private List<? extends List<?>> items2;
    private List<? extends List<? extends List<?>>> items3;
    private Dialog dialog;
    private final NumberPicker[] wheels = new NumberPicker[3];

    public OptionsPickerView(Context context, OnOptionsSelectListener listener) {
        this.context = context;
        this.listener = listener;
    }

    public <E> void setPicker(List<? extends E> options1Items, List<? extends List<? extends E>> options2Items,
                              List<? extends List<? extends List<? extends E>>> options3Items) {
        items1 = options1Items == null ? Collections.emptyList() : options1Items;
        items2 = options2Items;
        items3 = options3Items;
        if (dialog != null) fill(0, 0, 0, 0);
    }

    public void show() {
        if (dialog == null) build();
        fill(0, wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue());
        dialog.show();
    }

    public void dismiss() {
        if (dialog != null) dialog.dismiss();
    }

    private void build() {
        float density = context.getResources().getDisplayMetrics().density;
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        LinearLayout bar = new LinearLayout(context);
        bar.setGravity(Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(0xFFF5F5F5);
        TextView cancel = text(cancelText, subCalSize, cancelColor);
        TextView title = text(titleText, titleSize, titleColor);
        TextView submit = text(submitText, subCalSize, submitColor);
        int pad = (int) (16 * density);
        cancel.setPadding(pad, 0, pad, 0);
        submit.setPadding(pad, 0, pad, 0);
        int barHeight = (int) (44 * density);
        bar.addView(cancel, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        bar.addView(title, new LinearLayout.LayoutParams(0, barHeight, 1));
        bar.addView(submit, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, barHeight));
        root.addView(bar);
        LinearLayout columns = new LinearLayout(context);
        for (int i = 0; i < 3; i++) {
            NumberPicker wheel = new NumberPicker(context);
            wheel.setDescendantFocusability(ViewGroup.FOCUS_BLOCK_DESCENDANTS);
            // In this stub, contentTextSize only takes effect from Android 10 (API 29), where
            // NumberPicker.setTextSize appeared, so older devices keep NumberPicker's own size.
            // Android-PickerView applies it on every version through its own wheel view.
            if (Build.VERSION.SDK_INT >= 29) wheel.setTextSize(contentTextSize * context.getResources().getDisplayMetrics().scaledDensity);
            wheels[i] = wheel;
            columns.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        }
        wheels[0].setOnValueChangedListener((p, old, v) -> fill(1, v, restoreItem ? 0 : wheels[1].getValue(), restoreItem ? 0 : wheels[2].getValue()));
        wheels[1].setOnValueChangedListener((p, old, v) -> fill(2, wheels[0].getValue(), v, restoreItem ? 0 : wheels[2].getValue()));
        root.addView(columns);

        dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(root);
        dialog.setCanceledOnTouchOutside(outSideCancelable);
        Window window = dialog.getWindow();
        int screenWidth = context.getResources().getDisplayMetrics().widthPixels;
        window.setLayout(isDialog ? (int) (screenWidth * 0.85f) : ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        window.setGravity(isDialog ? Gravity.CENTER : Gravity.BOTTOM);
        cancel.setOnClickListener(v -> dialog.dismiss());
        submit.setOnClickListener(v -> {
            if (listener != null) listener.onOptionsSelect(wheels[0].getValue(), wheels[1].getValue(), wheels[2].getValue(), v);
            dialog.dismiss();
        });
    }

    /** Refills the wheels from column `from` on, keeping each index inside its column. */
    private void fill(int from, int i1, int i2, int i3) {
        if (from == 0) i1 = set(wheels[0], items1, i1, cyclic[0]);
        List<?> column2 = items2 != null && i1 < items2.size() ? items2.get(i1) : null;
        if (from <= 1) i2 = set(wheels[1], column2, i2, cyclic[1]);
        List<?> column3 = items3 != null && i1 < items3.size() && items3.get(i1) != null && i2 < items3.get(i1).size()
                ? items3.get(i1).get(i2) : null;
        set(wheels[2], column3, i3, cyclic[2]);
    }

    private int set(NumberPicker wheel, List<?> items, int index, boolean wrap) {
        // In this stub, a column whose list is null or empty still shows one blank, disabled row.
        // Android-PickerView hides a wheel whose list is null.
        int count = items == null ? 0 : items.size();
        String[] labels = new String[Math.max(count, 1)];
        labels[0] = "";
        for (int i = 0; i < count; i++) {
            Object item = items.get(i);
            labels[i] = item instanceof IPickerViewData ? ((IPickerViewData) item).getPickerViewText() : String.valueOf(item);
        }
        wheel.setDisplayedValues(null);
        wheel.setMinValue(0);
        wheel.setMaxValue(labels.length - 1);
        wheel.setDisplayedValues(labels);
        index = Math.max(0, Math.min(index, labels.length - 1));
        wheel.setValue(index);
        wheel.setWrapSelectorWheel(wrap);
        wheel.setEnabled(count > 0);
        return index;
    }

    private TextView text(String s, int sp, int color) {
        TextView t = new TextView(context);
        t.setText(s);
        t.setTextSize(sp);
        t.setTextColor(color);
        t.setGravity(Gravity.CENTER);
        return t;
    }
}
