/*
 * Read-only holder of one order id string; nothing in the class assigns it.
 */
package com.brarevio.active.beans;

/**
 * The order behind an activity sign-up (activityTicketsApp/getActivityOrderById): its id is what
 * the pay screen is opened with.
 */
public class ActiveOrderVo {
    private String orderId;

    public String getOrderId() {
        return orderId;
    }
}
