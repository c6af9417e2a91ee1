/*
 * Read-only holder of the usable-coupon reply for one long-rent order.
 */
package cn.lanlarex.lease.bean;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.CouponVo;

import java.util.ArrayList;

/**
 * Reply of coupon/usableCoupon for a long-rent order: the user's own coupons and the companies that may pay, each with its coupons.
 */
public class LongDeskCouponVo {

    private ArrayList<CouponVo> userCupons;
    private ArrayList<CompanyVo> companies;

    /**
     * Returns the list itself, not a copy, so changes a caller makes show up in this object.
     */
    public ArrayList<CouponVo> getUserCupons() {
        return userCupons;
    }

    public ArrayList<CompanyVo> getCompanies() {
        return companies;
    }
}
