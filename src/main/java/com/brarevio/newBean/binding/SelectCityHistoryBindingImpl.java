/*
 * Concrete binding for the city-history layout. mapBindings fills a 5-slot array, slot 0 the root
 * ConstraintLayout and slots 1 to 4 the ids in sViewsWithIds, and the constructor hands these to
 * SelectCityHistoryBinding. There are no variables or observed fields. invalidateAll sets bit 1
 * and requests a rebind, and executeBindings only clears that bit, so no view is updated from
 * data.
 */
package com.brarevio.newBean.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.widget.NestedRecyclerView;

import com.brarevio.newBean.R;

public class SelectCityHistoryBindingImpl extends SelectCityHistoryBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout mRootView;
    private long mDirtyFlags;

    static {
        // The id-to-slot table for mapBindings; slot 0 is left for the root, which is why the
        // array size is 5.
        sViewsWithIds.put(R.id.divider, 1);
        sViewsWithIds.put(R.id.select_city_history_title, 2);
        sViewsWithIds.put(R.id.clear_history, 3);
        sViewsWithIds.put(R.id.select_city_history_list, 4);
    }

    public SelectCityHistoryBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private SelectCityHistoryBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The container field is slot 3, the view with id clear_history. divider is slot 1,
        // historyTitle slot 2 and historyList slot 4.
        super(bindingComponent, root, 0, (FrameLayout) bindings[3], (View) bindings[1], (NestedRecyclerView) bindings[4], (TextView) bindings[2]);
        // -1L marks everything dirty until invalidateAll, called last, sets it to 1 and schedules
        // the first bind.
        this.mDirtyFlags = -1L;
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            mDirtyFlags = 1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Resetting the flags is the whole bind; hasPendingBindings is false afterwards.
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
