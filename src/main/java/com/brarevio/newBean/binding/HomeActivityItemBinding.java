/*
 * Binds the item layout without any variables. The constructor maps the root and four views found
 * by ID into a five-slot array, hands four of them to the base class and keeps the root, then
 * marks the binding dirty. The dirty flag is the only state: invalidateAll sets it, and
 * executeBindings clears it without writing anything to the views.
 */
package com.brarevio.newBean.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.brarevio.newBean.R;

public class HomeActivityItemBinding extends HomeActivityItemBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each view ID to its slot in the array built by mapBindings, leaving slot 0 for the root
     * layout.
     */
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        sViewsWithIds.put(R.id.home_activity_item_image, 1);
        sViewsWithIds.put(R.id.home_activity_item_name, 2);
        sViewsWithIds.put(R.id.home_activity_item_style, 3);
        sViewsWithIds.put(R.id.home_activity_item_date, 4);
    }

    // views
    private final android.support.constraint.ConstraintLayout rootLayout;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public HomeActivityItemBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        // The count 5 covers the root plus the four views found by ID, so slots 0 to 4 are filled.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }

    private HomeActivityItemBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot order differs from argument order: slot 4 holds the date text and slot 1 the image,
        // matching the ID table above.
        super(bindingComponent, root, 0, (android.widget.TextView) bindings[4]
            , (cn.lanlarex.www.utils.imageloader.UWImageView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[3]
            );

        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag this binding uses; once set, hasPendingBindings returns true
            // until the next executeBindings.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so every change id returns false and never
        // schedules a rebind.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copying and clearing under the lock means a flag set while this pass runs is kept
            // for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
