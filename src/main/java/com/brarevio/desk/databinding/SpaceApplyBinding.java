/*
 * Binding base for a form layout that exposes 22 of its views as public final fields. It holds two
 * variables, a DeskApplyPresenter and a SpaceDetailVo, each with an abstract setter.
 * SpaceApplyBindingImpl passes the mapped views in through the constructor. It reads spaceDetail
 * to fill the address and stage name texts. It also binds viewModel's observable fields to the
 * edit boxes in both directions and attaches its click handlers to three views.
 */
package com.brarevio.desk.databinding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.SpaceDetailVo;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.desk.DeskApplyPresenter;

public abstract class SpaceApplyBinding extends ViewDataBinding {
    public final TextView backButton;
    public final EditText companyEdit;
    public final TextView companyLabel;
    public final RelativeLayout companyLayout;
    public final TextView contactsLabel;
    public final RelativeLayout contactsLayout;
    public final TextView titleView;
    public final TextView dateLabel;
    public final RelativeLayout dateLayout;
    public final TextView numLabel;
    public final TextView descTitle;
    public final TextView numEdit;
    public final RelativeLayout numLayout;
    public final TextView addressText;
    public final UWImageView spaceImage;
    public final TextView stageNameText;
    public final TextView headTitle;
    public final View divider;
    public final RelativeLayout headLayout;
    public final FrameLayout headBackLayout;
    public final ImageView headBackImage;
    public final LinearLayout bottomLayout;
    /**
     * Source of the three observable text fields and three click handlers SpaceApplyBindingImpl
     * binds; when it is null the next pass writes null texts and removes those click listeners.
     */
    protected DeskApplyPresenter viewModel;
    /**
     * Supplies the address and stage name texts; when it is null, both views are set to null text
     * on the next pass.
     */
    protected SpaceDetailVo spaceDetail;

    /**
     * The parameter order differs from the field order (descTitle comes before numLabel), and
     * SpaceApplyBindingImpl passes its views positionally in this parameter order, so a change
     * here must be matched there.
     */
    protected SpaceApplyBinding(DataBindingComponent bindingComponent,
                                View rootView,
                                int localFieldCount,
                                TextView backButton,
                                EditText companyEdit,
                                TextView companyLabel,
                                RelativeLayout companyLayout,
                                TextView contactsLabel,
                                RelativeLayout contactsLayout,
                                TextView titleView,
                                TextView dateLabel,
                                RelativeLayout dateLayout,
                                TextView descTitle,
                                TextView numLabel,
                                TextView numEdit,
                                RelativeLayout numLayout,
                                TextView addressText,
                                UWImageView spaceImage,
                                TextView stageNameText,
                                TextView headTitle,
                                View divider,
                                RelativeLayout headLayout,
                                FrameLayout headBackLayout,
                                ImageView headBackImage,
                                LinearLayout bottomLayout) {
        super(bindingComponent, rootView, localFieldCount);
        this.backButton = backButton;
        this.companyEdit = companyEdit;
        this.companyLabel = companyLabel;
        this.companyLayout = companyLayout;
        this.contactsLabel = contactsLabel;
        this.contactsLayout = contactsLayout;
        this.titleView = titleView;
        this.dateLabel = dateLabel;
        this.dateLayout = dateLayout;
        this.numLabel = numLabel;
        this.descTitle = descTitle;
        this.numEdit = numEdit;
        this.numLayout = numLayout;
        this.addressText = addressText;
        this.spaceImage = spaceImage;
        this.stageNameText = stageNameText;
        this.headTitle = headTitle;
        this.divider = divider;
        this.headLayout = headLayout;
        this.headBackLayout = headBackLayout;
        this.headBackImage = headBackImage;
        this.bottomLayout = bottomLayout;
    }

    /**
     * In SpaceApplyBindingImpl this sets bit 0x10, which re-reads all three observable fields and
     * re-points all three click listeners.
     */
    public abstract void setViewModel(DeskApplyPresenter viewModel);

    /**
     * In SpaceApplyBindingImpl this sets bit 0x8, which rewrites only the address and stage name
     * texts.
     */
    public abstract void setSpaceDetail(SpaceDetailVo spaceDetail);
}
