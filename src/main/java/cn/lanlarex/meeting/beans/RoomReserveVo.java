/*
 * Holds the details of one meeting-room reservation so they can travel between Android components
 * as a Parcelable. The details are contact fields, room and site ids, a time range, prices,
 * equipment flags, coupons and companies. Callers fill it through plain setters. writeToParcel
 * flattens every field in a fixed sequence, and the Parcel constructor, reached through CREATOR,
 * reads them back in that same sequence. Parcel data is positional and carries no field names, so
 * both methods must stay in lockstep: a new field has to be written and read at the same position.
 */
package cn.lanlarex.meeting.beans;

import android.os.Parcel;
import android.os.Parcelable;

import cn.lanlarex.businessbase.beans.CompanyVo;
import cn.lanlarex.businessbase.beans.CouponVo;

import java.math.BigDecimal;
import java.util.ArrayList;

public class RoomReserveVo implements Parcelable {
    private String name;
    private String tel;
    private String emial;
    private String stageName;
    private String meetingroomName;
    private int peopleNumber;

    private String time;
    private String hours;
    /**
     * Decimal amount rather than a double, so prices keep their exact scale; Parcel has no
     * BigDecimal method, so it travels through writeSerializable/readSerializable.
     */
    private BigDecimal totalPrice;
    private BigDecimal rentalPrice;
    private int plantId;
    private int meetingRoomId;
    private String startTime;
    private String pic;

    private String endTime;
    private int floor;
    private int allowTime;//提前预订时间 小时
    /**
     * Kept as text, unlike the int byHours, and parcelled with writeString.
     */
    private String payHours;//已支付时间
    private int meetingRoomTel;  //电话会议室
    private int meetingRoomProjector;  //投影
    private int meetingRoomSound;   //音响
    private int meetingRoomVideo;   //视频会议
    private int isCoupons;   //券
    private int byHours;   //已选时间-时长
    private int roomType;//会议室类型

    /**
     * Declared ahead of its field, which Java allows; zhimaStatus is the last value in the parcel
     * sequence.
     */
    public int getZhimaStatus() {
        return zhimaStatus;
    }

    public void setZhimaStatus(int zhimaStatus) {
        this.zhimaStatus = zhimaStatus;
    }

    private int zhimaStatus;//zhima  status

    private String selectDate;
    private String workstageAddress;

    private int meetingType;//会议室类型
    private String city;
    private String openStartTime;
    private String openEndTime;

    /**
     * Written with writeTypedList; a null list is recorded as absent and comes back as null from
     * createTypedArrayList, while an empty list comes back empty.
     */
    private ArrayList<CouponVo> listCouponsVo;


    /**
     * Parcelled the same way as listCouponsVo, using CompanyVo.CREATOR to rebuild each element.
     */
    private ArrayList<CompanyVo> list;


    public String getPic() {
        return pic;
    }

    public void setPic(String pic) {
        this.pic = pic;
    }

    public int getFloor() {
        return floor;
    }

