/*
 * A horizontal, centred LinearLayout that turns a number string into a row of NumberView digits.
 * The constructor reads colour, text size, number and padding from the danceNumber styleable.
 * createNumberViews builds the row from the current number, only when the row is still empty. Each
 * digit view is followed by a 3-pixel spacer. resetAll sets every digit's rolling progress back to
 * zero.
 */
package com.fenmevex.jzh.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;

import com.fenmevex.jzh.R;

import java.util.ArrayList;
import java.util.List;

public class DanceNumberView extends LinearLayout {
    public int color;
    public int textSize;
    public String number;
    public float padding;


    public List<NumberView> numberViews = new ArrayList<>();

    public DanceNumberView(Context context) {
        this(context, null);
    }

    public DanceNumberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DanceNumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // The one- and two-argument constructors chain here, and the one-argument path passes
        // attrs as null.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.danceNumber);
        readAttributes(typedArray);
        setOrientation(LinearLayout.HORIZONTAL);
        setGravity(Gravity.CENTER);
    }


    private void readAttributes(TypedArray typedArray) {
        // The 16 and 5 defaults are raw pixels.
        color = typedArray.getColor(R.styleable.danceNumber_dnNumberColor, Color.BLACK);
        // getDimension returns pixels, and the cast truncates any fraction.
        textSize = (int) typedArray.getDimension(R.styleable.danceNumber_dnNumberTextSize, 16);
        // This is null when the attribute is absent, and createNumberViews would then throw
        // NumberFormatException from parseInt.
        number = typedArray.getString(R.styleable.danceNumber_dnNumber);
        padding = typedArray.getDimension(R.styleable.danceNumber_dnNumberPadding, 5);
    }

    public void setText(String s) {
        // This only stores the string. The views are built from it only if createNumberViews has
        // not run yet.
        number = s;
    }

    public void createNumberViews() {
        // Once built, the row is never rebuilt, so later setText calls do not change it.
        if (numberViews.size() != 0) return;
        // Round-tripping through int drops leading zeros ("0042" becomes '4','2'). A minus sign
        // stays as its own character, which its NumberView draws as background only. Text that is
        // not an int, or is outside int range, throws NumberFormatException.
        char[] chars = String.valueOf(Integer.parseInt(number)).toCharArray();
        for (int i = 0; i < chars.length; i++) {
            NumberView numberView = new NumberView(getContext());
            numberView.setColor(color);
            numberView.setTextSize(textSize);
            numberView.setText(String.valueOf(chars[i]));
            this.addView(numberView);
            LinearLayout linearLayout = new LinearLayout(getContext());
            this.addView(linearLayout);
            // The cast relies on addView having already given the spacer this LinearLayout's own
            // default LayoutParams.
            LayoutParams params = (LayoutParams) linearLayout.getLayoutParams();
            params.width = 3;
            linearLayout.setLayoutParams(params);
            // Only the digit views are kept here, so resetAll never touches the spacers.
            numberViews.add(numberView);
        }
    }


    public void resetAll() {
        if (numberViews.size() == 0) return;
        for (NumberView numberView : numberViews) {
            numberView.reset();
        }
    }



}
