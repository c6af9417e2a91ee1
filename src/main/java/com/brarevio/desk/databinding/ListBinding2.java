/*
 * Binding for a layout with a root ConstraintLayout, the all_space TextView and a RecyclerView.
 * The two child views are found by id through sViewsWithIds and passed to ListBaseBinding. No
 * variables are bound: invalidateAll sets only bit 0x1, and executeBindings takes and clears the
 * flags under the lock without changing any view.
 */
package com.brarevio.desk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

public class ListBinding2 extends ListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds;

    
    private final android.support.constraint.ConstraintLayout rootLayout;
    /**
     * The value -1 keeps hasPendingBindings true from construction until the first executeBindings
     * clears it.
     */
    private long mDirtyFlags = -1L;

    public ListBinding2(DataBindingComponent bindingComponent, View root) {
        // Three slots: the root layout at 0, all_space at 1 and recyclerView at 2, as the static
        // id table and the casts below agree.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, sIncludes, sViewsWithIds));
    }
    private ListBinding2(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (TextView) bindings[1]
            , (RecyclerView) bindings[2]
            );
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
                if (mDirtyFlags != 0L) 
                    return true;
            }
            return false;
    }

    @Override
    protected void executeBindings() {
        // The flags are cleared inside synchronized(this), the same lock invalidateAll uses. A
        // request made after the snapshot therefore sets the flag again instead of being lost.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }

    /**
     * No observable fields are bound.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }
    static {
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(com.brarevio.desk.DeskResources.DeskIds.all_space, 1);
        sViewsWithIds.put(com.brarevio.desk.DeskResources.DeskIds.recyclerView, 2);
    }
}
