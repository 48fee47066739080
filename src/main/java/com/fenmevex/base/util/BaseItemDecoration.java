/*
 * Shared painting for item decorations. A subclass sets getItemOffsets from dividerSize, and
 * onDraw paints those gaps under the items, with one colour per adapter position.
 */
package com.fenmevex.base.util;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Fills the offsets a subclass gives each item (the space between its decorated bounds and the
 * item itself) with the colour the ColorProvider returns for that item's adapter position.
 */
public abstract class BaseItemDecoration extends RecyclerView.ItemDecoration {

    public interface ColorProvider {
        int getColor(int position, RecyclerView parent);
    }

    public int dividerSize;
    public ColorProvider colorProvider;
    /**
     * The Paint and Rect are reused for every item and every frame, so onDraw allocates nothing.
     */
    private final Paint paint = new Paint();
    private final Rect bounds = new Rect();

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        RecyclerView.LayoutManager lm = parent.getLayoutManager();
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            int position = parent.getChildAdapterPosition(child);
            // Items being added or removed report NO_POSITION and are skipped. Without a provider
            // nothing is painted, but the offsets still leave gaps.
            if (position == RecyclerView.NO_POSITION || colorProvider == null) continue;
            paint.setColor(colorProvider.getColor(position, parent));
            lm.getDecoratedBoundsWithMargins(child, bounds);
            int l = child.getLeft(), t = child.getTop(), r = child.getRight(), b = child.getBottom();
            // The four strips are left, right, top and bottom; the side strips cover the full
            // height, so the top and bottom strips span only the item's width and the corners are
            // painted once.
            c.drawRect(bounds.left, bounds.top, l, bounds.bottom, paint);
            c.drawRect(r, bounds.top, bounds.right, bounds.bottom, paint);
            c.drawRect(l, bounds.top, r, t, paint);
            c.drawRect(l, b, r, bounds.bottom, paint);
        }
    }
}
