/*
 * Concrete binding for the start, duration and end time row. It only locates two layouts and three
 * text views and hands them to MeetingOrderTimeBindingBase, the type MeetingOrderConfirmBinding
 * casts its included date layout to. Nothing is bound, so one dirty bit tracks pending rebinds,
 * and executeBindings just clears it.
 */
package cn.lanlarex.meetinganddesk.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.meetinganddesk.AppResourceIds;

public class MeetingOrderTimeBinding extends MeetingOrderTimeBindingBase {
    private static final ViewDataBinding.IncludedLayouts NO_INCLUDES;
    private static final SparseIntArray VIEW_IDS;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        NO_INCLUDES = null;
        VIEW_IDS = new SparseIntArray();
        // Slots by id are 1 start layout, 2 start text, 3 duration text, 4 end layout and 5 end
        // text. The constructor passes them in the base class's parameter order, so both must
        // change together.
        VIEW_IDS.put(AppResourceIds.ViewIds.ll_meeting_order_start_time, 1);
        VIEW_IDS.put(AppResourceIds.ViewIds.tv_meeting_order_start_time, 2);
        VIEW_IDS.put(AppResourceIds.ViewIds.tv_meeting_order_during_time, 3);
        VIEW_IDS.put(AppResourceIds.ViewIds.ll_meeting_order_end_time, 4);
        VIEW_IDS.put(AppResourceIds.ViewIds.tv_meeting_order_end_time, 5);
    }

    public MeetingOrderTimeBinding(DataBindingComponent bindingComponent, View root) {
        // There are six slots: the root, found by its tag, plus the five mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, NO_INCLUDES, VIEW_IDS));
    }

    private MeetingOrderTimeBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
                , (LinearLayout) bindings[4]
                , (LinearLayout) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[5]
                , (TextView) bindings[2]
        );
        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Marks the single bit 0x1, which executeBindings resets without updating any view.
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
