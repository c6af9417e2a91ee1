/*
 * Builds a NoDataLayoutBinding from an inflated view_list_no_data. mapBindings fills a four-slot
 * array, with the tagged root in slot 0 and the image and two texts in slots 1 to 3 as listed in
 * viewIds. Like HeadAllLayoutBindingImpl, it binds no expressions, so its only state is a flag
 * marking a pending, empty binding pass.
 */
package cn.lanlarex.businessbase.databinding;

import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

public class NoDataLayoutBindingImpl extends NoDataLayoutBinding {
    
    private static final ViewDataBinding.IncludedLayouts includes = null;
    private static final SparseIntArray viewIds = new SparseIntArray();

    private long dirtyFlags = -1L;

    static {
    viewIds.put(cn.lanlarex.businessbase.R2.IdIds.uw_no_data_image, 1);
    viewIds.put(cn.lanlarex.businessbase.R2.IdIds.uw_no_data_text, 2);
    viewIds.put(cn.lanlarex.businessbase.R2.IdIds.uw_no_data_text_sub, 3);
    }

    public NoDataLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, includes, viewIds));
    }

    private NoDataLayoutBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 0 is the root, cast to LinearLayout for the layout field.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (LinearLayout) bindings[0]
            , (TextView) bindings[2]
            , (TextView) bindings[3]
        );
        // Clears the root's layout tag once mapping has used it; setRootTag then links this
        // binding to the root view.
        this.layout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Set to 1, so hasPendingBindings reports true until executeBindings clears it.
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
            long dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        
    }
    
}
