/*
 * Abstract holder for a desk list row: the constructor keeps one image view and four text views as
 * public final fields. setDeskVo is left to DeskItemBindingImpl, which stores the DeskVo in deskVo
 * and schedules a rebind.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.DeskVo;
import cn.lanlarex.www.utils.imageloader.UWImageView;

public abstract class DeskItemBinding extends ViewDataBinding {

    public final UWImageView image;
    public final TextView nameText;
    public final TextView numText;
    public final TextView priceText;
    public final TextView styleText;

    protected DeskVo deskVo;

    protected DeskItemBinding(DataBindingComponent bindingComponent, View root, int localFieldCount
        , UWImageView image
        , TextView nameText
        , TextView numText
        , TextView priceText
        , TextView styleText
    ) {
        super(bindingComponent, root, localFieldCount);
        this.image = image;
        this.nameText = nameText;
        this.numText = numText;
        this.priceText = priceText;
        this.styleText = styleText;
    }
    public abstract void setDeskVo(DeskVo deskVo);
}
