/*
 * Places RecyclerView items in rows, wrapping to a new row when the next item would pass the right
 * padding. It records the total row height so the owner can size itself by it. Each layout pass
 * detaches everything and lays out every item again. A change in the total height triggers one
 * more layout request.
 */
package cn.lanlarex.businessbase.widget;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;

/**
 * Lays items out left to right and starts a new row when the next item does not fit. All items
 * are laid out (no recycling while scrolling), so getTotalHeight is the height of every row.
 */
public class FlowLayoutManager extends RecyclerView.LayoutManager {
    private int totalHeight;

    @Override
    public RecyclerView.LayoutParams generateDefaultLayoutParams() {
        return new RecyclerView.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public boolean isAutoMeasureEnabled() {
        // Auto measure is off, so the RecyclerView does not measure by laying out its children;
        // the height comes from getTotalHeight instead.
        return false;
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        detachAndScrapAttachedViews(recycler);
        // Before the view has a width, every item fits on one row, because right is then close to
        // Integer.MAX_VALUE.
        int width = getWidth() > 0 ? getWidth() : Integer.MAX_VALUE;
        int right = width - getPaddingRight();
        int x = getPaddingLeft();
        int y = getPaddingTop();
        int rowHeight = 0;
        for (int i = 0; i < getItemCount(); i++) {
            View child = recycler.getViewForPosition(i);
            addView(child);
            measureChildWithMargins(child, 0, 0);
            int w = getDecoratedMeasuredWidth(child);
            int h = getDecoratedMeasuredHeight(child);
            // The x test stops a row from being left empty: an item wider than the row sits alone
            // on its own row. For example, with right at 300, an item 400 wide placed at the row
            // start stays at the left padding.
            if (x + w > right && x > getPaddingLeft()) {
                x = getPaddingLeft();
                y += rowHeight;
                rowHeight = 0;
            }
            layoutDecorated(child, x, y, x + w, y + h);
            x += w;
            // A row is as tall as its tallest item, and shorter items line up at the row's top.
            rowHeight = Math.max(rowHeight, h);
        }
        int oldHeight = totalHeight;
        // For example, rows 40 and 60 high leave y at paddingTop + 40 and rowHeight at 60, so the
        // total is 100. With no items the total is 0.
        totalHeight = y + rowHeight - getPaddingTop();
        if (oldHeight != totalHeight) {
            // the owner measured with the old height; measure again with the new one
            requestLayout();
        }
    }

    /**
     * Height of all rows, padding excluded; known after the first layout pass.
     */
    public int getTotalHeight() {
        return totalHeight;
    }
}
