/*
 * Mutable holder for one row in a station list, with price as BigDecimal and no parcelling.
 */
package cn.lanlarex.desk.beans;

import java.math.BigDecimal;

/**
 * A short-rent desk station in the list of a day (date in milliseconds, 0 for today).
 */
public class StationVo {
    private int id;
    private String workstageName;
    private String workstageAddress;
    private String img;
    private BigDecimal price;
    /**
     * count is stored as given, with no check against zero or negatives.
     */
    private int count;
    /**
     * date is a long, unlike the string date of StationInfoVo, and there is no conversion between
     * the two here.
     */
    private long date;
    /**
     * layoutStyle is an int code with no range check; the class itself does nothing with it.
     */
    private int layoutStyle;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWorkstageName() {
        return workstageName;
    }

    public void setWorkstageName(String workstageName) {
        this.workstageName = workstageName;
    }

    public String getWorkstageAddress() {
        return workstageAddress;
    }

    public void setWorkstageAddress(String workstageAddress) {
        this.workstageAddress = workstageAddress;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public BigDecimal getPrice() {
        return price;
    }

    /**
     * Stores the reference given; a null price is accepted.
     */
    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public int getLayoutStyle() {
        return layoutStyle;
    }

    public void setLayoutStyle(int layoutStyle) {
        this.layoutStyle = layoutStyle;
    }
}
