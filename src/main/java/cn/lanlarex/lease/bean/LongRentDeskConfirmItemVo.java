/*
 * Mutable holder of one desk type and its chosen count as the confirm page receives it: id, name,
 * type, unit price and price unit, chosen count and upper count. Every field has a plain getter
 * and setter, so an instance can be built step by step on one page and read on the next.
 */
package cn.lanlarex.lease.bean;

import java.math.BigDecimal;

/**
 * A desk type and count handed from the workstage page to the confirm page.
 */
public class LongRentDeskConfirmItemVo {

    private int deskId;
    private String deskName;
    private int deskType;
    private BigDecimal deskPrice;
    private int deskCount;
    private int deskMaxCount;
    private int priceUnit;

    public int getDeskId() {
        return deskId;
    }

    public void setDeskId(int deskId) {
        this.deskId = deskId;
    }

    public String getDeskName() {
        return deskName;
    }

    public void setDeskName(String deskName) {
        this.deskName = deskName;
    }

    public int getDeskType() {
        return deskType;
    }

    public void setDeskType(int deskType) {
        this.deskType = deskType;
    }

    public BigDecimal getDeskPrice() {
        return deskPrice;
    }

    public void setDeskPrice(BigDecimal deskPrice) {
        this.deskPrice = deskPrice;
    }

    public int getDeskCount() {
        return deskCount;
    }

    /**
     * Stores the count as given, with no check against deskMaxCount and none for negative values.
     */
    public void setDeskCount(int deskCount) {
        this.deskCount = deskCount;
    }

    public int getDeskMaxCount() {
        return deskMaxCount;
    }

    public void setDeskMaxCount(int deskMaxCount) {
        this.deskMaxCount = deskMaxCount;
    }

    public int getPriceUnit() {
        return priceUnit;
    }

    public void setPriceUnit(int priceUnit) {
        this.priceUnit = priceUnit;
    }
}
