/*
 * Concrete binding for the personal screen: it locates the layout's views, then routes clicks on
 * nine of them to a PersonalClickHandler. The views are found once, in the constructor, by
 * mapBindings into a 19-slot array. Changes are tracked in a dirty-flag word guarded by the
 * object's lock: setPresenter and invalidateAll set bits and request a rebind, and executeBindings
 * later consumes the bits and installs or clears the listeners. Each clickable view gets its own
 * small listener object, created once and re-pointed at the current presenter on every pass.
 */
package com.brarevio.loginpersonal.databinding;

import android.view.View;

import com.brarevio.loginpersonal.LoginBr;
import com.brarevio.loginpersonal.ResourceIds;
import com.brarevio.loginpersonal.ui.personal.PersonalClickHandler;

public class PersonalBindingImpl extends PersonalBinding  {

    /**
     * There are no included layouts, so mapBindings has nothing to attach from includes.
     */
    private static final android.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to array slots 10–18 for views that carry an id but no binding expression;
     * slots 0–9 are filled from the binding tags in the layout.
     */
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(ResourceIds.IdResources.scroll_view, 10);
        sViewsWithIds.put(ResourceIds.IdResources.personal_bg, 11);
        sViewsWithIds.put(ResourceIds.IdResources.personal_name, 12);
        sViewsWithIds.put(ResourceIds.IdResources.uw_header_view, 13);
        sViewsWithIds.put(ResourceIds.IdResources.personal_content_ll, 14);
        sViewsWithIds.put(ResourceIds.IdResources.personal_connect_us_ll, 15);
        sViewsWithIds.put(ResourceIds.IdResources.head_layout, 16);
        sViewsWithIds.put(ResourceIds.IdResources.head_layout2, 17);
        sViewsWithIds.put(ResourceIds.IdResources.setting_image, 18);
    }
    // views
    private final android.support.constraint.ConstraintLayout mboundView0;
    // listeners
    private LogoutClickListener logoutListener;
    /**
     * The listener fields start null, are created lazily in executeBindings, and are then kept for
     * the life of the binding.
     */
    private BackgroundClickListener backgroundListener;
    private ProfileClickListener profileListener;
    private ConnectUsClickListener connectUsListener;
    private ContentClickListener contentListener;
    private HeaderClickListener headerListener;
    private HeadClickListener headListener;
    private AvatarClickListener avatarListener;
    private SettingClickListener settingListener;

    /**
     * Inflation entry point: mapBindings walks root and fills 19 slots, which the private
     * constructor casts into the typed view fields.
     */
    public PersonalBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    /**
     * These slot numbers must agree with the id table and the layout's binding tags. For example,
     * slot 1 is cast to TextView and becomes personalLogout, and slot 9 is cast to FrameLayout and
     * becomes settingFrame.
     */
    private PersonalBindingImpl(android.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.support.constraint.ConstraintLayout) bindings[16]
            , (android.support.constraint.ConstraintLayout) bindings[17]
            , (android.widget.ImageView) bindings[11]
            , (android.widget.RelativeLayout) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (android.widget.RelativeLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[14]
            , (android.widget.RelativeLayout) bindings[6]
            , (android.widget.RelativeLayout) bindings[7]
            , (android.widget.RelativeLayout) bindings[8]
            , (android.widget.RelativeLayout) bindings[4]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.RelativeLayout) bindings[5]
            , (android.widget.TextView) bindings[12]
            , (android.widget.ScrollView) bindings[10]
            , (android.widget.FrameLayout) bindings[9]
            , (android.widget.ImageView) bindings[18]
            , (cn.lanlarex.www.utils.imageloader.UWImageView) bindings[13]
            );
        // Slot 0 is the root ConstraintLayout; it is kept private because no public field exposes
        // it.
        this.mboundView0 = (android.support.constraint.ConstraintLayout) bindings[0];
        // Each view that was located by a binding tag has that tag cleared once it has been mapped
        // into a field.
        this.mboundView0.setTag(null);
        this.personalHead.setTag(null);
        this.personalLogout.setTag(null);
        this.personalLogoutLayout.setTag(null);
        this.securityLayout.setTag(null);
        this.privacyLayout.setTag(null);
        this.bindLayout.setTag(null);
        this.aboutLayout.setTag(null);
        this.feedbackLayout.setTag(null);
        this.settingFrame.setTag(null);
        // Stores this binding on the root view so the binding can be looked up from that view
        // later.
        setRootTag(root);
        // Marks everything dirty and schedules the first binding pass, so the listeners match the
        // presenter even if setPresenter is never called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // This assigns rather than ORs. The 0x2 bit alone is enough, because executeBindings tests
        // 0x3 and redoes every listener. The assignment also replaces the all-ones starting value.
        synchronized(this) {
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        // Only this binding's own flags matter, since there are no included child bindings to ask.
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public void setPresenter(PersonalClickHandler Presenter) {
        // The field is stored before the dirty bit is set; executeBindings reads the field only
        // after it has taken the bits.
        this.mPresenter = Presenter;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // Notifies observers of the property id LoginBr.loginBrId. requestRebind then schedules
        // executeBindings instead of running it now.
        notifyPropertyChanged(LoginBr.loginBrId);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Takes and clears the flags in one locked step. A setPresenter call that arrives while
        // this pass runs sets new bits and gets its own pass, instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // Reads the presenter once, so every listener in this pass refers to the same handler.
        PersonalClickHandler presenter = mPresenter;
        LogoutClickListener presenterLogoutListener = null;
        BackgroundClickListener presenterBackgroundListener = null;
        ProfileClickListener presenterProfileListener = null;
        ConnectUsClickListener presenterConnectUsListener = null;
        ContentClickListener presenterContentListener = null;
        HeaderClickListener presenterHeaderListener = null;
        HeadClickListener presenterHeadListener = null;
        AvatarClickListener presenterAvatarListener = null;
        SettingClickListener presenterSettingListener = null;

        // Bit 0x1 comes from setPresenter and bit 0x2 from invalidateAll; either one redoes all
        // nine listeners. For example, after setPresenter(p) the flags are 0x1, 0x1 & 0x3 = 1, and
        // each listener is created or reused and pointed at p.
        if ((dirtyFlags & 0x3L) != 0) {
            // With a null presenter, all nine locals stay null, so the block below removes the
            // click listeners from the views.
            if (presenter != null) {
                // listeners are created once and rebound to the current presenter
                presenterLogoutListener = (logoutListener == null ? (logoutListener = new LogoutClickListener()) : logoutListener).setPresenter(presenter);
                presenterBackgroundListener = (backgroundListener == null ? (backgroundListener = new BackgroundClickListener()) : backgroundListener).setPresenter(presenter);
                presenterProfileListener = (profileListener == null ? (profileListener = new ProfileClickListener()) : profileListener).setPresenter(presenter);
                presenterConnectUsListener = (connectUsListener == null ? (connectUsListener = new ConnectUsClickListener()) : connectUsListener).setPresenter(presenter);
                presenterContentListener = (contentListener == null ? (contentListener = new ContentClickListener()) : contentListener).setPresenter(presenter);
                presenterHeaderListener = (headerListener == null ? (headerListener = new HeaderClickListener()) : headerListener).setPresenter(presenter);
                presenterHeadListener = (headListener == null ? (headListener = new HeadClickListener()) : headListener).setPresenter(presenter);
                presenterAvatarListener = (avatarListener == null ? (avatarListener = new AvatarClickListener()) : avatarListener).setPresenter(presenter);
                presenterSettingListener = (settingListener == null ? (settingListener = new SettingClickListener()) : settingListener).setPresenter(presenter);
            }
        }
        // Clicks are routed as follows: personalHead→onPersonalHeadClick,
        // personalLogout→onLogoutClick, personalLogoutLayout→onLogoutLayoutClick,
        // securityLayout→onSecurityClick, privacyLayout→onPrivacyClick, bindLayout→onBindClick,
        // aboutLayout→onAboutClick, feedbackLayout→onFeedbackClick, settingFrame→onSettingClick.
        if ((dirtyFlags & 0x3L) != 0) {
            this.personalHead.setOnClickListener(presenterProfileListener);
            this.personalLogout.setOnClickListener(presenterLogoutListener);
            this.personalLogoutLayout.setOnClickListener(presenterHeadListener);
            this.securityLayout.setOnClickListener(presenterHeaderListener);
            this.privacyLayout.setOnClickListener(presenterConnectUsListener);
            this.bindLayout.setOnClickListener(presenterContentListener);
            this.aboutLayout.setOnClickListener(presenterAvatarListener);
            this.feedbackLayout.setOnClickListener(presenterBackgroundListener);
            this.settingFrame.setOnClickListener(presenterSettingListener);
        }
    }

    // Listener Stub Implementations
    public static class LogoutClickListener implements android.view.View.OnClickListener{
        private PersonalClickHandler presenter;
        /**
         * Returns null for a null presenter, so the caller can hand the result straight to
         * setOnClickListener. The other eight listener classes follow the same contract.
         */
        public LogoutClickListener setPresenter(PersonalClickHandler presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            // Relies on a non-null presenter; executeBindings attaches this listener only after
            // giving it one.
            this.presenter.onLogoutClick(arg0);
        }
    }
    /**
     * Forwards clicks to onFeedbackClick; executeBindings installs it on feedbackLayout.
     */
    public static class BackgroundClickListener implements android.view.View.OnClickListener{
        private PersonalClickHandler presenter;
        public BackgroundClickListener setPresenter(PersonalClickHandler presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onFeedbackClick(arg0);
        }
    }
    /**
     * Forwards clicks to onPersonalHeadClick and is installed on personalHead.
     */
    public static class ProfileClickListener implements android.view.View.OnClickListener{
        private PersonalClickHandler presenter;
        public ProfileClickListener setPresenter(PersonalClickHandler presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onPersonalHeadClick(arg0);
        }
    }
    /**
     * Forwards clicks to onPrivacyClick and is installed on privacyLayout.
     */
    public static class ConnectUsClickListener implements android.view.View.OnClickListener{
        private PersonalClickHandler presenter;
        public ConnectUsClickListener setPresenter(PersonalClickHandler presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onPrivacyClick(arg0);
        }
    }
    /**
     * Forwards clicks to onBindClick and is installed on bindLayout.
     */
    public static class ContentClickListener implements android.view.View.OnClickListener{
        private PersonalClickHandler presenter;
        public ContentClickListener setPresenter(PersonalClickHandler presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onBindClick(arg0);
        }
    }
    /**
     * Forwards clicks to onSecurityClick and is installed on securityLayout.
     */
    public static class HeaderClickListener implements android.view.View.OnClickListener{
        private PersonalClickHandler presenter;
        public HeaderClickListener setPresenter(PersonalClickHandler presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onSecurityClick(arg0);
        }
    }
    /**
     * Forwards clicks to onLogoutLayoutClick and is installed on personalLogoutLayout.
     */
    public static class HeadClickListener implements android.view.View.OnClickListener{
        private PersonalClickHandler presenter;
        public HeadClickListener setPresenter(PersonalClickHandler presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onLogoutLayoutClick(arg0);
        }
    }
    /**
     * Forwards clicks to onAboutClick and is installed on aboutLayout.
     */
    public static class AvatarClickListener implements android.view.View.OnClickListener{
        private PersonalClickHandler presenter;
        public AvatarClickListener setPresenter(PersonalClickHandler presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onAboutClick(arg0);
        }
    }
    /**
     * Forwards clicks to onSettingClick and is installed on settingFrame.
     */
    public static class SettingClickListener implements android.view.View.OnClickListener{
        private PersonalClickHandler presenter;
        public SettingClickListener setPresenter(PersonalClickHandler presenter) {
            this.presenter = presenter;
            return (presenter == null) ? null : this;
        }
        @Override
        public void onClick(android.view.View arg0) {
            this.presenter.onSettingClick(arg0);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
