/*
 * Makes the grid measure to the full height of all its rows, so a ScrollView around it scrolls the
 * whole grid.
 */
package com.fenmevex.base;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义GridView
 * 高度按全部内容展开，以便在ScrollView中正确展示GridView
 */
public class MyGridView extends GridView{


    public MyGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MAX_VALUE>>2 fits in the 30 size bits of a MeasureSpec. With AT_MOST, GridView adds up
        // its rows' heights up to this bound.
        int exSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE>>2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, exSpec);

    }
}
