package com.brarevio.loginpersonal;
import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DebugTmpTest {
    @Test public void t() throws Exception {
        LoginTestSupport.startBackend();
        LoginActivity a = LoginTestSupport.open(LoginActivity.class);
        android.support.v4.view.ViewPager vp = a.getViewPager();
        System.out.println("DBG pager children=" + vp.getChildCount() + " w=" + vp.getWidth() + " h=" + vp.getHeight() + " frags=" + a.getSupportFragmentManager().getFragments());
        System.out.println("DBG " + a.findViewById(R.id.et_phone_number_quick) + " " + R.id.et_phone_number_quick + " " + ResourceIds.IdResources.et_phone_number_quick);
    }
}
