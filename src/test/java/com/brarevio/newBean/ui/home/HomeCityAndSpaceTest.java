/*
 * Covers the main screen's tabs, the home list, the space and city pickers, and a space's detail
 * against the backend. Every test starts the app, builds MainActivity and waits until HomeFragment
 * exists and the list shows both 望京空间 and 静安空间. The controller is kept so @After can close it. The
 * pickers are activities started for result, and Robolectric does not deliver their results.
 * chooseCity therefore builds each picker from the intent its caller started, taps a row and hands
 * the result back with receiveResult.
 */
package com.brarevio.newBean.ui.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import com.brarevio.loginpersonal.ui.personal.PersonalFragment2;
import com.brarevio.newBean.AppStart;
import com.brarevio.newBean.R;
import com.brarevio.newBean.ui.space.SpaceDetailActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowActivity;

import static org.robolectric.Shadows.shadowOf;

/** From the main screen: tabs, the home lists, choosing a city and a space, a space's detail. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class HomeCityAndSpaceTest {
    private MainActivity main;
    private org.robolectric.android.controller.ActivityController<MainActivity> home;
    private RecyclerView homeList;

    /** The test ends once the home screen's requests have answered, and closes it: no late reply reaches the next test. */
    @After
    public void closeHome() throws Exception {
        AppStart.close(home);
    }

    @Before
    public void startAtMain() throws Exception {
        AppStart.start();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        main = home.get();
        AppStart.await(() -> main.getSupportFragmentManager().findFragmentByTag("HomeFragment") != null);
        homeList = main.findViewById(R.id.recyclerView);
        // no location: the home lists every space of the platform
        AppStart.await(() -> shown(homeList, "望京空间") && shown(homeList, "静安空间"));
    }

    @Test
    public void tabsSwitch() throws Exception {
        main.findViewById(R.id.tv_home_me).performClick();
        // visible counts a fragment only while it is added and not hidden, so the check holds
        // whether a tab switch removes the other fragment or hides it.
        AppStart.await(() -> visible(PersonalFragment2.class.getSimpleName()) && !visible("HomeFragment"));
        main.findViewById(R.id.tv_home_square).performClick();
        AppStart.await(() -> visible("HomeFragment") && !visible(PersonalFragment2.class.getSimpleName()));
        // the home's own tabs: spaces, then meeting rooms
        AppStart.tap(AppStart.row(homeList, "空间"), "会议室");
        // Both cities' meeting rooms show and the space rows are gone, which proves the list
        // replaced its content rather than adding to it.
        AppStart.await(() -> shown(homeList, "望京A101") && shown(homeList, "静安D401") && !shown(homeList, "望京空间"));
    }

    @Test
    public void choosingCityAndSpaceChangesHome() throws Exception {
        HomeSelectSpaceActivity spaces = chooseCity("上海市");
        RecyclerView spaceList = spaces.findViewById(R.id.recyclerView);
        AppStart.await(() -> shown(spaceList, "静安空间") && !shown(spaceList, "望京空间"));
        AppStart.row(spaceList, "静安空间").performClick();
        // Tapping a space finishes the picker at once, with its result intent already set.
        assertTrue(spaces.isFinishing());
        // forResult finds the request main made for HomeSelectSpaceActivity, and its intent ties
        // the returned result to that request.
        shadowOf(main).receiveResult(AppStart.forResult(main, HomeSelectSpaceActivity.class).intent,
                Activity.RESULT_OK, shadowOf(spaces).getResultIntent());
        // home now shows the chosen space and its meeting rooms
        AppStart.await(() -> AppStart.hasText(main.findViewById(R.id.home_select_space), "静安空间")
                && shown(homeList, "静安D401") && !shown(homeList, "望京A101"));
    }

    @Test
    public void spacePickerLocatesTheUser() throws Exception {
        // Granting fine location lets the picker ask the device for a position instead of stopping
        // at the permission.
        shadowOf(main.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_FINE_LOCATION);
        main.findViewById(R.id.home_select_space).performClick();
        HomeSelectSpaceActivity spaces = Robolectric.buildActivity(HomeSelectSpaceActivity.class,
                shadowOf(main).peekNextStartedActivityForResult().intent).setup().get();
        // the location row leaves 定位中… once the device answers (here: no position known)
        AppStart.await(() -> shown(spaces.findViewById(R.id.recyclerView), "重新定位"));
    }

    @Test
    public void cityWithNoSpacesShowsEmptyState() throws Exception {
        HomeSelectSpaceActivity spaces = chooseCity("深圳市");
        RecyclerView spaceList = spaces.findViewById(R.id.recyclerView);
        AppStart.settle();
        // the city's spaces have come: none, only the picker's header row
        assertEquals(1, spaceList.getAdapter().getItemCount());
        ((EditText) spaces.findViewById(R.id.home_search)).setText("望京");
        View empty = spaces.binding.noAddressLayout.getRoot();
        AppStart.await(() -> empty.isShown());
    }

    @Test
    public void spaceDetailOpens() throws Exception {
        AppStart.row(homeList, "国贸空间").performClick();
        SpaceDetailActivity detail = AppStart.next(main, SpaceDetailActivity.class);
        // Lays out the detail screen on every check, so views filled after the request can be
        // searched for the space name.
        AppStart.await(() -> { AppStart.layout(detail); return AppStart.hasText(detail.getWindow().getDecorView(), "国贸空间"); });
    }

    /** From home: the space picker, its city picker, the city tapped; back on the space picker. */
    private HomeSelectSpaceActivity chooseCity(String city) throws Exception {
        main.findViewById(R.id.home_select_space).performClick();
        HomeSelectSpaceActivity spaces = Robolectric.buildActivity(HomeSelectSpaceActivity.class,
                shadowOf(main).peekNextStartedActivityForResult().intent).setup().get();
        spaces.findViewById(R.id.space_select_city).performClick();
        // The request's intent is used both to build the city picker and to match the result
        // delivered back to spaces.
        ShadowActivity.IntentForResult request = AppStart.forResult(spaces, HomeSelectCityActivity.class);
        HomeSelectCityActivity cities = Robolectric.buildActivity(HomeSelectCityActivity.class, request.intent).setup().get();
        RecyclerView cityList = cities.findViewById(R.id.recyclerView);
        AppStart.await(() -> shown(cityList, city));
        AppStart.row(cityList, city).performClick();
        // Tapping a city finishes the city picker with that city in its result.
        assertTrue(cities.isFinishing());
        shadowOf(spaces).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(cities).getResultIntent());
        return spaces;
    }

    private boolean shown(RecyclerView list, String text) {
        // A text counts as shown whenever AppStart.row returns a row for it in the list.
        return AppStart.row(list, text) != null;
    }

    private boolean visible(String tag) {
        Fragment f = main.getSupportFragmentManager().findFragmentByTag(tag);
        // A fragment counts as visible only when it is found under its tag, is added and is not
        // hidden.
        return f != null && f.isAdded() && !f.isHidden();
    }
}
