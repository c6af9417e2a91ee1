/*
 * Item decoration that pads every RecyclerView item by the same space on all four sides.
 */
package cn.lanlarex.businessbase.widget;

import android.graphics.Rect;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    private int space;

    /**
     * space is applied as pixel offsets; adjacent items end up 2 * space apart because both add
     * it, while the list edges get space once.
     */
    public SpaceItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        //设置offset，即item视图间的间隔
        //竖直方向的间隔
        outRect.top = space;
        //水平方向的间隔
        outRect.left = space;
        outRect.right = space;
        outRect.bottom=space;
    }
}
