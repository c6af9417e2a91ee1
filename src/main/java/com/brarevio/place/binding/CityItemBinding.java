/*
 * Abstract binding for a city item row with one name TextView; the implementing class sets the
 * bound CityVo and copies its name into the view.
 */
package com.brarevio.place.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.TextView;

import cn.lanlarex.businessbase.beans.CityVo;

public abstract class CityItemBinding extends ViewDataBinding {
  public final TextView cityName;

  /**
   * Protected, so the implementing class reads it when it rebinds.
   */
  protected CityVo city;

  protected CityItemBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, TextView cityName) {
    super(_bindingComponent, _root, _localFieldCount);
    this.cityName = cityName;
  }

  public abstract void setCity(CityVo city);
}
