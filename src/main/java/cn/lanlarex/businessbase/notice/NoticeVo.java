/*
 * Holds one notice record, with an optional nested sender profile, and lets it move between
 * Android components inside a Parcel. NoticeVo and MessageUserBean each write their fields in
 * writeToParcel and read them back in a protected Parcel constructor, reached through their static
 * CREATOR. Because a Parcel carries no field names, the read order must match the write order
 * value by value. The notice writes its nested bean with writeParcelable, and
 * MessageUserBean.CREATOR rebuilds it on the way back. The accessors store and return values with
 * no checks.
 */
package cn.lanlarex.businessbase.notice;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;


public class NoticeVo implements Parcelable {


    /**
     * Text fields may be null, and writeString and readString carry a null through unchanged.
     */
    private String userName;
    private String logo;
    private String companyName;
    private String content;
    /**
     * This id is the notice's own int; the nested MessageUserBean keeps a separate id.
     */
    private int id;
    /**
     * createAt and the two authenticate times are longs and go through writeLong and readLong, so
     * their full 64-bit range survives the parcel.
     */
    private long createAt;
    private int postUserId;
    private int status;
    private int userId;
    /**
     * Starts at 1 for objects built with the no-argument constructor; the Parcel constructor
     * overwrites it with whatever value was written.
     */
    private int infoType = 1;
    private long authenticateStartTime;
    private long authenticateEndTime;
    private String auditReason;
    private int messageType;
    private int dealResult;
    private int messageChannel;
    /**
     * Kept as an int, both in the field and in the parcel, rather than as a boolean.
     */
    private int isRead;
    private int postId;
    private int noticeUserId;
    private int authenticateStatus;
    private int isComPortrait;
    /**
     * May be null. writeParcelable and readParcelable both accept null, so a notice without a
     * profile comes back without one.
     */
    private MessageUserBean messageUser;

    /**
     * Leaves every field at its default, with infoType at 1 and messageUser null, to be filled
     * through the setters.
     */
    public NoticeVo() {
    }

    /**
     * Reads values in exactly the order writeToParcel writes them. For example, companyName is
     * written after isRead, not beside userName, so it must be read there too, or every later
     * value would shift into the wrong field.
     */
    protected NoticeVo(Parcel in) {
        userName = in.readString();
        logo = in.readString();
        content = in.readString();
        id = in.readInt();
        createAt = in.readLong();
        postUserId = in.readInt();
        status = in.readInt();
        userId = in.readInt();
        infoType = in.readInt();
        authenticateStartTime = in.readLong();
        authenticateEndTime = in.readLong();
        auditReason = in.readString();
        messageType = in.readInt();
        dealResult = in.readInt();
        messageChannel = in.readInt();
        // Passing MessageUserBean's class loader lets the nested object's CREATOR be found while
        // reading.
        messageUser = in.readParcelable(MessageUserBean.class.getClassLoader());
        noticeUserId = in.readInt();
        postId = in.readInt();
        isRead = in.readInt();
        companyName = in.readString();
        authenticateStatus = in.readInt();
        isComPortrait = in.readInt();
    }

    /**
     * Android looks up this static field by name when it rebuilds a NoticeVo from a Parcel, so it
     * has to stay public, static and named CREATOR.
     */
    public static final Creator<NoticeVo> CREATOR = new Creator<NoticeVo>() {
        @Override
        public NoticeVo createFromParcel(Parcel in) {
            return new NoticeVo(in);
        }

        @Override
        public NoticeVo[] newArray(int size) {
            // Returns an array of nulls of the requested size, used when a typed array of notices
            // is read from a parcel.
            return new NoticeVo[size];
        }
    };

    public int getInfoType() {
        return infoType;
    }

    public void setInfoType(int infoType) {
        this.infoType = infoType;
    }

    public String getAuditReason() {
        return auditReason;
    }

    /**
     * Returns the stored reference as it is, which is null when neither a setter nor the parcel
     * supplied a value.
     */
    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getLogo() {
        return logo;
    }

