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
        LoginTestSupport.startBackend();
        LoginActivity a = LoginTestSupport.open(LoginActivity.class);
        ((EditText) a.findViewById(R.id.et_phone_number_account)).setText("13800000000");
        ((EditText) a.findViewById(R.id.et_pwd_account)).setText("demo1234");
        a.findViewById(R.id.tv_login_account).performClick();
        LoginTestSupport.waitFor(() -> false);
        System.out.println("DBG toast=" + ShadowToast.getTextOfLatestToast() + " login=" + SpUtils.get(a, "USER_INFO", "USER_INFO_ISLOGIN", false) + " finishing=" + a.isFinishing());
    }
}
