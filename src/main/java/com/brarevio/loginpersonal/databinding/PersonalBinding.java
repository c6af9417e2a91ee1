/*
 * Abstract data-binding class for the personal screen layout: it holds final references to
 * eighteen views of the inflated layout and to the click handler that the concrete binding
 * attaches to them. A subclass passes the views in, already cast to their types, and implements
 * setPresenter, which stores the handler and triggers a rebind so clicks reach it.
 */
package com.brarevio.loginpersonal.databinding;

import android.databinding.ViewDataBinding;

import com.brarevio.loginpersonal.ui.personal.PersonalClickHandler;

public abstract class PersonalBinding extends ViewDataBinding {
    /**
     * Read by the subclass on each binding pass; while it is null, the clickable views are given
     * no click listeners.
     */
    protected PersonalClickHandler mPresenter;
    public final android.support.constraint.ConstraintLayout headLayout;
    public final android.support.constraint.ConstraintLayout headLayout2;
    public final android.widget.ImageView personalBg;
    public final android.widget.RelativeLayout personalHead;
    public final android.widget.TextView personalLogout;
    public final android.widget.RelativeLayout personalConnectUsLayout;
    public final android.widget.LinearLayout personalContentLl;
    public final android.widget.RelativeLayout personalLogoutLayout;
    public final android.widget.RelativeLayout securityLayout;
    public final android.widget.RelativeLayout privacyLayout;
    public final android.widget.RelativeLayout bindLayout;
    public final android.widget.RelativeLayout aboutLayout;
    public final android.widget.RelativeLayout feedbackLayout;
    public final android.widget.TextView personalName;
    public final android.widget.ScrollView scrollView;
    public final android.widget.FrameLayout settingFrame;
    public final android.widget.ImageView settingImage;
    public final cn.lanlarex.www.utils.imageloader.UWImageView uwHeaderView;

    /**
     * The subclass must pass the views in exactly this order. Eight parameters share the
     * RelativeLayout type, so a swapped argument still compiles and silently wires the wrong view
     * to a field.
     */
    protected PersonalBinding(android.databinding.DataBindingComponent _bindingComponent, android.view.View _root, int _localFieldCount
        , android.support.constraint.ConstraintLayout headLayout
        , android.support.constraint.ConstraintLayout headLayout2
        , android.widget.ImageView personalBg
        , android.widget.RelativeLayout personalHead
        , android.widget.TextView personalLogout
        , android.widget.RelativeLayout personalConnectUsLayout
        , android.widget.LinearLayout personalContentLl
        , android.widget.RelativeLayout personalLogoutLayout
        , android.widget.RelativeLayout securityLayout
        , android.widget.RelativeLayout privacyLayout
        , android.widget.RelativeLayout bindLayout
        , android.widget.RelativeLayout aboutLayout
        , android.widget.RelativeLayout feedbackLayout
        , android.widget.TextView personalName
        , android.widget.ScrollView scrollView
        , android.widget.FrameLayout settingFrame
        , android.widget.ImageView settingImage
        , cn.lanlarex.www.utils.imageloader.UWImageView uwHeaderView
    ) {
        // _localFieldCount is the number of observable fields the binding tracks; the concrete
        // subclass passes 0.
        super(_bindingComponent, _root, _localFieldCount);
        this.headLayout = headLayout;
        this.headLayout2 = headLayout2;
        this.personalBg = personalBg;
        this.personalHead = personalHead;
        this.personalLogout = personalLogout;
        this.personalConnectUsLayout = personalConnectUsLayout;
        this.personalContentLl = personalContentLl;
        this.personalLogoutLayout = personalLogoutLayout;
        this.securityLayout = securityLayout;
        this.privacyLayout = privacyLayout;
        this.bindLayout = bindLayout;
        this.aboutLayout = aboutLayout;
        this.feedbackLayout = feedbackLayout;
        this.personalName = personalName;
        this.scrollView = scrollView;
        this.settingFrame = settingFrame;
        this.settingImage = settingImage;
        this.uwHeaderView = uwHeaderView;
    }
    /**
     * Implementations store the handler and schedule a rebind, so the click listeners change on
     * the next binding pass rather than immediately.
     */
    public abstract void setPresenter(PersonalClickHandler Presenter);
}
