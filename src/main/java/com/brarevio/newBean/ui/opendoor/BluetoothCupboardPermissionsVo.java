/*
 * Holds one Bluetooth cupboard permission entry: rule, device, member and floor details, plus
 * start and stop values and a second device code. Plain getters and setters expose every field.
 * The class implements Parcelable so that an entry can be written to a Parcel and rebuilt from it.
 * writeToParcel and the Parcel constructor must handle the fields in the same order and with the
 * same types, and Android reaches that constructor through the static CREATOR field.
 */
package com.brarevio.newBean.ui.opendoor;

import android.os.Parcel;
import android.os.Parcelable;

public class BluetoothCupboardPermissionsVo implements Parcelable {
    private int ruleId;//规则ID
    private String ruleName;//规则名称
    private long stopDate;
    private int deviceId;//设备ID
    private String deviceName;//设备名
    private String deviceCode;//设备编号
    private String memberName;//会员姓名
    private String floorName;//楼层名
    private String floor;//楼号
    private long startDate;
    private String deviceCode2;//蓝牙钥匙

    public String getDeviceCode2() {
        return deviceCode2;
    }

    public void setDeviceCode2(String deviceCode2) {
        this.deviceCode2 = deviceCode2;
    }

    public int getRuleId() {
        return ruleId;
    }

    public void setRuleId(int ruleId) {
        this.ruleId = ruleId;
    }

    public String getRuleName() {
        return ruleName;
    }

    public void setRuleName(String ruleName) {
        this.ruleName = ruleName;
    }

    public long getStopDate() {
        return stopDate;
    }

    public void setStopDate(long stopDate) {
        this.stopDate = stopDate;
    }

    public int getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(int deviceId) {
        this.deviceId = deviceId;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public void setDeviceName(String deviceName) {
        this.deviceName = deviceName;
    }

    public String getDeviceCode() {
        return deviceCode;
    }

    public void setDeviceCode(String deviceCode) {
        this.deviceCode = deviceCode;
    }

    public String getMemberName() {
        return memberName;
    }

    public void setMemberName(String memberName) {
        this.memberName = memberName;
    }

    public String getFloorName() {
        return floorName;
    }

    public void setFloorName(String floorName) {
        this.floorName = floorName;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public long getStartDate() {
        return startDate;
    }

    public void setStartDate(long startDate) {
        this.startDate = startDate;
    }
    /**
     * Leaves every int and long at 0 and every String null until the setters fill them.
     */
    public BluetoothCupboardPermissionsVo(){

    }

    @Override
    public int describeContents() {
        // Zero means the parcel carries no special objects such as file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This write order is the parcel layout. The constructor below reads the same eleven
        // values in the same sequence, so a new field must be added at matching positions on both
        // sides, or each later read picks up the wrong value.
        dest.writeInt(this.ruleId);
        dest.writeString(this.ruleName);
        dest.writeLong(this.stopDate);
        dest.writeInt(this.deviceId);
        dest.writeString(this.deviceName);
        dest.writeString(this.deviceCode);
        dest.writeString(this.memberName);
        dest.writeString(this.floorName);
        dest.writeString(this.floor);
        dest.writeLong(this.startDate);
        dest.writeString(this.deviceCode2);
    }

    /**
     * Called by CREATOR.createFromParcel; it expects the parcel's read position to be at the start
     * of an entry written by writeToParcel.
     */
    protected BluetoothCupboardPermissionsVo(Parcel in) {
        this.ruleId = in.readInt();
        this.ruleName = in.readString();
        this.stopDate = in.readLong();
        this.deviceId = in.readInt();
        this.deviceName = in.readString();
        this.deviceCode = in.readString();
        this.memberName = in.readString();
        this.floorName = in.readString();
        this.floor = in.readString();
        this.startDate = in.readLong();
        this.deviceCode2 = in.readString();
    }

    /**
     * Android finds this public static field by the name CREATOR when unmarshalling, and newArray
     * builds typed arrays of the requested size with null slots.
     */
    public static final Parcelable.Creator<BluetoothCupboardPermissionsVo> CREATOR = new Parcelable.Creator<BluetoothCupboardPermissionsVo>() {
        @Override
        public BluetoothCupboardPermissionsVo createFromParcel(Parcel source) {
            return new BluetoothCupboardPermissionsVo(source);
        }

        @Override
        public BluetoothCupboardPermissionsVo[] newArray(int size) {
            return new BluetoothCupboardPermissionsVo[size];
        }
    };
}
