package cn.lanlarex.company.debug;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import cn.lanlarex.company.R;
import cn.lanlarex.company.activity.CompanyListActivity;
import cn.lanlarex.www.utils.SpUtils;

import com.brarevio.loginpersonal.LoginTestSupport;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** J25: the company module's debug launcher signs in against the backend stand-in and opens the company list. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class DebugMainActivityTest {

    @Before
    public void setUp() {
        LoginTestSupport.startBackend();
        cn.lanlarex.www.utils.Logger.setEnabled(true);
        org.robolectric.shadows.ShadowLog.stream = System.out;
    }

    @Test
    public void signsInAndOpensCompanyList() throws Exception {
        DebugMainActivity activity = org.robolectric.Robolectric.buildActivity(DebugMainActivity.class).setup().get();
        View form = activity.findViewById(R.id.layout_login);
        assertEquals(View.VISIBLE, form.getVisibility());
        ((EditText) activity.findViewById(R.id.username)).setText("13800000000");
        ((EditText) activity.findViewById(R.id.password)).setText("demo1234");
        System.out.println("DIAGBODY " + cn.lanlarex.urhttp.RetrofitClient.getInstance().secondaryRetrofit.create(LoginHelper.LoginApi.class).formLogin("13800000000", "demo1234", "86", cn.lanlarex.businessbase.http.CommonParams.getCommonParams()).toBlocking().first());
        activity.request(cn.lanlarex.urhttp.RetrofitClient.getInstance().secondaryRetrofit.create(LoginHelper.LoginApi.class).formLogin("13800000000", "demo1234", "86", cn.lanlarex.businessbase.http.CommonParams.getCommonParams()), LoginRespVo.class, new cn.lanlarex.businessbase.http.callback.SimpleCallback() {
            public void onResponse(Object o) { System.out.println("DIAGRESP " + o); }
            public boolean onErrorr(cn.lanlarex.urhttp.bean.HttpError e) { System.out.println("DIAGERR " + e.getCode() + " " + e.getMessage()); return true; }
        });
        rx.Observable.just(1).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(i -> System.out.println("DIAGJUST " + i));
        rx.Observable.just(2).subscribeOn(rx.schedulers.Schedulers.io()).observeOn(rx.android.schedulers.AndroidSchedulers.mainThread()).subscribe(i -> System.out.println("DIAGJUST " + i), e -> System.out.println("DIAGJUSTERR " + e));
        LoginTestSupport.waitFor(() -> false);
        System.out.println("DIAGLOOPER " + org.robolectric.shadows.ShadowLooper.class + " " + android.os.Looper.getMainLooper() + " " + android.os.Looper.myLooper());
        activity.findViewById(R.id.login).performClick();
        boolean gone = false; for (int k = 0; k < 2 && !gone; k++) { gone = LoginTestSupport.waitFor(() -> form.getVisibility() == View.GONE); if (k == 1) Thread.getAllStackTraces().forEach((t, st) -> { if (t.getName().startsWith("Rx") || t.getName().startsWith("backend") || t.getName().startsWith("HTTP")) { System.out.println("DIAGT " + t); for (StackTraceElement e : st) System.out.println("DIAGT    " + e); } }); }
        assertTrue("DIAG " + org.robolectric.shadows.ShadowToast.getTextOfLatestToast() + " " + SpUtils.getBoolean(activity, "USER_INFO", "USER_INFO_ISLOGIN") + " " + cn.lanlarex.urhttp.RetrofitClient.getInstance().secondaryRetrofit.baseUrl() + " " + cn.lanlarex.urhttp.RetrofitClient.getInstance().primaryRetrofit.baseUrl(), gone);
        assertTrue(SpUtils.getBoolean(activity, "USER_INFO", "USER_INFO_ISLOGIN"));
        assertEquals("13800000000", SpUtils.getString(activity, "USER_INFO", "USER_INFO_MOBILE", null));

        activity.findViewById(R.id.btn).performClick();
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(CompanyListActivity.class.getName(), started.getComponent().getClassName());
        // the demand board button does nothing in this version
        activity.findViewById(R.id.demandboard_list).performClick();
        assertNull(shadowOf(activity).getNextStartedActivity());
    }
}
