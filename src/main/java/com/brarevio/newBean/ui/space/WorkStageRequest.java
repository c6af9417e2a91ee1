/*
 * Wraps a Retrofit service for workstage detail in a lazily created singleton. fetchStageDetail
 * adds workStageId to the shared common parameters and sends a GET to
 * leaseWorkStage/stageDetail.do, returning the raw response body as an Observable of String.
 */
package com.brarevio.newBean.ui.space;

import rx.Observable;

import java.util.Map;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.urhttp.RetrofitClient;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

public class WorkStageRequest {

    /**
     * volatile makes the double-checked locking in getInstance work: other threads never see a
     * partly built instance.
     */
    private static volatile WorkStageRequest instance;
    WorkStageService service;
    private  WorkStageRequest() {
         service= RetrofitClient.getInstance().primaryRetrofit.create(WorkStageService.class);
    }

    public static WorkStageRequest getInstance() {
        if (instance == null) {
            synchronized (WorkStageRequest.class) {
                if (instance == null) {
                    instance = new WorkStageRequest();
                }
            }
        }
        return instance;
    }

    public Observable<String> fetchStageDetail(String id) {

        Map<String, String> params = CommonParams.getCommonParams();
        params.put("workStageId", id);
        return service.getStageDetail( params);
    }



    public interface WorkStageService {
        @GET("leaseWorkStage/stageDetail.do")
        Observable<String> getStageDetail( @QueryMap Map<String, String> params);
    }
}
