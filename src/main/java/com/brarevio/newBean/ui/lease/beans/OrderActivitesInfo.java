/*
 * Extends OrderInfo with activity ticket fields and parcels them after the parent's fields. The
 * Parcel holds OrderInfo's block followed by these five values, so the parent must run first in
 * both directions, and OrderInfo's own write and read must stay symmetric for these values to line
 * up.
 */
package com.brarevio.newBean.ui.lease.beans;

import android.os.Parcel;

import cn.lanlarex.meetinganddesk.beans.OrderInfo;

/**
 * An activity ticket order as activityTicketsApp/getActivityOrder returns it: the order fields
 * every pay screen reads plus the activity's name, place, ticket, price and picture.
 */
public class OrderActivitesInfo extends OrderInfo {
    private String activityName;
    private String address;
    private String ticketName;
    /**
     * price is a double here, whereas TicketInfosVo keeps price as a String, so values from the
     * two need converting before they can be compared.
     */
    private double price;
    private String image;

    public String getActivityName() {
        return activityName;
    }

    public String getAddress() {
        return address;
    }

    public String getTicketName() {
        return ticketName;
    }

    public double getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public OrderActivitesInfo() {
    }

    protected OrderActivitesInfo(Parcel in) {
        // super(in) consumes OrderInfo's values first; reading these fields before it would
        // misalign every value.
        super(in);
        activityName = in.readString();
        address = in.readString();
        ticketName = in.readString();
        price = in.readDouble();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The parent writes first, matching the read order in the Parcel constructor.
        super.writeToParcel(dest, flags);
        dest.writeString(activityName);
        dest.writeString(address);
        dest.writeString(ticketName);
        dest.writeDouble(price);
        dest.writeString(image);
    }

    /**
     * Builds an OrderActivitesInfo through the Parcel constructor, so the five values after
     * OrderInfo's block are also read.
     */
    public static final Creator<OrderActivitesInfo> CREATOR = new Creator<OrderActivitesInfo>() {
        @Override
        public OrderActivitesInfo createFromParcel(Parcel source) {
            return new OrderActivitesInfo(source);
        }

        @Override
        public OrderActivitesInfo[] newArray(int size) {
            return new OrderActivitesInfo[size];
        }
    };
}
