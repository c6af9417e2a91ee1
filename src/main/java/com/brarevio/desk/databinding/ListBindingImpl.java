/*
 * Maps a list layout's views into typed fields and has no data to bind. The static table gives
 * each of eight ids a slot from 1 to 8, and the constructor passes those slots to ListBinding.
 * invalidateAll sets the single dirty bit, which executeBindings clears without writing anything.
 */
package com.brarevio.desk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarevio.desk.DeskResources.DeskIds;
import com.xxwei.wpulltorefresh.WPullToRefresh;

public class ListBindingImpl extends ListBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Every child view here is found by id; each number is an index into the array mapBindings
     * returns.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(DeskIds.head_layout, 1);
        sViewsWithIds.put(DeskIds.head_view_back, 2);
        sViewsWithIds.put(DeskIds.wPullToRefresh, 3);
        sViewsWithIds.put(DeskIds.recyclerView, 4);
        sViewsWithIds.put(DeskIds.no_data_layout, 5);
        sViewsWithIds.put(DeskIds.textView, 6);
        sViewsWithIds.put(DeskIds.uw_no_data_image, 7);
        sViewsWithIds.put(DeskIds.uw_no_data_text, 8);
    }

    // views
    private final ConstraintLayout rootLayout;
    // we initialize all bindings
    private long mDirtyFlags = -1L;

    public ListBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: the root in slot 0 plus the eight ids above.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }

    private ListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow ListBinding's parameter order, not slot order: slot 1 (head_layout)
        // becomes emptyLayout, slot 5 (no_data_layout) becomes headLayout, slot 6 (textView)
        // becomes titleText, and slot 3 (wPullToRefresh) becomes refreshLayout.
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[1]
                , (ImageView) bindings[2]
                , (ConstraintLayout) bindings[5]
                , (RecyclerView) bindings[4]
                , (TextView) bindings[6]
                , (ImageView) bindings[7]
                , (TextView) bindings[8]
                , (WPullToRefresh) bindings[3]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        // Only the root was found by tag, so its tag is the only one cleared.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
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
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            // With no variables, clearing the bits is all a rebind does.
            mDirtyFlags = 0;
        }
    }
}
