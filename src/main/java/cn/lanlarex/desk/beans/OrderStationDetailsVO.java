/*
 * Carries just an order id and its status code as two mutable ints; the class attaches no meaning
 * to the status value.
 */
package cn.lanlarex.desk.beans;

/**
 * The short-rent desk order as the pay step answers it: orderStatus above 1 is paid.
 */
public class OrderStationDetailsVO {
    private int orderId;
    private int orderStatus;

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }
}
