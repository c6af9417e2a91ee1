/*
 * Walks the environment switch through its screens. After the app's start runs, the list screen
 * opens the add screen for a result, and the filled form comes back and adds one row to the list.
 * Tapping the new row switches the server URL, and rerunning the application's onCreate shows that
 * the choice and the added entry were stored. The list screen is subclassed only so that
 * restartApp records the call instead of ending the process.
 */
package cn.lanlarex.businessbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.EditText;

import cn.lanlarex.businessbase.environment.EnvironmentActivity;
import cn.lanlarex.businessbase.environment.EnvironmentAddActivity;
import cn.lanlarex.businessbase.environment.EnvironmentStore;
import cn.lanlarex.businessbase.environment.EnvironmentVo;
import cn.lanlarex.businessbase.http.ApiUrls;

import com.brarevio.newBean.AppStart;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** An environment is added on EnvironmentAddActivity, chosen on EnvironmentActivity, kept for the next start. */
@RunWith(RobolectricTestRunner.class)
public class EnvironmentSwitchTest {

    /** The real screen, except that it does not end the process after switching. */
    public static class TestEnvironmentActivity extends EnvironmentActivity {
        /**
         * Set by the overridden restartApp; the test expects it after a row is chosen.
         */
        boolean restarted;

        @Override
        protected void restartApp() {
            restarted = true;
        }
    }

    @Test
    public void addChooseAndKeepAnEnvironment() {
        // the app's start: its built-in pair, and the environment it was pointed at
        AppStart.start();

        ActivityController<TestEnvironmentActivity> list = Robolectric.buildActivity(TestEnvironmentActivity.class).setup().visible();
        TestEnvironmentActivity screen = list.get();
        RecyclerView rv = screen.findViewById(R2.IdIds.environment_rv);
        // the built-in pair once, then the stored one
        int before = rv.getAdapter().getItemCount();
        assertEquals(3, before);

        // "添加" opens the add screen for a result
        screen.findViewById(R2.IdIds.head_right).performClick();
        // The started activity is only recorded, not run, so the add screen is built by hand from
        // the recorded Intent.
        Intent addIntent = shadowOf(screen).getNextStartedActivityForResult().intent;
        assertEquals(EnvironmentAddActivity.class.getName(), addIntent.getComponent().getClassName());

        EnvironmentAddActivity add = Robolectric.buildActivity(EnvironmentAddActivity.class, addIntent).setup().get();
        String local = "http://127.0.0.1:18080/";
        ((EditText) add.findViewById(R2.IdIds.environment_name)).setText("local");
        ((EditText) add.findViewById(R2.IdIds.environment_base)).setText(local);
        ((EditText) add.findViewById(R2.IdIds.environment_auth_base)).setText(local);
        ((EditText) add.findViewById(R2.IdIds.environment_web_base)).setText(local);
        ((EditText) add.findViewById(R2.IdIds.environment_img_url)).setText(local);
        // Saving the five filled fields should finish the add screen with RESULT_OK and a result
        // Intent.
        add.findViewById(R2.IdIds.head_right).performClick();
        assertTrue(add.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(add).getResultCode());

        // The result is handed back by hand, with the same Intent the list screen started, so the
        // list screen's result handling runs.
        shadowOf(screen).receiveResult(addIntent, Activity.RESULT_OK, shadowOf(add).getResultIntent());
        assertEquals(before + 1, rv.getAdapter().getItemCount());

        // choosing the new row switches the app to it
        rv.measure(1080, 1920);
        rv.layout(0, 0, 1080, 1920);
        // The new row was added at the end, so its position equals the old count, before.
        rv.findViewHolderForAdapterPosition(before).itemView.performClick();
        assertTrue(screen.restarted);
        assertEquals(local, ApiUrls.serverUrl);

        // the next start applies the chosen environment, not the built-in default
        ApiUrls.serverUrl = null;
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(local, ApiUrls.serverUrl);
        assertEquals(before + 1, EnvironmentStore.loadEnvironments(RuntimeEnvironment.getApplication()).size());
        boolean kept = false;
        for (EnvironmentVo vo : EnvironmentStore.loadEnvironments(RuntimeEnvironment.getApplication())) {
            // The |= keeps kept true once any stored entry has both the name and the base URL.
            kept |= local.equals(vo.getUwBaseUrl()) && "local".equals(vo.getName());
        }
        assertTrue(kept);
    }
}
