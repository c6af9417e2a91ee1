package cn.lanlarex.flowlayout;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.BaseAdapter;

public class UWFlowLayout extends FlowLayout {

    private FlowAdapter adapter;
    // Whether dataObserver is registered on adapter: from setAdapter or attach until detach.
    private boolean observing;

    public UWFlowLayout(Context context) {
        this(context, null);

    }

    public UWFlowLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public UWFlowLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * The adapter must be non-null. Setting it builds the children right away. The adapter set
     * before, or this one set again, lets go of the observer first.
     */
    public void setAdapter(FlowAdapter adapter) {
        if (observing) {
            this.adapter.unregisterDataSetObserver(dataObserver);
        }
        this.adapter = adapter;
        this.adapter.registerDataSetObserver(dataObserver);
        observing = true;
        refreshViews();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Detaching unregistered the observer: it is registered again, and the children catch up
        // with changes made while detached.
        if (adapter != null && !observing) {
            adapter.registerDataSetObserver(dataObserver);
            observing = true;
            refreshViews();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        // Any exception from unregistering, such as an observer that was never registered, is
        // ignored, so detaching always completes.
        try {
            if (this.adapter !=null){
                this.adapter.unregisterDataSetObserver(dataObserver);
            }
        } catch (Exception e) {

        }
        observing = false;
        super.onDetachedFromWindow();
    }

    /**
     * A change and an invalidation both rebuild the children.
     */
    DataSetObserver dataObserver = new DataSetObserver() {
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

    // 复用与当前类型相同的子 View，否则新建；子 View 的 id 即其位置
    private void refreshViews() {
        final FlowAdapter ad = this.adapter;
        if (ad.getCount() == 0) {
            removeAllViews();
        }
        for (int i = 0; i < ad.getCount(); i++) {
            // A child's id equals its position. It is reused only when its view type still
            // matches. Otherwise it is removed and a new view is inserted at that position.
            View view = findViewById(i);
            if (view != null && ad.getViewType(view) == ad.getItemViewType(i)) {
                ad.getView(i, view, this);
            } else {
                removeView(view);
                view = createItemView(ad, i);
                addView(view, i);
            }
            // The id is reset to the position so the next refresh can find this view.
            view.setId(i);
        }
        removeExtraViews();
    }

    private void removeExtraViews() {
        // Children beyond the adapter count are removed.
        if (getChildCount() == adapter.getCount()) {
            return;
        }
        removeViews(adapter.getCount(), getChildCount() - adapter.getCount());
    }

    private View createItemView(FlowAdapter flowAdapter, int i) {
        View view = null;
        view = flowAdapter.getView(i, null, this);
        return view;
    }

    public static abstract class FlowAdapter extends BaseAdapter {
        public ItemViewListener itemViewListener;

        public void setItemViewListener(ItemViewListener itemViewListener) {
            this.itemViewListener = itemViewListener;
        }

        public interface ItemViewListener {
            void updateItemView(int position, View view);
        }

        /**
         * Every view reports type 0 by default. Subclasses with several item types must override
         * this to match getItemViewType.
         */
        public int getViewType(View view) {
            return 0;
        }
    }

    public FlowAdapter getAdapter() {
        return adapter;
    }
}
