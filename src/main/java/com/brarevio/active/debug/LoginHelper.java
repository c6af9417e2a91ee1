/*
 * Two-step login for the debug app: a form POST to passport/formlogin on the secondary Retrofit
 * client, then a GET of user/ucenter on the primary one. A successful first step stores the user
 * id, completion value, token, mobile and login flag in the USER_INFO preferences and starts the
 * second step. The second step saves the user record and reports success. Both steps report
 * failure through the same LoginListener, and empty input is rejected with a toast before any
 * request is made.
 */
package com.brarevio.active.debug;

import android.text.TextUtils;
import android.widget.Toast;

import cn.lanlarex.businessbase.base.BaseActivity;
import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.http.callback.SimpleCallback;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.urhttp.RetrofitClient;
import cn.lanlarex.urhttp.bean.HttpError;
import cn.lanlarex.www.utils.SpUtils;

import rx.Observable;

import java.util.Map;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;

public class LoginHelper {

    public static void login(final BaseActivity activity, String username, String password, final LoginListener listener) {
        // An empty username or password returns after a toast without calling the listener, so
        // callers hear nothing in this case.
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(activity, "用户名为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity, "密码为空", Toast.LENGTH_SHORT).show();
            return;
        }
        // Final copy so the anonymous callback can store the number the user typed as
        // USER_INFO_MOBILE.
        final String mobile = username;
        activity.request(buildLoginCall(username, password), LoginRespVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object t) {
                LoginRespVo vo = (LoginRespVo) t;
                saveLoginResponse(vo);
            }

            public void saveLoginResponse(LoginRespVo vo) {
                SpUtils.put(activity, "USER_INFO", "USER_INFO_UID", vo.getUserId());
                SpUtils.put(activity, "USER_INFO", "USER_INFO_COMPLETE", vo.getComplete());
                SpUtils.put(activity, "USER_INFO", "USER_INFO_TOKEN", vo.getToken());
                SpUtils.put(activity, "USER_INFO", "USER_INFO_MOBILE", mobile);
                // The login flag is already true when fetchUserInfo starts, so it stays set even
                // if the user-info step then fails.
                SpUtils.put(activity, "USER_INFO", "USER_INFO_ISLOGIN", true);
                fetchUserInfo(activity, listener);
            }

            @Override
            public boolean onErrorr(HttpError error) {
                if (listener != null) {
                    listener.onLoginFailed();
                }
                // After the listener is notified, error handling is left to SimpleCallback's
                // default.
                return super.onErrorr(error);
            }
        });
    }

    public static void fetchUserInfo(final BaseActivity activity, final LoginListener listener) {
        activity.request(buildUserInfoCall(), UserVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object o) {
                UserVo vo = (UserVo) o;
                saveUserInfo(vo);
            }

            public void saveUserInfo(UserVo vo) {
                cn.lanlarex.businessbase.user.beans.UserVo.save(activity, vo);
                if (listener != null) {
                    listener.onLoginSucceeded();
                }
            }

            @Override
            public boolean onErrorr(HttpError error) {
                Toast.makeText(activity, "ucnter error", Toast.LENGTH_SHORT).show();
                if (listener != null) {
                    listener.onLoginFailed();
                }
                // Unlike the login step, this handler shows its own toast and returns false
                // instead of delegating to the superclass.
                return false;
            }
        });
    }

    private static Observable<String> buildLoginCall(String mobile, String password) {
        // nationalCode comes from the stored USER_INFO_PHONE_CODE and falls back to "86" when none
        // is stored; the common parameters are added as extra form fields.
        return RetrofitClient.getInstance().secondaryRetrofit.create(LoginApi.class).login(mobile, password,
                (String) SpUtils.get(BaseConfig.getInstance().getContext(),
                        "USER_INFO", "USER_INFO_PHONE_CODE", "86"), CommonParams.getCommonParams());
    }

    private static Observable<String> buildUserInfoCall() {
        return RetrofitClient.getInstance().primaryRetrofit.create(LoginApi.class).fetchUcenter(CommonParams.getCommonParams());
    }

    /**
     * onLoginSucceeded means the whole chain succeeded. onLoginFailed can come from either
     * step.
     */
    public interface LoginListener {
        void onLoginSucceeded();

        void onLoginFailed();
    }

    interface LoginApi {
        @FormUrlEncoded
        @POST("passport/formlogin")
        Observable<String> login(@Field("mobile") String mobile, @Field("password") String password,
                              @Field("nationalCode") String nationalCode
                , @FieldMap Map<String, String> params);

        @GET("user/ucenter")
        Observable<String> fetchUcenter(@QueryMap Map<String, String> params);
    }

}
