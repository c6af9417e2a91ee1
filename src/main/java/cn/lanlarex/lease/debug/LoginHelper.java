/*
 * Runs a two-step sign-in over HTTP for the debug screens. login checks the inputs and posts the
 * form login through the secondary Retrofit client. It stores the returned ids, the token and the
 * mobile in the USER_INFO preferences with the login flag set, then calls fetchUserInfo. That
 * method reads the user profile through the primary client and saves it with UserVo.save. The
 * LoginCallback learns of success only at the end of the second step, and of failure from either
 * step; a null callback is accepted throughout.
 */
package cn.lanlarex.lease.debug;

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

    public static void login(final BaseActivity activity, final String username, String pwd, final LoginCallback callback) {
        // An empty username or password ends the call with a toast before any request is made, and
        // the callback is not invoked.
        if(TextUtils.isEmpty(username)){
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            return;
        }
        if(TextUtils.isEmpty(pwd)){
            Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
            return;
        }

        activity.request(createLoginRequest(username, pwd), LoginRespVo.class, new SimpleCallback() {

            @Override
            public void onResponse(Object obj) {
                LoginRespVo vo = (LoginRespVo) obj;
                saveLoginInfo(vo);
            }

            public void saveLoginInfo(LoginRespVo vo) {
                SpUtils.putValue(activity, "USER_INFO", "USER_INFO_UID", Integer.valueOf(vo.getUserId()));
                SpUtils.putValue(activity, "USER_INFO", "USER_INFO_COMPLETE", Integer.valueOf(vo.getComplete()));
                SpUtils.putValue(activity, "USER_INFO", "USER_INFO_TOKEN", vo.getToken());
                // The mobile stored is the username that was typed in, not a value from the
                // response.
                SpUtils.putValue(activity, "USER_INFO", "USER_INFO_MOBILE", username);
                // The login flag is written before the profile request starts, so it stays true
                // even when fetchUserInfo later fails; WebPresenter.canGoBack reads this same
                // flag.
                SpUtils.putValue(activity, "USER_INFO", "USER_INFO_ISLOGIN", true);

                //获取个人信息
                fetchUserInfo(activity, callback);
            }

            @Override
            public boolean onErrorr(HttpError error) {
                // A failed login is reported to the callback, and the remaining error handling is
                // left to SimpleCallback.
                if(callback!=null){
                    callback.onLoginFailed();
                }
                return super.onErrorr(error);
            }
        });
    }


    public static void fetchUserInfo(final BaseActivity activity, final LoginCallback callback){
        activity.request(createUserInfoRequest(), UserVo.class, new SimpleCallback(){

            @Override
            public void onResponse(Object obj) {
                UserVo vo = (UserVo) obj;
                saveUserInfo(vo);
            }

            public void saveUserInfo(UserVo vo) {
                UserVo.save(activity, vo);

                if(callback!=null){
                    callback.onLoginSucceeded();
                }
            }

            @Override
            public boolean onErrorr(HttpError error) {
                Toast.makeText(activity, "ucnter error", Toast.LENGTH_SHORT).show();
                if(callback!=null){
                    callback.onLoginFailed();
                }
                // Returns false instead of deferring to the superclass, after its own toast and
                // the failure callback.
                return false;
            }
        });
    }

    private static Observable<String> createLoginRequest(String username, String pwd){
        return RetrofitClient.getInstance().secondaryRetrofit.create(LoginApi.class)
                .formLogin(username, pwd, (String) SpUtils.getStringValue(BaseConfig.getInstance().getContext(), "USER_INFO", "USER_INFO_PHONE_CODE", "86"),
                        CommonParams.getCommonParams());
    }

    private static Observable<String> createUserInfoRequest(){
        return RetrofitClient.getInstance().primaryRetrofit.create(LoginApi.class).fetchUcenter(CommonParams.getCommonParams());
    }

    interface LoginCallback {
        void onLoginSucceeded();

        void onLoginFailed();
    }

    interface LoginApi {
        @FormUrlEncoded
        @POST("passport/formlogin")
        Observable<String> formLogin(@Field("mobile") String username, @Field("password") String password, @Field("nationalCode") String nationalCode, @FieldMap Map<String,String> params);

        @GET("user/ucenter")
        Observable<String> fetchUcenter(@QueryMap Map<String,String> params);
    }
}
