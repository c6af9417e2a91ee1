/*
 * Fills a desk order layout from a DeskOrderVo. The constructor maps the layout's views into an
 * array, hands them to DeskOrderBinding, and calls invalidateAll so the first pass binds
 * everything. setDeskOrder and invalidateAll set bits in mDirtyFlags and request a rebind.
 * executeBindings later takes and clears those bits and, when either low bit is set, formats the
 * order's fields into the text views and hides the reason view when the reason is empty.
 * mDirtyFlags is read and written only under the instance lock.
 */
package com.brarevio.desk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.text.TextUtils;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.www.utils.DateUtils;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.desk.BindingFields;
import com.brarevio.desk.DeskOrderVo;
import com.brarevio.desk.DeskResources.DeskIds;
import com.brarevio.desk.DeskResources.StringResources;

public class DeskOrderBindingImpl extends DeskOrderBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Maps layout ids to array slots for views found by id rather than by binding tag: the booking
     * image goes to slot 6 and the enter date view to slot 7.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(DeskIds.desk_booking_image, 6);
        sViewsWithIds.put(DeskIds.desk_booking_enter_date, 7);
    }

    // views
    private final ConstraintLayout rootLayout;
    // we initialize all bindings
    private long mDirtyFlags = -1L;

    public DeskOrderBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Eight slots: slot 0 is the root ConstraintLayout, slots 1 to 5 are the tagged text
        // views, and slots 6 and 7 are the views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }

    private DeskOrderBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Zero observable slots, since the only variable is a plain DeskOrderVo that is rebound
        // through setDeskOrder rather than watched.
        super(bindingComponent, root, 0
                , (TextView) bindings[2]
                , (TextView) bindings[5]
                , (TextView) bindings[7]
                , (UWImageView) bindings[6]
                , (TextView) bindings[1]
                , (TextView) bindings[3]
                , (TextView) bindings[4]
        );
        // Clears the binding tags mapBindings used to find these views; enterDateText and
        // bookingImage were found by id, so they are not cleared here.
        this.titleText.setTag(null);
        this.dateText.setTag(null);
        this.workstageText.setTag(null);
        this.phoneText.setTag(null);
        this.reasonText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        // Sets the full-refresh bit so the first executeBindings fills every view even before
        // setDeskOrder is called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs, because 0x2 is the full-refresh bit and passes every mask
            // the 0x1 order bit would.
            mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            // Any set bit means executeBindings still has work to do; only that method clears the
            // bits.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setDeskOrder(DeskOrderVo DeskOrder) {
        // No null check: a null order is stored and later binds as null strings and a createTime
        // of 0.
        this.deskOrder = DeskOrder;
        synchronized (this) {
            // Bit 0x1 marks the order as changed; executeBindings acts on it through the 0x3 mask.
            mDirtyFlags |= 0x1L;
        }
        // Notifies listeners on this binding's deskOrder property before the rebind is queued.
        notifyPropertyChanged(BindingFields.deskOrder);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Nothing observable is registered, so no field change can need a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears under the lock, so a setter arriving mid-pass sets fresh bits and
            // schedules another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String deskOrderMobile = null;
        java.lang.String deskOrderReason = null;
        java.lang.String stringFormatTextViewResourcesGetStringStringResourcesF = null;
        boolean deskOrderReasonJavaLangObjectNull = false;
        long deskOrderCreateTime = 0L;
        java.lang.String deskOrderWorkstageName = null;
        int deskOrderReasonJavaLangObjectNullViewVISIBLEViewGONE = 0;
        java.lang.String stringFormatTextViewResourcesGetStringStringResourcesF1 = null;
        java.lang.String stringFormatTextViewResourcesGetStringStringResourcesF2 = null;
        java.lang.String stringFormatTextViewResourcesGetStringStringResourcesF3 = null;
        // Read once into a local so the whole pass uses one order even if setDeskOrder replaces it
        // meanwhile.
        com.brarevio.desk.DeskOrderVo deskOrder = this.deskOrder;
        java.lang.String deskOrderName = null;

        // 0x3 covers the order bit and the full-refresh bit; with neither set, neither block below
        // runs.
        if ((dirtyFlags & 0x3L) != 0) {


            // When the order is null these reads are skipped, so the strings stay null and
            // createTime stays 0L, and all of them are still formatted below.
            if (deskOrder != null) {
                // read deskOrder.reason
                deskOrderReason = deskOrder.getReason();
                // read deskOrder.workstageName
                deskOrderWorkstageName = deskOrder.getWorkstageName();
                // read deskOrder.createTime
                deskOrderCreateTime = deskOrder.getCreateTime();
                // read deskOrder.mobile
                deskOrderMobile = deskOrder.getMobile();
                // read deskOrder.name
                deskOrderName = deskOrder.getName();
            }

                // read DateUtils.format(long, String)
                stringFormatTextViewResourcesGetStringStringResourcesF = DateUtils.format(deskOrderCreateTime, "yyyy-MM-dd HH:mm");
                // read TextView.getResources().getString(StringResources.desk_booking_phone, mobile)
                stringFormatTextViewResourcesGetStringStringResourcesF2 = this.phoneText.getResources().getString(StringResources.desk_booking_phone, deskOrderMobile);
                // read TextView.getResources().getString(StringResources.desk_booking_company, name)
                stringFormatTextViewResourcesGetStringStringResourcesF1 = this.titleText.getResources().getString(StringResources.desk_booking_company, deskOrderName);
                // read TextView.getResources().getString(StringResources.desk_booking_reason, reason)
                stringFormatTextViewResourcesGetStringStringResourcesF3 = this.reasonText.getResources().getString(StringResources.desk_booking_reason, deskOrderReason);
                // read android.text.TextUtils.isEmpty(deskOrder.reason)
                deskOrderReasonJavaLangObjectNull = TextUtils.isEmpty(deskOrderReason);
            // The two branches set 0x8 for an empty reason and 0x4 otherwise, but only in the
            // local copy, never in mDirtyFlags.
            if((dirtyFlags & 0x3L) != 0) {
                if(deskOrderReasonJavaLangObjectNull) {
                        dirtyFlags |= 0x8L;
                } else {
                        dirtyFlags |= 0x4L;
                }
            }


                // read android.text.TextUtils.isEmpty(deskOrder.reason) ? View.GONE : View.VISIBLE
                deskOrderReasonJavaLangObjectNullViewVISIBLEViewGONE = ((deskOrderReasonJavaLangObjectNull) ? (View.GONE) : (View.VISIBLE));
        }

        if ((dirtyFlags & 0x3L) != 0) {

            // titleText shows the company format resource filled with the order's name, phoneText
            // the phone format with its mobile, reasonText the reason format with its reason, and
            // dateText the createTime in "yyyy-MM-dd HH:mm".
            TextViewBindingAdapter.setText(this.titleText, stringFormatTextViewResourcesGetStringStringResourcesF1);
            TextViewBindingAdapter.setText(this.dateText, stringFormatTextViewResourcesGetStringStringResourcesF);
            TextViewBindingAdapter.setText(this.workstageText, deskOrderWorkstageName);
            TextViewBindingAdapter.setText(this.phoneText, stringFormatTextViewResourcesGetStringStringResourcesF2);
            TextViewBindingAdapter.setText(this.reasonText, stringFormatTextViewResourcesGetStringStringResourcesF3);
            // A reason of null or "" makes TextUtils.isEmpty true and hides the view with GONE, so
            // no formatted label shows without a value; a reason of "late" keeps it VISIBLE.
            this.reasonText.setVisibility(deskOrderReasonJavaLangObjectNullViewVISIBLEViewGONE);
        }
    }
}
