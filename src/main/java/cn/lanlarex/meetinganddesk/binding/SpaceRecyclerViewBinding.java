/*
 * Concrete binding for a titled list layout that locates the all_space view as the title text and
 * the recyclerView list, then passes them to RecyclerViewBinding. No data is bound, so a single
 * dirty bit tracks pending rebinds, and executeBindings just clears it.
 */
package cn.lanlarex.meetinganddesk.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.meetinganddesk.AppResourceIds;

public class SpaceRecyclerViewBinding extends RecyclerViewBinding {
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        NO_INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // all_space sits in slot 1 and is cast to TextView for the title, and recyclerView sits in
        // slot 2; slot 0 is the root, found by its tag.
        VIEW_IDS.put(AppResourceIds.ViewIds.all_space, 1);
        VIEW_IDS.put(AppResourceIds.ViewIds.recyclerView, 2);
    }

    public SpaceRecyclerViewBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 3, NO_INCLUDES, VIEW_IDS));
    }

    private SpaceRecyclerViewBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (TextView) bindings[1]
                , (RecyclerView) bindings[2]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Bit 0x1 is the only state; hasPendingBindings stays true until executeBindings
            // resets it.
            this.dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return this.dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        // batch finished
    }
}
