/*
 * Adapts the library's Bluetooth door-opening fragment to this app's layouts and adds a back
 * button that finishes the host activity. Every other click goes to the base class.
 */
package com.brarevio.newBean.ui.opendoor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lanlarex.opendoor.BleOpenFragment;

import com.brarevio.newBean.R;

public class JBBleOpenFragment extends BleOpenFragment {
    ImageView backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getLayoutFromArgs(R.layout.jb_fragment_ble_open);
        return createView(inflater, container, layout);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Searches getView() for the back button, so the fragment's view must already exist.
        backButton = (ImageView) getView().findViewById(R.id.iv_back);
        backButton.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.iv_back) {
            getActivity().finish();
        } else {
            super.onClick(v);
        }
    }

    @Override
    protected int getItemLayout(int position) {
        // Every list row uses the same item layout, whatever its position.
        return R.layout.jb_item_ble_open;
    }
}
