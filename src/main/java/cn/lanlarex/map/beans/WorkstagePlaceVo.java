/*
 * Plain mutable holder of one place: id, name, address, image and price, each with a getter and
 * setter.
 */
package cn.lanlarex.map.beans;

import java.math.BigDecimal;

/**
 * A place of the workstage chosen on the map, as listed in the map's hover panel.
 */
public class WorkstagePlaceVo {
    private int id;
    private String name;
    private String address;
    private String img;
    /**
     * null until setPrice is called, unlike id, which reads 0 when unset.
     */
    private BigDecimal price;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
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

    public void setPrice(BigDecimal price) {
        this.price = price;
    }
}
