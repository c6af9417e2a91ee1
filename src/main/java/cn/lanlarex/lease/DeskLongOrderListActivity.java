/*
 * Shows a customer's long-rent desk orders as four tabs, each filtered by order status, with an
 * overlay container that hosts a pay fragment above the list. `initView` reads `companyId` from
 * the intent before it builds the tabs, because every tab's fragment copies that field into its
 * arguments. Order fragments ask the host to show or hide the pay overlay through
 * `attachPayFragment` and `hidePayDialog`. The container's visibility is the only record of
 * whether the overlay is open, and the back key reads it.
 */
package cn.lanlarex.lease;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import cn.lanlarex.lease.activity.LongRentBaseActivity;
import cn.lanlarex.lease.fragment.RentLongPayFragment;
import cn.lanlarex.tabfragment.TabFragment;
import cn.lanlarex.tabfragment.TabItem;

import java.util.ArrayList;

public class DeskLongOrderListActivity extends LongRentBaseActivity {

    /**
     * Holds the pay fragment overlay. Its visibility is the shared flag that `attachPayFragment`,
     * `hidePayDialog` and `onKeyDown` read or set.
     */
    private LinearLayout dialogContainer;
    private int companyId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R2.layout.activity_desk_long_order_list);

        initView();
    }

    public void initView() {
        setTitleRes(R2.string.order);

        dialogContainer = (LinearLayout) findViewById(R2.id.dialog);
        // Swallow touches so they don't reach the list behind the dialog
        dialogContainer.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                return true;
            }
        });
        // Must be set before `buildTabFragment` runs, since `createOrderListFragment` reads this
        // field for every tab. It defaults to 0 when the extra is missing.
        companyId = getIntent().getIntExtra("companyId",0);

        getSupportFragmentManager().beginTransaction()
                .replace(R2.id.fragment_content, buildTabFragment())
                .commit();
    }

    private Fragment buildTabFragment() {
        int[] titleRes = {
                R2.string.all,
                R2.string.order_list_wait_enter_status,
                R2.string.order_list_already_enter_status,
                R2.string.order_list_cacal_state
        };

        // Parallel to `titleRes` by index, so tab i filters on `statusArray[i]`. For example, the
        // second tab gets 3. The value -1 makes the list fragment leave `orderStatus` out of its
        // query, so the first tab shows every status.
        int[] statusArray = {
                -1,
                3,
                4,
                6
        };
        ArrayList<TabItem> tabItems = new ArrayList<>();
        for (int i = 0; i < titleRes.length; i++) {
            tabItems.add(new TabItem(getString(titleRes[i]), createOrderListFragment(statusArray[i])));
        }
        TabFragment tabFragment = new TabFragment();
        tabFragment.setTabs(tabItems);
        return tabFragment;
    }

    private Fragment createOrderListFragment(int orderStatus) {
        DeskLongOrderListFragment fragment = new DeskLongOrderListFragment();
        Bundle args = new Bundle();
        args.putInt("orderStatus", orderStatus);
        args.putInt("companyId", companyId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void attachPayFragment(RentLongPayFragment rentLongPayFragment) {
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // If this same instance is already attached under the "dialog" tag, it is only
        // re-initialised. Adding it again would put a second copy in the container.
        if (fragmentManager.findFragmentByTag("dialog") == rentLongPayFragment) {
            rentLongPayFragment.initViews();
        } else {
            transaction.add(R2.id.dialog, rentLongPayFragment,"dialog");
            transaction.commit();
        }
        // Runs in both branches, so a re-used fragment becomes visible again as well.
        dialogContainer.setVisibility(View.VISIBLE);
    }

    @Override
    public void hidePayDialog() {
        // Only hides the container and leaves the fragment attached, so the next attach of the
        // same instance takes the `initViews` branch.
        dialogContainer.setVisibility(View.GONE);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // While the overlay is visible, back closes it and consumes the event instead of leaving
        // the activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && dialogContainer.getVisibility() == View.VISIBLE) {
            hidePayDialog();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }
}
