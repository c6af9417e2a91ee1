/*
 * Extends SpaceVo with detail fields, contact entries and three lists of leasable items, and
 * carries all of it through a Parcel. writeToParcel first lets SpaceVo write its seven fields and
 * then appends its own. The Parcel constructor calls super(in) first, so SpaceVo consumes those
 * seven values before this class reads the rest. Nested lists rely on each element type's CREATOR
 * and writeToParcel agreeing with each other. Any mismatch inside one of those element types
 * leaves every later field here misread.
 */
package cn.lanlarex.businessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class SpaceDetailVo extends SpaceVo implements Parcelable {

    private String stagePhone;
    private String detail;
    private String node;
    private double price;
    private double longitude;
    private double latitude;
    private int leaseTypeId;
    private int commentCount;
    private String navigationUrl;
    /**
     * Holds plain strings, so it is written with writeStringList and read with
     * createStringArrayList instead of the typed-list calls.
     */
    private ArrayList<String> h5ImageList;
    /**
     * This list and the three below are each rebuilt through their element type's own CREATOR, one
     * element at a time.
     */
    private ArrayList<SpaceManagerVo> linkManList;
    private ArrayList<DeskVo> leaseInfos;
    private ArrayList<PlaceVo> leasePlaceListVOs;
    private ArrayList<MeetVo> leaseMeetingroomAppVOs;
    private String provinceCode;
    private String cityCode;
    private String provinceName;
    private String cityName;

    public String getStagePhone() {
        return stagePhone;
    }

    public void setStagePhone(String stagePhone) {
        this.stagePhone = stagePhone;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public String getNode() {
        return node;
    }

    public void setNode(String node) {
        this.node = node;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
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

    public int getLeaseTypeId() {
        return leaseTypeId;
    }

    public void setLeaseTypeId(int leaseTypeId) {
        this.leaseTypeId = leaseTypeId;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public String getNavigationUrl() {
        return navigationUrl;
    }

    public void setNavigationUrl(String navigationUrl) {
        this.navigationUrl = navigationUrl;
    }

    public ArrayList<String> getH5ImageList() {
        return h5ImageList;
    }

    public void setH5ImageList(ArrayList<String> h5ImageList) {
        this.h5ImageList = h5ImageList;
    }

    public ArrayList<SpaceManagerVo> getLinkManList() {
        return linkManList;
    }

    public void setLinkManList(ArrayList<SpaceManagerVo> linkManList) {
        this.linkManList = linkManList;
    }

    public ArrayList<DeskVo> getLeaseInfos() {
        return leaseInfos;
    }

    public void setLeaseInfos(ArrayList<DeskVo> leaseInfos) {
        this.leaseInfos = leaseInfos;
    }

    public ArrayList<PlaceVo> getLeasePlaceListVOs() {
        return leasePlaceListVOs;
    }

    public void setLeasePlaceListVOs(ArrayList<PlaceVo> leasePlaceListVOs) {
        this.leasePlaceListVOs = leasePlaceListVOs;
    }

    public ArrayList<MeetVo> getLeaseMeetingroomAppVOs() {
        return leaseMeetingroomAppVOs;
    }

    public void setLeaseMeetingroomAppVOs(ArrayList<MeetVo> leaseMeetingroomAppVOs) {
        this.leaseMeetingroomAppVOs = leaseMeetingroomAppVOs;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getCityCode() {
        return cityCode;
    }

    public void setCityCode(String cityCode) {
        this.cityCode = cityCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public SpaceDetailVo() {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Must come first, because the Parcel constructor calls super(in) before reading anything.
        // The base fields therefore sit at the front of the stream: stagePhone is the first value
        // after SpaceVo's distance.
        super.writeToParcel(dest, flags);
        dest.writeString(this.stagePhone);
        dest.writeString(this.detail);
        dest.writeString(this.node);
        dest.writeDouble(this.price);
        dest.writeDouble(this.longitude);
        dest.writeDouble(this.latitude);
        dest.writeInt(this.leaseTypeId);
        dest.writeInt(this.commentCount);
        dest.writeString(this.navigationUrl);
        // writeStringList writes a count and then each string; a null list is written as -1, which
        // createStringArrayList turns back into null.
        dest.writeStringList(this.h5ImageList);
        // These four typed lists must be read in the same order in the constructor: linkManList,
        // leaseInfos, leasePlaceListVOs, leaseMeetingroomAppVOs.
        dest.writeTypedList(this.linkManList);
        dest.writeTypedList(this.leaseInfos);
        dest.writeTypedList(this.leasePlaceListVOs);
        dest.writeTypedList(this.leaseMeetingroomAppVOs);
        dest.writeString(this.provinceCode);
        dest.writeString(this.cityCode);
        dest.writeString(this.provinceName);
        dest.writeString(this.cityName);
    }

    protected SpaceDetailVo(Parcel in) {
        // Consumes SpaceVo's seven values, so the reads below start exactly at stagePhone.
        super(in);
        this.stagePhone = in.readString();
        this.detail = in.readString();
        this.node = in.readString();
        this.price = in.readDouble();
        this.longitude = in.readDouble();
        this.latitude = in.readDouble();
        this.leaseTypeId = in.readInt();
        this.commentCount = in.readInt();
        this.navigationUrl = in.readString();
        // Mirrors writeStringList, so a list written as null comes back as null rather than empty.
        this.h5ImageList = in.createStringArrayList();
        this.linkManList = in.createTypedArrayList(SpaceManagerVo.CREATOR);
        this.leaseInfos = in.createTypedArrayList(DeskVo.CREATOR);
        this.leasePlaceListVOs = in.createTypedArrayList(PlaceVo.CREATOR);
        // Uses MeetVo's CREATOR, which reads all of MeetVo's fields for each element in MeetVo's
        // own write order.
        this.leaseMeetingroomAppVOs = in.createTypedArrayList(MeetVo.CREATOR);
        this.provinceCode = in.readString();
        this.cityCode = in.readString();
        this.provinceName = in.readString();
        this.cityName = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * This declaration hides SpaceVo.CREATOR. Without it, a lookup by name on this class would
     * reach the base creator, which builds a plain SpaceVo and leaves the extra fields unread.
     */
    public static final Parcelable.Creator<SpaceDetailVo> CREATOR = new Parcelable.Creator<SpaceDetailVo>() {
        @Override
        public SpaceDetailVo createFromParcel(Parcel source) {
            return new SpaceDetailVo(source);
        }

        @Override
        public SpaceDetailVo[] newArray(int size) {
            return new SpaceDetailVo[size];
        }
    };
}
