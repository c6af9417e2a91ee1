/*
 * Builds a HeadAllLayoutBinding from an inflated head_all_layout. mapBindings walks the view tree
 * and fills a nine-slot array indexed by the numbers in viewIds, with the tagged root in slot 0.
 * The layout has no bound expressions, so the dirty flag only records whether a first, empty
 * binding pass is still due.
 */
package cn.lanlarex.businessbase.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

public class HeadAllLayoutBindingImpl extends HeadAllLayoutBinding {
    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    /**
     * Maps view id to array slot. Slots 1 to 8 hold child views and slot 0 is reserved for the
     * root, so mapBindings is given a size of 9.
     */
    private static final SparseIntArray viewIds = new SparseIntArray();

    private long dirtyFlags = -1L;

    static {
    viewIds.put(cn.lanlarex.businessbase.R2.IdIds.head_bg, 1);
    viewIds.put(cn.lanlarex.businessbase.R2.IdIds.head_title, 2);
    viewIds.put(cn.lanlarex.businessbase.R2.IdIds.head_view_back, 3);
    viewIds.put(cn.lanlarex.businessbase.R2.IdIds.head_view_back_image, 4);
    viewIds.put(cn.lanlarex.businessbase.R2.IdIds.head_back_sign, 5);
    viewIds.put(cn.lanlarex.businessbase.R2.IdIds.head_right_layout, 6);
    viewIds.put(cn.lanlarex.businessbase.R2.IdIds.head_right_image, 7);
    viewIds.put(cn.lanlarex.businessbase.R2.IdIds.head_right, 8);
    }

    public HeadAllLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, includes, viewIds));
    }

    private HeadAllLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The root, slot 0, is cast to RelativeLayout and becomes viewBack; headBg comes from slot
        // 1, not from the root.
        super(bindingComponent, root, 0
            , (TextView) bindings[5]
            , (RelativeLayout) bindings[1]
            , (RelativeLayout) bindings[0]
            , (TextView) bindings[8]
            , (ImageView) bindings[7]
            , (LinearLayout) bindings[6]
            , (TextView) bindings[2]
            , (LinearLayout) bindings[3]
            , (ImageView) bindings[4]
        );
        // Clears the root's layout tag once mapping has used it; setRootTag then attaches this
        // binding to the root view.
        this.viewBack.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Set to 1 rather than left at -1, so hasPendingBindings reports true until
            // executeBindings clears it.
            dirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (dirtyFlags != 0) {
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
        synchronized(this) {
            // Only resets the flag; with no expressions, nothing is written to the views.
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
    }
    
}
