/*
 * Lazily created singleton around a Retrofit UserApi. Most request methods start from CommonParams
 * and return the API's Observable unsubscribed, leaving threading to the caller. It also uploads
 * avatars through the Qiniu SDK to the app's own "upload" endpoint and reports the result to a
 * Handler. It binds and unbinds the push token and keeps the user profile in "USER_INFO"
 * preferences, both as separate keys and as one JSON copy. logout combines token unbinding, key
 * removal and WebView cookie clearing.
 */
package com.brarevio.loginpersonal.ui.login.api;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;

import cn.lanlarex.businessbase.http.ApiUrls;
import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.businessbase.remote.FormUploadUrlConverter;
import cn.lanlarex.businessbase.user.beans.UserHometownVo;
import cn.lanlarex.businessbase.user.beans.UserUniversityVo;
import cn.lanlarex.businessbase.user.beans.UserVo;
import cn.lanlarex.urhttp.RetrofitClient;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.SpUtils;

import com.google.gson.Gson;
import com.qiniu.android.common.FixedZone;
import com.qiniu.android.http.ResponseInfo;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UpCancellationSignal;
import com.qiniu.android.storage.UpCompletionHandler;
import com.qiniu.android.storage.UpProgressHandler;
import com.qiniu.android.storage.UploadManager;
import com.qiniu.android.storage.UploadOptions;
import com.qiniu.android.storage.persistent.FileRecorder;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.json.JSONObject;

public class UserManager {
    /**
     * volatile makes the double-checked locking in getInstance publish a fully built instance to
     * other threads.
     */
    private static volatile UserManager instance;
    private UserApi api;
    private String TAG = "UserManager";

    private UserManager() {
        // The API proxy is built once, from the shared primaryRetrofit, when the singleton is
        // first created.
        api = RetrofitClient.getInstance().primaryRetrofit.create(UserApi.class);
    }

    public static UserManager getInstance() {
        if (null == instance) {
            synchronized (UserManager.class) {
                if (null == instance) {
                    instance = new UserManager();
                }
            }
        }
        return instance;
    }

    public Observable<String> fetchUserInfo() {
        return api.getUserCenter(CommonParams.getCommonParams());
    }

    /**
     * The user's counts for the personal page (UserData): orders by kind and unused coupons.
     */
    public Observable<String> fetchUserData() {
        return api.getUserData(CommonParams.getCommonParams());
    }

    public Observable<String> fetchUserByType(String type) {
        Map<String, String> map = CommonParams.getCommonParams();
        // Adds the requested "type" to the common parameters before calling getUserTags.
        map.put("type", type);
        return api.getUserTags(map);
    }

    public Observable<String> fetchUserByParams(Map<String, String> params) {
        return api.updateUserCenter(params);
    }

    /**
     * Calls getImgToken, the image token endpoint, with only the common parameters.
     */
    public Observable<String> fetchCurrentUser() {
        return api.getImgToken(CommonParams.getCommonParams());
    }

    /*以下部分为七牛上传相关代码*/
    private UploadOptions uploadOptions;

    /**
     * Uploads file to Qiniu under a new random "<uuid>.jpg" key, then posts a Bundle to handler
     * with what 0x20e. Nothing from info or response is forwarded: the bundle holds only the key,
     * under both "filename" and "imgUrl". A failed upload posts 0x20f with no object instead.
     */
    public void uploadAvatar(File file, String token, final Handler handler) {
        // This URL drives three things below: the HTTPS choice, the single zone host, and the
        // form-upload URL converter.
        final String url = ApiUrls.serverUrl + "upload";

        HashMap<String, String> map = new HashMap<>();
        // The file path is sent as the "file" upload parameter.
        map.put("file", file.getPath());


        Map<String, String> params = new HashMap<>();
        params.put("source", "app");


        // The progress callback ignores updates, and the cancellation signal always answers false,
        // so an upload started here cannot be cancelled.
        uploadOptions = new UploadOptions(map, null, false, new UpProgressHandler() {
            @Override
            public void progress(String key, double percent) {
            }
        }, new UpCancellationSignal() {
            @Override
            public boolean isCancelled() {
                return false;
            }
        });


        File f;
        FileRecorder fr;
        Configuration config;
        try {
            // The temp file is created so that its parent directory can hold the FileRecorder's
            // resumable-upload progress.
            f = File.createTempFile("tempimg", "upload");
            fr = new FileRecorder(f.getParent());
            // Chunks are 512 * 1024 = 524,288 bytes. Files above 1024 * 1024 = 1,048,576 bytes go
            // up in chunks, and smaller ones in one request. Timeouts are in seconds: 10 to
            // connect, 60 for the response.
            // The form upload goes to the environment's server (url), not to a host of qiniu's own.
            config = new Configuration.Builder().chunkSize(512 * 1024).putThreshhold(1024 * 1024).connectTimeout(10).useHttps(url.startsWith("https")).responseTimeout(60).zone(new FixedZone(new String[]{java.net.URI.create(url).getAuthority()}))   /*设置断点续传文件进度保存目录*/.recorder(fr).urlConverter(new FormUploadUrlConverter(url)).build();


            final UploadManager uploadManager = new UploadManager(config);

            // Each call uploads under a new random key, so repeated avatar uploads never reuse a
            // key.
            uploadManager.put(file, UUID.randomUUID().toString() + ".jpg", token, new UpCompletionHandler() {
                @Override
                public void complete(String key, ResponseInfo info, JSONObject response) {
                    // A missing ResponseInfo counts as failure, just like a non-OK status.
                    if (info == null || !info.isOK()) {
                        sendResult(null, handler, 0x20f);
                        return;
                    }
                    Bundle b = new Bundle();
                    b.putString("filename", key);
                    b.putString("imgUrl", key);
                    sendResult(b, handler, 0x20e);

                }
            }, uploadOptions);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public void uploadPushToken(Context context) {
        Map<String, String> map = CommonParams.getCommonParams();
        // The regid comes from the "USER_INFO_XIAOMI_TOKEN" preferences file, or "" if it was
        // never stored.
        map.put("regid", (String) SpUtils.get(context, "USER_INFO_XIAOMI_TOKEN", "USER_INFO_XIAOMI_TOKEN", ""));
        // The request runs on the IO scheduler and delivers on the main thread. Every subscriber
        // callback is empty, so the result and any error are discarded.
        api.bindSns(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String result) {
            }
        });
    }

