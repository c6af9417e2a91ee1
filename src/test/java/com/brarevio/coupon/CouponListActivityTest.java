package com.brarevio.coupon;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import android.support.v4.view.ViewPager;

import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.urhttp.HttpConfig;
import cn.lanlarex.urhttp.RetrofitClient;

import com.lanlarex.tablayout.TabLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import stubs.backend.Backend;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class CouponListActivityTest {
    private Backend backend;

    @Before
    public void setUp() {
        backend = Backend.start(0);
        BaseConfig.getInstance().init(RuntimeEnvironment.getApplication());
        ApiUrls.serverUrl = backend.url();
        HttpConfig.getInstance().setBaseUrl(backend.url()).setSecondaryBaseUrl(backend.url());
        RetrofitClient.getInstance().buildRetrofits();
    }

    @After
    public void tearDown() {
        backend.stop();
    }

    @Test
    public void fourStatusTabs() {
        CouponListActivity activity = Robolectric.buildActivity(CouponListActivity.class).setup().get();
        TabLayout tabs = activity.findViewById(R.id.coupon_tab_layout);
        ViewPager pager = activity.findViewById(R.id.coupon_tab_viewpage);
        assertEquals(4, pager.getAdapter().getCount());
        assertEquals("未使用", pager.getAdapter().getPageTitle(1).toString());
        assertNotNull(tabs.getTabAt(3));
        assertNull(tabs.getTabAt(4));
    }
}
