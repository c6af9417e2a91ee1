/*
 * Abstract holder for a space detail screen. The constructor receives 24 views, among them a view
 * pager, a nested scroll view, a recycler view, a cover image, three tag labels and a bottom bar
 * with booking and contact texts, and keeps each as a public final field. Three bindable variables
 * are declared here: a SpaceDetailPresenter, an observable selected index and a SpaceDetailVo.
 * They are set through abstract setters, and the implementing class decides how they reach the
 * views.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ObservableField;
import android.databinding.ViewDataBinding;
import android.support.constraint.ConstraintLayout;
import android.support.v4.view.ViewPager;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.SpaceDetailVo;
import cn.lanlarex.www.utils.imageloader.UWImageView;

import com.brarevio.newBean.ui.space.SpaceDetailPresenter;

public abstract class SpaceDetailBinding extends ViewDataBinding {

    public final TextView titleText;
    public final ViewPager viewPager;

    /**
     * Not read by the constructor, so it stays null until setSpaceDetailViewModel runs.
     */
    protected SpaceDetailPresenter spaceDetailViewModel;

    /**
     * An observable field rather than a plain Integer, so an implementing class can react to index
     * changes made after the setter call.
     */
    protected ObservableField<Integer> selectedIndex;

    public final TextView priceText;
    public final TextView addressText;
    public final ConstraintLayout infoLayout;
    public final FrameLayout frameLayout;
    public final ImageView imageIcon;
    public final RecyclerView recyclerView;
    public final NestedScrollView scrollView;
    public final LinearLayout linearLayout;
    public final TextView nameText;
    public final TextView sizeText;
    public final TextView capacityText;
    public final ImageView favIcon;
    public final TextView favText;
    public final ImageView shareIcon;
    public final TextView shareText;
    public final UWImageView coverImage;
    public final TextView tagText;
    public final TextView tagText2;
    public final TextView tagText3;
    public final RelativeLayout bottomLayout;
    public final TextView bookText;
    public final TextView contactText;

    protected SpaceDetailVo spaceDetailVo;

    /**
     * localFieldCount goes straight to ViewDataBinding and sets how many observable fields the
     * subclass may register. The views arrive already found and cast, in parameter order.
     */
    protected SpaceDetailBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , TextView titleText
        , ViewPager viewPager
        , TextView priceText
        , TextView addressText
        , ConstraintLayout infoLayout
        , FrameLayout frameLayout
        , ImageView imageIcon
        , RecyclerView recyclerView
        , NestedScrollView scrollView
        , LinearLayout linearLayout
        , TextView nameText
        , TextView sizeText
        , TextView capacityText
        , ImageView favIcon
        , TextView favText
        , ImageView shareIcon
        , TextView shareText
        , UWImageView coverImage
        , TextView tagText
        , TextView tagText2
        , TextView tagText3
        , RelativeLayout bottomLayout
        , TextView bookText
        , TextView contactText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.titleText = titleText;
        this.viewPager = viewPager;
        this.priceText = priceText;
        this.addressText = addressText;
        this.infoLayout = infoLayout;
        this.frameLayout = frameLayout;
        this.imageIcon = imageIcon;
        this.recyclerView = recyclerView;
        this.scrollView = scrollView;
        this.linearLayout = linearLayout;
        this.nameText = nameText;
        this.sizeText = sizeText;
        this.capacityText = capacityText;
        this.favIcon = favIcon;
        this.favText = favText;
        this.shareIcon = shareIcon;
        this.shareText = shareText;
        this.coverImage = coverImage;
        this.tagText = tagText;
        this.tagText2 = tagText2;
        this.tagText3 = tagText3;
        this.bottomLayout = bottomLayout;
        this.bookText = bookText;
        this.contactText = contactText;
    }
    /**
     * All three setters are abstract; this class never writes the three variables itself.
     */
    public abstract void setSpaceDetailViewModel(SpaceDetailPresenter spaceDetailViewModel);
    public abstract void setSelectedIndex(ObservableField<Integer> selectedIndex);
    public abstract void setSpaceDetailVo(SpaceDetailVo spaceDetailVo);
}
