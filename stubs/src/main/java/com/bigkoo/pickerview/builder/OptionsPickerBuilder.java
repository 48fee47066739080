// Stand-in for Android-PickerView (not served by the registry): the options picker's builder, with the setters the app calls.
package com.bigkoo.pickerview.builder;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.view.OptionsPickerView;

public class OptionsPickerBuilder {
    private final OptionsPickerView<Object> picker;

    public OptionsPickerBuilder(Context context, OnOptionsSelectListener listener) {
        picker = new OptionsPickerView<>(context, listener);
    }

    public OptionsPickerBuilder setSubmitText(String text) {
        picker.submitText = text;
        return this;
    }

    public OptionsPickerBuilder setCancelText(String text) {
        picker.cancelText = text;
        return this;
    }

    public OptionsPickerBuilder setTitleText(String text) {
        picker.titleText = text;
        return this;
    }

    /** Text size (sp) of the cancel and submit buttons. */
    public OptionsPickerBuilder setSubCalSize(int sp) {
        picker.subCalSize = sp;
        return this;
    }

    public OptionsPickerBuilder setTitleSize(int sp) {
        picker.titleSize = sp;
        return this;
    }

    public OptionsPickerBuilder setTitleColor(int color) {
        picker.titleColor = color;
        return this;
    }

    public OptionsPickerBuilder setSubmitColor(int color) {
        picker.submitColor = color;
        return this;
    }

    public OptionsPickerBuilder setCancelColor(int color) {
        picker.cancelColor = color;
        return this;
    }

    /** Text size (sp) of the wheel items. */
    public OptionsPickerBuilder setContentTextSize(int sp) {
        picker.contentTextSize = sp;
        return this;
    }

    public OptionsPickerBuilder setLineSpacingMultiplier(float multiplier) {
        picker.lineSpacingMultiplier = multiplier;
        return this;
    }

    public OptionsPickerBuilder isCenterLabel(boolean centerLabel) {
        picker.centerLabel = centerLabel;
        return this;
    }

    public OptionsPickerBuilder setCyclic(boolean cyclic1, boolean cyclic2, boolean cyclic3) {
        picker.cyclic = new boolean[]{cyclic1, cyclic2, cyclic3};
        return this;
    }

    public OptionsPickerBuilder setOutSideCancelable(boolean cancelable) {
        picker.outSideCancelable = cancelable;
        return this;
    }

    /** true: a centred dialog; false: a sheet at the bottom of the screen. */
    public OptionsPickerBuilder isDialog(boolean isDialog) {
        picker.isDialog = isDialog;
        return this;
    }

    /** true: changing a column puts the columns after it back to their first item. */
    public OptionsPickerBuilder isRestoreItem(boolean restore) {
        picker.restoreItem = restore;
        return this;
    }

    /**
     * In this stub, build() returns the same picker every time, so the builder's setters go on
     * changing that picker. Android-PickerView's build() makes a new OptionsPickerView on each
     * call.
     */
    @SuppressWarnings("rawtypes")
    public OptionsPickerView build() {
        return picker;
    }
}
