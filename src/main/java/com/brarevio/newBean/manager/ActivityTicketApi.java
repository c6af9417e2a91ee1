package com.brarevio.newBean.manager;

import java.util.Map;

import retrofit2.http.GET;
import retrofit2.http.QueryMap;

/**
 * des：活动门票
 */
public interface ActivityTicketApi {
    /**
     * 确认门票信息
     */
    @GET("activityTicketsApp/confirmTickets")
    rx.Observable<String> confirmTickets(@QueryMap Map<String, String> params);

    /**
     * 提交门票信息
     */
    @GET("activityTicketsApp/submitTickets")
    rx.Observable<String> submitTickets(@QueryMap Map<String, String> params);
    /**
     * 活动门票订单详情
     */
    @GET("activityTicketsApp/getActivityOrder")
    rx.Observable<String> getActivityOrder(@QueryMap Map<String, String> params);
}
