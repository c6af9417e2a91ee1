/*
 * A LinearLayoutManager that also answers ScrollHelper's questions about whether the list sits at
 * its start or end. It lazily owns one ScrollHelper. setupHelper hands that helper the listener,
 * this manager as callback, and the RecyclerView. canScrollVertically also checks a local flag.
 */
package cn.lanlarex.www.recyclerview;

import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

public class ABaseLinearLayoutManager extends LinearLayoutManager implements ScrollHelper.Callback {
    private static final String TAG = "ABaseLinearLayoutManager";
    private ScrollHelper mScrollHelper;

    /**
     * Defaults to true, so vertical scrolling falls back to the superclass rule.
     */
    private boolean verticalScrollEnabled = true;

    public ABaseLinearLayoutManager(Context context) {
        super(context);
    }


    public ABaseLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    /**
     * Creates the helper if needed, then sets the adapter listener, the callback and the
     * RecyclerView, in that order.
     */
    public void setupHelper(RecyclerView recyclerView, ScrollListener mRecyclerViewAdapter) {
        ensureHelper();
        mScrollHelper.setAdapter(mRecyclerViewAdapter);
        mScrollHelper.setCallback(this);
        mScrollHelper.setRecyclerView(recyclerView);
    }

    /**
     * Creates the helper on first access, so this never returns null.
     */
    public ScrollHelper getHelper(){
        ensureHelper();
        return mScrollHelper;
    }

    private void ensureHelper() {
        if (mScrollHelper == null) {
            mScrollHelper = new ScrollHelper();
        }
    }

    @Override
    public boolean isAtStart(RecyclerView recyclerView) {
        // Counts as at start as soon as item 0 is even partly visible.
        return findFirstVisibleItemPosition() == 0;
    }

    @Override
    public boolean isAtEnd(RecyclerView recyclerView) {

        // An empty manager always counts as at end. Otherwise the last item must be fully visible:
        // with 20 items, position 19.
        return getItemCount()==0||findLastCompletelyVisibleItemPosition() == recyclerView
                .getAdapter().getItemCount() - 1;
    }

    @Override
    public boolean canScrollVertically() {
        return verticalScrollEnabled && super.canScrollVertically();
    }
}
