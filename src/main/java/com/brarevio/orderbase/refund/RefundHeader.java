/*
 * Mutable holder of the refund detail header: an int icon and six texts. The setters do no checks,
 * so null and empty values reach the views exactly as they were set. No field has a default apart
 * from what Java gives.
 */
package com.brarevio.orderbase.refund;

/**
 * Texts of the refund detail header. Each text is passed straight to TextView.setText; the three
 * reasons hide their line when empty.
 */
public class RefundHeader {

    /**
     * icon stays 0 until setIcon is called; every text field stays null until its setter runs.
     */
    private int icon;
    private String status;
    private String type;
    private String refund;
    private String rejectReason;
    private String refundDesc;
    private String refundReason;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getRefund() {
        return refund;
    }

    public void setRefund(String refund) {
        this.refund = refund;
    }

    public String getRejectReason() {
        return rejectReason;
    }

    public void setRejectReason(String rejectReason) {
        this.rejectReason = rejectReason;
    }

    public String getRefundDesc() {
        return refundDesc;
    }

    public void setRefundDesc(String refundDesc) {
        this.refundDesc = refundDesc;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }
}
