/*
 * Runs the desk screens against a signed-in backend with fresh DeskApiClient APIs, and skips every
 * test when the data-binding mapper class cannot be loaded. One test opens the space list for a
 * given city and checks that city's row. The other fills the apply form through its presenter and
 * a tap on the people row, then submits. It then checks the backend's record and the bookings list
 * screen.
 */
package com.brarevio.desk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import cn.lanlarex.businessbase.beans.SpaceDetailVo;
import cn.lanlarex.www.utils.GsonUtils;

import com.brarevio.loginpersonal.LoginTestSupport;
import com.brarevio.newBean.AppStart;
import com.brarevio.orderbase.OrderTestSupport;
import com.google.gson.JsonArray;

import org.junit.After;
import org.junit.Assume;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The desk space list, applying for a desk and the list of applications. */
@RunWith(RobolectricTestRunner.class)
public class DeskJobsTest {

    @Before
    public void setUp() throws Exception {
        // these screens are data-binding layouts: they need the app's root mapper, built with com.brarevio.newBean
        Assume.assumeTrue(exists("android.databinding.DataBinderMapperImpl"));
        OrderTestSupport.freshApis(DeskApiClient.class);
        OrderTestSupport.startSignedIn();
    }

    @After
    public void tearDown() throws Exception {
        OrderTestSupport.freshApis(DeskApiClient.class);
    }

    /**
     * True when the class loads by name. Only ClassNotFoundException counts as absent, so other
     * loading errors propagate.
     */
    private static boolean exists(String name) {
        try {
            Class.forName(name);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }

    @Test
    public void spaceListLoadsTheCitysSpaces() throws Exception {
        // the home screen hands over the city it shows: Shanghai, not the list's first city
        cn.lanlarex.businessbase.beans.CityVo shanghai = new cn.lanlarex.businessbase.beans.CityVo();
        shanghai.setCityCode("310100");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeskListActivity.class).putExtra("CityVo", shanghai);
        DeskListActivity page = Robolectric.buildActivity(DeskListActivity.class, intent).setup().visible().get();
        RecyclerView list = page.findViewById(R.id.recyclerView);
        // The list fills asynchronously, so the test waits until rows exist for both a space and
        // the city.
        OrderTestSupport.await(() -> AppStart.row(list, "静安空间") != null && AppStart.row(list, "上海") != null);
        // the row of cities keeps Shanghai chosen (white on the chosen colour)
        android.widget.TextView chosen = (android.widget.TextView) LoginTestSupport.withText(AppStart.row(list, "上海"), "上海");
        assertEquals(android.graphics.Color.WHITE, chosen.getCurrentTextColor());
    }

    @Test
    public void applicationIsSentAndListed() throws Exception {
        // The space detail is fetched from the backend and parsed with the app's Gson, so the
        // extra carries the backend's fields.
        SpaceDetailVo space = GsonUtils.getGson().fromJson(OrderTestSupport.call("leaseWorkStage/stageDetail.do?workStageId=1"), SpaceDetailVo.class);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DeskApplyActivity.class).putExtra("SpaceDetailVo", space);
        DeskApplyActivity page = Robolectric.buildActivity(DeskApplyActivity.class, intent).setup().visible().get();

        // nothing filled in: the first hint, and nothing is sent
        page.presenter.submit();
        assertEquals(page.getString(R.string.desk_apply_contacts_hint), ShadowToast.getTextOfLatestToast());

        page.presenter.contactPhone.set("13800000000");
        page.presenter.companyName.set("蓝拉科技");
        page.presenter.datePicker.selectDate(System.currentTimeMillis());
        // visitDate is a private field, so reflection sets it directly after the date picker has
        // been used.
        java.lang.reflect.Field date = DeskApplyPresenter.class.getDeclaredField("visitDate");
        date.setAccessible(true);
        date.set(page.presenter, "2026/12/28");
        // a tap on the people row opens the ranges, and the row shows the one chosen
        AppStart.layout(page);
        android.view.View row = page.findViewById(R.id.desk_apply_num_layout);
        int[] at = new int[2];
        row.getLocationInWindow(at);
        // A down and an up at the row's centre, dispatched through the decor view, make a tap
        // along the normal touch path rather than through performClick.
        for (int action : new int[]{android.view.MotionEvent.ACTION_DOWN, android.view.MotionEvent.ACTION_UP}) {
            page.getWindow().getDecorView().dispatchTouchEvent(android.view.MotionEvent.obtain(0, 0, action, at[0] + row.getWidth() / 2f, at[1] + row.getHeight() / 2f, 0));
        }
        // Settling lets the dialog opened by the tap be shown before ShadowDialog looks it up.
        AppStart.settle();
        android.widget.ListView ranges = org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.list);
        // Choosing position 2 sets the row's text and later makes the stored application's
        // personNum 2.
        ranges.performItemClick(null, 2, 2);
        assertEquals("10-30人", ((android.widget.TextView) page.findViewById(R.id.desk_apply_desc_title)).getText().toString());
        page.presenter.submit();
        // Submitting answers asynchronously. The page finishing with RESULT_OK marks success.
        OrderTestSupport.await(page::isFinishing);
        assertEquals(Activity.RESULT_OK, org.robolectric.Shadows.shadowOf(page).getResultCode());

        JsonArray mine = OrderTestSupport.call("workstageVisit/getWorkStageOrderInList.do?pageSize=100").getAsJsonArray("result");
        // the application alone: the user's visitor bookings are kept apart
        assertEquals(1, mine.size());
        // The last entry is read as the application just sent. With a size of 1 it is the only
        // one.
        assertEquals("蓝拉科技", mine.get(mine.size() - 1).getAsJsonObject().get("name").getAsString());
        assertEquals(2, mine.get(mine.size() - 1).getAsJsonObject().get("personNum").getAsInt());

        DeskBookingListActivity bookings = Robolectric.buildActivity(DeskBookingListActivity.class).setup().visible().get();
        RecyclerView list = bookings.findViewById(R.id.recyclerView);
        // the list's first row is its header: the bookings are there once it has more rows than them
        OrderTestSupport.await(() -> list.getAdapter().getItemCount() > mine.size());
        // the empty state goes: the binding's "headLayout" is the view with id no_data_layout (ListBindingImpl slot 5)
        assertTrue(bookings.findViewById(R.id.no_data_layout).getVisibility() != android.view.View.VISIBLE);
    }
}
