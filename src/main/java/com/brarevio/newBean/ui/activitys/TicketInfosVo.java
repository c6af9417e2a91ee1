/*
 * Carries one confirmed ticket's details between screens as a Parcelable. Every field except
 * ticketId is a String, price and startTime included, so this class does no number or date
 * parsing. Values are assigned only by the Parcel constructor, whose read order must match
 * writeToParcel one for one. CREATOR is the entry point the platform uses to rebuild the ticket on
 * the receiving side.
 */
package com.brarevio.newBean.ui.activitys;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * A ticket confirmed by activityTicketsApp/confirmTickets (after the invitation code on the event
 * page): who books, the activity and ticket, handed to ActivitiesOrderConfirmActivity.
 */
public class TicketInfosVo implements Parcelable {
    private int ticketId;
    private String userName;
    private String mobile;
    private String companyName;
    private String note;
    private String activityName;
    /**
     * Unlike the millisecond longs in other beans, startTime is free text here and cannot be
     * compared or formatted without parsing first.
     */
    private String startTime;
    private String address;
    private String ticketName;
    /**
     * Because price is a String, it can be shown as given but cannot be summed or compared without
     * parsing.
     */
    private String price;
    private String image;

    public int getTicketId() {
        return ticketId;
    }

    public String getUserName() {
        return userName;
    }

    public String getMobile() {
        return mobile;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getNote() {
        return note;
    }

    public String getActivityName() {
        return activityName;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getAddress() {
        return address;
    }

    public String getTicketName() {
        return ticketName;
    }

    public String getPrice() {
        return price;
    }

    public String getImage() {
        return image;
    }

    public TicketInfosVo() {
    }

    /**
     * Reads one int and then ten Strings in writeToParcel's order; swapping two String reads does
     * not fail but silently exchanges their values, for example mobile and companyName.
     */
    protected TicketInfosVo(Parcel in) {
        ticketId = in.readInt();
        userName = in.readString();
        mobile = in.readString();
        companyName = in.readString();
        note = in.readString();
        activityName = in.readString();
        startTime = in.readString();
        address = in.readString();
        ticketName = in.readString();
        price = in.readString();
        image = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order is the wire format shared with the Parcel constructor; a new field must
        // be added at the same position in both methods.
        dest.writeInt(ticketId);
        dest.writeString(userName);
        dest.writeString(mobile);
        dest.writeString(companyName);
        dest.writeString(note);
        dest.writeString(activityName);
        dest.writeString(startTime);
        dest.writeString(address);
        dest.writeString(ticketName);
        dest.writeString(price);
        dest.writeString(image);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Required by Parcelable; createFromParcel delegates to the Parcel constructor, and newArray
     * supports typed array reads.
     */
    public static final Creator<TicketInfosVo> CREATOR = new Creator<TicketInfosVo>() {
        @Override
        public TicketInfosVo createFromParcel(Parcel source) {
            return new TicketInfosVo(source);
        }

        @Override
        public TicketInfosVo[] newArray(int size) {
            return new TicketInfosVo[size];
        }
    };
}
