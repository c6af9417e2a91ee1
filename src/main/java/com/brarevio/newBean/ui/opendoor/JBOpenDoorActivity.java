package com.brarevio.newBean.ui.opendoor;

import com.brarevio.newBean.R;

public class JBOpenDoorActivity extends ScanActivity {

    @Override
    protected int getLayoutId() {
        return R.layout.jb_activity_open_door;
    }

    /**
     * Supplies this app's QR, Bluetooth and cupboard fragments to the base activity.
     */
    @Override
    protected void dispatchBackToFragments() {
        qrFragment = new JBQrOpenFragment();
        bleFragment = new JBBleOpenFragment();
        cupboardFragment = new JBBleCupboardOpenFragment();
    }
}
