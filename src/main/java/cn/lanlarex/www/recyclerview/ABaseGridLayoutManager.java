package cn.lanlarex.www.recyclerview;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

public class ABaseGridLayoutManager extends GridLayoutManager implements ScrollHelper.Callback{
    private static final String TAG = "ABaseGridLayoutManager";

    private ScrollHelper mScrollHelper;


    /**
     * Creates the helper on first use, then gives it the adapter, this manager as the start/end
     * callback, and the RecyclerView.
     */
    public void setupHelper(RecyclerView recyclerView, ScrollListener mRecyclerViewAdapter) {
        ensureHelper();
        mScrollHelper.setAdapter(mRecyclerViewAdapter);
        mScrollHelper.setCallback(this);
        mScrollHelper.setRecyclerView(recyclerView);
    }

    /**
     * Creates a GridLayoutManager with given parameters.
     *
     * @param context      Current context, will be used to access resources.
     * @param spanCount    The number of columns in the grid
     */
    public ABaseGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    /**
     * @param context     Current context, will be used to access resources.
     * @param spanCount   The number of columns or rows in the grid
     * @param orientation Layout orientation. Should be {@link #HORIZONTAL} or {@link
     *                    #VERTICAL}.
     * @param reverseLayout When set to true, layouts from end to start.
     */
    public ABaseGridLayoutManager(Context context, int spanCount, int orientation, boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    private void ensureHelper() {
        if (mScrollHelper == null) {
            mScrollHelper = new ScrollHelper();
        }
    }

    @Override
    public boolean isAtStart(RecyclerView recyclerView) {
        // True once item 0 is even partly visible, not only when it is fully shown.
        return findFirstVisibleItemPosition() == 0;
    }

    @Override
    public boolean isAtEnd(RecyclerView recyclerView) {
        // The end needs the last item fully visible. With an empty adapter no item is visible,
        // giving -1, and 0 - 1 is also -1, so this is true.
        return findLastCompletelyVisibleItemPosition() == recyclerView
                .getAdapter().getItemCount() - 1;
    }
}
