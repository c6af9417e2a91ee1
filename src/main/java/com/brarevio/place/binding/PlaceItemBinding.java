/*
 * Abstract binding for a place item row. It holds five views and the bound PlaceVo, which the
 * implementing class shows as name, address and price. The desc text and the image are exposed as
 * fields but are not filled by the bindings.
 */
package com.brarevio.place.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.PlaceVo;
import cn.lanlarex.www.utils.imageloader.UWImageView;

public abstract class PlaceItemBinding extends ViewDataBinding {
  public final TextView address;

  public final TextView desc;

  public final UWImageView image;

  public final TextView name;

  public final TextView price;

  /**
   * Protected, so the implementation can read it in executeBindings.
   */
  protected PlaceVo place;

  protected PlaceItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView address, TextView desc, UWImageView image, TextView name,
      TextView price) {
    super(_bindingComponent, _root, _localFieldCount);
    this.address = address;
    this.desc = desc;
    this.image = image;
    this.name = name;
    this.price = price;
  }

  public abstract void setPlace(PlaceVo place);
}
