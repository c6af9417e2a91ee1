/*
 * Mutable holder for every field of one desk order detail: where and when it is, what was charged
 * and paid, its status, and one int flag per facility of the space. It is not Parcelable, unlike
 * the list-row DeskOrderVo, so it cannot go into an Intent or Bundle as is. Each getter returns
 * its field unchanged and each setter overwrites it with no checks.
 */
package cn.lanlarex.desk.beans;

/**
 * A short-rent desk order in full (rentOrder/getInfo), with the services of its space.
 */
public class DeskOrderDetailVo {
    private int id;
    private String workstageName;
    private String floor;
    /**
     * day, openTime and closeTime are kept as plain strings, so no parsing or time-zone handling
     * happens here.
     */
    private String day;
    /**
     * count has no range check; zero or negative values are stored as given.
     */
    private int count;
    private String openTime;
    private String closeTime;
    /**
     * The three amounts are separate doubles; nothing here keeps payAmount equal to totalAmount
     * minus couponAmount, so a screen showing all three shows the stored values, not a recomputed
     * one.
     */
    private double totalAmount;
    private double couponAmount;
    private double payAmount;
    /**
     * payType and payWay are raw ints; this class gives them no meaning and does not check them.
     */
    private int payType;
    private int payWay;
    private String companyName;
    /**
     * createTime is a long while the other times are strings; this class fixes no unit for it.
     */
    private long createTime;
    private int orderStatus;
    /**
     * isCanCancel and the is* service flags below are ints, not booleans, so callers compare them
     * against a value rather than test them directly; any int is accepted.
     */
    private int isCanCancel;
    private int isWifi;
    private int isMeetingRoom;
    private int isPhoneBooth;
    private int isCoffeeHouse;
    private int isPurifiedWater;
    private int isRelaxZone;
    private int isReproTyp;
    private int isSelfSupermarket;
    private int isActivity;

    /**
     * id reads 0 until it is set.
     */
    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getWorkstageName() {
        return workstageName;
    }

    public void setWorkstageName(String workstageName) {
        this.workstageName = workstageName;
    }

    public String getFloor() {
        return floor;
    }

    public void setFloor(String floor) {
        this.floor = floor;
    }

    public String getDay() {
        return day;
    }

    public void setDay(String day) {
        this.day = day;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }

    public double getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(double totalAmount) {
        this.totalAmount = totalAmount;
    }

    public double getCouponAmount() {
        return couponAmount;
    }

    public void setCouponAmount(double couponAmount) {
        this.couponAmount = couponAmount;
    }

    public double getPayAmount() {
        return payAmount;
    }

    /**
     * Overwrites only payAmount; totalAmount and couponAmount are not adjusted.
     */
    public void setPayAmount(double payAmount) {
        this.payAmount = payAmount;
    }

    public int getPayType() {
        return payType;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public int getPayWay() {
        return payWay;
    }

    public void setPayWay(int payWay) {
        this.payWay = payWay;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public int getIsCanCancel() {
        return isCanCancel;
    }

    public void setIsCanCancel(int isCanCancel) {
        this.isCanCancel = isCanCancel;
    }

    public int getIsWifi() {
        return isWifi;
    }

    public void setIsWifi(int isWifi) {
        this.isWifi = isWifi;
    }

    public int getIsMeetingRoom() {
        return isMeetingRoom;
    }

    public void setIsMeetingRoom(int isMeetingRoom) {
        this.isMeetingRoom = isMeetingRoom;
    }

    public int getIsPhoneBooth() {
        return isPhoneBooth;
    }

    public void setIsPhoneBooth(int isPhoneBooth) {
        this.isPhoneBooth = isPhoneBooth;
    }

    public int getIsCoffeeHouse() {
        return isCoffeeHouse;
    }

    public void setIsCoffeeHouse(int isCoffeeHouse) {
        this.isCoffeeHouse = isCoffeeHouse;
    }

    public int getIsPurifiedWater() {
        return isPurifiedWater;
    }

    public void setIsPurifiedWater(int isPurifiedWater) {
        this.isPurifiedWater = isPurifiedWater;
    }

    public int getIsRelaxZone() {
        return isRelaxZone;
    }

    public void setIsRelaxZone(int isRelaxZone) {
        this.isRelaxZone = isRelaxZone;
    }

    public int getIsReproTyp() {
        return isReproTyp;
    }

    public void setIsReproTyp(int isReproTyp) {
        this.isReproTyp = isReproTyp;
    }

    public int getIsSelfSupermarket() {
        return isSelfSupermarket;
    }

    public void setIsSelfSupermarket(int isSelfSupermarket) {
        this.isSelfSupermarket = isSelfSupermarket;
    }

    public int getIsActivity() {
        return isActivity;
    }

    public void setIsActivity(int isActivity) {
        this.isActivity = isActivity;
    }
}
