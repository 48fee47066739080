/*
 * A View that draws one digit as a rolling column: the digits 0 up to the text's value, stacked
 * textHeight apart and shifted up by progress. animateStep posts a runnable every 30 ms that
 * raises progress by a quarter of textHeight until it reaches textHeight times the digit, then
 * clamps and stops. reset sets progress back to 0. textHeight and textWidth are set only in
 * onMeasure, so the view must be measured before animating. With textHeight still 0 the target is
 * 0, and the first step clamps and stops.
 */
package com.fenmevex.jzh.view;

import app.base.util.ScreenUtils;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

public class NumberView extends View {
    public Context context;
    public static String DIGITS = "0123456789";
    public String text = "";
    public int padding = 6;
    public int textSize = 48;
    public int color = Color.BLACK;
    public Paint paint;
    public int textWidth;
    public int textHeight;
    public int progress = 0;
    public int digitOffset;
    public int textScale = 2;

    public NumberView(Context context) {
        this(context, null);
    }

    public NumberView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NumberView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initPaint();

    }

    private void initPaint() {
        paint = new Paint();
        paint.setAntiAlias(true);
        // The paint starts at twice textSize, but onDraw sets it to plain textSize. onMeasure
        // therefore takes its text bounds at double size before the first draw and at normal size
        // after it.
        paint.setTextSize(textSize * textScale);
        paint.setColor(color);
        // 6 raw pixels on every side, and only the left padding moves the drawn digits.
        setPadding(padding, padding, padding, padding);
    }

    public NumberView setText(String text) {
        // No check is made here. onDraw skips anything but one digit, while the animation runnable
        // calls parseInt on the text and throws for empty or non-numeric text.
        this.text = text;
        return this;
    }

    public NumberView setColor(int color) {
        this.color = color;
        paint.setColor(color);
        return this;
    }

    public NumberView setDigitPadding(int padding) {
        this.padding = padding;
        setPadding(padding, padding, padding, padding);
        return this;
    }

    public NumberView setTextSize(int textSize) {
        this.textSize = textSize;
        paint.setTextSize(textSize * textScale);
        return this;
    }

    public void reset() {
        progress = 0;
        postInvalidate();
    }

    /**
     * These static accessors read or write the fields of the given view and are used by the
     * animation runnable.
     */
    public static int getProgress(NumberView numberView) {
        return numberView.progress;
    }

    public static int setProgress(NumberView numberView, int progress) {
        numberView.progress = progress;
        return progress;
    }

    public static int getTextHeight(NumberView numberView) {
        return numberView.textHeight;
    }

    public static String getText(NumberView numberView) {
        return numberView.text;
    }

    private void scheduleAnimation() {
        postDelayed(new Runnable() {
            @Override
            public void run() {
                // For example, with textHeight 40 and digit 3 the target is 120. Steps of 10 reach
                // it after 12 ticks (about 360 ms), and the next tick clamps and stops.
                if (NumberView.getProgress(NumberView.this) >= getTextHeight(NumberView.this) * Integer.parseInt(NumberView.getText(NumberView.this))) {
                    NumberView.setProgress(NumberView.this, getTextHeight(NumberView.this) * Integer.parseInt(NumberView.getText(NumberView.this)));
                    postInvalidate();
                } else {
                    setProgress(NumberView.this, getProgress(NumberView.this) + getTextHeight(NumberView.this) / 4);
                    postInvalidate();
                    // Rescheduling only happens below the target, which ends the chain once it is
                    // reached.
                    animateStep(NumberView.this);
                }
            }
        }, 30);
    }

    public static void animateStep(NumberView numberView) {
        numberView.scheduleAnimation();
    }


    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The background is painted before the early returns, so blank or invalid text still shows
        // it.
        canvas.drawColor(Color.parseColor("#A42417"));
        if (TextUtils.isEmpty(text)) return;
        if (text.length() > 1) return;
        // Together with the length check, this admits exactly one character from 0 to 9.
        if (!DIGITS.contains(text)) return;
        paint.setTextSize(textSize);
        Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
        // This offset centres the glyph on y. For example, top -50 and bottom 13 give 63/2 - 13 =
        // 18, added to half the height.
        int baseline = (fontMetricsInt.bottom - fontMetricsInt.top) / 2 - fontMetricsInt.bottom;
        int y = getHeight() / 2 + baseline;
        // textWidth stays 0 until measured with an AT_MOST width; digitOffset defaults to 0.
        // The digits 0 up to text sit textHeight apart below each other and move up by progress,
        // so the column rolls from 0 to text as the animation runs.
        for (int i = 0; i <= Integer.parseInt(text); i++) {
            // Digit i sits at y + i*textHeight - progress. With textHeight 40 and progress 120,
            // digit 3 is centred and 0 sits 120 above, clipped off the top.
            canvas.drawText(String.valueOf(i), getPaddingLeft() + (textWidth - digitOffset) / 8, y + i * textHeight - progress, paint);
        }
    }


    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);
        // Only AT_MOST (wrap_content) specs record the text bounds. Other modes keep the previous
        // values, which start at 0.
        if (widthSpecMode == MeasureSpec.AT_MOST) {
            Rect rect = new Rect();
            paint.getTextBounds(text, 0, text.length(), rect);
            textWidth = rect.width();
        }
        if (heightSpecMode == MeasureSpec.AT_MOST) {
            Rect rect = new Rect();
            paint.getTextBounds(text, 0, text.length(), rect);
            textHeight = rect.height();
        }
        // The size is fixed through ScreenUtils.dp2px for 15 and 20, whatever the incoming specs
        // ask.
        setMeasuredDimension(ScreenUtils.dp2px(getContext(), 15f), ScreenUtils.dp2px(getContext(), 20f));
    }


}

