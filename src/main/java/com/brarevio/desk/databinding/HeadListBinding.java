/*
 * Binding for a layout made of a header, a back image and a list. It finds the header layout, the
 * back image and the RecyclerView by id through the static sViewsWithIds table and passes them to
 * HeadListBaseBinding. It binds no variables, so mDirtyFlags only ever gets bit 0x1 from
 * invalidateAll. executeBindings just clears that flag and changes no view.
 */
package com.brarevio.desk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

public class HeadListBinding extends HeadListBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Filled in the static block at the end; it maps each view id to its slot in the bindings
     * array, matching the casts in the private constructor.
     */
    private static final android.util.SparseIntArray sViewsWithIds;

    
    private final android.support.constraint.ConstraintLayout rootLayout;
    private long mDirtyFlags = -1L;

    public HeadListBinding(DataBindingComponent bindingComponent, View root) {
        // Four slots: index 0 is the root ConstraintLayout, and indexes 1 to 3 come from the id
        // table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private HeadListBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (RelativeLayout) bindings[1]
            , (ImageView) bindings[2]
            , (RecyclerView) bindings[3]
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
        // This pass only takes and clears the flags, so hasPendingBindings turns false; there are
        // no expressions to evaluate.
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
        sViewsWithIds.put(com.brarevio.desk.DeskResources.DeskIds.head_layout, 1);
        sViewsWithIds.put(com.brarevio.desk.DeskResources.DeskIds.head_view_back, 2);
        sViewsWithIds.put(com.brarevio.desk.DeskResources.DeskIds.recyclerView, 3);
    }
}
