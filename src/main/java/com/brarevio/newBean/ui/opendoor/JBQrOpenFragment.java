/*
 * Adapts the library's QR door-opening fragment to this app's layout and adds a back button that
 * finishes the host activity, passing any other click to the base class.
 */
package com.brarevio.newBean.ui.opendoor;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import cn.lanlarex.opendoor.QrOpenFragment;

import com.brarevio.newBean.R;

public class JBQrOpenFragment extends QrOpenFragment {
    ImageView backButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        int layout = getLayoutFromArgs(R.layout.jb_fragment_qr_open);
        return createView(inflater, container, layout);
    }

    @Override
    public void initViews() {
        super.initViews();
        // Looks the button up in getView(), so the fragment's view must already exist.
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
}
