package com.brarevio.loginpersonal.ui.login.widget;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;

public class UWFlowLayout extends FlowLayout {

    private FlowAdapter adapter;
    // Whether dataSetObserver is registered on adapter: from setAdapter or attach until detach.
    private boolean observing;

    /**
     * Any change or invalidation from the adapter rebuilds the children.
     */
    DataSetObserver dataSetObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            super.onChanged();
            refreshViews();
        }

        @Override
        public void onInvalidated() {
            super.onInvalidated();
            refreshViews();
        }
    };

    public UWFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UWFlowLayout(Context context) {
        this(context, null);
    }

    public UWFlowLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);

    }


    /**
     * The adapter must not be null. It is registered for change callbacks and the views are built
     * at once. The adapter set before, or this one set again, is unregistered first.
     */
    public void setAdapter(FlowAdapter adapter) {
        if (observing)
            this.adapter.unregisterDataSetObserver(dataSetObserver);
        this.adapter = adapter;
        adapter.registerDataSetObserver(dataSetObserver);
        observing = true;
        refreshViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching unregistered the observer: it is registered again, and the children catch up
        // with changes made while detached.
        if (adapter != null && !observing) {
            adapter.registerDataSetObserver(dataSetObserver);
            observing = true;
            refreshViews();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // DataSetObservable throws IllegalStateException when the observer is not registered; that
        // case is ignored.
        try {
            if (adapter != null)
                adapter.unregisterDataSetObserver(dataSetObserver);
        } catch (Exception e) {
        }
        observing = false;
        super.onDetachedFromWindow();
    }

    private void refreshViews() {
        FlowAdapter adapter = this.adapter;
        if (adapter.getCount() == 0) {
            removeAllViews();
        }
        for (int i = 0; i < adapter.getCount(); i++) {
            // Children carry their position as id, so position i finds the view built for it last
            // time.
            View view = findViewById(i);
            // A view is reused only when its type matches. getView then fills it in place and its
            // return value is ignored.
            if (view != null && adapter.getViewType(view) == adapter.getItemViewType(i)) {
                adapter.getView(i, view, this);
            } else {
                // A view of another type is removed, so it is not left among the later children.
                removeView(view);
                view = getItemView(adapter, i);
                // A new view is inserted at index i. Later children shift down and any surplus is
                // trimmed afterwards.
                addView(view, i);
            }

            view.setId(i);
        }

        removeExtraViews();

    }


    private void removeExtraViews() {
        // Children past the adapter count are stale and are removed from the end.
        if (getChildCount() == adapter.getCount()) return;
        removeViews(adapter.getCount(), getChildCount() - adapter.getCount());
    }

    private View getItemView(FlowAdapter adapter, int position) {
        return adapter.getView(position, null, UWFlowLayout.this);
    }


    public FlowAdapter getAdapter() {
        return adapter;
    }

    public static abstract class FlowAdapter extends BaseAdapter {

        public OnItemClickListener itemClickListener;

        public void setOnItemClickListener(OnItemClickListener itemClickListener) {
            this.itemClickListener = itemClickListener;
        }

        public interface OnItemClickListener {
            void onItemClick(int position, View view);
        }

        /**
         * The default 0 matches every view whenever getItemViewType also returns 0.
         */
        public int getViewType(View view) {
            return 0;
        }

    }

}
