/*
 * Parcelable record of one activity sign-up, passed between screens as an Intent extra.
 * writeToParcel and the Parcel constructor have to handle the fields in exactly the same order and
 * with matching types, since a Parcel is read by position; a new field has to be added to both at
 * the same place. Android uses CREATOR to rebuild instances.
 */
package com.brarevio.active.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;

/**
 * One activity sign-up as activityTicketsApp/getList returns it. type 1 is a paid ticket, 0 free;
 * isPay 2 means not paid yet; canSignup "buy" means a ticket was bought.
 */
public class ActiveVo implements Parcelable {
    private int activityEnrollId;
    private String name;
    private String ticketName;
    private long startTime;
    private long endTime;
    private String address;
    private String appImage;
    private int isPay;
    private String canSignup;
    private int type;
    private BigDecimal ticketPrice;

    public int getActivityEnrollId() {
        return activityEnrollId;
    }

    public String getName() {
        return name;
    }

    public String getTicketName() {
        return ticketName;
    }

    public long getStartTime() {
        return startTime;
    }

    public long getEndTime() {
        return endTime;
    }

    public String getAddress() {
        return address;
    }

    public String getAppImage() {
        return appImage;
    }

    public int getIsPay() {
        return isPay;
    }

    public String getCanSignup() {
        return canSignup;
    }

    public int getType() {
        return type;
    }

    /**
     * A missing price reads as zero, so this getter never returns null to formatting code.
     */
    public BigDecimal getTicketPrice() {
        return ticketPrice == null ? BigDecimal.ZERO : ticketPrice;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(activityEnrollId);
        dest.writeString(name);
        dest.writeString(ticketName);
        dest.writeLong(startTime);
        dest.writeLong(endTime);
        dest.writeString(address);
        dest.writeString(appImage);
        dest.writeInt(isPay);
        dest.writeString(canSignup);
        dest.writeInt(type);
        // BigDecimal has no Parcel method of its own, so it is written as a Serializable; a null
        // price is written as null and reads back as null.
        dest.writeSerializable(ticketPrice);
    }

    public ActiveVo() {
    }

    protected ActiveVo(Parcel in) {
        activityEnrollId = in.readInt();
        name = in.readString();
        ticketName = in.readString();
        startTime = in.readLong();
        endTime = in.readLong();
        address = in.readString();
        appImage = in.readString();
        isPay = in.readInt();
        canSignup = in.readString();
        type = in.readInt();
        ticketPrice = (BigDecimal) in.readSerializable();
    }

    /**
     * Android finds CREATOR by this name through reflection, so it has to stay public static and
     * keep its name.
     */
    public static final Creator<ActiveVo> CREATOR = new Creator<ActiveVo>() {
        @Override
        public ActiveVo createFromParcel(Parcel source) {
            return new ActiveVo(source);
        }

        @Override
        public ActiveVo[] newArray(int size) {
            return new ActiveVo[size];
        }
    };
}
