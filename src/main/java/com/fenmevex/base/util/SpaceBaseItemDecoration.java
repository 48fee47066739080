/*
 * Sets RecyclerView item insets. Every item gets equal left and right insets of half of (spacing
 * minus ScreenUtils.dp2px(context, 10.0F)), and bottom is always 0. Only the first two items get a
 * top inset of spacing / 2, which gives the top row of a two-column grid its gap.
 */
package com.fenmevex.base.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import app.base.util.ScreenUtils;

/**
 * 自定义RecyclerView之间的Spacing
 */
public class SpaceBaseItemDecoration extends RecyclerView.ItemDecoration {
    public int spacing;
    public Context context;

    public SpaceBaseItemDecoration(Context context, int spacing) {
        this.spacing = spacing;
        this.context = context;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        // Adding 1 makes positions 1-based, so the first two items are 1 and 2 and take the else
        // branch below.
        int itemPosition = parent.getChildLayoutPosition(view) + 1;

        if (itemPosition > 2) {
            if (itemPosition % 2 == 1) {
                //设置左右上下间距
                outRect.top = 0;
                // With spacing 40 and dp2px returning 30, left and right are each (40 - 30) / 2 =
                // 5. If dp2px returns more than spacing, both insets go negative.
                outRect.left = (spacing-ScreenUtils.dp2px(context,10.0F))/2;
                outRect.right =(spacing-ScreenUtils.dp2px(context,10.0F))/2;
                outRect.bottom = 0;
            } else if (itemPosition % 2 == 0) {
                outRect.top = 0;
                outRect.left = (spacing-ScreenUtils.dp2px(context,10.0F))/2;
                outRect.right =(spacing-ScreenUtils.dp2px(context,10.0F))/2;
                outRect.bottom = 0;
            }
        } else {
            if (itemPosition % 2 == 1) {
                //设置左右上下间距
                outRect.top = spacing / 2;
                outRect.left = (spacing-ScreenUtils.dp2px(context,10.0F))/2;
                outRect.right =(spacing-ScreenUtils.dp2px(context,10.0F))/2;
                outRect.bottom = 0;

            } else if (itemPosition % 2 == 0) {
                //设置左右上下间距
                outRect.top = spacing / 2;
                outRect.left = (spacing-ScreenUtils.dp2px(context,10.0F))/2;
                outRect.right =(spacing-ScreenUtils.dp2px(context,10.0F))/2;
                outRect.bottom = 0;
            }
        }
    }
}
