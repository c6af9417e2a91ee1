/*
 * Scanning screen that hosts a QR-scan fragment and a Bluetooth-open fragment in one container and
 * picks the title, tab bar and first fragment from the "type" intent extra. onCreate calls
 * onReady, which finds the views, restores or creates both fragments, parses the type and then
 * calls updateTabs. Fragments are switched with hide and show instead of replace, so both stay
 * added once shown, and each gets the intent extras as arguments when first added. currentFragment
 * tracks the visible one, and showFragment keeps it and the tab highlight in step.
 */
package cn.lanlarex.opendoor;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import cn.lanlarex.businessbase.base.BaseActivity;

public class ScanActivity extends BaseActivity implements View.OnClickListener {
    TextView titleView;
    TextView qrTab;
    TextView bleTab;
    LinearLayout tabContainer;
    protected QrOpenFragment qrFragment;
    protected BleOpenFragment bleFragment;
    protected Fragment currentFragment;
    private String typeParam;
    /**
     * The default 2 is always overwritten in onReady; the parsed value selects the layout in
     * updateTabs.
     */
    private int scanType = 2;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_scan);
        onReady();
    }

    @Override
    public void onReady() {
        titleView = (TextView) findViewById(R.id.head_title);
        qrTab = (TextView) findViewById(R.id.scan_open_qr);
        bleTab = (TextView) findViewById(R.id.scan_open_ble);
        tabContainer = (LinearLayout) findViewById(R.id.scan_open_ll);

        findViewById(R.id.scan_open_qr_layout).setOnClickListener(this);
        findViewById(R.id.scan_open_ble_layout).setOnClickListener(this);

        // Fragments are prepared before the type is parsed, so restored instances are already
        // hidden when updateTabs shows one.
        createFragments();
        typeParam = getIntent().getStringExtra("type");
        // The extra may arrive as a String or an int: a string is parsed, a missing string falls
        // back to the int extra with default 8, and an unparsable string such as "abc" also gives
        // 8.
        if (typeParam == null) {
            scanType = getIntent().getIntExtra("type", 8);
        } else {
            try {
                scanType = Integer.valueOf(typeParam);
            } catch (Exception e) {
                scanType = 8;
            }
        }
        // Type 3 is rewritten as 32 both here and in the intent, so the fragment, whose arguments
        // come from these extras, also sees 32.
        if (scanType == 3) {
            scanType = 32;
            getIntent().putExtra("type", 32);
        }
        updateTabs();
    }

    protected void createFragments() {
        FragmentManager fm = getSupportFragmentManager();
        List<Fragment> restored = fm.getFragments();
        // After recreation the manager still holds the earlier fragments; reusing them avoids
        // adding duplicates to the container, and a null list skips this step.
        if (restored != null) {
            FragmentTransaction ft = fm.beginTransaction();
            for (Fragment f : restored) {
                if (f instanceof QrOpenFragment) {
                    qrFragment = (QrOpenFragment) f;
                    // Restored fragments are hidden so that showFragment alone decides which one
                    // is visible.
                    ft.hide(f);
                } else if (f instanceof BleOpenFragment) {
                    bleFragment = (BleOpenFragment) f;
                    ft.hide(f);
                }
            }
            ft.commit();
        }
        if (qrFragment == null) {
            qrFragment = new QrOpenFragment();
        }
        if (bleFragment == null) {
            bleFragment = new BleOpenFragment();
        }
    }

    private void updateTabs() {
        // 2, 16 and 32 show only the QR fragment without tabs, each with its own title; 4 opens
        // the Bluetooth fragment and 8 the QR fragment, both with tabs. Any other value leaves
        // title, tabs and container untouched.
        switch (scanType) {
            case 2:
                titleView.setText(R.string.qrcode);
                tabContainer.setVisibility(View.GONE);
                switchFragment(qrFragment);
                break;
            case 4:
                titleView.setText(R.string.scan_open_ble);
                tabContainer.setVisibility(View.VISIBLE);
                switchFragment(bleFragment);
                break;
            case 8:
                titleView.setText(R.string.scan_open_title_both);
                tabContainer.setVisibility(View.VISIBLE);
                switchFragment(qrFragment);
                break;
            case 16:
                titleView.setText(R.string.activity_enter);
                tabContainer.setVisibility(View.GONE);
                switchFragment(qrFragment);
                break;
            case 32:
                titleView.setText(R.string.scan_canon_title);
                tabContainer.setVisibility(View.GONE);
                switchFragment(qrFragment);
                break;
            default:
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.scan_open_qr_layout) {
            showQrTab();
        } else if (id == R.id.scan_open_ble_layout) {
            showBleTab();
        }
    }

    public void showQrTab() {
        switchFragment(qrFragment);
    }

    public void showBleTab() {
        switchFragment(bleFragment);
    }

    private void switchFragment(Fragment fragment) {
        // Skips the transaction and the tab update when the fragment is already current.
        if (currentFragment == fragment) {
            return;
        }
        showFragment(fragment);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1 returning RESULT_OK brings the Bluetooth fragment to the front.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            showFragment(bleFragment);
        }
    }

    public void showFragment(Fragment fragment) {
        if (currentFragment != fragment) {
            FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
            // currentFragment is null on the first call, and only an added fragment is hidden.
            if (currentFragment != null && currentFragment.isAdded())
                ft.hide(currentFragment);
            if (!fragment.isAdded()) {
                // On first add the intent extras become the arguments; if the fragment already has
                // arguments, the extras are merged in and overwrite equal keys, e.g. an existing
                // type is replaced by the intent's type.
                Bundle tempBundle = fragment.getArguments();
                final Bundle myExtras = getIntent().getExtras();
                if (tempBundle == null) {
                    fragment.setArguments(myExtras);
                } else {
                    if (myExtras != null) {
                        tempBundle.putAll(myExtras);
                    }
                    fragment.setArguments(tempBundle);
                }
                ft.add(R.id.scan_content, fragment);
            } else {
                ft.show(fragment);
            }
            // commitAllowingStateLoss lets the switch go through even after state has been saved,
            // at the cost of the change being lost if the activity is later restored.
            ft.commitAllowingStateLoss();
            currentFragment = fragment;
        }
        // The highlight follows currentFragment: anything other than the QR fragment highlights
        // the Bluetooth tab.
        if (currentFragment == qrFragment) {
            qrTab.setSelected(true);
            bleTab.setSelected(false);
        } else {
            qrTab.setSelected(false);
            bleTab.setSelected(true);
        }
    }
}
