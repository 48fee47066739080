/*
 * A WebView subclass whose only change is measuring its height against a very large AT_MOST limit,
 * so it takes the full height of its content instead of a height bounded by its parent.
 */
package com.fenmevex.jzh.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;

import com.tencent.smtt.sdk.WebView;

@SuppressLint("NewApi")
public class CustomNestedScrollWebView extends WebView {

    public CustomNestedScrollWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CustomNestedScrollWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CustomNestedScrollWebView(Context context) {
        super(context);
    }

    // 高度按 AT_MOST 的最大值测量，使内容完整展开
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // The limit is Integer.MAX_VALUE shifted right by two (536870911) so that it fits in the
        // 30 size bits a MeasureSpec keeps below its 2 mode bits; an unshifted value would
        // overflow into the mode bits.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
