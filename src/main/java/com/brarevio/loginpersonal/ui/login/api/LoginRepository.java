/*
 * Process-wide gateway to the login and registration endpoints. Each method builds a parameter map
 * and returns the matching LoginApi Observable without subscribing, so the caller picks the
 * threads and handles the result. Most calls start from CommonParams.getCommonParams(), add the
 * phone and other fields, and add a nationalCode read from shared preferences, falling back to
 * "86" when none is stored. loadCaptcha is the one method that subscribes itself: it downloads an
 * image off the main thread and shows it in an ImageView.
 */
package com.brarevio.loginpersonal.ui.login.api;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;
import android.widget.ImageView;

import okhttp3.ResponseBody;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.urhttp.RetrofitClient;
import cn.lanlarex.www.utils.SpUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Map;

public class LoginRepository {
    private static final String TAG = "b";

    /**
     * Created once, in the constructor, from RetrofitClient's secondaryRetrofit, so every request
     * here uses that instance's base URL and converters.
     */
    private LoginApi loginApi;

    // Double Check, 线程安全
    private volatile static LoginRepository instance = null ;

    private LoginRepository() {
        loginApi = RetrofitClient.getInstance().secondaryRetrofit.create(LoginApi.class);
    }

    /**
     * The first null check skips the lock once the instance exists. The second check, inside the
     * lock, stops two threads that both saw null from each building an instance. Because the field
     * is volatile, threads that skip the lock still see a fully constructed object.
     */
    public static LoginRepository getInstance() {
        if (instance == null) {
            synchronized (LoginRepository.class) {
                if (instance == null) {
                    instance = new LoginRepository();
                }
            }
        }
        return instance;
    }

    public Observable<String> sendVoiceCode(String phone, Context context) {
        // The saved national code is read from the USER_INFO preferences on each call, so a change
        // to it applies to the next request.
        String nationalCode = (String) SpUtils.get(context, "USER_INFO", "USER_INFO_PHONE_CODE", "86");

        Map<String, String> params = CommonParams.getCommonParams();
        params.put("mobile", phone);
        params.put("nationalCode", nationalCode);
        return loginApi.sendSmsVoCode(params);
    }

    public Observable<String> verifyFindPasswordCode(String phone, String code, Context context) {

        String nationalCode = (String) SpUtils.get(context, "USER_INFO", "USER_INFO_PHONE_CODE", "86");
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("mobile", phone);
        params.put("smsCode", code);
        params.put("nationalCode", nationalCode);
        return loginApi.findPasswordValid(params);
    }

    public Observable<String> resetPassword(String phone, String password, Context context) {

        String nationalCode = (String) SpUtils.get(context, "USER_INFO", "USER_INFO_PHONE_CODE", "86");
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("mobile", phone);
        params.put("password", password);
        params.put("nationalCode", nationalCode);
        return loginApi.resetPassword(params);
    }

    /**
     * 发送验证码
     */
    public Observable<String> sendValidCode(String phone, String captcha, boolean isForgetPwd, Context context) {

        String nationalCode = (String) SpUtils.get(context, "USER_INFO", "USER_INFO_PHONE_CODE", "86");
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("mobile", phone);
        // validCode is left out when the captcha is null or empty, and the request is sent without
        // it.
        if (!TextUtils.isEmpty(captcha)) {
            params.put("validCode", captcha);
        }
        // Sent as the text "true" or "false".
        params.put("isForget", String.valueOf(isForgetPwd));
        params.put("nationalCode", nationalCode);

        return loginApi.sendSmsValidCode(params);
    }

    public Observable<String> sendLoginSmsCode(String phone, String captcha, Context context) {
        String nationalCode = (String) SpUtils.get(context, "USER_INFO", "USER_INFO_PHONE_CODE", "86");
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("mobile", phone);
        if (!TextUtils.isEmpty(captcha)) {
            params.put("validCode", captcha);
        }
        params.put("nationalCode", nationalCode);

        return loginApi.sendSmsLoginCode(params);
    }

    public Observable<String> register(String phone, String password, String code, Context context) {

        String nationalCode = (String) SpUtils.get(context, "USER_INFO", "USER_INFO_PHONE_CODE", "86");
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("mobile", phone);
        params.put("password", password);
        params.put("smsCode", code);
        params.put("registerLocal", String.valueOf(3));
        params.put("nationalCode", nationalCode);
        return loginApi.register(params);
    }

    /**
     * Like logout and loadCaptcha, this sends no national code, only the shared parameters.
     */
    public Observable<String> getNationalCodes() {
        Map<String, String> params = CommonParams.getCommonParams();
        return loginApi.getNationalCodes(params);
    }

    public void loadCaptcha(final ImageView view) {
        Map<String, String> params = CommonParams.getCommonParams();
        // Sends h=50 and w=100 as query parameters.
        params.put("h", "50");
        params.put("w", "100");
        Observable<ResponseBody> observable = loginApi.getCaptcha(params);
        // Downloading and decoding run on the io scheduler; only delivery moves to the main
        // thread, where the ImageView may be touched.
        observable.subscribeOn(Schedulers.io()).map(new Func1<Object, Object>() {
            @Override
            public Object call(Object o) {
                return toBitmap((ResponseBody) o);
            }

            public Bitmap toBitmap(ResponseBody responseBody) {
                // Any read or decode exception is swallowed and yields null. BitmapFactory also
                // returns null for bytes it cannot decode, and that null is passed on to onNext.
                try {
                    byte[] bytes = readBytes(responseBody.byteStream());
                    return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                } catch (Exception e) {
                }


                return null;
            }
        })
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Object>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Object o) {
                        // A null bitmap from a failed decode clears the image shown in the view.
                        showBitmap((Bitmap) o);
                    }

                    public void showBitmap(Bitmap bitmap) {
                        view.setImageBitmap(bitmap);
                    }
                });
    }

    public Observable<String> loginWithPassword(String phone, String password, Context context) {

        String nationalCode = (String) SpUtils.get(context, "USER_INFO", "USER_INFO_PHONE_CODE", "86");
        // Passes mobile, password and nationalCode as separate fields, unlike the calls that send
        // only a map.
        return loginApi.login(phone, password, nationalCode, CommonParams.getCommonParams());
    }

    public Observable<String> loginWithSms(String phone, String code, Context context) {
        String nationalCode = (String) SpUtils.get(context, "USER_INFO", "USER_INFO_PHONE_CODE", "86");
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("mobile", phone);
        params.put("smsCode", code);
        params.put("nationalCode", nationalCode);
        return loginApi.smsLogin(params);
    }

    public Observable<String> logout() {
        return loginApi.logout(CommonParams.getCommonParams());
    }

    /**
     * Copies the stream in chunks of up to 1024 bytes until read returns -1, then closes both
     * streams. For example, a 2500-byte body could arrive as reads of 1024, 1024 and 452 bytes.
     * Closing a ByteArrayOutputStream has no effect, so toByteArray still works after the close.
     */
    public static byte[] readBytes(InputStream inputStream) throws Exception {
        ByteArrayOutputStream byteBuffer = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int len = 0;
        while ((len = inputStream.read(buffer)) != -1) {
            byteBuffer.write(buffer, 0, len);
        }
        byteBuffer.close();
        inputStream.close();
        return byteBuffer.toByteArray();
    }
}
