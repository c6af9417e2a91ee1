/*
 * Binds the row's name TextView into the adapter's view holder: bind looks up the required view by
 * its id and casts it into the holder field, and unbind sets that field back to null.
 */
package com.brarevio.newBean.ui.opendoor;

import android.view.View;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.brarevio.newBean.R;

public class BleOpenCupboardListAdapter$ViewHolder$$ViewBinder<T extends BleOpenCupboardListAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.ble_open_item_name, "field 'mBleOpenItemName'");
    target.mBleOpenItemName = (TextView) finder.castView(view, R.id.ble_open_item_name, "field 'mBleOpenItemName'");
  }

  @Override public void unbind(T target) {
    target.mBleOpenItemName = null;
  }
}
