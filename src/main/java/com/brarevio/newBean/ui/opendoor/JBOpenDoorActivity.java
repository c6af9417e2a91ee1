package com.brarevio.newBean.ui.opendoor;

import com.brarevio.newBean.R;

public class JBOpenDoorActivity extends ScanActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.jb_activity_open_door;
    }

    /**
     * Supplies this app's QR, Bluetooth and cupboard fragments to the base activity, reusing those
     * that the fragment manager restored.
     */
    @Override
    protected void createFragments() {
        super.createFragments();
        if (!(qrFragment instanceof JBQrOpenFragment)) qrFragment = new JBQrOpenFragment();
        if (!(bleFragment instanceof JBBleOpenFragment)) bleFragment = new JBBleOpenFragment();
    }
}
