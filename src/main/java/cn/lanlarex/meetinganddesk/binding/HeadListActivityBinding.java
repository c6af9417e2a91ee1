/*
 * Concrete binding for a screen with a header bar and a RecyclerView. It only locates the header
 * layout, title, back image and list and hands them to HeadListBinding. No data is bound, so its
 * single dirty bit just tracks whether a rebind is pending, and executeBindings only clears it.
 */
package cn.lanlarex.meetinganddesk.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.meetinganddesk.AppResourceIds;

public class HeadListActivityBinding extends HeadListBinding {
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    private final ConstraintLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        NO_INCLUDES = null;
        // Each view id maps to its slot in the bindings array, and the constructor casts slots by
        // number, so ids and casts must change together: 1 is the header layout, 2 the back image,
        // 3 the title and 4 the list.
        VIEW_IDS = new SparseIntArray();
        VIEW_IDS.put(AppResourceIds.ViewIds.head_layout, 1);
        VIEW_IDS.put(AppResourceIds.ViewIds.head_view_back, 2);
        VIEW_IDS.put(AppResourceIds.ViewIds.head_title, 3);
        VIEW_IDS.put(AppResourceIds.ViewIds.recyclerView, 4);
    }

    public HeadListActivityBinding(DataBindingComponent bindingComponent, View root) {
        // There are five slots: slot 0 is the root layout, found by its tag, plus the four mapped
        // views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, NO_INCLUDES, VIEW_IDS));
    }

    private HeadListActivityBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (RelativeLayout) bindings[1]
                , (TextView) bindings[3]
                , (ImageView) bindings[2]
                , (RecyclerView) bindings[4]
        );
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x1 is the only bit used; hasPendingBindings reports true until executeBindings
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
