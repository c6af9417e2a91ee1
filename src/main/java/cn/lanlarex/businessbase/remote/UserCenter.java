/*
 * Lazily created singleton that wraps a Retrofit interface built from RetrofitClient's
 * primaryRetrofit; fetchUserCenter issues GET user/ucenter with the common parameters as query and
 * returns the untyped Observable of the raw response string.
 */
package cn.lanlarex.businessbase.remote;

import cn.lanlarex.businessbase.http.CommonParams;

import cn.lanlarex.urhttp.RetrofitClient;

import rx.Observable;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class UserCenter {
    private static volatile UserCenter instance;
    private UserCenterApi api;

    private UserCenter(){
        api = RetrofitClient.getInstance().primaryRetrofit.create(UserCenterApi.class);
    }

    public static UserCenter getInstance(){
        // Double-checked locking on the class; volatile makes the constructed instance visible
        // across threads.
        if(instance == null){
            synchronized (UserCenter.class){
                if(instance == null){
                    instance = new UserCenter();
                }
            }
        }

        return instance;
    }

    public Observable fetchUserCenter(){
        return api.getUcenter(CommonParams.getCommonParams());
    }


    interface UserCenterApi{
        @GET("user/ucenter")
        Observable<String> getUcenter(@QueryMap Map<String, String> map);
    }
}
