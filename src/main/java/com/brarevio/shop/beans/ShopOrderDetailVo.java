/*
 * Holds a whole shop order detail and moves it between screens as a Parcelable. writeToParcel
 * writes the order, its history and its express list as three serialized objects. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order.
 */
package com.brarevio.shop.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

/**
 * A shop order detail: the order, its steps and the carrier's trace (handed to DeliveryActivity).
 */
public class ShopOrderDetailVo implements Parcelable {
    private ShopOrderDetailItemVo order;
    private ArrayList<ShopOrderHistoryVo> orderHistory;
    private ArrayList<ShopOrderExpressVo> expressList;

    public ShopOrderDetailItemVo getOrder() {
        return order;
    }

    public ArrayList<ShopOrderHistoryVo> getOrderHistory() {
        return orderHistory;
    }

    public ArrayList<ShopOrderExpressVo> getExpressList() {
        return expressList;
    }

    /**
     * 0 since nothing here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The constructor reads back in exactly this sequence, so moving or adding a write needs
        // the same change there.
        dest.writeSerializable(order);
        dest.writeSerializable(orderHistory);
        dest.writeSerializable(expressList);
    }

    public ShopOrderDetailVo() {
    }

    @SuppressWarnings("unchecked")
    protected ShopOrderDetailVo(Parcel in) {
        order = (ShopOrderDetailItemVo) in.readSerializable();
        // These list casts are unchecked, hence the annotation; a wrong element type would only
        // fail when an element is used.
        orderHistory = (ArrayList<ShopOrderHistoryVo>) in.readSerializable();
        expressList = (ArrayList<ShopOrderExpressVo>) in.readSerializable();
    }

    public static final Creator<ShopOrderDetailVo> CREATOR = new Creator<ShopOrderDetailVo>() {
        @Override
        public ShopOrderDetailVo createFromParcel(Parcel source) {
            return new ShopOrderDetailVo(source);
        }

        @Override
        public ShopOrderDetailVo[] newArray(int size) {
            return new ShopOrderDetailVo[size];
        }
    };
}
