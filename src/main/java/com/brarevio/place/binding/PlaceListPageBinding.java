/*
 * Abstract binding for the place-list page layout, exposing a header with title and back button, a
 * pull-to-refresh container and its RecyclerView. All five views are set once through the
 * constructor, which the implementing class calls after locating them.
 */
package com.brarevio.place.binding;

import android.databinding.DataBindingComponent;
import android.databinding.ViewDataBinding;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.xxwei.wpulltorefresh.WPullToRefresh;

public abstract class PlaceListPageBinding extends ViewDataBinding {
  public final RelativeLayout headLayout;

  public final TextView headTitle;

  public final ImageView headBack;

  public final RecyclerView recyclerView;

  /**
   * Pull-to-refresh wrapper; its type matches what PlaceListPresenter.setRefreshView accepts.
   */
  public final WPullToRefresh refreshView;

  protected PlaceListPageBinding(DataBindingComponent _bindingComponent, View _root,
      int _localFieldCount, RelativeLayout headLayout, TextView headTitle, ImageView headBack,
      RecyclerView recyclerView, WPullToRefresh refreshView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.headLayout = headLayout;
    this.headTitle = headTitle;
    this.headBack = headBack;
    this.recyclerView = recyclerView;
    this.refreshView = refreshView;
  }
}
