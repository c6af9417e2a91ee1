/*
 * Wires a notice list layout that includes a header layout and passes rebinds down to it.
 * mapBindings fills slot 2 with the header's own binding, created from the include inside slot 1,
 * and fills slots 3 to 5 with views found by id. invalidateAll and hasPendingBindings also forward
 * to the header. executeBindings has no expressions of its own, so it only runs the header's
 * pending bindings.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.lanlarex.businessbase.databinding.HeadAllLayoutBinding;
import cn.lanlarex.www.recyclerview.refresh.MaterialRefreshLayout;

import com.brarevio.newBean.R;

public class NoticeListBindingImpl extends NoticeListBinding {

    /**
     * Six slots: root 0, container 1, included header 2 and three views found by id.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes = new ViewDataBinding.IncludedLayouts(6);
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // The include lives inside the layout in slot 1, and its binding is placed in slot 2.
        sIncludes.setIncludes(1, new String[] {"head_all_layout"}, new int[] {2}, new int[] {R.layout.head_all_layout});
        sViewsWithIds.put(R.id.swipe_layout, 3);
        sViewsWithIds.put(R.id.rv, 4);
        sViewsWithIds.put(R.id.notice_list_no_data_layout, 5);
    }
    // views
    private final RelativeLayout mboundView0;
    private final LinearLayout mboundView1;

    private long runtimeDirtyFlags = -1L;

    public NoticeListBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(
            bindingComponent,
            root,
            6,
            sIncludes, sViewsWithIds));
    }
    private NoticeListBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves observable slot 0, which onFieldChange routes to the
        // header binding.
        super(bindingComponent, root, 1
            , (HeadAllLayoutBinding) bindings[2]
            , (LinearLayout) bindings[5]
            , (RecyclerView) bindings[4]
            , (MaterialRefreshLayout) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);

        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
                runtimeDirtyFlags = 0x2L;
        }
        // The header is invalidated as well, so a full refresh reaches its views too.
        headBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (runtimeDirtyFlags != 0) {
                return true;
            }
        }
        // Pending work in the header counts as pending here, even when this binding's own flags
        // are clear.
        if (headBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local slot 0 is handled; any other slot reports no change.
        switch (localFieldId) {
            case 0 :
                return onChangeHeadBinding((HeadAllLayoutBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangeHeadBinding(HeadAllLayoutBinding HeadBinding, int fieldId) {
        // Only field id 0 sets bit 0x1 and reports a change; other field ids are ignored.
        if (fieldId == 0) {
            synchronized(this) {
                runtimeDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = runtimeDirtyFlags;
            runtimeDirtyFlags = 0;
        }
        // The local flags are not read; the header's pending bindings run directly on this call.
        executeBindingsOn(headBinding);
    }
}
