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
    request.ApiCall<String> confirmTickets(@QueryMap Map<String, String> params);

    /**
     * 提交门票信息
     */
    @GET("activityTicketsApp/submitTickets")
    request.ApiCall<String> submitTickets(@QueryMap Map<String, String> params);
    /**
     * 活动门票订单详情
     */
    @GET("activityTicketsApp/getActivityOrder")
    request.ApiCall<String> getActivityOrder(@QueryMap Map<String, String> params);
}
