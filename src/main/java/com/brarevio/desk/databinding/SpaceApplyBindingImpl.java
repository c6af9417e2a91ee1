/*
 * Binds a form layout two ways to a DeskApplyPresenter and one way to a SpaceDetailVo. The setters
 * and the three observable-field callbacks each set a bit in mDirtyFlags and request a rebind.
 * executeBindings takes and clears the bits and, mask by mask, re-reads only the affected values.
 * It registers the presenter's three ObservableFields in local slots 0 to 2 and writes texts and
 * click listeners. In the other direction, three InverseBindingListeners are attached to the edit
 * texts on a full pass and push typed text back into those ObservableFields, which notify this
 * binding and start the cycle again.
 */
package com.brarevio.desk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.InverseBindingListener;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.databinding.adapters.TextViewBindingAdapter;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.SpaceDetailVo;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.desk.BindingFields;
import com.brarevio.desk.DeskApplyPresenter;
import com.brarevio.desk.DeskResources.DeskIds;

public class SpaceApplyBindingImpl extends SpaceApplyBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    /**
     * Slots 9 to 24 are views found by id; slots 1 to 8 are found by binding tag, and slot 0 is
     * the root.
     */
    private static final SparseIntArray sViewsWithIds = new SparseIntArray();

    static {
        sViewsWithIds.put(DeskIds.head_layout, 9);
        sViewsWithIds.put(DeskIds.head_view_back, 10);
        sViewsWithIds.put(DeskIds.head_view_back_image, 11);
        sViewsWithIds.put(DeskIds.desk_apply_title, 12);
        sViewsWithIds.put(DeskIds.desk_apply_space_image, 13);
        sViewsWithIds.put(DeskIds.divider, 14);
        sViewsWithIds.put(DeskIds.desk_apply_company_layout, 15);
        sViewsWithIds.put(DeskIds.desk_apply_company_label, 16);
        sViewsWithIds.put(DeskIds.desk_apply_contacts_layout, 17);
        sViewsWithIds.put(DeskIds.desk_apply_contacts_label, 18);
        sViewsWithIds.put(DeskIds.desk_apply_num_layout, 19);
        sViewsWithIds.put(DeskIds.desk_apply_num_label, 20);
        sViewsWithIds.put(DeskIds.desk_apply_date_layout, 21);
        sViewsWithIds.put(DeskIds.desk_apply_date_label, 22);
        sViewsWithIds.put(DeskIds.desk_apply_desc_title, 23);
        sViewsWithIds.put(DeskIds.space_detail_bottom, 24);
    }

    // views
    private final ConstraintLayout rootLayout;
    /**
     * These two edit texts are bound here but are not fields of SpaceApplyBinding, so they are
     * kept privately from slots 4 and 7.
     */
    private final EditText contactsEdit;
    private final EditText phoneEdit;
    // listeners
    private OnClickListenerImpl oldOnClickListener;
    /**
     * One click listener is cached per handler kind and re-pointed at the current presenter on
     * each rebind instead of being recreated.
     */
    private OnClickListenerImpl1 oldOnClickListener1;
    private OnClickListenerImpl2 oldOnClickListener2;
    // Inverse Binding Event Handlers
    private InverseBindingListener nameChangedListener = new InverseBindingListener() {
        // Pushes companyEdit's text into viewModel.companyName and drops it when viewModel or that
        // field is null; typing "ab" calls companyName.set("ab"), which notifies slot 1 and marks
        // bit 0x2.
        @Override
        public void onChange() {
            // inverse of viewModel.companyName.get()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(companyEdit);
            // localize variables for thread safety
            // viewModel
            DeskApplyPresenter viewModel = SpaceApplyBindingImpl.this.viewModel;
            // viewModel.companyName != null
            boolean viewModelCompanyNameJavaLangObjectNull = false;
            // viewModel.companyName
            ObservableField<String> viewModelCompanyName = null;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelCompanyNameJavaLangObjectNull = (viewModel.companyName) != (null);
                if (viewModelCompanyNameJavaLangObjectNull) {
                    viewModelCompanyName = viewModel.companyName;

                    viewModelCompanyName.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener companyChangedListener = new InverseBindingListener() {
        // Pushes contactsEdit's text into viewModel.contactPhone and drops it when viewModel or
        // that field is null; the set notifies slot 0 and marks bit 0x1.
        @Override
        public void onChange() {
            // inverse of viewModel.contactPhone.get()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(contactsEdit);
            // localize variables for thread safety
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel
            DeskApplyPresenter viewModel = SpaceApplyBindingImpl.this.viewModel;
            // viewModel.contactPhone
            ObservableField<String> viewModelContactPhone = null;
            // viewModel.contactPhone != null
            boolean viewModelContactPhoneJavaLangObjectNull1 = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelContactPhoneJavaLangObjectNull1 = (viewModel.contactPhone) != (null);
                if (viewModelContactPhoneJavaLangObjectNull1) {
                    viewModelContactPhone = viewModel.contactPhone;

                    viewModelContactPhone.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    private InverseBindingListener contactsChangedListener = new InverseBindingListener() {
        // Pushes phoneEdit's text into viewModel.reason and drops it when viewModel or that field
        // is null; the set notifies slot 2 and marks bit 0x4.
        @Override
        public void onChange() {
            // inverse of viewModel.reason.get()
            String callbackArg_0 = TextViewBindingAdapter.getTextString(phoneEdit);
            // localize variables for thread safety
            // viewModel
            DeskApplyPresenter viewModel = SpaceApplyBindingImpl.this.viewModel;
            // viewModel.reason
            ObservableField<String> viewModelReason = null;
            // viewModel.reason != null
            boolean viewModelReasonJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;


            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelReasonJavaLangObjectNull = (viewModel.reason) != (null);
                if (viewModelReasonJavaLangObjectNull) {
                    viewModelReason = viewModel.reason;

                    viewModelReason.set(((String) (callbackArg_0)));
                }
            }
        }
    };
    // we initialize all bindings
    private long mDirtyFlags = -1L;

    public SpaceApplyBindingImpl(DataBindingComponent bindingComponent, View root) {
        // 25 slots, 0 to 24, so the highest index in sViewsWithIds fits.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 25, sIncludes, sViewsWithIds));
    }

    private SpaceApplyBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Three observable slots, one each for contactPhone, companyName and reason as registered
        // in executeBindings. Views follow SpaceApplyBinding's parameter order, so slot 23 goes to
        // descTitle and slot 20 to numEdit.
        super(bindingComponent, root, 3
                , (TextView) bindings[8]
                , (EditText) bindings[3]
                , (TextView) bindings[16]
                , (RelativeLayout) bindings[15]
                , (TextView) bindings[18]
                , (RelativeLayout) bindings[17]
                , (TextView) bindings[6]
                , (TextView) bindings[22]
                , (RelativeLayout) bindings[21]
                , (TextView) bindings[23]
                , (TextView) bindings[5]
                , (TextView) bindings[20]
                , (RelativeLayout) bindings[19]
                , (TextView) bindings[2]
                , (UWImageView) bindings[13]
                , (TextView) bindings[1]
                , (TextView) bindings[12]
                , (View) bindings[14]
                , (RelativeLayout) bindings[9]
                , (FrameLayout) bindings[10]
                , (ImageView) bindings[11]
                , (LinearLayout) bindings[24]
        );
        // Only the views found by tag (slots 1 to 8) and the root have their binding tags cleared;
        // views found by id are left as they are.
        this.backButton.setTag(null);
        this.companyEdit.setTag(null);
        this.titleView.setTag(null);
        this.numLabel.setTag(null);
        this.addressText.setTag(null);
        this.stageNameText.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.contactsEdit = (EditText) bindings[4];
        this.contactsEdit.setTag(null);
        this.phoneEdit = (EditText) bindings[7];
        this.phoneEdit.setTag(null);
        setRootTag(root);
        // Leaves only bit 0x20 set, so the first pass reads every value and also attaches the text
        // watchers, which only that bit triggers.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // Assigns rather than ORs: 0x20 passes every mask in executeBindings, so keeping the
            // other bits would add nothing.
            mDirtyFlags = 0x20L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setSpaceDetail(SpaceDetailVo SpaceDetail) {
        // A null detail is accepted and sets both views to null text on the next pass.
        this.spaceDetail = SpaceDetail;
        synchronized (this) {
            // Bit 0x8 passes only the 0x28 masks, so the address and stage name are the only views
            // rewritten.
            mDirtyFlags |= 0x8L;
        }
        notifyPropertyChanged(BindingFields.spaceDetail);
        super.requestRebind();
    }

    @Override
    public void setViewModel(DeskApplyPresenter viewModel) {
        this.viewModel = viewModel;
        synchronized (this) {
            // Bit 0x10 passes every presenter mask (0x31, 0x30, 0x32, 0x34), so all three fields
            // are re-registered and all three listeners re-pointed at the new presenter.
            mDirtyFlags |= 0x10L;
        }
        notifyPropertyChanged(BindingFields.viewModel);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids are the slots passed to updateRegistration: 0 is contactPhone (bit 0x1), 1 is
        // companyName (bit 0x2) and 2 is reason (bit 0x4).
        switch (localFieldId) {
            case 0:
                return onChangeViewModelName((ObservableField<String>) object, fieldId);
            case 1:
                return onChangeViewModelCompany((ObservableField<String>) object, fieldId);
            case 2:
                return onChangeViewModelPhone((ObservableField<String>) object, fieldId);
        }
        // Any other id is not a slot this binding registered, so no rebind is needed.
        return false;
    }

    private boolean onChangeViewModelName(ObservableField<String> ViewModelName, int fieldId) {
        // Only a whole-field change (BindingFields._all) marks contactPhone's bit 0x1. Returning
        // true tells ViewDataBinding to schedule a rebind; other property ids return false and are
        // ignored.
        if (fieldId == BindingFields._all) {
            synchronized (this) {
                mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelCompany(ObservableField<String> ViewModelCompany, int fieldId) {
        // Same rule for companyName in slot 1, marking bit 0x2.
        if (fieldId == BindingFields._all) {
            synchronized (this) {
                mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }

    private boolean onChangeViewModelPhone(ObservableField<String> ViewModelPhone, int fieldId) {
        // Same rule for reason in slot 2, marking bit 0x4.
        if (fieldId == BindingFields._all) {
            synchronized (this) {
                mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Bit map: 0x1 contactPhone changed, 0x2 companyName changed, 0x4 reason changed, 0x8
        // spaceDetail set, 0x10 viewModel set, 0x20 full refresh. Each mask below combines the
        // source bit with 0x20 and, for presenter values, with 0x10.
        long dirtyFlags = 0;
        synchronized (this) {
            // Copies and clears under the lock, so changes arriving mid-pass set fresh bits and
            // cause another pass instead of being lost.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String spaceDetailStageName = null;
        java.lang.String spaceDetailAddress = null;
        // Both variables are read once into locals, so the pass uses one detail and one presenter
        // even if a setter swaps them meanwhile.
        cn.lanlarex.businessbase.beans.SpaceDetailVo spaceDetail = this.spaceDetail;
        java.lang.String viewModelContactPhoneGet = null;
        com.brarevio.desk.DeskApplyPresenter viewModel = this.viewModel;
        com.brarevio.desk.databinding.SpaceApplyBindingImpl.OnClickListenerImpl viewModelOnSubmitClickAndroidViewViewViewModel = null;
        android.databinding.ObservableField<java.lang.String> viewModelCompanyName = null;
        android.databinding.ObservableField<java.lang.String> viewModelReason = null;
        com.brarevio.desk.databinding.SpaceApplyBindingImpl.OnClickListenerImpl2 viewModelShowDatePickerAndroidViewViewViewModel = null;
        java.lang.String viewModelCompanyNameGet = null;
        android.databinding.ObservableField<java.lang.String> viewModelContactPhone = null;
        java.lang.String viewModelReasonGet = null;
        com.brarevio.desk.databinding.SpaceApplyBindingImpl.OnClickListenerImpl1 viewModelShowPeopleDialogAndroidViewViewViewModel = null;

        // 0x28 passes when spaceDetail was set or on a full refresh.
        if ((dirtyFlags & 0x28L) != 0) {


            if (spaceDetail != null) {
                // read spaceDetail.stageName
                spaceDetailStageName = spaceDetail.getStageName();
                // read spaceDetail.address
                spaceDetailAddress = spaceDetail.getAddress();
            }
        }
        // 0x37 covers every presenter-driven case, and each inner block narrows it to one value.
        if ((dirtyFlags & 0x37L) != 0) {


            // Typing in contactsEdit sets only 0x1, so of the inner masks only 0x31 passes, and
            // contactPhone alone is re-read and rewritten.
            if ((dirtyFlags & 0x31L) != 0) {

                    if (viewModel != null) {
                        // read viewModel.contactPhone
                        viewModelContactPhone = viewModel.contactPhone;
                    }
                    // Registering in slot 0 on each pass lets a new presenter's field replace the
                    // old one as the watched object; passing null stops watching that slot.
                    updateRegistration(0, viewModelContactPhone);


                    if (viewModelContactPhone != null) {
                        // read viewModel.contactPhone.get()
                        viewModelContactPhoneGet = viewModelContactPhone.get();
                    }
            }
            // 0x30 passes only when the presenter changed or on a full refresh; a field change
            // alone never rewires the listeners.
            if ((dirtyFlags & 0x30L) != 0) {


                    // With a null presenter the three listener locals stay null, so the views
                    // below lose their click listeners.
                    if (viewModel != null) {
                        // read viewModel::onSubmitClick
                        viewModelOnSubmitClickAndroidViewViewViewModel = (((oldOnClickListener == null) ? (oldOnClickListener = new OnClickListenerImpl()) : oldOnClickListener)).setValue(viewModel);
                        // read viewModel::showPeopleDialog
                        viewModelShowPeopleDialogAndroidViewViewViewModel = (((oldOnClickListener1 == null) ? (oldOnClickListener1 = new OnClickListenerImpl1()) : oldOnClickListener1)).setValue(viewModel);
                        // read viewModel::showDatePicker
                        viewModelShowDatePickerAndroidViewViewViewModel = (((oldOnClickListener2 == null) ? (oldOnClickListener2 = new OnClickListenerImpl2()) : oldOnClickListener2)).setValue(viewModel);
                    }
            }
            // 0x32 passes when companyName changed, the presenter changed, or on a full refresh.
            if ((dirtyFlags & 0x32L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.companyName
                        viewModelCompanyName = viewModel.companyName;
                    }
                    // Slot 1 watches companyName, so its changes reach onFieldChange with id 1.
                    updateRegistration(1, viewModelCompanyName);


                    if (viewModelCompanyName != null) {
                        // read viewModel.companyName.get()
                        viewModelCompanyNameGet = viewModelCompanyName.get();
                    }
            }
            // 0x34 passes when reason changed, the presenter changed, or on a full refresh.
            if ((dirtyFlags & 0x34L) != 0) {


                    if (viewModel != null) {
                        // read viewModel.reason
                        viewModelReason = viewModel.reason;
                    }
                    // Slot 2 watches reason, so its changes reach onFieldChange with id 2.
                    updateRegistration(2, viewModelReason);


                    if (viewModelReason != null) {
                        // read viewModel.reason.get()
                        viewModelReasonGet = viewModelReason.get();
                    }
            }
        }

        // backButton triggers onSubmitClick, titleView triggers showDatePicker, and numLabel
        // triggers showPeopleDialog.
        if ((dirtyFlags & 0x30L) != 0) {

            this.backButton.setOnClickListener(viewModelOnSubmitClickAndroidViewViewViewModel);
            this.titleView.setOnClickListener(viewModelShowDatePickerAndroidViewViewViewModel);
            this.numLabel.setOnClickListener(viewModelShowPeopleDialogAndroidViewViewViewModel);
        }
        if ((dirtyFlags & 0x32L) != 0) {

            // companyEdit is both written here and read by nameChangedListener, so after a user
            // edit the value written back is the text just typed.
            TextViewBindingAdapter.setText(this.companyEdit, viewModelCompanyNameGet);
        }
        // Only the full-refresh bit attaches the watchers, so this happens once per invalidateAll
        // rather than on each field change.
        if ((dirtyFlags & 0x20L) != 0) {

            // companyEdit feeds companyName, contactsEdit feeds contactPhone, and phoneEdit feeds
            // reason; these are the same pairs written back under masks 0x32, 0x31 and 0x34.
            TextViewBindingAdapter.setTextWatcher(this.companyEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, nameChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.contactsEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, companyChangedListener);
            TextViewBindingAdapter.setTextWatcher(this.phoneEdit, (TextViewBindingAdapter.BeforeTextChanged)null, (TextViewBindingAdapter.OnTextChanged)null, (TextViewBindingAdapter.AfterTextChanged)null, contactsChangedListener);
        }
        if ((dirtyFlags & 0x28L) != 0) {

            TextViewBindingAdapter.setText(this.addressText, spaceDetailAddress);
            TextViewBindingAdapter.setText(this.stageNameText, spaceDetailStageName);
        }
        if ((dirtyFlags & 0x31L) != 0) {

            // contactsEdit shows contactPhone, the value its watcher writes.
            TextViewBindingAdapter.setText(this.contactsEdit, viewModelContactPhoneGet);
        }
        if ((dirtyFlags & 0x34L) != 0) {

            // phoneEdit shows reason, the value its watcher writes.
            TextViewBindingAdapter.setText(this.phoneEdit, viewModelReasonGet);
        }
    }

    /**
     * Click listener that forwards to the presenter's onSubmitClick. setValue returns null for a
     * null presenter, so a view gets no listener rather than one with nothing to call.
     */
    public static class OnClickListenerImpl implements android.view.View.OnClickListener {
        private DeskApplyPresenter value;

        public OnClickListenerImpl setValue(DeskApplyPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            // Calls through value with no check; executeBindings calls setValue only with a
            // non-null presenter before attaching this instance.
            this.value.onSubmitClick(arg0);
        }
    }

    /**
     * Same shape as OnClickListenerImpl, forwarding to showPeopleDialog; executeBindings attaches
     * it to numLabel.
     */
    public static class OnClickListenerImpl1 implements android.view.View.OnClickListener {
        private DeskApplyPresenter value;

        public OnClickListenerImpl1 setValue(DeskApplyPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.showPeopleDialog(arg0);
        }
    }

    /**
     * Same shape as OnClickListenerImpl, forwarding to showDatePicker; executeBindings attaches it
     * to titleView.
     */
    public static class OnClickListenerImpl2 implements android.view.View.OnClickListener {
        private DeskApplyPresenter value;

        public OnClickListenerImpl2 setValue(DeskApplyPresenter value) {
            this.value = value;
            return value == null ? null : this;
        }

        @Override
        public void onClick(View arg0) {
            this.value.showDatePicker(arg0);
        }
    }
}
