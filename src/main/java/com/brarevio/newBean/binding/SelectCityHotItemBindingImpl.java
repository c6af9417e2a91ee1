/*
 * Concrete binding for the hot-city item layout, whose root is a FrameLayout rather than a
 * ConstraintLayout. mapBindings fills a 2-slot array, slot 0 the root and slot 1 the
 * select_city_hot_item view. With no variables or observed fields, invalidateAll sets bit 1 and
 * requests a rebind. executeBindings only clears the flags and changes no view.
 */
package com.brarevio.newBean.binding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.brarevio.newBean.R;

public class SelectCityHotItemBindingImpl extends SelectCityHotItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final FrameLayout mRootView;
    private long mDirtyFlags;

    static {
        sViewsWithIds.put(R.id.select_city_hot_item, 1);
    }

    public SelectCityHotItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private SelectCityHotItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        this.mDirtyFlags = -1L;
        // The root cast here is FrameLayout, so the layout's root element must be one, or
        // construction fails with a ClassCastException.
        this.mRootView = (FrameLayout) bindings[0];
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
            // Clearing the flags is the entire bind; no view depends on data.
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
}
