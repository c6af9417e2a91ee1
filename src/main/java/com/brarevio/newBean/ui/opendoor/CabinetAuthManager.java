/*
 * Lazily creates one shared holder of a Retrofit service and uses it to request cabinet
 * authorization for a phone number. Each request takes the common query parameters, adds the phone
 * under the key phone, and returns the call as an RxJava Observable of the raw response string, so
 * the request only runs once the caller subscribes.
 */
package com.brarevio.newBean.ui.opendoor;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.opendoor.OpenDoorManager;
import cn.lanlarex.urhttp.RetrofitClient;

import rx.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class CabinetAuthManager {
    private static volatile CabinetAuthManager instance;
    private CabinetAuthService authService;

    private CabinetAuthManager() {
        authService = RetrofitClient.getInstance().createService(CabinetAuthService.class);
    }

    public static CabinetAuthManager getInstance() {
        // The second null check inside the lock stops two racing threads from each building an
        // instance, and volatile makes the finished instance visible to every thread that reads
        // the field.
        if (instance == null) {
            synchronized (OpenDoorManager.class) {
                if (instance == null) {
                    instance = new CabinetAuthManager();
                }
            }
        }
        return instance;
    }

    public Observable<String> requestCabinetAuth(String phone) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("phone", phone);
        return authService.fetchCabinetAuth(params);
    }

    interface CabinetAuthService {
        @GET("cabinet/cabinetAuth")
        Observable<String> fetchCabinetAuth(@QueryMap Map<String, String> params);
    }
}
