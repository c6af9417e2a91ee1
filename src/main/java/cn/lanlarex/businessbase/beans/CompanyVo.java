/*
 * A Parcelable company record mirroring the backend's JSON: plain fields with getters and setters,
 * and a parcel form that is the Gson JSON of the whole object in one string. Nothing is derived or
 * checked here; flags such as baseInfoAllOk and authenticateStatus are stored exactly as set or
 * received. The coupon list travels inside the same JSON, so CouponVo must be serializable by the
 * same Gson instance.
 */
package cn.lanlarex.businessbase.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

import cn.lanlarex.www.utils.GsonUtils;

/**
 * A company as the backend sends it: profile, authentication state and coupons.
 */
public class CompanyVo implements Parcelable {
    /**
     * id and companyId are separate fields filled from separate JSON keys, and nothing here
     * relates them.
     */
    private int id;
    private int companyId;
    private String name;
    private String logo;
    private String backgroundImage;
    private String summary;
    private String type;
    /**
     * Held as a plain string; nothing here splits or checks it.
     */
    private String typeIds;
    private String address;
    /**
     * city and cityName are separate, as are provinceCode and provinceName; setting one never
     * updates the other.
     */
    private String city;
    private String cityName;
    private String provinceCode;
    private String provinceName;
    private String phone;
    private String email;
    private String userName;
    /**
     * A primitive, so a count absent from the JSON reads 0.
     */
    private int userCnt;
    private String legalPerson;
    private String creditCode;
    private String identityCode;
    private String licenseImage;
    private String aliyunAccount;
    /**
     * Status fields are plain ints: absent from the JSON they stay 0, which looks the same as a 0
     * that was sent.
     */
    private int accountAuth;
    private int authenticateStatus;
    /**
     * Held as the backend sends them; no conversion is done here.
     */
    private long authenticateStartTime;
    private long authenticateEndTime;
    private int isAuthenticate;
    private int flag;
    /**
     * A string, not a number, and never parsed here.
     */
    private String countTime;
    /**
     * Null when the JSON has no coupon list; the getter returns the list itself, so a caller
     * changing it changes this object.
     */
    private ArrayList<CouponVo> listCoupon;
    /**
     * These booleans stay false when the JSON omits them.
     */
    private boolean baseInfoAllOk;
    private boolean moreInfoAllOk;
    private boolean showAliYun;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCompanyId() {
        return companyId;
    }

    public void setCompanyId(int companyId) {
        this.companyId = companyId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public void setBackgroundImage(String backgroundImage) {
        this.backgroundImage = backgroundImage;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTypeIds() {
        return typeIds;
    }

    public void setTypeIds(String typeIds) {
        this.typeIds = typeIds;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getProvinceCode() {
        return provinceCode;
    }

    public void setProvinceCode(String provinceCode) {
        this.provinceCode = provinceCode;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getUserCnt() {
        return userCnt;
    }

    public void setUserCnt(int userCnt) {
        this.userCnt = userCnt;
    }

    public String getLegalPerson() {
        return legalPerson;
    }

    public void setLegalPerson(String legalPerson) {
        this.legalPerson = legalPerson;
    }

    public String getCreditCode() {
        return creditCode;
    }

    public void setCreditCode(String creditCode) {
        this.creditCode = creditCode;
    }

    public String getIdentityCode() {
        return identityCode;
    }

    public void setIdentityCode(String identityCode) {
        this.identityCode = identityCode;
    }

    public String getLicenseImage() {
        return licenseImage;
    }

    public void setLicenseImage(String licenseImage) {
        this.licenseImage = licenseImage;
    }

    public String getAliyunAccount() {
        return aliyunAccount;
    }

    public void setAliyunAccount(String aliyunAccount) {
        this.aliyunAccount = aliyunAccount;
    }

    public int getAccountAuth() {
        return accountAuth;
    }

    public void setAccountAuth(int accountAuth) {
        this.accountAuth = accountAuth;
    }

    public int getAuthenticateStatus() {
        return authenticateStatus;
    }

    public void setAuthenticateStatus(int authenticateStatus) {
        this.authenticateStatus = authenticateStatus;
    }

    public long getAuthenticateStartTime() {
        return authenticateStartTime;
    }

    public void setAuthenticateStartTime(long authenticateStartTime) {
        this.authenticateStartTime = authenticateStartTime;
    }

    public long getAuthenticateEndTime() {
        return authenticateEndTime;
    }

    public void setAuthenticateEndTime(long authenticateEndTime) {
        this.authenticateEndTime = authenticateEndTime;
    }

    public int getIsAuthenticate() {
        return isAuthenticate;
    }

    public void setIsAuthenticate(int isAuthenticate) {
        this.isAuthenticate = isAuthenticate;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public String getCountTime() {
        return countTime;
    }

    public void setCountTime(String countTime) {
        this.countTime = countTime;
    }

    public ArrayList<CouponVo> getListCoupon() {
        return listCoupon;
    }

    public void setListCoupon(ArrayList<CouponVo> listCoupon) {
        this.listCoupon = listCoupon;
    }

    public boolean isBaseInfoAllOk() {
        return baseInfoAllOk;
    }

    public void setBaseInfoAllOk(boolean baseInfoAllOk) {
        this.baseInfoAllOk = baseInfoAllOk;
    }

    public boolean isMoreInfoAllOk() {
        return moreInfoAllOk;
    }

    public void setMoreInfoAllOk(boolean moreInfoAllOk) {
        this.moreInfoAllOk = moreInfoAllOk;
    }

    public boolean isShowAliYun() {
        return showAliYun;
    }

    public void setShowAliYun(boolean showAliYun) {
        this.showAliYun = showAliYun;
    }

    /**
     * Empty constructor for Gson and for callers that fill fields through setters.
     */
    public CompanyVo() {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Carried as its JSON form, the form the backend sends.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The whole object as one JSON string, coupons included; flags are ignored.
        dest.writeString(GsonUtils.getGson().toJson(this));
    }

    public static final Creator<CompanyVo> CREATOR = new Creator<CompanyVo>() {
        @Override
        public CompanyVo createFromParcel(Parcel source) {
            // Reads back the single string written above and rebuilds the object with Gson, so the
            // two methods must stay a matching pair.
            return GsonUtils.getGson().fromJson(source.readString(), CompanyVo.class);
        }

        @Override
        public CompanyVo[] newArray(int size) {
            return new CompanyVo[size];
        }
    };
}
