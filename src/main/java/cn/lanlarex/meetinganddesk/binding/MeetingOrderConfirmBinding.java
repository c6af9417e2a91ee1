/*
 * Binding for the meeting-order confirmation screen that maps 24 view slots, including an included
 * header binding and an included date-and-time binding, and shows the reserved workstage name from
 * a MeetingRoomReserveVo. setReserve stores the reserve and marks bit 0x2, a BR_ORDER_PLACE change
 * in the time include marks 0x1, and invalidateAll sets 0x4 and invalidates both includes.
 * executeBindings updates the name text when 0x2 or 0x4 is set, then runs both includes' bindings.
 */
package cn.lanlarex.meetinganddesk.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.databinding.HeadAllLayoutBinding;
import cn.lanlarex.meeting.beans.MeetingRoomReserveVo;
import cn.lanlarex.meetinganddesk.AppResourceIds;
import cn.lanlarex.meetinganddesk.MeetingConstants;
import cn.lanlarex.www.ui.utils.UWTimePicker;

public class MeetingOrderConfirmBinding extends MeetingOrderConfirmBindingBase {
    private static final ViewDataBinding.IncludedLayouts INCLUDED_LAYOUTS;
    private static final SparseIntArray VIEW_IDS;
    private final HeadAllLayoutBinding headAllLayout;
    private final LinearLayout linearLayout;
    private final RelativeLayout rootLayout;
    private long dirtyFlags = -1L;

    static {
        // There are 24 slots: 0 is the root, 1 the inner linear layout, 2 the workstage name text,
        // 3 and 4 the includes, and 5 to 23 views found by id. Slot 1 hosts the date-selection
        // include at slot 4, and the root hosts the header include at slot 3.
        INCLUDED_LAYOUTS = new ViewDataBinding.IncludedLayouts(24);
        INCLUDED_LAYOUTS.setIncludes(1,
                new String[]{"layout_meeting_room_select_date"},
                new int[]{4},
                new int[]{AppResourceIds.LayoutIds.layout_meeting_room_select_date});
        INCLUDED_LAYOUTS.setIncludes(0,
                new String[]{"head_all_layout"},
                new int[]{3},
                new int[]{AppResourceIds.LayoutIds.head_all_layout});
        VIEW_IDS = new SparseIntArray();
        // Ids map to fixed slots that the constructor casts by number, so any change here must
        // match the casts below.
        VIEW_IDS.put(AppResourceIds.ViewIds.rl_meeting_order_confirm_bottom, 5);
        VIEW_IDS.put(AppResourceIds.ViewIds.tv_meeting_order_confirm_should_pay, 6);
        VIEW_IDS.put(AppResourceIds.ViewIds.tv_meeting_order_confirm_commit, 7);
        VIEW_IDS.put(AppResourceIds.ViewIds.tv_meeting_order_confirm_name, 8);
        VIEW_IDS.put(AppResourceIds.ViewIds.tp_meeting_order_confirm, 9);
        VIEW_IDS.put(AppResourceIds.ViewIds.tv_meeting_order_confirm_user, 10);
        VIEW_IDS.put(AppResourceIds.ViewIds.et_meeting_order_confirm_theme_name, 11);
        VIEW_IDS.put(AppResourceIds.ViewIds.ll_meeting_order_confirm_join_people, 12);
        VIEW_IDS.put(AppResourceIds.ViewIds.tv_meeting_order_confirm_join_people, 13);
        VIEW_IDS.put(AppResourceIds.ViewIds.et_meeting_order_confirm_remark, 14);
        VIEW_IDS.put(AppResourceIds.ViewIds.ll_meeting_order_confirm_payment, 15);
        VIEW_IDS.put(AppResourceIds.ViewIds.tv_meeting_order_confirm_payment, 16);
        VIEW_IDS.put(AppResourceIds.ViewIds.coupon_line, 17);
        VIEW_IDS.put(AppResourceIds.ViewIds.ll_place_order_company_coupon, 18);
        VIEW_IDS.put(AppResourceIds.ViewIds.tv_coupon_num, 19);
        VIEW_IDS.put(AppResourceIds.ViewIds.tv_meeting_order_confirm_company_coupon, 20);
        VIEW_IDS.put(AppResourceIds.ViewIds.tv_meeting_order_confirm_place_cost, 21);
        VIEW_IDS.put(AppResourceIds.ViewIds.tv_meeting_order_confirm_coupon_cost, 22);
        VIEW_IDS.put(AppResourceIds.ViewIds.tv_meeting_order_confirm_total_cost, 23);
    }

