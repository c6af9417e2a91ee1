package com.brarevio.loginpersonal;
import android.widget.EditText;
import cn.lanlarex.www.utils.SpUtils;
import com.brarevio.loginpersonal.ui.login.activity.LoginActivity;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class DebugTmpTest {
    @Test public void t() throws Exception {
        ShadowLog.stream = System.out;
        stubs.backend.Backend b = LoginTestSupport.startBackend(); System.out.println("DBG url=" + b.url());
        LoginActivity a = LoginTestSupport.open(LoginActivity.class);
        ((EditText) a.findViewById(R.id.et_phone_number_account)).setText("13800000000");
        ((EditText) a.findViewById(R.id.et_pwd_account)).setText("demo1234");
        android.view.View v = a.getSupportFragmentManager().getFragments().get(1).getView().findViewById(R.id.tv_login_account); System.out.println("DBG v=" + v + " hasClick=" + v.hasOnClickListeners()); v.performClick(); System.out.println("DBG clicked");
        for (int i = 0; i < 100; i++) { org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(20)); Thread.sleep(20); if (i % 20 == 0) System.out.println("DBG i=" + i + " toast=" + ShadowToast.getTextOfLatestToast()); }
        try { System.out.println("DBG direct=" + com.brarevio.loginpersonal.ui.login.api.LoginRepository.getInstance().loginWithPassword("13800000000", "demo1234", a).toBlocking().first()); } catch (Throwable t) { t.printStackTrace(System.out); }
        System.out.println("DBG base=" + cn.lanlarex.urhttp.HttpConfig.getInstance().getBaseUrl());
        System.out.println("DBG toast=" + ShadowToast.getTextOfLatestToast() + " login=" + SpUtils.get(a, "USER_INFO", "USER_INFO_ISLOGIN", false) + " finishing=" + a.isFinishing());
    }
}
