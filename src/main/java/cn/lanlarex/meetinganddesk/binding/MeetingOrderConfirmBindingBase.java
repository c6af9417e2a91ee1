/*
 * Gives activity code typed references to every view of the meeting order confirmation screen, so
 * it needs no view lookups, and holds the reserve the layout shows. A concrete subclass builds it,
 * passing each view to the constructor, and implements setReserve. The included date picker
 * binding is linked in at construction, so it takes part in this binding's updates.
 */
package cn.lanlarex.meetinganddesk.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.meeting.beans.MeetingRoomReserveVo;
import cn.lanlarex.www.ui.utils.UWTimePicker;

/**
 * Exposes the views of the meeting order confirmation layout and its bound reserve. The subclass
 * passes the views from its bindings array in the order of their ids.
 */
public abstract class MeetingOrderConfirmBindingBase extends ViewDataBinding {
    /**
     * All view fields are final and assigned once in the constructor, so they stay fixed for the
     * binding's lifetime. Adding a view to the layout means matching edits here, in the
     * constructor parameters and in the subclass's call.
     */
    public final View couponContainer;
    public final EditText noteText;
    public final TextView themeText;
    public final MeetingOrderTimeBindingBase selectDateBinding;
    public final LinearLayout joinPeopleLayout;
    public final LinearLayout paymentLayout;
    public final LinearLayout couponLayout;
    public final RelativeLayout bottomLayout;
    public final UWTimePicker timePicker;
    public final TextView couponCountText;
    public final TextView commitButton;
    public final TextView couponAmountText;
    public final TextView couponDiscountText;
    public final TextView joinPeopleText;
    public final TextView nameText;
    public final TextView paymentText;
    public final TextView totalAmountText;
    public final TextView actualPayText;
    public final TextView payAmountText;
    public final TextView reservedUsersView;
    public final TextView workstageNameText;
    /**
     * Protected so the subclass can store and read it. The base class never assigns it.
     */
    protected MeetingRoomReserveVo reserve;

    /**
     * localFieldCount goes straight to ViewDataBinding, which sizes its observable-field tracking
     * from it. Many parameters share the type TextView, so a swapped argument in the subclass call
     * still compiles and silently binds the wrong view.
     */
    protected MeetingOrderConfirmBindingBase(DataBindingComponent bindingComponent, View root, int localFieldCount
            , View couponContainer
            , EditText noteText
            , TextView themeText
            , MeetingOrderTimeBindingBase selectDateBinding
            , LinearLayout joinPeopleLayout
            , LinearLayout paymentLayout
            , LinearLayout couponLayout
            , RelativeLayout bottomLayout
            , UWTimePicker timePicker
            , TextView couponCountText
            , TextView commitButton
            , TextView couponAmountText
            , TextView couponDiscountText
            , TextView joinPeopleText
            , TextView nameText
            , TextView paymentText
            , TextView totalAmountText
            , TextView actualPayText
            , TextView payAmountText
            , TextView reservedUsersView
            , TextView workstageNameText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.couponContainer = couponContainer;
        this.noteText = noteText;
        this.themeText = themeText;
        this.selectDateBinding = selectDateBinding;
        // Registers the included date binding with this one, so pending bindings in the date
        // section run when this binding executes.
        setContainedBinding(this.selectDateBinding);
        this.joinPeopleLayout = joinPeopleLayout;
        this.paymentLayout = paymentLayout;
        this.couponLayout = couponLayout;
        this.bottomLayout = bottomLayout;
        this.timePicker = timePicker;
        this.couponCountText = couponCountText;
        this.commitButton = commitButton;
        this.couponAmountText = couponAmountText;
        this.couponDiscountText = couponDiscountText;
        this.joinPeopleText = joinPeopleText;
        this.nameText = nameText;
        this.paymentText = paymentText;
        this.totalAmountText = totalAmountText;
        this.actualPayText = actualPayText;
        this.payAmountText = payAmountText;
        this.reservedUsersView = reservedUsersView;
        this.workstageNameText = workstageNameText;
    }

    /**
     * Callers hand the reserve in only through this method. Its implementation lives in the
     * subclass.
     */
    public abstract void setReserve(MeetingRoomReserveVo reserve);
}
