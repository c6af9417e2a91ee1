package cn.lanlarex.businessbase.user.beans;

/**
 * A university in the user's profile, with its degree, city and country.
 */
public class UserUniversityVo {
    private int degreeId;
    private String degreeName;
    private int universityCityId;
    private String universityCityName;
    private int universityCountryId;
    private String universityCountryName;
    private int universityId;
    private String universityName;

    public int getDegreeId() {
        return degreeId;
    }

    public void setDegreeId(int degreeId) {
        this.degreeId = degreeId;
    }

    public String getDegreeName() {
        return degreeName;
    }

    public void setDegreeName(String degreeName) {
        this.degreeName = degreeName;
    }

    public int getUniversityCityId() {
        return universityCityId;
    }

    public void setUniversityCityId(int universityCityId) {
        this.universityCityId = universityCityId;
    }

    public String getUniversityCityName() {
        return universityCityName;
    }

    public void setUniversityCityName(String universityCityName) {
        this.universityCityName = universityCityName;
    }

    public int getUniversityCountryId() {
        return universityCountryId;
    }

    public void setUniversityCountryId(int universityCountryId) {
        this.universityCountryId = universityCountryId;
    }

    public String getUniversityCountryName() {
        return universityCountryName;
    }

    public void setUniversityCountryName(String universityCountryName) {
        this.universityCountryName = universityCountryName;
    }

    public int getUniversityId() {
        return universityId;
    }

    public void setUniversityId(int universityId) {
        this.universityId = universityId;
    }

    public String getUniversityName() {
        return universityName;
    }

    public void setUniversityName(String universityName) {
        this.universityName = universityName;
    }
}
