/*
 * Binds the selected-tab value and a HomeViewModel to a two-tab header. selectedTab is registered
 * as observed local field 0, so both setSelectedTab and later set() calls on the field mark bit
 * 0x1. executeBindings then recomputes the tab colours and icon visibility. Clicks go through two
 * PositionClickListener instances that call onItemClick with position 1 or 2, and that method asks
 * the view model to switch tab. Bit 0x2 marks a new view model and 0x4 a full refresh.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.brarevio.newBean.R;
import com.brarevio.newBean.c.listener.PositionClickListener;
import com.brarevio.newBean.ui.home.viewModel.HomeViewModel;

public class HomeTabBindingImpl extends HomeTabBinding implements PositionClickListener.ClickCallback {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // No included layouts and no id-only views, so every one of the 7 mapped views is found
        // through its binding tag.
        sViewsWithIds = null;
    }
    private final ImageView leftIcon;
    private final LinearLayout rightContainer;
    private final ImageView rightIcon;
    private final View.OnClickListener rightClickListener;
    private final View.OnClickListener leftClickListener;

    public HomeTabBindingImpl(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private HomeTabBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 1 reserves slot 0 for observing selectedTab.
        super(bindingComponent, root, 1
            , (ConstraintLayout) bindings[0]
            , (TextView) bindings[5]
            , (TextView) bindings[2]
            , (RelativeLayout) bindings[1]
            );
        this.container.setTag(null);
        this.leftTab.setTag(null);
        this.rightTab.setTag(null);
        this.tabBar.setTag(null);
        this.leftIcon = (ImageView) bindings[3];
        this.leftIcon.setTag(null);
        this.rightContainer = (LinearLayout) bindings[4];
        this.rightContainer.setTag(null);
        this.rightIcon = (ImageView) bindings[6];
        this.rightIcon.setTag(null);
        setRootTag(root);
        // listeners
        rightClickListener = new PositionClickListener(this, 2);
        // Both listeners are created once and hold this binding as their callback. The position
        // number is how onItemClick tells them apart.
        leftClickListener = new PositionClickListener(this, 1);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x4 alone matches both the 0x5 colour mask and the 0x4 listener mask, so a full
                // refresh redraws the tabs and reattaches both click listeners.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
        case 0 :
            return onChangeSelectedTab((ObservableField<Integer>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeSelectedTab(ObservableField<Integer> SelectedTab, int fieldId) {
        // Field id 0 means the ObservableField's value changed. It marks 0x1 so the colours and
        // icons are recomputed on the next pass.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    public void setSelectedTab(ObservableField<Integer> SelectedTab) {
        // Moves the observer from any previous field to the new one before storing it, so changes
        // on the old ObservableField stop causing rebinds.
        updateRegistration(0, SelectedTab);
        this.selectedTab = SelectedTab;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        notifyPropertyChanged(9);
        super.requestRebind();
    }
    @Override
    public void setViewModel(HomeViewModel ViewModel) {
        this.viewModel = ViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(14);
        super.requestRebind();
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.Integer selectedTabGet = null;
        ObservableField<java.lang.Integer> selectedTab = this.selectedTab;
        HomeViewModel viewModel = this.viewModel;
        int leftIconVisibility = 0;
        int leftTabColor;
        int rightIconVisibility;
        int rightTabColor;

        if ((dirtyFlags & 0x5L) != 0) {
            if (selectedTab != null) {
                // read selectedTab.get()
                selectedTabGet = selectedTab.get();
            }
            // safeUnbox turns a null field or a null value into 0, so with nothing set the header
            // renders as if tab 0 were selected.
            int selectedTabInt = safeUnbox(selectedTabGet);
            boolean selectedTabIs1 = selectedTabInt == 1;
            boolean selectedTabIs0 = selectedTabInt == 0;
            if((dirtyFlags & 0x5L) != 0) {
                if(selectedTabIs1) {
                    dirtyFlags |= 0x10L;
                    dirtyFlags |= 0x400L;
                }
                else {
                    dirtyFlags |= 0x8L;
                    dirtyFlags |= 0x200L;
                }
            }
            if((dirtyFlags & 0x5L) != 0) {
                if(selectedTabIs0) {
                    dirtyFlags |= 0x40L;
                    dirtyFlags |= 0x100L;
                }
                else {
                    dirtyFlags |= 0x20L;
                    dirtyFlags |= 0x80L;
                }
            }

            // Worked example: selectedTab 1 gives a black left label, an unselected-colour right
            // label, a visible right icon and an invisible left icon. selectedTab 0 gives the
            // reverse. Any other value, such as 2, leaves both labels in the unselected colour and
            // both icons invisible.
            leftTabColor = selectedTabIs1 ? getColorFromResource(leftTab, R.color.base_text_color_black) : getColorFromResource(leftTab, R.color.home_title_unselect);
            rightIconVisibility = selectedTabIs1 ? View.VISIBLE : View.INVISIBLE;
            if (!selectedTabIs0) {
                leftIconVisibility = View.INVISIBLE;
            }
            rightTabColor = selectedTabIs0 ? getColorFromResource(rightTab, R.color.base_text_color_black) : getColorFromResource(rightTab, R.color.home_title_unselect);
        } else {
            // Reached only when neither 0x1 nor 0x4 is set. The same 0x5 test guards the setters
            // below, so these zeros are never applied.
            rightTabColor = 0;
            leftTabColor = 0;
            rightIconVisibility = 0;
        }
        if ((dirtyFlags & 0x5L) != 0) {
            this.leftTab.setTextColor(leftTabColor);
            this.rightTab.setTextColor(rightTabColor);
            this.leftIcon.setVisibility(leftIconVisibility);
            this.rightIcon.setVisibility(rightIconVisibility);
        }
        if ((dirtyFlags & 0x4L) != 0) {
            // A click on the tab bar selects tab 0 and a click on the right container selects tab
            // 1, through onItemClick positions 1 and 2.
            this.tabBar.setOnClickListener(leftClickListener);
            this.rightContainer.setOnClickListener(rightClickListener);
        }
    }

    @Override
    public final void onItemClick(int position, android.view.View callbackArg_0) {
        switch(position) {
            case 1: {
                HomeViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setTab(0);
                }
                break;
            }
            case 2: {
                HomeViewModel viewModel = this.viewModel;
                if (viewModel != null) {
                    viewModel.setTab(1);
                }
                break;
            }
            default:
                break;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
