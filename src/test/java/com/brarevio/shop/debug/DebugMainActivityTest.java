/*
 * Drives the shop module's debug launcher: the login form shows, and signing in hides it and sets
 * the logged-in flag in USER_INFO. The launcher's button then puts a TabFragment into
 * fragment_content, whose ViewPager carries the order tabs. The test waits for that fragment
 * because it is added asynchronously, then checks the number of tabs and the first and last
 * titles. Resource ids come through ShopResource, while the pager's id comes from the tab module's
 * own R.
 */
package com.brarevio.shop.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;

import cn.lanlarex.tabfragment.TabFragment;
import cn.lanlarex.www.utils.SpUtils;

import com.brarevio.loginpersonal.LoginTestSupport;
import com.brarevio.shop.ShopResource;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The shop module's debug launcher signs in against the backend stand-in and shows the shop order tabs. */
@RunWith(RobolectricTestRunner.class)
public class DebugMainActivityTest {

    @Before
    public void setUp() {
        // Starts the backend without signing in, so the login form is what first shows.
        LoginTestSupport.startBackend();
    }

    @Test
    public void signsInAndShowsShopOrderTabs() throws Exception {
        DebugMainActivity activity = Robolectric.buildActivity(DebugMainActivity.class).setup().get();
        View form = activity.findViewById(ShopResource.Id.layout_login);
        assertEquals(View.VISIBLE, form.getVisibility());
        ((EditText) activity.findViewById(ShopResource.Id.username)).setText("13800000000");
        ((EditText) activity.findViewById(ShopResource.Id.password)).setText("demo1234");
        activity.findViewById(ShopResource.Id.login).performClick();
        // waitFor returns false on timeout, so a sign-in that never finishes fails here.
        assertTrue(LoginTestSupport.waitFor(() -> form.getVisibility() == View.GONE));
        assertTrue(SpUtils.getBoolean(activity, "USER_INFO", "USER_INFO_ISLOGIN"));

        // this launcher's button puts the order tabs in its own page instead of starting one
        activity.findViewById(ShopResource.Id.btn).performClick();
        assertTrue(LoginTestSupport.waitFor(() ->
                activity.getSupportFragmentManager().findFragmentById(ShopResource.Id.fragment_content) instanceof TabFragment));
        ViewPager pager = (ViewPager) activity.findViewById(cn.lanlarex.tabfragment.R.id.order_list_cate_vp);
        // Four tabs: the first is "all" and the fourth (index 3) is the comment tab.
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals(activity.getString(ShopResource.String.all), pager.getAdapter().getPageTitle(0));
        assertEquals(activity.getString(ShopResource.String.order_shop_comment), pager.getAdapter().getPageTitle(3));
    }
}
