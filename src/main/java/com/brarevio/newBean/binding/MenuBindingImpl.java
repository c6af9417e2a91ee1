/*
 * Binds the menu layout to a HomeViewModel by attaching one click listener per item. Setting the
 * view model or invalidating sets a bit in mDirtyFlags and requests a rebind. executeBindings then
 * snapshots and clears the flags and, when either bit is set, refreshes seven listeners. Each
 * listener class holds the view model and forwards onClick to one of its methods, and one instance
 * per class is cached and reused across rebinds.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.util.SparseIntArray;
import android.view.View;

import com.brarevio.newBean.R;
import com.brarevio.newBean.ui.home.viewModel.HomeViewModel;

public class MenuBindingImpl extends MenuBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    private static final SparseIntArray sViewsWithIds;
    static {
        sViewsWithIds = new SparseIntArray();
        // Maps the view with id layout1 to slot 8 of the bindings array, so it is found by id and
        // becomes item8.
        sViewsWithIds.put(R.id.layout1, 8);
    }
    // views
    private final ConstraintLayout rootLayout;
    // cached click listeners
    private Item5ClickListener item5ClickListener;
    /**
     * These listener caches start null and are created on the first bind with a non-null view
     * model. On later binds they are only retargeted through setViewModel.
     */
    private RouteClickListener routeClickListener;
    private DeskListClickListener deskListClickListener;
    private ActivityListClickListener activityListClickListener;
    private VisitIndexClickListener visitIndexClickListener;
    private MeetListClickListener meetListClickListener;
    private OpenRouteClickListener openRouteClickListener;

    // states
    private long mDirtyFlags = -1L;

    public MenuBindingImpl(DataBindingComponent bindingComponent, View root) {
        // Nine slots: index 0 is the root ConstraintLayout and indexes 1 to 8 hold the item views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private MenuBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slots do not follow item order: item1 comes from slot 5, item2 from 1, item3 from 7,
        // item4 from 2, item5 from 6, item6 from 3, item7 from 4 and item8 from 8.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[1]
            , (android.widget.LinearLayout) bindings[7]
            , (android.widget.LinearLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[6]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[8]
            );
        // Clears the tags used to find these views during mapping. item8 is not among them,
        // because it was located by id through sViewsWithIds.
        this.item1.setTag(null);
        this.item2.setTag(null);
        this.item3.setTag(null);
        this.item4.setTag(null);
        this.item5.setTag(null);
        this.item6.setTag(null);
        this.item7.setTag(null);
        this.rootLayout = (ConstraintLayout) bindings[0];
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // 0x2 marks a full invalidation and 0x1 a view model change, and executeBindings tests
            // both with the mask 0x3.
            mDirtyFlags = 0x2L;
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
    public void setViewModel(HomeViewModel viewModel) {
        this.viewModel = viewModel;
        synchronized(this) {
            // The OR keeps a pending 0x2 bit, so an invalidation and a view model change made
            // before the next pass are both handled by that one pass.
            mDirtyFlags |= 0x1L;
        }
        // Notifies the property-change callbacks on this binding before scheduling the rebind.
        notifyPropertyChanged(14);
        super.requestRebind();
    }

      @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            // Snapshot and clear under the lock, so a setViewModel call made during binding sets a
            // fresh bit and gets its own pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Local copy, so the whole pass uses one view model reference.
        HomeViewModel viewModel = this.viewModel;

        ActivityListClickListener viewModelOnActivityListClickAndroidViewViewOnClickListener = null;
        RouteClickListener viewModelOnRouteClickAndroidViewViewOnClickListener = null;
        DeskListClickListener viewModelOnDeskListClickAndroidViewViewOnClickListener = null;
        OpenRouteClickListener viewModelOnOpenRouteClickAndroidViewViewOnClickListener = null;
        VisitIndexClickListener viewModelOnVisitIndexClickAndroidViewViewOnClickListener = null;
        MeetListClickListener viewModelOnMeetListClickAndroidViewViewOnClickListener = null;
        Item5ClickListener viewModelOnItem5ClickAndroidViewViewOnClickListener = null;

        // Example: after setViewModel(vm) the flags are 0x1, and 0x1 & 0x3 is nonzero, so
        // listeners are built. With a null view model this block leaves every local null.
        if ((dirtyFlags & 0x3L) != 0) {
            if (viewModel != null) {
                // read viewModel::onActivityListClick
                viewModelOnActivityListClickAndroidViewViewOnClickListener = (((activityListClickListener == null) ? (activityListClickListener = new ActivityListClickListener()) : activityListClickListener).setViewModel(viewModel));
                // read viewModel::onRouteClick
                viewModelOnRouteClickAndroidViewViewOnClickListener = (((routeClickListener == null) ? (routeClickListener = new RouteClickListener()) : routeClickListener).setViewModel(viewModel));
                // read viewModel::onDeskListClick
                viewModelOnDeskListClickAndroidViewViewOnClickListener = (((deskListClickListener == null) ? (deskListClickListener = new DeskListClickListener()) : deskListClickListener).setViewModel(viewModel));
                // read viewModel::onOpenRouteClick
                viewModelOnOpenRouteClickAndroidViewViewOnClickListener = (((openRouteClickListener == null) ? (openRouteClickListener = new OpenRouteClickListener()) : openRouteClickListener).setViewModel(viewModel));
                // read viewModel::onVisitIndexClick
                viewModelOnVisitIndexClickAndroidViewViewOnClickListener = (((visitIndexClickListener == null) ? (visitIndexClickListener = new VisitIndexClickListener()) : visitIndexClickListener).setViewModel(viewModel));
                // read viewModel::onMeetListClick
                viewModelOnMeetListClickAndroidViewViewOnClickListener = (((meetListClickListener == null) ? (meetListClickListener = new MeetListClickListener()) : meetListClickListener).setViewModel(viewModel));
                // read viewModel::onItem5Click
                viewModelOnItem5ClickAndroidViewViewOnClickListener = (((item5ClickListener == null) ? (item5ClickListener = new Item5ClickListener()) : item5ClickListener).setViewModel(viewModel));
            }
        }
        // Applies the listeners. With a null view model each item gets null, which removes its
        // click handling. item5 gets the listener that calls onPlaceListClick, and item8 gets
        // none.
        if ((dirtyFlags & 0x3L) != 0) {
            this.item1.setOnClickListener(viewModelOnActivityListClickAndroidViewViewOnClickListener);
            this.item2.setOnClickListener(viewModelOnDeskListClickAndroidViewViewOnClickListener);
            this.item3.setOnClickListener(viewModelOnRouteClickAndroidViewViewOnClickListener);
            this.item4.setOnClickListener(viewModelOnMeetListClickAndroidViewViewOnClickListener);
            this.item5.setOnClickListener(viewModelOnItem5ClickAndroidViewViewOnClickListener);
            this.item6.setOnClickListener(viewModelOnOpenRouteClickAndroidViewViewOnClickListener);
            this.item7.setOnClickListener(viewModelOnVisitIndexClickAndroidViewViewOnClickListener);
        }
    }

    /**
     * Each listener class stores the view model and forwards onClick to one of its methods.
     * setViewModel returns null for a null view model, so the caller attaches no listener, and
     * otherwise returns this instance.
     */
    public static class Item5ClickListener implements android.view.View.OnClickListener{
        private HomeViewModel value;
        /**
         * The same instance comes back on every non-null call, so each item keeps one listener
         * object across rebinds.
         */
        public Item5ClickListener setViewModel(HomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Calls onPlaceListClick, not a method named after item5.
            this.value.onPlaceListClick(arg0); 
        }
    }

    public static class RouteClickListener implements android.view.View.OnClickListener{
        private HomeViewModel value;
        public RouteClickListener setViewModel(HomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onRouteClick(arg0); 
        }
    }

    public static class DeskListClickListener implements android.view.View.OnClickListener{
        private HomeViewModel value;
        public DeskListClickListener setViewModel(HomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onDeskListClick(arg0); 
        }
    }

    public static class ActivityListClickListener implements android.view.View.OnClickListener{
        private HomeViewModel value;
        public ActivityListClickListener setViewModel(HomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onActivityListClick(arg0); 
        }
    }

    public static class VisitIndexClickListener implements android.view.View.OnClickListener{
        private HomeViewModel value;
        public VisitIndexClickListener setViewModel(HomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onVisitIndexClick(arg0); 
        }
    }

    public static class MeetListClickListener implements android.view.View.OnClickListener{
        private HomeViewModel value;
        public MeetListClickListener setViewModel(HomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onMeetListClick(arg0); 
        }
    }

    public static class OpenRouteClickListener implements android.view.View.OnClickListener{
        private HomeViewModel value;
        public OpenRouteClickListener setViewModel(HomeViewModel value) {
            this.value = value;
            return value == null ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.value.onOpenRouteClick(arg0); 
        }
    }
    /**
     * No observable fields are registered, since the local field count is 0, so a field change
     * never triggers a rebind here.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

}
