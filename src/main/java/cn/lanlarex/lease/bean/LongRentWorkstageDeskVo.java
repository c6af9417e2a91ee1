/*
 * Holder of one desk type that a workstage offers for a chosen date range. All fields are
 * read-only except selectCount, which records how many desks of this type the user has picked on
 * this device.
 */
package cn.lanlarex.lease.bean;

import java.math.BigDecimal;

/**
 * One desk type of a workstage for a date range (leaseWorkStage/workStageLeaseInfos, "leaseInfo"); selectCount is the count picked on this device.
 */
public class LongRentWorkstageDeskVo {

    private int id;
    private String name;
    private String img;
    private int leaseTypeId;
    private BigDecimal price;
    private int priceUnit;
    private int area;
    private int leftCount;
    /**
     * minCount and leftCount are held as given; no code here keeps selectCount between them.
     */
    private int minCount;
    /**
     * An int flag as given, not a boolean.
     */
    private int isActivity;
    private int selectCount;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getImg() {
        return img;
    }

    public int getLeaseTypeId() {
        return leaseTypeId;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public int getPriceUnit() {
        return priceUnit;
    }

    public int getArea() {
        return area;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public int getMinCount() {
        return minCount;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public int getSelectCount() {
        return selectCount;
    }

    /**
     * Stores the count as given, with no bounds check.
     */
    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }
}