    public MeetingOrderConfirmBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 24, INCLUDED_LAYOUTS, VIEW_IDS));
    }

    private MeetingOrderConfirmBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // There is one observed local field; onFieldChange routes field 0 to onIncludeChanged as
        // the included time binding.
        super(bindingComponent, root, 1
                , (View) bindings[17]
                , (EditText) bindings[14]
                , (TextView) bindings[11]
                , (MeetingOrderTimeBindingBase) bindings[4]
                , (LinearLayout) bindings[12]
                , (LinearLayout) bindings[15]
                , (LinearLayout) bindings[18]
                , (RelativeLayout) bindings[5]
                , (UWTimePicker) bindings[9]
                , (TextView) bindings[19]
                , (TextView) bindings[7]
                , (TextView) bindings[20]
                , (TextView) bindings[22]
                , (TextView) bindings[13]
                , (TextView) bindings[8]
                , (TextView) bindings[16]
                , (TextView) bindings[21]
                , (TextView) bindings[6]
                , (TextView) bindings[23]
                , (TextView) bindings[10]
                , (TextView) bindings[2]
        );
        this.headAllLayout = (HeadAllLayoutBinding) bindings[3];
        // Registers the header include as a child of this binding.
        setContainedBinding(this.headAllLayout);

        this.rootLayout = (RelativeLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.linearLayout = (LinearLayout) bindings[1];
        this.linearLayout.setTag(null);

        // Slot 2 has no view id, so it is found by tag, and that tag is cleared here.
        this.workstageNameText.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            this.dirtyFlags = 0x4L;
        }
        // Invalidating the includes as well makes a full refresh redo the header and date views,
        // not only the workstage name.
        this.headAllLayout.invalidateAll();
        this.selectDateBinding.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (this.dirtyFlags != 0) {
                return true;
            }
        }
        // Own flags are checked under the lock; after that, any pending work in either include
        // also counts.
        if (headAllLayout.hasPendingBindings()) {
            return true;
        }
        if (selectDateBinding.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public void setReserve(MeetingRoomReserveVo reserve) {
        this.reserve = reserve;
        synchronized (this) {
            this.dirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(MeetingConstants.BR_RESERVE);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0:
                return onIncludeChanged((MeetingOrderTimeBindingBase) object, fieldId);
        }
        return false;
    }

    private boolean onIncludeChanged(MeetingOrderTimeBindingBase binding, int fieldId) {
        // Only BR_ORDER_PLACE (0) from the time include marks bit 0x1 and returns true, which
        // makes the framework schedule a rebind; any other property is ignored.
        if (fieldId == MeetingConstants.BR_ORDER_PLACE) {
            synchronized (this) {
                this.dirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = this.dirtyFlags;
            this.dirtyFlags = 0;
        }
        cn.lanlarex.meeting.beans.MeetingRoomReserveVo reserve = this.reserve;
        java.lang.String reserveWorkstageName = null;

        // Mask 0x6 covers a new reserve and a full invalidation but not 0x1. After only an include
        // change, 0x1 & 0x6 = 0, so the name text is left as it is while the includes still
        // execute. A null reserve sets the text to null.
        if ((dirtyFlags & 0x6L) != 0) {


            if (reserve != null) {
                // read reserve.workstageName
                reserveWorkstageName = reserve.getWorkstageName();
            }
        }
        // batch finished
        if ((dirtyFlags & 0x6L) != 0) {

            android.databinding.adapters.TextViewBindingAdapter.setText(this.workstageNameText, reserveWorkstageName);
        }
        // Included bindings are executed after this binding's own text update.
        executeBindingsOn(this.headAllLayout);
        executeBindingsOn(this.selectDateBinding);
    }
}
