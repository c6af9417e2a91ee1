/*
 * Decorates a vertical list so that the first item is followed by a 10dp full-width band and later
 * items by 0.5dp lines inset 20dp on each side, all in one colour. getItemOffsets reserves the
 * space under each item and onDraw paints into it: first the band under the first attached child,
 * then a line under every later child.
 */
package cn.lanlarex.lease.widget;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import cn.lanlarex.www.utils.DensityUtils;

public class LongRentWorkstageDeskDivider extends RecyclerView.ItemDecoration {

    private final ColorDrawable dividerDrawable;

    public LongRentWorkstageDeskDivider(int dividerColor) {
        dividerDrawable = new ColorDrawable(dividerColor);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Bottom offsets are 0 for the last item, 10dp for the first and 0.5dp for every other;
        // with a single item, position 0 is also the last and gets 0.
        int itemCount = state.getItemCount() - 1;
        int position = parent.getChildLayoutPosition(view);
        // Views without a layout position keep the zero offsets that super set.
        if (position == -1) {
            return;
        }
        //设置最后一条itemView的底部分割线为0
        outRect.set(0, 0, 0,
                position == itemCount ? 0 : position == 0 ? DensityUtils.dpToPx(view.getContext(), 10) : DensityUtils.dpToPx(view.getContext(), 0.5f));
    }

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        super.onDraw(c, parent, state);
        drawFirstItemDivider(c, parent);
        int count = parent.getChildCount();
        int left = DensityUtils.dpToPx(parent.getContext(), 20);
        int right = parent.getWidth() - DensityUtils.dpToPx(parent.getContext(), 20);
        // The loop starts at 1 because drawFirstItemDivider has already drawn the wider band under
        // index 0.
        for (int i = 1; i < count; i++) {
            View view = parent.getChildAt(i);
            if (view == null) {
                return;
            }
            RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) view.getLayoutParams();
            int top = view.getBottom();
            int bottom = top + DensityUtils.dpToPx(parent.getContext(), 0.5f);
            dividerDrawable.setBounds(left, top, right, bottom);
            dividerDrawable.draw(c);
        }
    }

    private void drawFirstItemDivider(Canvas canvas, RecyclerView recyclerView) {
        View firstChild = recyclerView.getChildAt(0);
        if (firstChild == null) {
            return;
        }

        int top = firstChild.getBottom();
        int bottom = top + DensityUtils.dpToPx(recyclerView.getContext(), 10);
        dividerDrawable.setBounds(0, top, recyclerView.getWidth(), bottom);
        dividerDrawable.draw(canvas);
    }
}