    public void setFloor(int floor) {
        this.floor = floor;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getEmial() {
        return emial;
    }

    public void setEmial(String emial) {
        this.emial = emial;
    }

    public String getStageName() {
        return stageName;
    }

    public void setStageName(String stageName) {
        this.stageName = stageName;
    }

    public String getMeetingRoomName() {
        return meetingroomName;
    }

    public void setMeetingRoomName(String meetingroomName) {
        this.meetingroomName = meetingroomName;
    }

    public String getWorkstageAddress() {
        return workstageAddress;
    }

    public void setWorkstageAddress(String workstageAddress) {
        this.workstageAddress = workstageAddress;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public int getMeetingType() {
        return meetingType;
    }

    public void setMeetingType(int meetingType) {
        this.meetingType = meetingType;
    }

    public String getOpenStartTime() {
        return openStartTime;
    }

    public void setOpenStartTime(String openStartTime) {
        this.openStartTime = openStartTime;
    }

    public String getOpenEndTime() {
        return openEndTime;
    }

    public void setOpenEndTime(String openEndTime) {
        this.openEndTime = openEndTime;
    }

    public String getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }

    public int getPeopleNumber() {
        return peopleNumber;
    }

    public void setPeopleNumber(int peopleNumber) {
        this.peopleNumber = peopleNumber;
    }

    public String getTime() {
        return time;
    }

    public void setTime(String time) {
        this.time = time;
    }

    public String getHours() {
        return hours;
    }

    public void setHours(String hours) {
        this.hours = hours;
    }

    public BigDecimal getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(BigDecimal totalPrice) {
        this.totalPrice = totalPrice;
    }

    public BigDecimal getRentalPrice() {
        return rentalPrice;
    }

    public void setRentalPrice(BigDecimal rentalPrice) {
        this.rentalPrice = rentalPrice;
    }

    public int getPlantId() {
        return plantId;
    }

    public void setPlantId(int plantId) {
        this.plantId = plantId;
    }

    public int getMeetingRoomId() {
        return meetingRoomId;
    }

    public void setMeetingRoomId(int meetingRoomId) {
        this.meetingRoomId = meetingRoomId;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * Returns the stored list itself, so changes made by a caller are seen by this object and go
     * into the next writeToParcel.
     */
    public ArrayList<CompanyVo> getList() {
        return list;
    }

    public void setList(ArrayList<CompanyVo> list) {
        this.list = list;
    }

    public int getMeetingRoomTel() {
        return meetingRoomTel;
    }

    public void setMeetingRoomTel(int meetingRoomTel) {
        this.meetingRoomTel = meetingRoomTel;
    }

    public int getMeetingRoomProjector() {
        return meetingRoomProjector;
    }

    public void setMeetingRoomProjector(int meetingRoomProjector) {
        this.meetingRoomProjector = meetingRoomProjector;
    }

    public int getMeetingRoomSound() {
        return meetingRoomSound;
    }

    public void setMeetingRoomSound(int meetingRoomSound) {
        this.meetingRoomSound = meetingRoomSound;
    }

    public int getMeetingRoomVideo() {
        return meetingRoomVideo;
    }

    public void setMeetingRoomVideo(int meetingRoomVideo) {
        this.meetingRoomVideo = meetingRoomVideo;
    }

    public int getIsCoupons() {
        return isCoupons;
    }

    public void setIsCoupons(int isCoupons) {
        this.isCoupons = isCoupons;
    }

    /**
     * Like getList, this hands out the stored reference rather than a copy.
     */
    public ArrayList<CouponVo> getListCouponsVo() {
        return listCouponsVo;
    }

    public void setListCouponsVo(ArrayList<CouponVo> listCouponsVo) {
        this.listCouponsVo = listCouponsVo;
    }

    public int getAllowTime() {
        return allowTime;
    }

    public void setAllowTime(int allowTime) {
        this.allowTime = allowTime;
    }

    public String getPayHours() {
        return payHours;
    }

    public void setPayHours(String payHours) {
        this.payHours = payHours;
    }

    public int getByHours() {
        return byHours;
    }

    public void setByHours(int byHours) {
        this.byHours = byHours;
    }

    public int getRoomType() {
        return roomType;
    }

    public void setRoomType(int roomType) {
        this.roomType = roomType;
    }



    /**
     * Leaves every String, BigDecimal and list null and every int at 0 until the setters are
     * called; writeToParcel accepts those nulls.
     */
    public RoomReserveVo() {
    }


    /**
     * Rebuilds an instance by reading values in exactly the order writeToParcel wrote them. For
     * example, peopleNumber is the sixth value and the first int, so moving either side by one
     * slot would shift every later read into the wrong field or type.
     */
    protected RoomReserveVo(Parcel in) {
        name = in.readString();
        tel = in.readString();
        emial = in.readString();
        stageName = in.readString();
        meetingroomName = in.readString();
        peopleNumber = in.readInt();
        time = in.readString();
        hours = in.readString();
        // readSerializable returns Object, so it is cast back to BigDecimal; the value must have
        // been written by writeSerializable at this same position.
        totalPrice = (BigDecimal) in.readSerializable();
        rentalPrice = (BigDecimal) in.readSerializable();
        plantId = in.readInt();
        meetingRoomId = in.readInt();
        startTime = in.readString();
        pic = in.readString();
        endTime = in.readString();
        floor = in.readInt();
        allowTime = in.readInt();
        payHours = in.readString();
        // Read directly after payHours, matching the write order rather than the field declaration
        // order, where byHours comes after isCoupons.
        byHours = in.readInt();
        meetingRoomTel = in.readInt();
        meetingRoomProjector = in.readInt();
        meetingRoomSound = in.readInt();
        meetingRoomVideo = in.readInt();
        isCoupons = in.readInt();
        roomType = in.readInt();
        selectDate = in.readString();
        workstageAddress = in.readString();
        meetingType = in.readInt();
        city = in.readString();
        openStartTime = in.readString();
        openEndTime = in.readString();
        // Each element is rebuilt by CouponVo.CREATOR, so CouponVo must itself be Parcelable.
        listCouponsVo = in.createTypedArrayList(CouponVo.CREATOR);
        list = in.createTypedArrayList(CompanyVo.CREATOR);
        // zhimaStatus is read last because writeToParcel writes it last.
        zhimaStatus = in.readInt();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(name);
        dest.writeString(tel);
        dest.writeString(emial);
        dest.writeString(stageName);
        dest.writeString(meetingroomName);
        dest.writeInt(peopleNumber);
        dest.writeString(time);
        dest.writeString(hours);
        dest.writeSerializable(totalPrice);
        dest.writeSerializable(rentalPrice);
        dest.writeInt(plantId);
        dest.writeInt(meetingRoomId);
        dest.writeString(startTime);
        dest.writeString(pic);
        dest.writeString(endTime);
        dest.writeInt(floor);
        dest.writeInt(allowTime);
        dest.writeString(payHours);
        dest.writeInt(byHours);
        dest.writeInt(meetingRoomTel);
        dest.writeInt(meetingRoomProjector);
        dest.writeInt(meetingRoomSound);
        dest.writeInt(meetingRoomVideo);
        dest.writeInt(isCoupons);
        dest.writeInt(roomType);
        dest.writeString(selectDate);
        dest.writeString(workstageAddress);
        dest.writeInt(meetingType);
        dest.writeString(city);
        dest.writeString(openStartTime);
        dest.writeString(openEndTime);
        // Both lists go after all scalar values and before zhimaStatus, the same slots the
        // constructor reads them from.
        dest.writeTypedList(listCouponsVo);
        dest.writeTypedList(list);
        dest.writeInt(zhimaStatus);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this static field by name when unparcelling a RoomReserveVo; it must stay
     * public static final and named CREATOR.
     */
    public static final Creator<RoomReserveVo> CREATOR = new Creator<RoomReserveVo>() {
        @Override
        public RoomReserveVo createFromParcel(Parcel in) {
            return new RoomReserveVo(in);
        }

        @Override
        public RoomReserveVo[] newArray(int size) {
            // Used when a whole array is unparcelled; the slots start null and are filled
            // afterwards.
            return new RoomReserveVo[size];
        }
    };
}
