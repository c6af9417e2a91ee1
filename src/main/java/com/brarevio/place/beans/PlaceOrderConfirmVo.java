/*
 * Carries a place booking to the confirm step: the place, the chosen date and start and end
 * values, the score, the prices, and the user's companies and coupons. Only the two site prices
 * can change after the object is built, through their setters.
 */
package com.brarevio.place.beans;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.CouponVo;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * What the place booking page hands to PlaceOrderConfirmActivity (the "data" extra, JSON) and what
 * leasePlace/reserve answers: the place, the date and hours chosen, its prices, the user's
 * companies and coupons.
 */
public class PlaceOrderConfirmVo {
    private int id;
    private String siteName;
    private String imgUrl;
    private String date;
    private int start;
    private int end;
    private float score;
    private BigDecimal singlePrice;
    private BigDecimal siteTotalAmount;
    private BigDecimal price;
    private BigDecimal totalAmount;
    private ArrayList<CompanyVo> list;
    private ArrayList<CouponVo> listCouponsVo;

    public int getId() {
        return id;
    }

    public String getSiteName() {
        return siteName;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getDate() {
        return date;
    }

    public int getStart() {
        return start;
    }

    public int getEnd() {
        return end;
    }

    public float getScore() {
        return score;
    }

    /**
     * Gives zero when no single price was set, so callers can multiply or add without a null
     * check.
     */
    public BigDecimal getSinglePrice() {
        return singlePrice == null ? BigDecimal.ZERO : singlePrice;
    }

    public void setSinglePrice(BigDecimal singlePrice) {
        this.singlePrice = singlePrice;
    }

    /**
     * Same zero default as getSinglePrice.
     */
    public BigDecimal getSiteTotalAmount() {
        return siteTotalAmount == null ? BigDecimal.ZERO : siteTotalAmount;
    }

    public void setSiteTotalAmount(BigDecimal siteTotalAmount) {
        this.siteTotalAmount = siteTotalAmount;
    }

    /**
     * Unlike the two site prices, price and totalAmount come back as stored, so either can be
     * null.
     */
    public BigDecimal getPrice() {
        return price;
    }

    public BigDecimal getTotalAmount() {
        return totalAmount;
    }

    /**
     * Both lists are returned as the stored objects and are null when absent.
     */
    public ArrayList<CompanyVo> getList() {
        return list;
    }

    public ArrayList<CouponVo> getListCouponsVo() {
        return listCouponsVo;
    }
}
