/*
 * Checks the app's start path and two start-up behaviours against the backend that AppStart brings
 * up before every test. splashThenGuideThenMain checks the Application and the environment, then
 * walks splash, guide and main. updateCheckOffersANewerVersion raises the backend's published
 * version so that main shows an update dialog. aDeepLinkOpensItsScreen marks the guide as seen, so
 * a lanlarex link goes from the splash through main to NewsActivity. Each test ends with
 * AppStart.answered on main.
 */
package com.brarevio.newBean;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;

import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.www.utils.AppRestarter;
import cn.lanlarex.www.utils.SpUtils;

import com.brarevio.newBean.ui.GuideActivity;
import com.brarevio.newBean.ui.WelcomeActivity;
import com.brarevio.newBean.ui.home.MainActivity;
import com.brarevio.newBean.ui.home.NewsActivity;

import android.app.AlertDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowAlertDialog;

import static org.robolectric.Shadows.shadowOf;

/** The app starts with the stored environment, shows the splash, the guide on first run, then main. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StartTest {

    @Before
    public void startApp() {
        AppStart.start();
    }

    @Test
    public void splashThenGuideThenMain() throws Exception {
        Activity splash = AppStart.launch().get();
        assertTrue(RuntimeEnvironment.getApplication() instanceof NewBeanApplication);
        assertTrue(LanlaRexApp.getInstance() != null);
        // The server URL the app reads must be the backend's address, so the app's requests during
        // the test reach that backend.
        assertEquals(AppStart.backend().url(), ApiUrls.serverUrl);
        assertTrue(splash instanceof WelcomeActivity);

        AppStart.await(() -> splash.isFinishing());
        GuideActivity guide = AppStart.next(splash, GuideActivity.class);
        ViewPager pager = guide.findViewById(R.id.guide_pager);
        assertEquals(4, pager.getAdapter().getCount());
        // the user swipes to the last page and taps it
        pager.setCurrentItem(3, false);
        // The condition turns true only once the guide is finishing. Until then, tapPages lays out
        // and taps the pages and returns false, so each check taps them again.
        AppStart.await(() -> guide.isFinishing() || tapPages(pager));
        MainActivity main = AppStart.next(guide, MainActivity.class);
        // HomeFragment is looked up by its tag in main's fragment manager; once it is found, main
        // has reached its home tab.
        AppStart.await(() -> main.getSupportFragmentManager().findFragmentByTag("HomeFragment") != null);
        AppStart.answered(main);
    }

    @Test
    public void updateCheckOffersANewerVersion() throws Exception {
        // the platform publishes a newer version than the installed one (versionCode 1)
        AppStart.backend().store().single("appVersion").addProperty("versionId", 2);
        AppStart.backend().store().single("appVersion").addProperty("versionName", "1.1.0");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        AppStart.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(dialog.isShowing());
        // The dialog's title is the published versionName set above, so the title shows that the
        // newer version was read.
        assertEquals("1.1.0", shadowOf(dialog).getTitle().toString());
        // Sets the published version back to 1 and 1.0.0, the installed version, so the store no
        // longer offers an update.
        AppStart.backend().store().single("appVersion").addProperty("versionId", 1);
        AppStart.backend().store().single("appVersion").addProperty("versionName", "1.0.0");
        AppStart.answered(main);
    }

    @Test
    public void aDeepLinkOpensItsScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // not the first start: the guide has been seen
        SpUtils.putString(app, "GUIDE_VERSION", "GUIDE_VERSION", AppRestarter.getVersionName(app));
        Intent link = new Intent(Intent.ACTION_VIEW, Uri.parse("lanlarex://com.brarevio.newBean/newsList"));
        Activity splash = Robolectric.buildActivity(WelcomeActivity.class, link).setup().get();
        AppStart.await(splash::isFinishing);
        MainActivity main = AppStart.next(splash, MainActivity.class);
        Intent next;
        while ((next = shadowOf(main).getNextStartedActivity()).getComponent() == null) ; // its permission request
        assertEquals(NewsActivity.class.getName(), next.getComponent().getClassName());
        AppStart.answered(main);
    }

    /** Taps each page the pager shows; only the last one leads on. */
    private static boolean tapPages(ViewPager pager) {
        // Measuring and laying out the pager gives it child pages to tap.
        pager.measure(1080, 1920);
        pager.layout(0, 0, 1080, 1920);
        for (int i = 0; i < pager.getChildCount(); i++) {
            pager.getChildAt(i).performClick();
        }
        // Always returns false, so the await condition depends on guide.isFinishing() alone.
        return false;
    }
}
