/*
 * Draws a divider bar beside each visible child and reserves the same space through item offsets.
 * Orientation 1 puts the bar below each child. Any other value puts it to the right. Both draw
 * paths place children in a grid of three by index.
 */
package cn.lanlarex.www.recyclerview;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class DividerItemDecoration extends RecyclerView.ItemDecoration {

    private int orientation;
    private int dividerSize;
    private Paint dividerPaint = new Paint();

    @Override
    public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {
        // The same orientation test appears in getItemOffsets, so the drawn bars fall into the
        // space reserved there.
        if (orientation == 1) {
            drawVertical(c, parent);
        } else {
            drawHorizontal(c, parent);
        }
    }

    /**
     * 绘制纵向 item 分割线
     */
    private void drawVertical(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++){
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts just below the child's bottom margin and is dividerSize tall.
            final int top = child.getBottom() + params.bottomMargin;
            final int bottom = top + dividerSize;
            // Column is i%3. With child width 100, left padding 8 and i=4, the column is 1, so
            // lf=108 and ri=208 plus right padding.
            final int lf=child.getMeasuredWidth()*(i%3) +parent.getPaddingLeft();
            final int ri=lf+child.getMeasuredWidth()+parent.getPaddingRight();
            canvas.drawRect(lf, top, ri,bottom, dividerPaint);
        }
    }


    /**
     * 绘制横向 item 分割线
     */
    private void drawHorizontal(Canvas canvas, RecyclerView parent) {
        final int childCount = parent.getChildCount();
        for (int i = 0; i < childCount; i++){
            final View child = parent.getChildAt(i);
            final RecyclerView.LayoutParams params = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The bar starts just past the child's right margin and is dividerSize wide.
            final int left = child.getRight() + params.rightMargin;
            final int right = left + dividerSize;
            // Row is i/3. With child height 50, top padding 4 and i=4, the row is 1, so tp=54 and
            // bottom_=104 plus bottom padding.
            final int tp=child.getMeasuredHeight()*(i/3)+parent.getPaddingTop();
            final int bottom_=tp+child.getMeasuredHeight()+parent.getPaddingBottom();

            canvas.drawRect(left, tp, right,bottom_ , dividerPaint);
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (orientation == 1) {
            // Reserves dividerSize pixels under each item, or to its right for the other
            // orientation.
            outRect.set(0, 0, 0, dividerSize);
        } else {
            outRect.set(0, 0, dividerSize, 0);
        }
    }
}
