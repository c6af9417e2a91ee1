/*
 * Holds one room's full data as plain fields with getters and setters, and flattens it into an
 * Android Parcel so it can be passed between components. writeToParcel writes the fields in a
 * fixed order, and the protected Parcel constructor reads them back in that same order; CREATOR is
 * how Parcel reaches that constructor. The picture list and the similar rooms travel too: the
 * strings directly, and the MeetingRoomLikeVo elements through that class's own CREATOR, so that
 * class must stay Parcelable.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.math.BigDecimal;
import java.util.ArrayList;

/**
 * A meeting room with its details, pictures and similar rooms (meetingroom/getMeetingroom),
 * for the reserve date it was asked for.
 */
public class MeetingRoomDetailVo implements Parcelable {
    private int id;
    private String name;
    private String address;
    private double latitude;
    private double longitude;
    /**
     * The getter and setter hand over this list itself, not a copy, so a caller that edits the
     * returned list changes this object.
     */
    private ArrayList<String> imgs;
    private String detail;
    /**
     * BigDecimal keeps the price exact, and it is parcelled as a Serializable rather than a
     * double, so no digits are lost in transit.
     */
    private BigDecimal price;
    private int peopleCount;
    private float score;
    private int commentCount;
    private int phone;
    private int projector;
    private int stereo;
    private int television;
    private int startTime;
    private int endTime;
    private String reserveDate;
    private boolean inLimit;
    private String companyRule;
    private String usedArrays;
    private String userNameArrays;
    private String companyNameArrays;
    private String themeArrays;
    private ArrayList<MeetingRoomLikeVo> likeList;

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

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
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

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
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

    public String getReserveDate() {
        return reserveDate;
    }

    public void setReserveDate(String reserveDate) {
        this.reserveDate = reserveDate;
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

    public ArrayList<MeetingRoomLikeVo> getLikeList() {
        return likeList;
    }

    public void setLikeList(ArrayList<MeetingRoomLikeVo> likeList) {
        this.likeList = likeList;
    }

    /**
     * Declaring the Parcel constructor removes Java's implicit no-argument one, so this explicit
     * constructor is the only way to build an empty instance; every field starts at 0, false or
     * null.
     */
    public MeetingRoomDetailVo() {
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write here has a matching read at the same position in the Parcel constructor. The
     * Parcel carries no field names, so adding, removing or reordering on one side shifts every
     * later value; for example, a new string written after name would be read into address.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.id);
        dest.writeString(this.name);
        dest.writeString(this.address);
        dest.writeDouble(this.latitude);
        dest.writeDouble(this.longitude);
        // A null list is written as a marker, so createStringArrayList returns null rather than an
        // empty list.
        dest.writeStringList(this.imgs);
        dest.writeString(this.detail);
        // writeSerializable accepts null, so a price that was never set is read back as null.
        dest.writeSerializable(this.price);
        dest.writeInt(this.peopleCount);
        dest.writeFloat(this.score);
        dest.writeInt(this.commentCount);
        dest.writeInt(this.phone);
        dest.writeInt(this.projector);
        dest.writeInt(this.stereo);
        dest.writeInt(this.television);
        dest.writeInt(this.startTime);
        dest.writeInt(this.endTime);
        dest.writeString(this.reserveDate);
        // The boolean is sent as one byte, 1 for true and 0 for false.
        dest.writeByte(this.inLimit ? (byte) 1 : (byte) 0);
        dest.writeString(this.companyRule);
        dest.writeString(this.usedArrays);
        dest.writeString(this.userNameArrays);
        dest.writeString(this.companyNameArrays);
        dest.writeString(this.themeArrays);
        // writeTypedList calls each MeetingRoomLikeVo's own writeToParcel; a null list comes back
        // as null.
        dest.writeTypedList(this.likeList);
    }

    /**
     * Protected, so outside code rebuilds through CREATOR. It reads the fields in exactly the
     * order that writeToParcel wrote them.
     */
    protected MeetingRoomDetailVo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.address = in.readString();
        this.latitude = in.readDouble();
        this.longitude = in.readDouble();
        this.imgs = in.createStringArrayList();
        this.detail = in.readString();
        // The cast is needed because readSerializable returns a plain Serializable; a null passes
        // through the cast unchanged.
        this.price = (BigDecimal) in.readSerializable();
        this.peopleCount = in.readInt();
        this.score = in.readFloat();
        this.commentCount = in.readInt();
        this.phone = in.readInt();
        this.projector = in.readInt();
        this.stereo = in.readInt();
        this.television = in.readInt();
        this.startTime = in.readInt();
        this.endTime = in.readInt();
        this.reserveDate = in.readString();
        // A true value was written as byte 1, and 1 != 0 gives true again; byte 0 gives false.
        this.inLimit = in.readByte() != 0;
        this.companyRule = in.readString();
        this.usedArrays = in.readString();
        this.userNameArrays = in.readString();
        this.companyNameArrays = in.readString();
        this.themeArrays = in.readString();
        this.likeList = in.createTypedArrayList(MeetingRoomLikeVo.CREATOR);
    }

    /**
     * Parcel and Intent extras look up this public static field by the name CREATOR to rebuild the
     * object, so the name must stay as it is.
     */
    public static final Creator<MeetingRoomDetailVo> CREATOR = new Creator<MeetingRoomDetailVo>() {
        @Override
        public MeetingRoomDetailVo createFromParcel(Parcel source) {
            return new MeetingRoomDetailVo(source);
        }

        @Override
        public MeetingRoomDetailVo[] newArray(int size) {
            return new MeetingRoomDetailVo[size];
        }
    };
}
