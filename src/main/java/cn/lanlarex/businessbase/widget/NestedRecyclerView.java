/*
 * RecyclerView whose size is taken from its FlowLayoutManager when the parent does not fix it
 * exactly. Height becomes the manager's total content height plus vertical padding, and width
 * falls back to the screen width.
 */
package cn.lanlarex.businessbase.widget;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;

public class NestedRecyclerView extends RecyclerView {
    public NestedRecyclerView(Context context) {
        super(context);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NestedRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        // The superclass measure runs first; the code below overrides its result only once a
        // layout manager is set.
        super.onMeasure(widthSpec, heightSpec);

        FlowLayoutManager layoutManager = (FlowLayoutManager) getLayoutManager();
        if(layoutManager==null){
            return;
        }
        int widthMode = MeasureSpec.getMode(widthSpec);
        int widthSize = MeasureSpec.getSize(widthSpec);
        int heightMode = MeasureSpec.getMode(heightSpec);
        int heightSize = MeasureSpec.getSize(heightSpec);
        int width;
        int height;
        if (widthMode == MeasureSpec.EXACTLY) {
            width = widthSize;
        } else {
            width = getContext().getResources().getDisplayMetrics().widthPixels;
        }

        if (heightMode == MeasureSpec.EXACTLY) {
            height = heightSize;
        } else {
            // For example, a total content height of 300 px with 8 px top and bottom padding gives
            // a measured height of 316 px.
            height = layoutManager.getTotalHeight();
            height+=getPaddingTop()+getPaddingBottom();
        }

        setMeasuredDimension(width, height);
    }
}
