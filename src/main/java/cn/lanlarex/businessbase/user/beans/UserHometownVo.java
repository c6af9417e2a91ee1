/*
 * Holds a user's hometown as ids and names for country, province and city, with plain getter and
 * setter pairs and no Parcelable support.
 */
package cn.lanlarex.businessbase.user.beans;

/**
 * A hometown in the user's profile: country, province and city, ids and names.
 */
public class UserHometownVo {
    /**
     * City and province ids are boxed Integer and may be null, unlike countryId and userId, which
     * are int and default to 0 when never set.
     */
    private Integer cityId;
    private String cityName;
    private int countryId;
    private String countryName;
    private Integer provinceId;
    private String provinceName;
    /**
     * Links the hometown to a user's id; it reads 0 until set.
     */
    private int userId;

    public Integer getCityId() {
        return cityId;
    }

    public void setCityId(Integer cityId) {
        this.cityId = cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public int getCountryId() {
        return countryId;
    }

    public void setCountryId(int countryId) {
        this.countryId = countryId;
    }

    public String getCountryName() {
        return countryName;
    }

    public void setCountryName(String countryName) {
        this.countryName = countryName;
    }

    public Integer getProvinceId() {
        return provinceId;
    }

    public void setProvinceId(Integer provinceId) {
        this.provinceId = provinceId;
    }

    public String getProvinceName() {
        return provinceName;
    }

    public void setProvinceName(String provinceName) {
        this.provinceName = provinceName;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }
}
