/*
 * Lazily creates one shared holder of a Retrofit ActivityTicketApi and exposes the activity ticket
 * requests as untyped rx Observables. The order-detail call builds the common parameter map and
 * adds orderId; the confirm and submit calls pass the caller's map straight through without adding
 * common parameters.
 */
package com.brarevio.newBean.manager;

import java.util.Map;

import cn.lanlarex.businessbase.http.CommonParams;
import cn.lanlarex.urhttp.RetrofitClient;

/**
 * @description 活动的Api管理类
 */
public class ActivitiesManager {

    private String tag = "ActivitesManager";
    private volatile static ActivitiesManager instance;
    private ActivityTicketApi ticketApi;

    private ActivitiesManager() {
        ticketApi = RetrofitClient.getInstance().primaryRetrofit.create(ActivityTicketApi.class);
    }

    /**
     * Double-checked locking: the volatile field lets callers skip the lock once it is set, and
     * the second null check stops two threads from both constructing an instance.
     */
    public static ActivitiesManager getInstance() {
        if (instance == null) {
            synchronized (ActivitiesManager.class) {
                if (instance == null) {
                    instance = new ActivitiesManager();
                }
            }
        }
        return instance;
    }

    /**
     * 活动门票订单详情网络接口
     */
    public rx.Observable getActivityOrder(String orderNo) {
        Map<String, String> params = CommonParams.getCommonParams();
        params.put("orderId", orderNo);
        return ticketApi.getActivityOrder(params);
    }

    /**
     * 输入邀请码后：确认门票信息网络接口
     */
    public rx.Observable confirmTickets(Map<String, String> params) {
        return ticketApi.confirmTickets(params);
    }

    /**
     * 提交门票购票信息接口
     */
    public rx.Observable submitTickets(Map<String, String> params) {
        return ticketApi.submitTickets(params);
    }
}
