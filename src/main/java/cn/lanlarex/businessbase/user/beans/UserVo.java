/*
 * Holds the user's profile as plain fields with getters and setters. The whole object moves as one
 * JSON string through GsonUtils.getGson() wherever it leaves memory: save and get write and read
 * it in shared preferences, and writeToParcel and CREATOR write and read it in a Parcel. A field
 * added here therefore travels both ways with no extra code. Nested lists, such as tags,
 * hometowns, universities and RefStageVo entries, are written inside the same JSON string.
 */
package cn.lanlarex.businessbase.user.beans;

import android.content.Context;
import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.www.utils.GsonUtils;
import cn.lanlarex.www.utils.SpUtils;

import java.util.ArrayList;

/**
 * The signed-in user as the backend sends it. save/get keep the current user as JSON in the
 * "USER_INFO" preferences, under the key the login (UserManager.saveUserInfo) uses; get gives null
 * when no user was saved.
 */
public class UserVo implements Parcelable {
    /**
     * Primitive fields read 0, and member reads false, whenever the JSON has no value for them.
     * This holds because get and the Parcel creator build the object from JSON alone.
     */
    private int accountAuth;
    private String backgroundImgUrl;
    private int beFollowed;
    private int companyIdentity;
    private int complete;
    private int constellation;
    /**
     * List fields stay null, not empty, when the stored JSON has no such key. Code that iterates
     * them has to check for null first.
     */
    private ArrayList<String> corpDuties;
    private String email;
    private int enterType;
    private String faceImg;
    private int flag;
    private int followCnt;
    private String headImage;
    private String headImageUrl;
    /**
     * id is a primitive int, so a user read from JSON without an id has id 0 rather than null.
     */
    private int id;
    private ArrayList<UserTag> interestTags;
    private boolean member;
    private String mobile;
    private String nationalCode;
    private String realname;
    private ArrayList<RefStageVo> refStageList;
    private ArrayList<UserTag> selfInterestTags;
    private ArrayList<UserTag> selfSkillTags;
    private int sex;
    private ArrayList<UserTag> skillTags;
    private String strConstellation;
    private String strSex;
    private String summary;
    /**
     * The token travels with the rest of the profile, both in the saved JSON and in any Parcel
     * that holds this object.
     */
    private String token;
    private int type;
    private ArrayList<UserHometownVo> userHometowns;
    private String userNameVisible;
    private ArrayList<UserUniversityVo> userUniversities;
    private ArrayList<String> workstageNames;
    private int zhimaStatus;

    public int getAccountAuth() {
        return accountAuth;
    }

    public void setAccountAuth(int accountAuth) {
        this.accountAuth = accountAuth;
    }

    public String getBackgroundImgUrl() {
        return backgroundImgUrl;
    }

    public void setBackgroundImgUrl(String backgroundImgUrl) {
        this.backgroundImgUrl = backgroundImgUrl;
    }

    public int getBeFollowed() {
        return beFollowed;
    }

    public void setBeFollowed(int beFollowed) {
        this.beFollowed = beFollowed;
    }

    public int getCompanyIdentity() {
        return companyIdentity;
    }

    public void setCompanyIdentity(int companyIdentity) {
        this.companyIdentity = companyIdentity;
    }

    public int getComplete() {
        return complete;
    }

    public void setComplete(int complete) {
        this.complete = complete;
    }

    public int getConstellation() {
        return constellation;
    }

    public void setConstellation(int constellation) {
        this.constellation = constellation;
    }

    /**
     * Returns the held list itself, so changing it changes this user. The saved copy changes only
     * when save is called again.
     */
    public ArrayList<String> getCorpDuties() {
        return corpDuties;
    }

