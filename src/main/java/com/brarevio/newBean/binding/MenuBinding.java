/*
 * Abstract binding for a menu layout with eight LinearLayout items and a HomeViewModel variable.
 * The constructor only stores views that a subclass has already located. setViewModel is left to
 * that subclass, which wires the item clicks to the view model.
 */
package com.brarevio.newBean.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.view.View;
import android.widget.LinearLayout;

import com.brarevio.newBean.ui.home.viewModel.HomeViewModel;

public abstract class MenuBinding extends ViewDataBinding {
  public final LinearLayout item1;

  public final LinearLayout item2;

  public final LinearLayout item3;

  public final LinearLayout item4;

  public final LinearLayout item5;

  public final LinearLayout item6;

  public final LinearLayout item7;

  public final LinearLayout item8;

  /**
   * Assigned only through setViewModel, and read by the subclass each time it rebinds.
   */
  protected HomeViewModel viewModel;

  protected MenuBinding(DataBindingComponent _bindingComponent, View _root, int _localFieldCount,
      LinearLayout item1, LinearLayout item2, LinearLayout item3, LinearLayout item4,
      LinearLayout item5, LinearLayout item6, LinearLayout item7, LinearLayout item8) {
    super(_bindingComponent, _root, _localFieldCount);
    this.item1 = item1;
    this.item2 = item2;
    this.item3 = item3;
    this.item4 = item4;
    this.item5 = item5;
    this.item6 = item6;
    this.item7 = item7;
    this.item8 = item8;
  }

  public abstract void setViewModel(HomeViewModel viewModel);

}
