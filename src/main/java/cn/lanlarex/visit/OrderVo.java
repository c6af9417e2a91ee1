/*
 * Carries one order or visit record as plain fields with getters and setters, and can pass through
 * an Android Parcel. writeToParcel and the Parcel constructor must handle the same fields in the
 * same order with the same types: two ints, two strings, a long, an int and then five strings. If
 * either side changes alone, every value read after that point is wrong. CREATOR is how Android
 * rebuilds instances and arrays from a Parcel.
 */
package cn.lanlarex.visit;

import android.os.Parcel;
import android.os.Parcelable;

public class OrderVo implements Parcelable {

    private int id;
    private int visitType;
    private String name;
    private String workstageName;
    /**
     * Stored as a long and written with writeLong, separately from the int fields around it.
     */
    private long visitedDate;
    private int status;
    private String visitedName;
    private String guestNameStr;
    private String sendOrReceiveFlag;
    private String strStatus;
    private String visitTypeName;
    /**
     * visitCode and channel come last in the parcel layout, after visitTypeName.
     */
    private String visitCode;
    private String channel;

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getVisitCode() {
        return visitCode;
    }

    public void setVisitCode(String visitCode) {
        this.visitCode = visitCode;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getVisitType() {
        return visitType;
    }

    public void setVisitType(int visitType) {
        this.visitType = visitType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getWorkstageName() {
        return workstageName;
    }

    public void setWorkstageName(String workstageName) {
        this.workstageName = workstageName;
    }

    public long getVisitedDate() {
        return visitedDate;
    }

    public void setVisitedDate(long visitedDate) {
        this.visitedDate = visitedDate;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getVisitedName() {
        return visitedName;
    }

    public void setVisitedName(String visitedName) {
        this.visitedName = visitedName;
    }

    public String getGuestNameStr() {
        return guestNameStr;
    }

    public void setGuestNameStr(String guestNameStr) {
        this.guestNameStr = guestNameStr;
    }

    public String getSendOrReceiveFlag() {
        return sendOrReceiveFlag;
    }

    public void setSendOrReceiveFlag(String sendOrReceiveFlag) {
        this.sendOrReceiveFlag = sendOrReceiveFlag;
    }

    public String getStrStatus() {
        return strStatus;
    }

    public void setStrStatus(String strStatus) {
        this.strStatus = strStatus;
    }

    public String getVisitTypeName() {
        return visitTypeName;
    }

    public void setVisitTypeName(String visitTypeName) {
        this.visitTypeName = visitTypeName;
    }


    /**
     * The empty constructor allows an instance to be made first and then filled through its
     * setters.
     */
    public OrderVo() {
    }

    /**
     * Any field added here must also be read in the Parcel constructor at the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeInt(this.visitType);
        dest.writeString(this.name);
        dest.writeString(this.workstageName);
        dest.writeLong(this.visitedDate);
        dest.writeInt(this.status);
        dest.writeString(this.visitedName);
        dest.writeString(this.guestNameStr);
        dest.writeString(this.sendOrReceiveFlag);
        dest.writeString(this.strStatus);
        dest.writeString(this.visitTypeName);
        dest.writeString(this.visitCode);
        dest.writeString(this.channel);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them. Strings may come back null if
     * null was written.
     */
    protected OrderVo(Parcel in) {
        this.id = in.readInt();
        this.visitType = in.readInt();
        this.name = in.readString();
        this.workstageName = in.readString();
        this.visitedDate = in.readLong();
        this.status = in.readInt();
        this.visitedName = in.readString();
        this.guestNameStr = in.readString();
        this.sendOrReceiveFlag = in.readString();
        this.strStatus = in.readString();
        this.visitTypeName = in.readString();
        this.visitCode = in.readString();
        this.channel = in.readString();
    }

    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this factory by the public static field name CREATOR, so the name must not
     * change.
     */
    public static final Parcelable.Creator<OrderVo> CREATOR = new Creator<OrderVo>() {
        @Override
        public OrderVo createFromParcel(Parcel source) {
            return new OrderVo(source);
        }

        @Override
        public OrderVo[] newArray(int size) {
            return new OrderVo[size];
        }
    };
}
