/*
 * Concrete binding for a one-text item layout. mapBindings fills a 2-slot array, slot 0 the root
 * ConstraintLayout and slot 1 the home_select_city_item view, and the constructor hands slot 1 to
 * the base class. The layout has no variables and observes no fields, so the dirty-flag
 * bookkeeping is the only state. invalidateAll sets bit 1, hasPendingBindings reports it, and
 * executeBindings clears it without touching any view.
 */
package com.brarevio.newBean.binding;

import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import com.brarevio.newBean.R;

public class HomeSelectCityItemBindingImpl extends HomeSelectCityItemBinding {
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    private final ConstraintLayout mRootView;
    private long mDirtyFlags;

    static {
        // Slot 0 is reserved for the root, so the item text takes slot 1 of the 2 requested from
        // mapBindings.
        sViewsWithIds.put(R.id.home_select_city_item, 1);
    }

    public HomeSelectCityItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private HomeSelectCityItemBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (TextView) bindings[1]);
        // -1L marks every bit dirty until invalidateAll, at the end of construction, narrows it to
        // 1 and requests the first bind.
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
            // Clearing the flags is the whole bind, since nothing in the layout depends on data;
            // afterwards hasPendingBindings returns false.
            mDirtyFlags = 0L;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // With a local field count of 0, nothing is observed, so no change is ever reported.
        return false;
    }
}
