/*
 * A footer-style refresh layout that inflates load_more_data at full width and content height when
 * constructed. It reports a 44dp base height, and it ignores both pull progress and refresh start,
 * so the view stays static.
 */
package cn.lanlarex.businessbase.refresh;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import cn.lanlarex.businessbase.R;

import com.xxwei.wpulltorefresh.BaseRefreshLayout;

public class LoadMoveLayout extends BaseRefreshLayout {

    public LoadMoveLayout(Context context) {
        super(context);
        initLayout(context);
    }

    private void initLayout(Context context) {
        addLoadMoreView();
    }

    /**
     * Called from the constructor, so an override runs before the subclass's own field
     * initializers.
     */
    protected void addLoadMoreView() {
        View loadMoreView = View.inflate(getContext(), R.layout.load_more_data, null);
        addView(loadMoreView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
    }

    @Override
    public void onStartRefresh() {

    }

    @Override
    public int getBaseHeight() {
        // 44dp is converted to pixels for the current screen density.
        return dipToPx(getContext(), 44);
    }

    @Override
    public void onPull(float progress) {
    }
}