    public void removePushToken(Context context) {
        Map<String, String> map = CommonParams.getCommonParams();
        // Reads the same regid key as uploadPushToken, and clearUserInfo does not remove it.
        map.put("regid", (String) SpUtils.get(context, "USER_INFO_XIAOMI_TOKEN", "USER_INFO_XIAOMI_TOKEN", ""));
        api.unbindSns(map).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(new Subscriber<Object>() {

            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable throwable) {
            }

            @Override
            public void onNext(Object o) {
                handleResult((String) o);
            }

            public void handleResult(String result) {
            }
        });
    }

    /*
    * 保存用户信息
    */
    public void saveUserInfo(UserVo userVo, Context context) {
        // Any exception stops the remaining writes silently, and keys already written stay. If
        // userVo is null, nothing is saved.
        try {
            //头像
            SpUtils.put(context, "USER_INFO", "USER_INFO_HEAD_IMAGE_URL", userVo.getHeadImageUrl());
            SpUtils.put(context, "USER_INFO", "USER_INFO_REALNAME", userVo.getRealname());
            //是否填写完成
            SpUtils.put(context, "USER_INFO", "USER_INFO_COMPLETE", Integer.valueOf(userVo.getComplete()));
            SpUtils.put(context, "USER_INFO", "USER_INFO_TOKEN", userVo.getToken());
            //头部背景
            SpUtils.put(context, "USER_INFO", "USER_INFO_BACKROUND_IMG_URL", userVo.getBackgroundImgUrl());
            // 用户id
            SpUtils.put(context, "USER_INFO", "USER_INFO_UID", Integer.valueOf(userVo.getId()));
            //用户入驻类型
            SpUtils.put(context,
                    "USER_INFO",
                    "USER_INFO_ENTERTYPE",
                    Integer.valueOf(userVo.getEnterType()));
            // This full JSON copy is the only thing loadUserInfo reads back. The separate keys
            // above serve direct lookups.
            SpUtils.put(context,
                    "USER_INFO",
                    "USER_INFO",
                    new Gson().toJson(userVo));

        } catch (Exception e) {
        }
    }

    /**
     * 用户信息对象获取
     */
    public UserVo loadUserInfo(Context context) {
        try {
            // Returns null if parsing throws or yields nothing, so callers must handle a null
            // user.
            String userInfo = (String) SpUtils.get(context, "USER_INFO", "USER_INFO", "");
            UserVo userVo = GsonUtils.getGson().fromJson(userInfo, UserVo.class);
            return userVo;
        } catch (Exception e) {
        }
        return null;
    }

    /*
     * 登出清除用户信息
     */
    public void clearUserInfo(Context context) {
        //登录
        SpUtils.remove(context, "USER_INFO", "USER_INFO_ISLOGIN");
        //用户姓名
        SpUtils.remove(context, "USER_INFO", "USER_INFO_REALNAME");
        //头像
        SpUtils.remove(context, "USER_INFO", "USER_INFO_HEAD_IMAGE_URL");
        //头部背景
        SpUtils.remove(context, "USER_INFO", "USER_INFO_BACKROUND_IMG_URL");
        // 用户id
        SpUtils.remove(context, "USER_INFO", "USER_INFO_UID");
        //是否填写完成
        SpUtils.remove(context, "USER_INFO", "USER_INFO_COMPLETE");
        //用户入驻类型
        SpUtils.remove(context, "USER_INFO", "USER_INFO_ENTERTYPE");
        SpUtils.remove(context, "USER_INFO", "USER_INFO_TOKEN");
        //消息数
        SpUtils.remove(context, "USER_INFO", "USER_INFO_PUSH_COUNT");
        //用户信息对象
        SpUtils.remove(context, "USER_INFO", "USER_INFO");
        //蓝牙
        SpUtils.clear(context, "USER_BLUETOOTH");

    }

    /**
     * The message is obtained from the handler, so it is delivered on that handler's looper
     * whatever thread calls this. handler must not be null.
     */
    public void sendResult(Object result, final Handler handler, int what) {
        Message message = handler.obtainMessage();
        message.what = what;
        message.obj = result;
        handler.sendMessage(message);
    }

    public Observable<String> fetchUserById(String userId) {
        Map<String, String> map = CommonParams.getCommonParams();
        map.put("userId", userId);
        return api.getUserHome(map);
    }

    public Observable<String> addUserTag(String value, String tagType) {
        Map<String, String> map = CommonParams.getCommonParams();
        map.put("tagName", value);
        map.put("tagType", tagType);
        return api.getValidSelfTag(map);
    }

    /**
     * Flattens the lists into indexed keys such as "userUniversities[0].universityName". Each
     * university adds eight keys, or nine with a city name, and each hometown adds seven. For
     * example, two universities with city names and one hometown give 18 + 7 + 2 flag keys on top
     * of the common parameters.
     */
    public static Map<String, String> buildUserParams(UserVo user, Context context) {
        Map<String, String> params = CommonParams.getCommonParams();
        UserUniversityVo us;
        UserHometownVo uh;
        // Both list getters must return non-null lists.
        for (int i = 0; i < user.getUserUniversities().size(); i++) {
            us = user.getUserUniversities().get(i);
            // The userId for university rows comes from the stored user, not from the argument. It
            // needs a user saved by saveUserInfo, because loadUserInfo's result is used without a
            // null check.
            params.put("userUniversities[" + i + "].userId", String.valueOf(UserManager.getInstance()
                    .loadUserInfo(context)
                    .getId()));
            params.put("userUniversities[" + i + "].universityCountryId", String.valueOf(us.getUniversityCountryId()));
            params.put("userUniversities[" + i + "].universityCountryName", us.getUniversityCountryName());
            params.put("userUniversities[" + i + "].universityCityId", String.valueOf(us.getUniversityCityId()));
            if (us.getUniversityCityName() != null) {
                params.put("userUniversities[" + i + "].universityCityName", us.getUniversityCityName());
            }
            params.put("userUniversities[" + i + "].universityId", String.valueOf(us.getUniversityId()));
            params.put("userUniversities[" + i + "].universityName", us.getUniversityName());
            params.put("userUniversities[" + i + "].degreeId", String.valueOf(us.getDegreeId()));
            params.put("userUniversities[" + i + "].degreeName", us.getDegreeName());
        }
        for (int j = 0; j < user.getUserHometowns().size(); j++) {
            uh = user.getUserHometowns().get(j);
            params.put("userHometowns[" + j + "].userId", String.valueOf(uh.getUserId()));
            params.put("userHometowns[" + j + "].countryId", String.valueOf(uh.getCountryId()));
            params.put("userHometowns[" + j + "].countryName", uh.getCountryName());
            params.put("userHometowns[" + j + "].provinceId", String.valueOf(uh.getProvinceId()));
            params.put("userHometowns[" + j + "].provinceName", uh.getProvinceName());
            params.put("userHometowns[" + j + "].cityId", String.valueOf(uh.getCityId()));
            params.put("userHometowns[" + j + "].cityName", uh.getCityName());
        }
        // Both edit flags are always "1", even when a list is empty.
        params.put("editHomeTown", "1");
        params.put("editUniversity", "1");
        return params;
    }

    public void logout(Context context) {
        // The unbind request starts asynchronously, and the local keys are cleared without waiting
        // for its result.
        getInstance().removePushToken(context);
        getInstance().clearUserInfo(context);
        // createInstance must precede CookieSyncManager.getInstance, which the pre-Lollipop sync
        // branch below uses.
        CookieSyncManager.createInstance(context);
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Only session cookies are removed from the WebView cookie store, and persistent ones
        // remain.
        cookieManager.removeSessionCookie();
        // From API 21, flush writes the cookie change to storage. Older versions use
        // CookieSyncManager.sync instead.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            cookieManager.flush();
        } else {
            CookieSyncManager.getInstance().sync();
        }

        // Also empties the app's own "CookieFile" preferences, which are separate from the WebView
        // cookie store.
        SpUtils.clear(context, "CookieFile");
    }

}
