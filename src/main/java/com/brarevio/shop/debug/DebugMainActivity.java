/*
 * Debug screen that logs a user in and then shows the shop's order lists in tabs. When
 * BaseActivity's isIntercepted() returns true, onCreate hides the login form and asks LoginHelper
 * to fetch user info. Otherwise the form stays visible until a login attempt. The login button
 * sends the typed username and password to LoginHelper.login with this activity as the
 * LoginListener, and its two callbacks hide or show the form. The other button puts a freshly
 * built four-tab order fragment into fragment_content.
 */
package com.brarevio.shop.debug;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.tabfragment.TabFragment;
import cn.lanlarex.tabfragment.TabItem;

import com.brarevio.shop.ShopFinishOrderListFragment;
import com.brarevio.shop.ShopOrderListFragment;
import com.brarevio.shop.ShopResource;
import com.brarevio.active.debug.LoginHelper;
import com.growingio.android.sdk.agent.VdsAgent;
import com.growingio.android.sdk.instrumentation.Instrumented;

import java.util.ArrayList;

@Instrumented
public class DebugMainActivity extends BaseActivity implements LoginHelper.LoginListener{

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(ShopResource.Layout.activity_debug_main);
        if (isIntercepted()) {
            findViewById(ShopResource.Id.layout_login).setVisibility(View.GONE);
            // This activity is passed both as the context and as the LoginListener.
            LoginHelper.fetchUserInfo(this, this);
        } else{
            findViewById(ShopResource.Id.layout_login).setVisibility(View.VISIBLE);
        }

        findViewById(ShopResource.Id.login).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                // The click is reported to the GrowingIO agent before the handler's own work runs.
                VdsAgent.onClick(this, v);
                submitLogin();
            }
        });
        findViewById(ShopResource.Id.btn).setOnClickListener(new View.OnClickListener() {
            @Override
            @Instrumented
            public void onClick(View v) {
                VdsAgent.onClick(this, v);
                // Every tap builds a new TabFragment and replaces whatever fragment_content holds.
                // commitAllowingStateLoss lets the commit proceed even after the activity has
                // saved its state, but the change can then be lost on restore.
                getSupportFragmentManager().beginTransaction().replace(ShopResource.Id.fragment_content, createOrderTabs())
                        .commitAllowingStateLoss();
            }
        });

    }


    /**
     * titles and status are parallel arrays: index i pairs title i with status i, so index 3 joins
     * order_shop_comment with status 5. Both arrays must keep the same length, or status[i] goes
     * out of bounds.
     */
    private Fragment createOrderTabs() {
        final int[] titles = new int[]{ShopResource.String.all,
                ShopResource.String.order_shop_stay, ShopResource.String.order_shop_ric, ShopResource.String.order_shop_comment};
        final int[] status = new int[]{0, 1, 3, 5};
        ArrayList<TabItem> tabItems = new ArrayList<TabItem>();
        for (int i = 0; i < titles.length; i++) {

            tabItems.add(new TabItem(getString(titles[i]), createOrderFragment(status[i])));
        }
        TabFragment shopOrderTabFragment = new TabFragment();
        shopOrderTabFragment.setTabs(tabItems);
        return shopOrderTabFragment;
    }

    /**
     * Status 5 gets the finished-order list and any other status gets the general list. For
     * example, status 3 yields a ShopOrderListFragment with orderStatus=3 and isRefund=false.
     */
    private Fragment createOrderFragment(int status) {
        Fragment fragment;
        if (status == 5) {
            fragment = new ShopFinishOrderListFragment();
        } else {
            fragment = new ShopOrderListFragment();
        }
        Bundle bundle = new Bundle();
        bundle.putInt("orderStatus", status);
        bundle.putBoolean("isRefund", false);
        fragment.setArguments(bundle);
        return fragment;
    }

    private void submitLogin() {
        // Both fields are read through VdsAgent.trackEditTextSilent and turned into Strings with
        // toString before being passed on. The result then arrives through onLoginSucceeded or
        // onLoginFailed.
        LoginHelper.login(this, VdsAgent.trackEditTextSilent((EditText)findViewById(ShopResource.Id.username)).toString(),
                VdsAgent.trackEditTextSilent((EditText)findViewById(ShopResource.Id.password)).toString(), this);
    }

    @Override
    public void onLoginSucceeded() {
        // The toast is shown through VdsAgent.showToast, which is the branch taken for any
        // non-null Toast.
        Toast toast = Toast.makeText(this, "", Toast.LENGTH_SHORT);
        if (!(toast instanceof Toast)) {
            toast.show();
        } else {
            VdsAgent.showToast(toast);
        }
        findViewById(ShopResource.Id.layout_login).setVisibility(View.GONE);
    }

    @Override
    public void onLoginFailed() {
        // Showing the form again lets the user retry after a failed login.
        findViewById(ShopResource.Id.layout_login).setVisibility(View.VISIBLE);
    }
}
