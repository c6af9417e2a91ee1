/*
 * Attaches one scroll listener to at most one RecyclerView. On each scroll event it asks the
 * Callback whether the list sits at its start or end, and tells the ScrollListener when the
 * movement goes toward that edge. setAdapter and setCallback may be called in any order; events
 * are dropped until both are set.
 */
package cn.lanlarex.www.recyclerview;

import android.support.v7.widget.RecyclerView;

/**
 * Watches a RecyclerView's scrolling and tells the ScrollListener when a scroll towards an edge
 * finds the list at that edge. The layout manager decides what counts as start and end.
 */
public class ScrollHelper {

    /**
     * The caller supplies the edge test, so the helper works with any layout manager.
     */
    public interface Callback {
        boolean isAtStart(RecyclerView recyclerView);

        boolean isAtEnd(RecyclerView recyclerView);
    }

    private ScrollListener listener;
    private Callback callback;
    private RecyclerView recyclerView;

    /**
     * A single kept instance, so setRecyclerView can remove exactly the listener it added.
     */
    private final RecyclerView.OnScrollListener onScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (listener == null || callback == null) {
                return;
            }
            // Forward movement on either axis checks the end: dy=12, dx=0 at the last item gives
            // onReachEnd. Backward movement is checked only when that fails, so dy>0 with dx<0
            // away from the end can still report the start. A zero delta, as reported after a
            // layout pass, fires neither branch.
            if ((dy > 0 || dx > 0) && callback.isAtEnd(recyclerView)) {
                listener.onReachEnd(recyclerView);
            } else if ((dy < 0 || dx < 0) && callback.isAtStart(recyclerView)) {
                listener.onReachStart(recyclerView);
            }
        }
    };

    public void setAdapter(ScrollListener listener) {
        this.listener = listener;
    }

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    /**
     * Detaches from the previous view before attaching, so no view ever holds this listener twice;
     * passing null only detaches.
     */
    public void setRecyclerView(RecyclerView recyclerView) {
        if (this.recyclerView != null) {
            this.recyclerView.removeOnScrollListener(onScrollListener);
        }
        this.recyclerView = recyclerView;
        if (recyclerView != null) {
            recyclerView.addOnScrollListener(onScrollListener);
        }
    }
}
