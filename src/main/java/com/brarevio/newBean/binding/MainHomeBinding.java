/*
 * Binds a home-screen layout that has no bound variables. The public constructor asks mapBindings
 * for six slots: the root in slot 0 and five views found by id. It then chains to the private
 * constructor, which casts each slot to its view type and hands the views up to TitleBarBinding.
 * The lifecycle methods only set and clear a single dirty bit, because there are no expressions to
 * evaluate.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarevio.newBean.R;

public class MainHomeBinding extends com.brarevio.newBean.binding.TitleBarBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps each layout view id to its slot in the bindings array; slot 0 belongs to the root, so
     * ids start at 1.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        sViewsWithIds.put(R.id.rl_home_bottom, 1);
        sViewsWithIds.put(R.id.tv_home_square, 2);
        sViewsWithIds.put(R.id.tv_home_me, 3);
        sViewsWithIds.put(R.id.fragment_content, 4);
        sViewsWithIds.put(R.id.fl_home_scan, 5);
    }
    // views
    private final RelativeLayout mboundView0;

    /**
     * Starts with every bit set, so the binding reports pending work until the first
     * executeBindings clears it.
     */
    private long runtimeDirtyFlags = -1L;

    public MainHomeBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(
            bindingComponent,
            root,
            6,
            sIncludes, sViewsWithIds));
    }
    private MainHomeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order must follow the slots in sViewsWithIds: slots 5 and 4 are the frame
        // layouts, 1 is the bottom bar, 3 and 2 are the text views.
        super(bindingComponent, root, 0
            , (FrameLayout) bindings[5]
            , (FrameLayout) bindings[4]
            , (RelativeLayout) bindings[1]
            , (TextView) bindings[3]
            , (TextView) bindings[2]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // Clears the root layout's tag; setRootTag then tags the root view with this binding.
        this.mboundView0.setTag(null);
        setRootTag(root);

        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                runtimeDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (runtimeDirtyFlags != 0) {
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
        // Flags are read and reset under the lock and then dropped, since nothing in this layout
        // depends on them.
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = runtimeDirtyFlags;
            runtimeDirtyFlags = 0;
        }
    }
}
