/*
 * Works out grid gaps for BaseItemDecoration to paint, from dividerSize, the span count and each
 * view's span index. The Builder sets the fields, and build returns the same object each time.
 */
package com.fenmevex.base.util;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Dividers of dividerSize px between the cells of a grid (any other layout manager counts as one
 * span): every item gets one below it in a vertical grid (beside it in a horizontal one), and the
 * gaps between spans are shared so that all cells stay the same size.
 */
public class GridItemDecoration extends BaseItemDecoration {
    public int orientation;

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        int spans = lm instanceof GridLayoutManager ? ((GridLayoutManager) lm).getSpanCount() : 1;
        int span = view.getLayoutParams() instanceof GridLayoutManager.LayoutParams
                ? ((GridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() : 0;
        // The gap is split so that each cell loses the same total and neighbours together make one
        // full gap. With dividerSize 12 and 3 spans, span 0 gets 0 and 8, span 1 gets 4 and 4, and
        // span 2 gets 8 and 0, so each inner gap is 12 and the outer edges get none.
        int before = span * dividerSize / spans;
        int after = dividerSize - (span + 1) * dividerSize / spans;
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(before, 0, after, dividerSize);
        } else {
            outRect.set(0, before, dividerSize, after);
        }
    }

    public static class Builder {
        private final GridItemDecoration decoration = new GridItemDecoration();

        /** orientation: RecyclerView.VERTICAL (1) or HORIZONTAL (0), as the grid scrolls. */
        public Builder(Context context, int orientation) {
            decoration.orientation = orientation;
        }

        public Builder setDividerSize(int size) {
            decoration.dividerSize = size;
            return this;
        }

        public Builder setColorProvider(ColorProvider provider) {
            decoration.colorProvider = provider;
            return this;
        }

        public GridItemDecoration build() {
            return decoration;
        }
    }
}
