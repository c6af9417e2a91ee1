/*
 * Wires the cupboard-opening fragment's annotated view fields to the views in its inflated layout,
 * and clears them again. bind looks up each id as a required view and casts it to the field's
 * type. unbind nulls the same five fields so that the fragment holds no views after its layout is
 * gone.
 */
package com.brarevio.newBean.ui.opendoor;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarevio.newBean.R;

public class JBBleCupboardOpenFragment$$ViewBinder<T extends com.brarevio.newBean.ui.opendoor.JBBleCupboardOpenFragment> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ble_open_click_door, "field 'mBleOpenClickDoor'");
    target.mBleOpenClickDoor = finder.castView(view, R.id.ble_open_click_door, "field 'mBleOpenClickDoor'");
    view = finder.findRequiredView(source, R.id.ble_open_rv, "field 'mBleOpenRv'");
    target.mBleOpenRv = finder.castView(view, R.id.ble_open_rv, "field 'mBleOpenRv'");
    view = finder.findRequiredView(source, R.id.ble_open_rv_cover, "field 'mBleOpenRvCover'");
    // The cover field is declared as a plain View, so it is assigned without a cast.
    target.mBleOpenRvCover = view;
    view = finder.findRequiredView(source, R.id.ble_open_continue, "field 'mBleOpenContinue'");
    target.mBleOpenContinue = finder.castView(view, R.id.ble_open_continue, "field 'mBleOpenContinue'");
    view = finder.findRequiredView(source, R.id.iv_back, "field 'iv_back'");
    target.iv_back = finder.castView(view, R.id.iv_back, "field 'iv_back'");
  }

  @Override
  public void unbind(T target) {
    target.mBleOpenClickDoor = null;
    target.mBleOpenRv = null;
    target.mBleOpenRvCover = null;
    target.mBleOpenContinue = null;
    target.iv_back = null;
  }
}
