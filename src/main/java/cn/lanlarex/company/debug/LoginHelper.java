/*
 * Two-step login flow for the debug screen. A form login posts mobile, password and national code,
 * then stores the returned id, completion flag and token, plus a login flag, in USER_INFO
 * preferences. It then fetches the user-centre profile and saves it. Both requests go through the
 * activity's request helper. The callback gets onLoginSucceeded only after the profile is saved,
 * and onLoginFailed when either request errors. The debug screen also calls fetchUserInfo on its
 * own.
 */
package cn.lanlarex.company.debug;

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
    public static void login(final BaseActivity activity, final String username, String password, final LoginCallback callback) {
        // An empty username or password stops the flow here with a toast and no callback, so the
        // form stays as it is.
        if (TextUtils.isEmpty(username)) {
            Toast.makeText(activity, "用户名为空", Toast.LENGTH_SHORT).show();
            return;
        }
        if (TextUtils.isEmpty(password)) {
            Toast.makeText(activity, "密码为空", Toast.LENGTH_SHORT).show();
            return;
        }

        activity.request(requestLogin(username, password), LoginRespVo.class, new SimpleCallback() {
            @Override
            public boolean onErrorr(HttpError httpError) {
                if (callback != null) {
                    callback.onLoginFailed();
                }

                return super.onErrorr(httpError);
            }

            @Override
            public void onResponse(Object data) {
                saveLoginInfo((LoginRespVo) data);
            }

            public void saveLoginInfo(LoginRespVo loginVo) {
                SpUtils.put(activity, "USER_INFO", "USER_INFO_UID",
                        loginVo.getUserId());
                SpUtils.put(activity, "USER_INFO", "USER_INFO_COMPLETE",
                        loginVo.getComplete());
                SpUtils.put(activity, "USER_INFO", "USER_INFO_TOKEN",
                        loginVo.getToken());
                SpUtils.put(activity, "USER_INFO", "USER_INFO_MOBILE",
                        username);
                // The login flag is written before the profile fetch, so it stays set even if that
                // fetch fails.
                SpUtils.put(activity, "USER_INFO", "USER_INFO_ISLOGIN", true);

                // Chaining to the profile fetch means a successful form login alone never calls
                // onLoginSucceeded.
                fetchUserInfo(activity, callback);
            }
        });
    }

    public static void fetchUserInfo(final BaseActivity activity, final LoginCallback callback) {
        activity.request(requestUserInfo(), UserVo.class, new SimpleCallback() {
            @Override
            public void onResponse(Object data) {
                saveUserInfo((UserVo) data);
            }

            public void saveUserInfo(UserVo vo) {
                UserVo.save(activity, vo);
                if (callback != null) {
                    callback.onLoginSucceeded();
                }
            }

            @Override
            public boolean onErrorr(HttpError httpError) {
                Toast.makeText(activity, "ucnter error", Toast.LENGTH_SHORT).show();

                if (callback != null) {
                    callback.onLoginFailed();
                }
                return false;
            }
        });
    }

    /**
     * onLoginFailed reports an error from either request; onLoginSucceeded follows a saved
     * profile.
     */
    interface LoginCallback {
        void onLoginSucceeded();

        void onLoginFailed();
    }


    private static Observable<String> requestLogin(String username, String password) {
        // The national code is read from preferences and defaults to "86" when none is stored;
        // login uses the secondary Retrofit client while the profile call uses the primary one.
        return RetrofitClient.getInstance().secondaryRetrofit.create(LoginApi.class).formLogin(username, password, (String) SpUtils.get(BaseConfig.getInstance().getContext(), "USER_INFO", "USER_INFO_PHONE_CODE", "86"), CommonParams.getCommonParams());
    }

    private static Observable<String> requestUserInfo() {
        return RetrofitClient.getInstance().primaryRetrofit.create(LoginApi.class).getUserCenter(CommonParams.getCommonParams());
    }

    interface LoginApi {
        /**
         * A form-encoded POST that sends the common parameters as extra form fields alongside
         * mobile, password and nationalCode.
         */
        @FormUrlEncoded
        @POST("passport/formlogin")
        Observable<String> formLogin(@Field("mobile") String mobile, @Field("password") String password, @Field("nationalCode") String nationalCode, @FieldMap Map<String, String> header);

        @GET("user/ucenter")
        Observable<String> getUserCenter(@QueryMap Map<String, String> params);
    }
}
