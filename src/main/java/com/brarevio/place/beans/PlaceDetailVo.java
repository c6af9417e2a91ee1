/*
 * Holds one place order for the detail screen: the fields of PlaceOrderVo plus order number,
 * theme, people count, note and address, all read-only since only getters exist.
 */
package com.brarevio.place.beans;

/**
 * One place order as leasePlaceOrder/getOrderInfo returns it: the list item's fields plus what the
 * detail screen shows (theme, people, note, order number, coupon).
 */
public class PlaceDetailVo extends PlaceOrderVo {
    private String orderNo;
    private String theme;
    private int peopleNumber;
    private String note;
    private String address;

    public String getOrderNo() {
        return orderNo;
    }

    public String getTheme() {
        return theme;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public String getNote() {
        return note;
    }

    public String getAddress() {
        return address;
    }
}
