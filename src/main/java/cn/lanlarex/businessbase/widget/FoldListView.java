/*
 * Vertical list layout that shows at most showLimit items until it is expanded, with a footer row
 * that shows how many are hidden and toggles the state. setData and setShowLimit call refresh,
 * which recomputes hasMore and then runs updateItems. updateItems reuses or creates one child view
 * per shown item through the abstract createHolder and bindHolder, drops surplus item views and
 * updates the footer. The footer stays the last child, and each item view keeps its holder as its
 * tag so it can be reused.
 */
package cn.lanlarex.businessbase.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.R;
import cn.lanlarex.www.recyclerview.BaseHolder;

import java.util.ArrayList;
import java.util.List;

public abstract class FoldListView<T> extends LinearLayout {

    /**
     * Own copy of the list passed to setData; it is null when setData was given null, which counts
     * as zero items.
     */
    private ArrayList<T> items;
    private int showLimit = 2;
    private boolean hasMore = false;
    private boolean expanded = false;

    // for count view
    private View footerView;
    private TextView countText;
    private ImageView arrowView;

    public FoldListView(Context context) {
        this(context, null);
    }

    public FoldListView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public FoldListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    protected void init() {
        setOrientation(VERTICAL);
        initViews();
    }

    private void initViews() {
        // The footer is added before any item view, and item views are later inserted at their own
        // index, which keeps the footer last.
        footerView = LayoutInflater.from(getContext()).inflate(R.layout.item_fold_list_count, null);
        footerView.setVisibility(GONE);
        footerView.setOnClickListener(countClickListener);
        addView(footerView);

        this.countText = (TextView) footerView.findViewById(R.id.tv_fold_list_view_count);
        this.arrowView = (ImageView) footerView.findViewById(R.id.iv_fold_list_view_arrow);
    }

    private OnClickListener countClickListener = new OnClickListener() {
        @Override
        public void onClick(View v) {
            // Flips between collapsed and expanded and rebuilds the visible children without
            // recomputing hasMore.
            expanded = !expanded;
            updateItems();
        }
    };

    public void setOnCountViewClickListener(OnClickListener listener) {
        // Replaces the default toggle, so after this the footer no longer changes expanded unless
        // the new listener does so itself.
        countClickListener = listener;
        if (footerView != null) {
            footerView.setOnClickListener(countClickListener);
        }
    }

    public void setData(List<T> items) {
        if (items == null) {
            this.items = null;
        } else {
            if (this.items == null) {
                this.items = new ArrayList<>();
            } else {
                this.items.clear();
            }
            this.items.addAll(items);
        }
        refresh();
    }

    public ArrayList<T> getData() {
        return items;
    }

    public T getItem(int position) {
        if (position < 0 || position >= getItemCount()) {
            return null;
        } else {
            return items.get(position);
        }
    }

    public void setShowLimit(int showLimit) {
        this.showLimit = showLimit;
        refresh();
    }

    public int getShowLimit() {
        return showLimit;
    }

    private synchronized void updateHasMore() {
        hasMore = getItemCount() > showLimit;
    }

    private int getShowCount() {
        return expanded ? getItemCount() : Math.min(showLimit, getItemCount());
    }

    public synchronized void refresh() {
        updateHasMore();
        updateItems();
    }

    private synchronized void updateItems() {
        final int showCount = getShowCount();
        for (int i = 0; i < showCount; i++) {
            BaseHolder holder = getOrCreateHolder(i);
            bindHolder(holder, i);
        }
        removeExtraViews();
        updateFooter();
    }

    private BaseHolder getOrCreateHolder(int position) {
        BaseHolder holder = findExistingHolder(position);
        if (holder == null) {
            holder = createHolder(position);
            addView(holder.itemView, position);
            holder.itemView.setTag(holder);
        }
        return holder;
    }

    private BaseHolder findExistingHolder(int position) {
        // The last child is the footer, so a position at or past childCount - 1 has no item view
        // yet.
        if (getChildCount() - 1 <= position) {
            return null;
        }
        Object tag = getChildAt(position).getTag();
        if (tag == null || !(tag instanceof BaseHolder)) {
            return null;
        }
        return (BaseHolder) tag;
    }

    private void removeExtraViews() {
        if (getChildCount() <= getShowCount() + 1) {
            return;
        }
        // Removes the item views from index showCount up to, but not including, the footer. For
        // example, 5 children (4 items plus the footer) with showCount 2 removes 2 views starting
        // at index 2.
        removeViews(getShowCount(), getChildCount() - 1 - getShowCount());
    }

    private void updateFooter() {
        footerView.setVisibility(hasMore ? VISIBLE : GONE);
        // With 5 items and a showLimit of 2, the collapsed footer is given 3 as the hidden count;
        // the footer is visible only when hasMore is true.
        countText.setText(expanded
                ? getContext().getString(R.string.click_to_fold_up)
                : getContext().getString(R.string.fold_hide_count, getItemCount() - showLimit));
        arrowView.setImageResource(expanded ? R.drawable.order_pay_open_image : R.drawable.order_pay_close_image);
    }

    public int getItemCount() {
        return this.items == null ? 0 : this.items.size();
    }

    public boolean isExpanded() {
        return expanded;
    }

    public boolean hasMoreItems() {
        return hasMore;
    }

    protected abstract void bindHolder(BaseHolder holder, int position);

    protected abstract BaseHolder createHolder(int position);
}
