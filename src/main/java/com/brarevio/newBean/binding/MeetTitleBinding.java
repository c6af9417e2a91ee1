/*
 * Binds a title layout that has no variables. The constructor maps the root by tag into slot 0 and
 * the meet label by ID into slot 1, gives both to the base class and requests a bind. A single
 * dirty flag is the only state: invalidateAll sets it, and executeBindings clears it without
 * writing to any view.
 */
package com.brarevio.newBean.binding;

import android.databinding.ViewDataBinding;
import android.view.View;

import com.brarevio.newBean.R;

public class MeetTitleBinding extends MeetTitleBaseBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Only the meet label is found by ID; the root takes slot 0.
        sViewsWithIds.put(R.id.home_title_meet, 1);
    }

    // dirty flag
    private  long mDirtyFlags = -1L;

    public MeetTitleBinding(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }

    private MeetTitleBinding(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0, (android.support.constraint.ConstraintLayout) bindings[0]
            , (android.widget.TextView) bindings[1]
            );

        // The label keeps its tag because it was located by ID rather than by tag.
        this.rootLayout.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only flag, and it stays set until executeBindings clears it.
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
        // Nothing is observed, so any change id returns false.
        switch (localFieldId) {
            default:
                return false;
        }
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
    }
}