    public void setCorpDuties(ArrayList<String> corpDuties) {
        this.corpDuties = corpDuties;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public int getEnterType() {
        return enterType;
    }

    public void setEnterType(int enterType) {
        this.enterType = enterType;
    }

    public String getFaceImg() {
        return faceImg;
    }

    public void setFaceImg(String faceImg) {
        this.faceImg = faceImg;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getFollowCnt() {
        return followCnt;
    }

    public void setFollowCnt(int followCnt) {
        this.followCnt = followCnt;
    }

    public String getHeadImage() {
        return headImage;
    }

    public void setHeadImage(String headImage) {
        this.headImage = headImage;
    }

    public String getHeadImageUrl() {
        return headImageUrl;
    }

    public void setHeadImageUrl(String headImageUrl) {
        this.headImageUrl = headImageUrl;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public ArrayList<UserTag> getInterestTags() {
        return interestTags;
    }

    public void setInterestTags(ArrayList<UserTag> interestTags) {
        this.interestTags = interestTags;
    }

    public boolean isMember() {
        return member;
    }

    public void setMember(boolean member) {
        this.member = member;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }

    public String getNationalCode() {
        return nationalCode;
    }

    public void setNationalCode(String nationalCode) {
        this.nationalCode = nationalCode;
    }

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public ArrayList<RefStageVo> getRefStageList() {
        return refStageList;
    }

    public void setRefStageList(ArrayList<RefStageVo> refStageList) {
        this.refStageList = refStageList;
    }

    public ArrayList<UserTag> getSelfInterestTags() {
        return selfInterestTags;
    }

    public void setSelfInterestTags(ArrayList<UserTag> selfInterestTags) {
        this.selfInterestTags = selfInterestTags;
    }

    public ArrayList<UserTag> getSelfSkillTags() {
        return selfSkillTags;
    }

    public void setSelfSkillTags(ArrayList<UserTag> selfSkillTags) {
        this.selfSkillTags = selfSkillTags;
    }

    public int getSex() {
        return sex;
    }

    public void setSex(int sex) {
        this.sex = sex;
    }

    public ArrayList<UserTag> getSkillTags() {
        return skillTags;
    }

    public void setSkillTags(ArrayList<UserTag> skillTags) {
        this.skillTags = skillTags;
    }

    public String getStrConstellation() {
        return strConstellation;
    }

    public void setStrConstellation(String strConstellation) {
        this.strConstellation = strConstellation;
    }

    public String getStrSex() {
        return strSex;
    }

    public void setStrSex(String strSex) {
        this.strSex = strSex;
    }

    public String getSummary() {
        return summary;
    }

    public void setSummary(String summary) {
        this.summary = summary;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public ArrayList<UserHometownVo> getUserHometowns() {
        return userHometowns;
    }

    public void setUserHometowns(ArrayList<UserHometownVo> userHometowns) {
        this.userHometowns = userHometowns;
    }

    public String getUserNameVisible() {
        return userNameVisible;
    }

    public void setUserNameVisible(String userNameVisible) {
        this.userNameVisible = userNameVisible;
    }

    public ArrayList<UserUniversityVo> getUserUniversities() {
        return userUniversities;
    }

    public void setUserUniversities(ArrayList<UserUniversityVo> userUniversities) {
        this.userUniversities = userUniversities;
    }

    public ArrayList<String> getWorkstageNames() {
        return workstageNames;
    }

    public void setWorkstageNames(ArrayList<String> workstageNames) {
        this.workstageNames = workstageNames;
    }

    public int getZhimaStatus() {
        return zhimaStatus;
    }

    public void setZhimaStatus(int zhimaStatus) {
        this.zhimaStatus = zhimaStatus;
    }

    /**
     * A null user stores the empty string, which get treats as "no user". A non-null user replaces
     * the whole stored JSON, so saving a partly filled object overwrites every earlier value,
     * including the token.
     */
    public static void save(Context context, UserVo user) {
        SpUtils.put(context, "USER_INFO", "USER_INFO", user == null ? "" : GsonUtils.getGson().toJson(user));
    }

    public static UserVo get(Context context) {
        // The "" default is what comes back when nothing was stored. The result is cast to String,
        // the type that save writes.
        String json = (String) SpUtils.get(context, "USER_INFO", "USER_INFO", "");
        // TextUtils.isEmpty is true for both null and "", so a cleared or missing entry gives
        // null. Each call parses a fresh object, so edits to a returned UserVo are not seen by
        // later calls until they are saved.
        return TextUtils.isEmpty(json) ? null : GsonUtils.getGson().fromJson(json, UserVo.class);
    }

    /**
     * A workstage the user belongs to.
     */
    public static class RefStageVo {
        /**
         * workstageId is kept apart from the workstage object, and nothing here keeps the two
         * consistent. RefStageVo is not Parcelable itself; it crosses a Parcel only inside the
         * outer user's JSON.
         */
        private int workstageId;
        private SpaceVo workstage;

        public int getWorkstageId() {
            return workstageId;
        }

        public void setWorkstageId(int workstageId) {
            this.workstageId = workstageId;
        }

        public SpaceVo getWorkstage() {
            return workstage;
        }

        public void setWorkstage(SpaceVo workstage) {
            this.workstage = workstage;
        }
    }

    /**
     * The no-argument constructor lets Gson create an instance with field defaults before filling
     * it from the JSON.
     */
    public UserVo() {
    }

    @Override
    public int describeContents() {
        // Only one string is written, never a file descriptor, so there are no special contents to
        // report.
        return 0;
    }

    /**
     * Carried as its JSON form, the same form save() stores.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // flags is not consulted. The whole profile, nested lists included, becomes a single
        // string, so a large profile gives a large Parcel entry.
        dest.writeString(GsonUtils.getGson().toJson(this));
    }

    /**
     * The creator reads back the single string that writeToParcel wrote. Reads and writes must
     * stay in step, so any extra value written there needs a matching read here in the same order.
     */
    public static final Creator<UserVo> CREATOR = new Creator<UserVo>() {
        @Override
        public UserVo createFromParcel(Parcel source) {
            // A null string from the Parcel makes Gson return null rather than an empty user.
            return GsonUtils.getGson().fromJson(source.readString(), UserVo.class);
        }

        @Override
        public UserVo[] newArray(int size) {
            // The array slots start as null; the Parcel code fills them through createFromParcel.
            return new UserVo[size];
        }
    };
}