    public void setLogo(String logo) {
        this.logo = logo;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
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

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public int getDealResult() {
        return dealResult;
    }

    public void setDealResult(int dealResult) {
        this.dealResult = dealResult;
    }

    public int getMessageChannel() {
        return messageChannel;
    }

    public void setMessageChannel(int messageChannel) {
        this.messageChannel = messageChannel;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getCreateAt() {
        return createAt;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public int getPostUserId() {
        return postUserId;
    }

    public void setPostUserId(int postUserId) {
        this.postUserId = postUserId;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Returns the bean itself rather than a copy, so changes made through it show up in this
     * notice and in the next parcel written from it.
     */
    public MessageUserBean getMessageUser() {
        return messageUser;
    }

    public void setMessageUser(MessageUserBean messageUser) {
        this.messageUser = messageUser;
    }

    public int getNoticeUserId() {
        return noticeUserId;
    }

    public void setNoticeUserId(int noticeUserId) {
        this.noticeUserId = noticeUserId;
    }

    public int getPostId() {
        return postId;
    }

    public void setPostId(int postId) {
        this.postId = postId;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }

    public String getCompanyName() {
        return companyName;
    }

    public void setCompanyName(String companyName) {
        this.companyName = companyName;
    }

    public int getAuthenticateStatus() {
        return authenticateStatus;
    }

    public void setAuthenticateStatus(int authenticateStatus) {
        this.authenticateStatus = authenticateStatus;
    }

    public int getIsComPortrait() {
        return isComPortrait;
    }

    public void setIsComPortrait(int isComPortrait) {
        this.isComPortrait = isComPortrait;
    }

    /**
     * Any field added to the class has to be written here and read in the Parcel constructor at
     * the same position.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userName);
        dest.writeString(logo);
        dest.writeString(content);
        dest.writeInt(id);
        dest.writeLong(createAt);
        dest.writeInt(postUserId);
        dest.writeInt(status);
        dest.writeInt(userId);
        dest.writeInt(infoType);
        dest.writeLong(authenticateStartTime);
        dest.writeLong(authenticateEndTime);
        dest.writeString(auditReason);
        dest.writeInt(messageType);
        dest.writeInt(dealResult);
        dest.writeInt(messageChannel);
        // flags are passed on, so the nested bean is written under the same flags as the notice.
        dest.writeParcelable(messageUser, flags);
        dest.writeInt(noticeUserId);
        dest.writeInt(postId);
        dest.writeInt(isRead);
        dest.writeString(companyName);
        dest.writeInt(authenticateStatus);
        dest.writeInt(isComPortrait);
    }

    /**
     * Returns 0 because the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The sender profile nested in a notice. It has its own Parcel round trip, including two lists
     * of tag objects.
     */
    public static class MessageUserBean implements Parcelable {

        /**
         * Strings here, as in the notice, may be null and come back as null through writeString
         * and readString.
         */
        private String strIdCardType;
        private String strRegisterLocal;
        private String pinyinRealname;
        private int constellation;
        private int sex;
        private String headImageUrl;
        private String nickname;
        private int followCnt;
        /**
         * Parcel order is set by writeToParcel, not by declaration order. For example, complete is
         * declared before id but written and read after it.
         */
        private int complete;
        private int id;
        private int enterType;
        private String strSex;
        private String creator;
        private String username;
        private String email;
        private String headImage;
        private String strEnterType;
        private String realname;
        private String strStatus;
        private String strConstellation;
        private String mobile;
        private boolean member;
        /**
         * Written with writeList. After unparceling, both lists are non-null, because the Parcel
         * constructor creates them before filling them.
         */
        private List<SkillTag> skillTags;
        private List<InterestTag> interestTags;

        public String getStrIdCardType() {
            return strIdCardType;
        }

        public void setStrIdCardType(String strIdCardType) {
            this.strIdCardType = strIdCardType;
        }

        public String getStrRegisterLocal() {
            return strRegisterLocal;
        }

        public void setStrRegisterLocal(String strRegisterLocal) {
            this.strRegisterLocal = strRegisterLocal;
        }

        public String getPinyinRealname() {
            return pinyinRealname;
        }

        public void setPinyinRealname(String pinyinRealname) {
            this.pinyinRealname = pinyinRealname;
        }

        public int getConstellation() {
            return constellation;
        }

        public void setConstellation(int constellation) {
            this.constellation = constellation;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getHeadImageUrl() {
            return headImageUrl;
        }

        public void setHeadImageUrl(String headImageUrl) {
            this.headImageUrl = headImageUrl;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public int getFollowCnt() {
            return followCnt;
        }

        public void setFollowCnt(int followCnt) {
            this.followCnt = followCnt;
        }

        public int getEnterType() {
            return enterType;
        }

        public void setEnterType(int enterType) {
            this.enterType = enterType;
        }

        public String getStrSex() {
            return strSex;
        }

        public void setStrSex(String strSex) {
            this.strSex = strSex;
        }

        public String getCreator() {
            return creator;
        }

        public void setCreator(String creator) {
            this.creator = creator;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getUsername() {
            return username;
        }

        public void setUsername(String username) {
            this.username = username;
        }

        public int getComplete() {
            return complete;
        }

        public void setComplete(int complete) {
            this.complete = complete;
        }

        public String getEmail() {
            return email;
        }

        public void setEmail(String email) {
            this.email = email;
        }

        public String getHeadImage() {
            return headImage;
        }

        public void setHeadImage(String headImage) {
            this.headImage = headImage;
        }

        public String getStrEnterType() {
            return strEnterType;
        }

        public void setStrEnterType(String strEnterType) {
            this.strEnterType = strEnterType;
        }

        public String getRealname() {
            return realname;
        }

        public void setRealname(String realname) {
            this.realname = realname;
        }

        public String getStrStatus() {
            return strStatus;
        }

        public void setStrStatus(String strStatus) {
            this.strStatus = strStatus;
        }

        public String getStrConstellation() {
            return strConstellation;
        }

        public void setStrConstellation(String strConstellation) {
            this.strConstellation = strConstellation;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public boolean isMember() {
            return member;
        }

        public void setMember(boolean member) {
            this.member = member;
        }

        /**
         * Returns the list itself, so additions through it change this bean and the next parcel
         * written from it.
         */
        public List<SkillTag> getSkillTags() {
            return skillTags;
        }

        public void setSkillTags(List<SkillTag> skillTags) {
            this.skillTags = skillTags;
        }

        public List<InterestTag> getInterestTags() {
            return interestTags;
        }

        public void setInterestTags(List<InterestTag> interestTags) {
            this.interestTags = interestTags;
        }

        /**
         * Leaves both tag lists null until a setter fills them; only the Parcel constructor
         * creates them.
         */
        public MessageUserBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * The order here must mirror the Parcel constructor below, value by value.
         */
        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(this.strIdCardType);
            dest.writeString(this.strRegisterLocal);
            dest.writeString(this.pinyinRealname);
            dest.writeInt(this.constellation);
            dest.writeInt(this.sex);
            dest.writeString(this.headImageUrl);
            dest.writeString(this.nickname);
            dest.writeInt(this.followCnt);
            dest.writeInt(this.enterType);
            dest.writeString(this.strSex);
            dest.writeString(this.creator);
            dest.writeInt(this.id);
            dest.writeString(this.username);
            dest.writeInt(this.complete);
            dest.writeString(this.email);
            dest.writeString(this.headImage);
            dest.writeString(this.strEnterType);
            dest.writeString(this.realname);
            dest.writeString(this.strStatus);
            dest.writeString(this.strConstellation);
            dest.writeString(this.mobile);
            // member is stored as a single byte, 1 for true and 0 for false.
            dest.writeByte(this.member ? (byte) 1 : (byte) 0);
            // writeList writes each element according to its type, so the Serializable tag objects
            // are stored as serialized values.
            dest.writeList(this.skillTags);
            dest.writeList(this.interestTags);
        }

        protected MessageUserBean(Parcel in) {
            this.strIdCardType = in.readString();
            this.strRegisterLocal = in.readString();
            this.pinyinRealname = in.readString();
            this.constellation = in.readInt();
            this.sex = in.readInt();
            this.headImageUrl = in.readString();
            this.nickname = in.readString();
            this.followCnt = in.readInt();
            this.enterType = in.readInt();
            this.strSex = in.readString();
            this.creator = in.readString();
            this.id = in.readInt();
            this.username = in.readString();
            this.complete = in.readInt();
            this.email = in.readString();
            this.headImage = in.readString();
            this.strEnterType = in.readString();
            this.realname = in.readString();
            this.strStatus = in.readString();
            this.strConstellation = in.readString();
            this.mobile = in.readString();
            // Any nonzero byte reads back as true, which matches the 1 or 0 written for member.
            this.member = in.readByte() != 0;
            // The list is created before readList appends into it. SkillTag's class loader lets
            // each serialized element be rebuilt.
            this.skillTags = new ArrayList<SkillTag>();
            in.readList(this.skillTags, SkillTag.class.getClassLoader());
            this.interestTags = new ArrayList<InterestTag>();
            in.readList(this.interestTags, InterestTag.class.getClassLoader());
        }

        /**
         * Found by name when readParcelable in NoticeVo rebuilds the nested bean.
         */
        public static final Creator<MessageUserBean> CREATOR = new Creator<MessageUserBean>() {
            @Override
            public MessageUserBean createFromParcel(Parcel source) {
                return new MessageUserBean(source);
            }

            @Override
            public MessageUserBean[] newArray(int size) {
                return new MessageUserBean[size];
            }
        };

        /**
         * Being Serializable is what lets writeList store its instances in the parcel and readList
         * restore them by deserialization.
         */
        public static class SkillTag implements Serializable {

        }

        /**
         * Handled within interestTags the same way as SkillTag is within skillTags.
         */
        public static class InterestTag implements Serializable {

        }
    }
}
