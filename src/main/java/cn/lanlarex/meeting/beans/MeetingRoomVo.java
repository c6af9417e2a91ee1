/*
 * Holds one list row's room data and parcels it through writeToParcel and the protected Parcel
 * constructor, which share one field order. Alongside the data it keeps a list of UWTimePickerVo
 * that other code sets through setUwTimePickerVos. Because that list is skipped on both sides of
 * the Parcel, a copy rebuilt from a Parcel starts with it null, and it has to be set again before
 * the copy is used for time picking.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.www.ui.utils.model.UWTimePickerVo;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A meeting room in the room lists (meetingroom/getMeetingroomList and getMeetingByPosition).
 * Times count half-hour slots of the day; the usage, user, company and theme arrays are
 * comma-joined. The time picker slots are built by the list, not sent, and not parcelled.
 */
public class MeetingRoomVo implements Parcelable {
    private int id;
    private String name;
    private String img;
    private String address;
    /**
     * Kept as text rather than a number, so sorting or comparing distances needs parsing first.
     */
    private String distance;
    private BigDecimal price;
    private int peopleCount;
    private float score;
    private int phone;
    private int projector;
    private int stereo;
    private int television;
    private int startTime;
    private int endTime;
    /**
     * inLimit is a boolean parcelled as a byte, while isCompanyInside is an int parcelled as an
     * int. Their writes and reads must keep those types and positions.
     */
    private boolean inLimit;
    private String companyRule;
    private int isCompanyInside;
    private String usedArrays;
    private String userNameArrays;
    private String companyNameArrays;
    private String themeArrays;
    /**
     * transient marks this list as outside the object's stored form. It never reaches the Parcel
     * either.
     */
    private transient ArrayList<UWTimePickerVo> uwTimePickerVos;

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

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public BigDecimal getPrice() {
        return price;
    }

    public void setPrice(BigDecimal price) {
        this.price = price;
    }

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public int getPhone() {
        return phone;
    }

    public void setPhone(int phone) {
        this.phone = phone;
    }

    public int getProjector() {
        return projector;
    }

    public void setProjector(int projector) {
        this.projector = projector;
    }

    public int getStereo() {
        return stereo;
    }

    public void setStereo(int stereo) {
        this.stereo = stereo;
    }

    public int getTelevision() {
        return television;
    }

    public void setTelevision(int television) {
        this.television = television;
    }

    public int getStartTime() {
        return startTime;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public int getEndTime() {
        return endTime;
    }

    public void setEndTime(int endTime) {
        this.endTime = endTime;
    }

    public boolean isInLimit() {
        return inLimit;
    }

    public void setInLimit(boolean inLimit) {
        this.inLimit = inLimit;
    }

    public String getCompanyRule() {
        return companyRule;
    }

    public void setCompanyRule(String companyRule) {
        this.companyRule = companyRule;
    }

    public int getIsCompanyInside() {
        return isCompanyInside;
    }

    public void setIsCompanyInside(int isCompanyInside) {
        this.isCompanyInside = isCompanyInside;
    }

    public String getUsedArrays() {
        return usedArrays;
    }

    public void setUsedArrays(String usedArrays) {
        this.usedArrays = usedArrays;
    }

    public String getUserNameArrays() {
        return userNameArrays;
    }

    public void setUserNameArrays(String userNameArrays) {
        this.userNameArrays = userNameArrays;
    }

    public String getCompanyNameArrays() {
        return companyNameArrays;
    }

    public void setCompanyNameArrays(String companyNameArrays) {
        this.companyNameArrays = companyNameArrays;
    }

    public String getThemeArrays() {
        return themeArrays;
    }

    public void setThemeArrays(String themeArrays) {
        this.themeArrays = themeArrays;
    }

    /**
     * Returns null until the list is set, and again after the object has been rebuilt from a
     * Parcel.
     */
    public ArrayList<UWTimePickerVo> getUwTimePickerVos() {
        return uwTimePickerVos;
    }

    public void setUwTimePickerVos(ArrayList<UWTimePickerVo> uwTimePickerVos) {
        this.uwTimePickerVos = uwTimePickerVos;
    }

    /**
     * The only way to get an empty instance, since the Parcel constructor removes the implicit
     * default; all fields start at 0, false or null.
     */
    public MeetingRoomVo() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes twenty-one fields, and the Parcel constructor reads the same twenty-one in the same
     * order. uwTimePickerVos is the one field on neither side.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.img);
        dest.writeString(this.address);
        dest.writeString(this.distance);
        // writeSerializable accepts null, so an unset price is read back as null.
        dest.writeSerializable(this.price);
        dest.writeInt(this.peopleCount);
        dest.writeFloat(this.score);
        dest.writeInt(this.phone);
        dest.writeInt(this.projector);
        dest.writeInt(this.stereo);
        dest.writeInt(this.television);
        // startTime and endTime are ints written back to back, so a swap on one side would
        // silently exchange them.
        dest.writeInt(this.startTime);
        dest.writeInt(this.endTime);
        // One byte: 1 for true, 0 for false.
        dest.writeByte(this.inLimit ? (byte) 1 : (byte) 0);
        dest.writeString(this.companyRule);
        dest.writeInt(this.isCompanyInside);
        dest.writeString(this.usedArrays);
        dest.writeString(this.userNameArrays);
        dest.writeString(this.companyNameArrays);
        dest.writeString(this.themeArrays);
    }

    /**
     * Reads in write order; uwTimePickerVos is not touched here and so stays null.
     */
    protected MeetingRoomVo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.img = in.readString();
        this.address = in.readString();
        this.distance = in.readString();
        this.price = (BigDecimal) in.readSerializable();
        this.peopleCount = in.readInt();
        this.score = in.readFloat();
        this.phone = in.readInt();
        this.projector = in.readInt();
        this.stereo = in.readInt();
        this.television = in.readInt();
        this.startTime = in.readInt();
        this.endTime = in.readInt();
        // Any non-zero byte reads as true.
        this.inLimit = in.readByte() != 0;
        this.companyRule = in.readString();
        this.isCompanyInside = in.readInt();
        this.usedArrays = in.readString();
        this.userNameArrays = in.readString();
        this.companyNameArrays = in.readString();
        this.themeArrays = in.readString();
    }

    /**
     * Parcel finds this field by the name CREATOR to rebuild instances, so the name must stay.
     */
    public static final Creator<MeetingRoomVo> CREATOR = new Creator<MeetingRoomVo>() {
        @Override
        public MeetingRoomVo createFromParcel(Parcel source) {
            return new MeetingRoomVo(source);
        }

        @Override
        public MeetingRoomVo[] newArray(int size) {
            return new MeetingRoomVo[size];
        }
    };
}
