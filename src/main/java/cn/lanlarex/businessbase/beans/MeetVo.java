/*
 * Holds a flat set of plain values with getters and setters and moves them between Android
 * components through a Parcel. writeToParcel writes every field in a fixed sequence, and the
 * Parcel constructor reads them back in that same sequence; CREATOR calls that constructor when
 * the platform rebuilds an instance. The two sequences must stay in lockstep, because Parcel data
 * carries no field names. Adding, removing or reordering a field on only one side moves every
 * later read onto the wrong bytes. Nothing is validated: each setter stores whatever it gets,
 * including null strings.
 */
package cn.lanlarex.businessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

public class MeetVo implements Parcelable {

    private int id;
    private String name;
    private int peopleCount;
    private String img;
    private double price;
    private int projector;
    private int stereo;
    private int phone;
    private int television;
    private int isLong;
    private int isRent;
    private int startTime;
    private int endTime;
    private int isCompanyInside;
    private String outsideRule;
    private String insideRule;
    /**
     * This is the only boolean field, and it travels through the Parcel as a single byte rather
     * than as an int.
     */
    private boolean inLimit;
    private int workstageId;
    private double longitude;
    private double latitude;
    private String address;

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

    public int getPeopleCount() {
        return peopleCount;
    }

    public void setPeopleCount(int peopleCount) {
        this.peopleCount = peopleCount;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public int getPhone() {
        return phone;
    }

    public void setPhone(int phone) {
        this.phone = phone;
    }

    public int getTelevision() {
        return television;
    }

    public void setTelevision(int television) {
        this.television = television;
    }

    public int getIsLong() {
        return isLong;
    }

    public void setIsLong(int isLong) {
        this.isLong = isLong;
    }

    public int getIsRent() {
        return isRent;
    }

    public void setIsRent(int isRent) {
        this.isRent = isRent;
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

    public int getIsCompanyInside() {
        return isCompanyInside;
    }

    public void setIsCompanyInside(int isCompanyInside) {
        this.isCompanyInside = isCompanyInside;
    }

    public String getOutsideRule() {
        return outsideRule;
    }

    public void setOutsideRule(String outsideRule) {
        this.outsideRule = outsideRule;
    }

    public String getInsideRule() {
        return insideRule;
    }

    public void setInsideRule(String insideRule) {
        this.insideRule = insideRule;
    }

    public boolean isInLimit() {
        return inLimit;
    }

    public void setInLimit(boolean inLimit) {
        this.inLimit = inLimit;
    }

    public int getWorkstageId() {
        return workstageId;
    }

    public void setWorkstageId(int workstageId) {
        this.workstageId = workstageId;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    @Override
    public int describeContents() {
        // Returns 0 because no field here writes a file descriptor, which is the only content this
        // value can flag.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The order of these writes is the wire format: id, name, peopleCount, img, price, the
        // nine int fields, the two rule strings, inLimit as a byte, workstageId, longitude,
        // latitude, address. The Parcel constructor must mirror it line for line.
        dest.writeInt(this.id);
        // writeString accepts null and readString returns null for it, so an unset string survives
        // the round trip as null rather than as an empty string.
        dest.writeString(this.name);
        dest.writeInt(this.peopleCount);
        dest.writeString(this.img);
        dest.writeDouble(this.price);
        dest.writeInt(this.projector);
        dest.writeInt(this.stereo);
        dest.writeInt(this.phone);
        dest.writeInt(this.television);
        dest.writeInt(this.isLong);
        dest.writeInt(this.isRent);
        dest.writeInt(this.startTime);
        dest.writeInt(this.endTime);
        dest.writeInt(this.isCompanyInside);
        dest.writeString(this.outsideRule);
        dest.writeString(this.insideRule);
        // Encodes true as 1 and false as 0; the reader treats any nonzero byte as true.
        dest.writeByte(this.inLimit ? (byte) 1 : (byte) 0);
        dest.writeInt(this.workstageId);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeString(this.address);
    }

    /**
     * Leaves every int and double at 0, inLimit false and every string null; callers then fill the
     * object through the setters.
     */
    public MeetVo() {
    }

    /**
     * Each read consumes the next value in the order writeToParcel wrote them. For example, the
     * first readInt yields id and the first readString yields name, because those were written
     * first. Reading a double where an int was written would misalign everything after it.
     */
    protected MeetVo(Parcel in) {
        this.id = in.readInt();
        this.name = in.readString();
        this.peopleCount = in.readInt();
        this.img = in.readString();
        this.price = in.readDouble();
        this.projector = in.readInt();
        this.stereo = in.readInt();
        this.phone = in.readInt();
        this.television = in.readInt();
        this.isLong = in.readInt();
        this.isRent = in.readInt();
        this.startTime = in.readInt();
        this.endTime = in.readInt();
        this.isCompanyInside = in.readInt();
        this.outsideRule = in.readString();
        this.insideRule = in.readString();
        // Reverses the byte encoding, so 1 gives true and 0 gives false.
        this.inLimit = in.readByte() != 0;
        this.workstageId = in.readInt();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.address = in.readString();
    }

    /**
     * Reflection-based reads such as Parcel.readParcelable find this field by the exact name
     * CREATOR, so it must stay public, static and named this way.
     */
    public static final Creator<MeetVo> CREATOR = new Creator<MeetVo>() {
        @Override
        public MeetVo createFromParcel(Parcel source) {
            return new MeetVo(source);
        }

        @Override
        public MeetVo[] newArray(int size) {
            // Returns an array of nulls of the requested length for the platform to fill.
            return new MeetVo[size];
        }
    };
}
