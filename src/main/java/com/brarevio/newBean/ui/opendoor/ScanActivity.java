/*
 * Hosts the door-opening screen. The type launch extra picks the title, whether the tab bar shows,
 * and the first fragment. Fragments are swapped by hiding and showing them rather than replacing
 * them. onReady wires the views, creates or recovers the fragments, parses the type and then calls
 * updateUiForType. The tabs and onActivityResult then route through switchFragment, which tracks
 * currentFragment and keeps the tab highlight in step. A fragment added for the first time
 * receives the activity's intent extras as its arguments.
 */
package com.brarevio.newBean.ui.opendoor;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.opendoor.BleOpenFragment;
import cn.lanlarex.opendoor.QrOpenFragment;

import com.brarevio.newBean.R;

public class ScanActivity extends BaseActivity implements View.OnClickListener {

    TextView titleText;
    TextView qrTab, bleTab;
    LinearLayout tabContainer;

    protected Fragment currentFragment;
    protected QrOpenFragment qrFragment;
    protected BleOpenFragment bleFragment;
    protected JBBleCupboardOpenFragment cupboardFragment;
    private String typeExtra;
    private int openType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        onReady();
    }

    @Override
    public void onReady() {
        titleText = findViewById(R.id.head_title);
        qrTab = findViewById(R.id.scan_open_qr);
        bleTab = findViewById(R.id.scan_open_ble);
        tabContainer = findViewById(R.id.scan_open_ll);
        findViewById(R.id.scan_open_qr_layout).setOnClickListener(this);
        findViewById(R.id.scan_open_ble_layout).setOnClickListener(this);
        createFragments();

        // The type may arrive as a string or as an int. A string that does not parse, or no string
        // and no int extra, both fall back to 8, which shows both tabs with the QR fragment.
        typeExtra = getIntent().getStringExtra("type");
        if (typeExtra == null) {
            openType = getIntent().getIntExtra("type", 8);
        } else {
            try {
                openType = Integer.valueOf(typeExtra);
            } catch (Exception ex) {
                openType = 8;
            }

        }

        // type 3 is handled as type 32, also for the fragments reading the intent extras
        if (openType == 3) {
            openType = 32;
            getIntent().putExtra("type", 32);
        }
        updateUiForType();
    }

    /**
     * Creates fragment instances, reusing any restored by the fragment manager and hiding them. It
     * runs from onReady before updateUiForType, which relies on them being non-null.
     */
    protected void createFragments() {
        // Fresh instances are made first and then replaced by any the fragment manager restored,
        // so none is null and no second copy is added after recreation.
        qrFragment = new QrOpenFragment();
        bleFragment = new BleOpenFragment();
        cupboardFragment = new JBBleCupboardOpenFragment();
        List<Fragment> restored = getSupportFragmentManager().getFragments();
        if (restored != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            // The cupboard type is tested first, so a fragment matching several of these types is
            // kept as the cupboard fragment; unrelated fragments are skipped and left as they are.
            for (Fragment f : restored) {
                if (f instanceof JBBleCupboardOpenFragment) {
                    cupboardFragment = (JBBleCupboardOpenFragment) f;
                } else if (f instanceof QrOpenFragment) {
                    qrFragment = (QrOpenFragment) f;
                } else if (f instanceof BleOpenFragment) {
                    bleFragment = (BleOpenFragment) f;
                } else {
                    continue;
                }
                // Restored fragments are hidden because currentFragment starts out null;
                // switchFragment later shows the one it picks, since it is already added.
                if (!f.isHidden()) {
                    transaction.hide(f);
                }
            }
            transaction.commitAllowingStateLoss();
        }
    }

    private void updateUiForType() {
        // Values other than 2, 4, 8, 16 and 32 match no case, which leaves the layout's default
        // title and shows no fragment.
        switch (openType) {
            case 2:
                titleText.setText(R.string.qrcode);
                tabContainer.setVisibility(View.GONE);
                showFragmentIfChanged(qrFragment);
                break;
            case 4:
                titleText.setText(R.string.scan_open_ble);
                tabContainer.setVisibility(View.VISIBLE);
                showFragmentIfChanged(bleFragment);
                break;
            case 8:
                titleText.setText(R.string.scan_open_title_both);
                tabContainer.setVisibility(View.VISIBLE);
                showFragmentIfChanged(qrFragment);
                break;
            case 16:
                titleText.setText(R.string.activity_enter);
                tabContainer.setVisibility(View.GONE);
                showFragmentIfChanged(qrFragment);
                break;
            case 32:
                titleText.setText(R.string.scan_canon_title);
                tabContainer.setVisibility(View.GONE);
                showFragmentIfChanged(qrFragment);
                break;
        }
    }

    @Override
    public void onClick(View v) {
        // The click listener sits on each tab's whole layout, not on its text view.
        switch (v.getId()) {
            case R.id.scan_open_qr_layout:
                showQrFragment();
                break;
            case R.id.scan_open_ble_layout:
                showBleFragment();
                break;
        }
    }

    public void showQrFragment() {
        showFragmentIfChanged(qrFragment);
    }

    public void showBleFragment() {
        showFragmentIfChanged(bleFragment);
    }

    private void showFragmentIfChanged(Fragment fragment) {
        // When the fragment is already current, this skips the switch and also the tab highlight
        // refresh that switchFragment would do.
        if (currentFragment == fragment) {
            return;
        }
        switchFragment(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 with RESULT_OK goes straight to the BLE fragment through switchFragment.
        if (requestCode == 1) {
            if (resultCode == RESULT_OK) {
                switchFragment(bleFragment);
            }
        }
    }

    public void switchFragment(Fragment fragment) {
        // The old fragment is hidden, not removed, so its state survives a later switch back to
        // it.
        if (currentFragment != fragment) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (currentFragment != null && currentFragment.isAdded()) {
                transaction.hide(currentFragment);
            }
            if (!fragment.isAdded()) {
                // Arguments are set only before the fragment is added. The intent extras overwrite
                // same-named keys already in the fragment's arguments, or become the arguments
                // when there were none.
                Bundle bundle = fragment.getArguments();
                Bundle bundle2 = getIntent().getExtras();
                if (bundle == null) {
                    bundle = bundle2;
                } else if (bundle2 != null) {
                    bundle.putAll(bundle2);
                }
                fragment.setArguments(bundle);
                transaction.add(R.id.scan_content, fragment);
            } else {
                transaction.show(fragment);
            }
            // commitAllowingStateLoss lets the switch go through even after the activity state has
            // been saved, though the change may be lost if the activity is then recreated.
            transaction.commitAllowingStateLoss();
            currentFragment = fragment;
        }
        // The tab highlight is refreshed on every call. If any other fragment is current, such as
        // the cupboard one, neither tab is selected.
        if (currentFragment == qrFragment) {
            qrTab.setSelected(true);
            bleTab.setSelected(false);
        } else if (currentFragment == bleFragment) {
            qrTab.setSelected(false);
            bleTab.setSelected(true);
        } else {
            qrTab.setSelected(false);
            bleTab.setSelected(false);
        }
    }


}
