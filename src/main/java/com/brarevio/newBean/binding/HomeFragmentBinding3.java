/*
 * Binds the home fragment header: a title, two tabs whose text colors and icons follow a
 * selected-state observable, and click handlers that lead to a home view model. Each setter stores
 * its variable, sets its dirty bit and requests a rebind. executeBindings then takes and clears
 * the bits and updates only the views whose bits are set. Bits 0x1, 0x2 and 0x4 stand for the
 * selected state, the view model and the title, while invalidateAll sets 0x8, which is part of
 * every mask. Two position-tagged listeners call back into onItemClick, which switches the view
 * model's tab.
 */
package com.brarevio.newBean.binding;

import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.view.View;

import com.brarevio.newBean.R;
import com.brarevio.newBean.ui.home.viewModel.HomeViewModel;

/**
 * Implements the callback so the position listeners built in the constructor report back here with
 * their position.
 */
public class HomeFragmentBinding3 extends HomeFragmentBaseBinding implements com.brarevio.newBean.c.listener.PositionClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final android.util.SparseIntArray sViewsWithIds = new android.util.SparseIntArray();

    static {
        // Slots 9 to 11 are found by ID; slots 1 to 8 come from tagged views, and slot 0 is the
        // root.
        sViewsWithIds.put(R.id.recyclerView, 9);
        sViewsWithIds.put(R.id.home_fragment_title, 10);
        sViewsWithIds.put(R.id.divider, 11);
    }

    // views
    private final android.support.constraint.ConstraintLayout rootLayout;
    private final android.widget.TextView titleText;
    private final android.widget.ImageView leftIcon;
    private final android.widget.LinearLayout rightLayout;
    private final android.widget.ImageView rightIcon;
    // listeners
    private ClickListener mClickListener;
    // callback impls
    private final android.view.View.OnClickListener mOnClickListener2;
    /**
     * Both position listeners are built once in the constructor: this one reports position 1 and
     * is attached to the bottom layout, while mOnClickListener2 reports position 2 for the right
     * layout.
     */
    private final android.view.View.OnClickListener mOnClickListener1;
    // dirty flag
    private  long mDirtyFlags = -1L;

    public HomeFragmentBinding3(android.databinding.DataBindingComponent bindingComponent, View root) {
        // Twelve slots: the root at 0 plus indexes up to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }

    private HomeFragmentBinding3(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // localFieldCount 1 reserves the single observable slot that setSelectedState registers as
        // id 0. Slots map to arguments as 11 divider, 1 left layout, 10 header, 7 left tab text, 4
        // right tab text, 3 bottom layout and 9 recycler view.
        super(bindingComponent, root, 1
            , (android.view.View) bindings[11]
            , (android.widget.LinearLayout) bindings[1]
            , (android.support.constraint.ConstraintLayout) bindings[10]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[4]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.support.v7.widget.RecyclerView) bindings[9]
            );

        // Views found by tag have their tags cleared here; the divider, header and recycler view,
        // found by ID, are not touched.
        this.leftLayout.setTag(null);
        this.tabLeftText.setTag(null);
        this.tabRightText.setTag(null);
        this.bottomLayout.setTag(null);
        this.rootLayout = (android.support.constraint.ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        this.titleText = (android.widget.TextView) bindings[2];
        this.titleText.setTag(null);
        this.leftIcon = (android.widget.ImageView) bindings[5];
        this.leftIcon.setTag(null);
        this.rightLayout = (android.widget.LinearLayout) bindings[6];
        this.rightLayout.setTag(null);
        this.rightIcon = (android.widget.ImageView) bindings[8];
        this.rightIcon.setTag(null);

        setRootTag(root);
        // listeners
        mOnClickListener2 = new com.brarevio.newBean.c.listener.PositionClickListener(this, 2);
        mOnClickListener1 = new com.brarevio.newBean.c.listener.PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            // 0x8 is part of every mask tested in executeBindings (0x9, 0xa, 0xc, 0x8), so the
            // next pass rewrites every bound view.
            mDirtyFlags = 0x8L;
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
    public void setSelectedState(ObservableField<Integer> selectedState) {
        // Moves the observer on local field 0 to the new observable, so later set() calls on it
        // reach onFieldChange; passing null leaves nothing observed.
        updateRegistration(0, selectedState);
        this.mSelectedState = selectedState;
        synchronized (this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setViewModel(HomeViewModel viewModel) {
        // Only bit 0x2 is set, so the next pass refreshes just the left layout's click listener.
        this.mViewModel = viewModel;
        synchronized (this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }
    @Override
    public void setTitle(String title) {
        // Bit 0x4 limits the next pass to the title text.
        this.mTitle = title;
        synchronized (this) {
            mDirtyFlags |= 0x4L;
        }
        notifyPropertyChanged(11);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Only local field 0, the selected state, is observed; any other id returns false and
        // schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeSelectedState((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectedState(ObservableField<Integer> SelectedState, int fieldId) {
        // Only field id 0 sets bit 0x1 and returns true, which lets the superclass schedule a
        // rebind; other ids report no change.
        switch (fieldId) {
            case 0: {
                synchronized (this) {
                        mDirtyFlags |= 0x1L;
                }
                return true;
            }
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized (this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Fields are read into locals once, so the whole pass works from one set of values even if
        // a setter runs meanwhile.
        ObservableField<Integer> selectedState = mSelectedState;
        java.lang.String titleCastStringObject = null;
        HomeViewModel viewModel = mViewModel;
        java.lang.String title = mTitle;
        android.view.View.OnClickListener viewModelOnSelectSpaceClickAndroidVi = null;
        int leftIconVisibility = 0;
        int tabLeftTextColor;
        int rightIconVisibility;
        int tabRightTextColor;

        // Mask 0x9 means the selected state changed or a full rebind was requested.
        if ((dirtyFlags & 0x9L) != 0) {
            // safeUnbox turns a null observable or a null value into 0, so an unset state looks
            // the same as tab 0.
            int selectedStateValue = ViewDataBinding.safeUnbox(selectedState != null ? selectedState.get() : null);
            boolean stateIsOne = selectedStateValue == 1;
            boolean stateIsZero = selectedStateValue == 0;
            // mark which branch of each selected-state condition was taken
            if((dirtyFlags & 0x9L) != 0) {
                if(stateIsOne) {
                        dirtyFlags |= 0x20L;
                        dirtyFlags |= 0x800L;
                }
                else {
                        dirtyFlags |= 0x10L;
                        dirtyFlags |= 0x400L;
                }
            }
            if((dirtyFlags & 0x9L) != 0) {
                if(stateIsZero) {
                        dirtyFlags |= 0x80L;
                        dirtyFlags |= 0x200L;
                }
                else {
                        dirtyFlags |= 0x40L;
                        dirtyFlags |= 0x100L;
                }
            }

            // Example: state 1 makes the left text black, shows the right icon, hides the left
            // icon and gives the right text the unselected color. State 0 gives the reverse. Any
            // other value, such as 2, gives both texts the unselected color and hides both icons.
            tabLeftTextColor = stateIsOne ? getColorFromResource(tabLeftText, R.color.base_text_color_black) : getColorFromResource(tabLeftText, R.color.home_title_unselect);
            rightIconVisibility = stateIsOne ? android.view.View.VISIBLE : android.view.View.INVISIBLE;
            // leftIconVisibility starts at 0, which is View.VISIBLE, so it only needs changing
            // when the state is not 0.
            if (!stateIsZero) {
                leftIconVisibility = android.view.View.INVISIBLE;
            }
            tabRightTextColor = stateIsZero ? getColorFromResource(tabRightText, R.color.base_text_color_black) : getColorFromResource(tabRightText, R.color.home_title_unselect);
        } else {
            // These zeros are never applied, because the block that writes them uses the same 0x9
            // mask.
            tabRightTextColor = 0;
            tabLeftTextColor = 0;
            rightIconVisibility = 0;
        }
        // Mask 0xa means the view model changed or a full rebind was requested. With a null view
        // model the listener stays null, so the left layout's click handler is cleared below.
        if ((dirtyFlags & 0xaL) != 0) {
            if(viewModel != null) {

                if (mClickListener == null) {
                    mClickListener = new ClickListener();
                }
                mClickListener.setViewModel(viewModel);
                viewModelOnSelectSpaceClickAndroidVi = mClickListener;
            }
        }
        // Mask 0xc means the title changed or a full rebind was requested.
        if ((dirtyFlags & 0xcL) != 0) {
            titleCastStringObject = title;
        }
        if ((dirtyFlags & 0xaL) != 0) {
            this.leftLayout.setOnClickListener(viewModelOnSelectSpaceClickAndroidVi);
        }
        if ((dirtyFlags & 0x9L) != 0) {
            this.tabLeftText.setTextColor(tabLeftTextColor);
            this.tabRightText.setTextColor(tabRightTextColor);
            this.leftIcon.setVisibility(leftIconVisibility);
            this.rightIcon.setVisibility(rightIconVisibility);
        }
        // Only a full rebind attaches the position listeners, since they never change after
        // construction.
        if ((dirtyFlags & 0x8L) != 0) {
            this.bottomLayout.setOnClickListener(mOnClickListener1);
            this.rightLayout.setOnClickListener(mOnClickListener2);
        }
        if ((dirtyFlags & 0xcL) != 0) {
            // A null title clears the text.
            android.databinding.adapters.TextViewBindingAdapter.setText(this.titleText, titleCastStringObject);
        }
    }

    // callback impls
    public final void onItemClick(int position, android.view.View view) {
        // localize variables for thread safety
        HomeViewModel viewModel = mViewModel;
        // Position 1 comes from the bottom layout and selects tab 0, and position 2 comes from the
        // right layout and selects tab 1. Any other position, or a null view model, does nothing.
        boolean viewModelJavaLangObjectNull = false;
        boolean viewModelJavaLangObjectNull1 = false;

        switch(position) {
            case 1: {
                viewModelJavaLangObjectNull = (viewModel) != (null);
                if (viewModelJavaLangObjectNull) {
                    viewModel.setTab(0);
                }
                break;
            }
            case 2: {
                viewModelJavaLangObjectNull1 = (viewModel) != (null);
                if (viewModelJavaLangObjectNull1) {
                    viewModel.setTab(1);
                }
                break;
            }
        }
    }
    /**
     * Wraps the view model so one listener instance can be reused across rebinds. setViewModel
     * returns null for a null model and this otherwise, and onClick passes the clicked view to
     * onSelectSpaceClick.
     */
    public static class ClickListener implements android.view.View.OnClickListener{
        private HomeViewModel viewModel;
        public ClickListener setViewModel(HomeViewModel viewModel) {
            this.viewModel = viewModel;
            return viewModel == null ? null : this;
        }

        @Override
        public void onClick(android.view.View arg0) {
            this.viewModel.onSelectSpaceClick(arg0);
        }
    }
}
