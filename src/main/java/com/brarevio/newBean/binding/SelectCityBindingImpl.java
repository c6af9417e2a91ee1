/*
 * Concrete binding for the select-city layout. mapBindings resolves seven slots, slot 0 the root
 * ConstraintLayout and slots 1 to 6 the views listed in sViewsWithIds, and the constructor passes
 * them to SelectCityBinding. No view is bound to data, so executeBindings only clears mDirtyFlags.
 * Bit 2, set by invalidateAll, is the only flag this class sets after construction.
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
import com.brarevio.newBean.ui.home.viewModel.CityPickerViewModel;

public class SelectCityBindingImpl extends SelectCityBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout mRootView;
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.select_city_history_title, 1);
        sViewsWithIds.put(R.id.clear_history, 2);
        sViewsWithIds.put(R.id.select_city_history_list, 3);
        sViewsWithIds.put(R.id.divider, 4);
        sViewsWithIds.put(R.id.select_city_hot_title, 5);
        sViewsWithIds.put(R.id.select_city_hot_list, 6);
    }

    public SelectCityBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }

    private SelectCityBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The container field is slot 2, the view with id clear_history. The others are
        // historyTitle in slot 1, historyList in slot 3, divider in slot 4, hotTitle in slot 5 and
        // hotList in slot 6. The local field count is 0 because nothing is observed.
        super(bindingComponent, root, 0, (FrameLayout) bindings[2], (View) bindings[4], (NestedRecyclerView) bindings[3], (TextView) bindings[1], (NestedRecyclerView) bindings[6], (TextView) bindings[5]);
        this.mDirtyFlags = -1L;
        this.mRootView = (ConstraintLayout) bindings[0];
        this.mRootView.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Nothing else in this class sets a bit, so hasPendingBindings is true only from
            // construction or invalidateAll until the next executeBindings.
            mDirtyFlags = 2L;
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
    public void setViewModel(CityPickerViewModel viewModel) {
        // This only stores the model: no dirty bit is set, no rebind or property notification
        // follows, and executeBindings never reads mViewModel.
        mViewModel = viewModel;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // Clearing the flags completes the bind, since no view here depends on data.
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
