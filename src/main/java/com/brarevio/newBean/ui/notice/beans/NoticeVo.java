/*
 * Holds one notice as a plain data object, with an optional nested MessageUserBean, and lets both
 * be passed through an Android Parcel. writeToParcel writes each field in a fixed order, and the
 * protected Parcel constructor reads them back in exactly that order. Each CREATOR calls that
 * constructor when a parcel is unpacked. Adding, removing or reordering a field therefore means
 * changing the writer and the reader together. Otherwise every later value is read into the wrong
 * field or as the wrong type. The getters and setters do nothing beyond reading and assigning
 * fields.
 */
package com.brarevio.newBean.ui.notice.beans;

import android.os.Parcel;
import android.os.Parcelable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements Parcelable rather than Serializable, so the writer, the reader and CREATOR below must
 * stay in step with the field list.
 */
public class NoticeVo implements Parcelable{

    private String userName;

    private String logo;

    private String content;

    /**
     * Any int or long field that is never set keeps its default of 0.
     */
    private int id;

    /**
     * createAt and the two authenticate times are longs and must go through writeLong and
     * readLong. Reading them with readInt would shift every value after them.
     */
    private long createAt;

    private int postUserId;

    private int status;

    private int userId;

    private long authenticateStartTime;
    private long authenticateEndTime;
    private String auditReason;
    private int messageType;
    private int dealResult;
    private int messageChannel;
    /**
     * May be null: it is null until set, and a null value written to a parcel is read back as
     * null.
     */
    private MessageUserBean messageUser;
    private int noticeUserId;
    private int postId;
    private int isRead;

    public String getAuditReason() {
        return auditReason;
    }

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
     * Can return null, so callers must check it before reading user details.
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

    /**
     * Nested user record that is parcelled inside NoticeVo. Like the outer class, its writer and
     * reader must list the same fields in the same order. Its Creator type resolves without
     * qualification because Creator is a nested interface of the Parcelable type the class
     * implements.
     */
    public static class MessageUserBean implements Parcelable {

        private String strIdCardType;

        private String strRegisterLocal;
        private String pinyinRealname;
        private int constellation;
        private int sex;
        private String headImageUrl;
        private String nickname;
        private int followCnt;
        private int enterType;
        private String strSex;
        private String creator;
        private int id;
        private String username;
        private int complete;
        private String email;
        private String headImage;
        private String strEnterType;
        private String realname;
        private String strStatus;
        private String strConstellation;
        private String mobile;
        /**
         * A boolean has no direct Parcel write in this code, so it travels as one byte.
         */
        private boolean member;

        /**
         * Both tag lists may be null if never set. After a round trip through a parcel they are
         * non-null, because the reader always creates fresh lists.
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
         * Returns the stored list itself, not a copy, so changes made by callers show up in this
         * object.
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
         * Has no fields, so a parcelled SkillTag carries only its class; writeList stores each
         * element through Java serialization because the class is Serializable.
         */
        public static class SkillTag implements Serializable {
        }

        /**
         * Same as SkillTag: an empty Serializable marker, so each element carries only its class.
         */
        public static class InterestTag implements Serializable {
        }

        /**
         * Leaves every field at its default value: null strings and lists, 0 numbers and false.
         */
        public MessageUserBean() {
        }

        /**
         * Returns 0 because no field holds a file descriptor.
         */
        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Strings go through writeString, which also handles null. The matching readString in
            // the reader gives back null for a null that was written.
            dest.writeString(strIdCardType);
            dest.writeString(strRegisterLocal);
            dest.writeString(pinyinRealname);
            dest.writeInt(constellation);
            dest.writeInt(sex);
            dest.writeString(headImageUrl);
            dest.writeString(nickname);
            dest.writeInt(followCnt);
            dest.writeInt(enterType);
            dest.writeString(strSex);
            dest.writeString(creator);
            dest.writeInt(id);
            dest.writeString(username);
            dest.writeInt(complete);
            dest.writeString(email);
            dest.writeString(headImage);
            dest.writeString(strEnterType);
            dest.writeString(realname);
            dest.writeString(strStatus);
            dest.writeString(strConstellation);
            dest.writeString(mobile);
            // Encodes member as 1 for true and 0 for false. The reader treats any nonzero byte as
            // true.
            dest.writeByte(this.member ? (byte) 1 : (byte) 0);
            // Written as lists, so the element type is recorded with each item. An empty list is
            // written as a count of 0 followed by no items.
            dest.writeList(this.skillTags);
            dest.writeList(this.interestTags);
        }

        /**
         * Must read values in the exact order writeToParcel wrote them. For example, constellation
         * is the fourth value written and the fourth read; if a field were dropped from only one
         * side, every later read would be off by one.
         */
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
            this.member = in.readByte() != 0;
            // readList appends into an existing list, so a fresh empty list is created first. If
            // the list was written as null, the stored count is -1, no items are read, and the
            // field ends up as an empty list rather than null.
            this.skillTags = new ArrayList<MessageUserBean.SkillTag>();
            // The class loader passed here is the one used to load the serialized tag elements.
            in.readList(this.skillTags, SkillTag.class.getClassLoader());
            this.interestTags = new ArrayList<MessageUserBean.InterestTag>();
            in.readList(this.interestTags, InterestTag.class.getClassLoader());
        }

        /**
         * Used by the Android framework to rebuild instances, including when a MessageUserBean is
         * read back as the nested value inside NoticeVo.
         */
        public static final Creator<MessageUserBean> CREATOR = new Creator<MessageUserBean>() {
            @Override
            public MessageUserBean createFromParcel(Parcel source) {
                return new MessageUserBean(source);
            }

            @Override
            public MessageUserBean[] newArray(int size) {
                // Allocates an array of nulls of the requested size; the framework fills it.
                return new MessageUserBean[size];
            }
        };
    }

    /**
     * Creates an empty notice with null strings, a null messageUser and all numbers 0.
     */
    public NoticeVo() {
    }


    /**
     * Returns 0 because neither this class nor the nested user holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The order here is the contract the Parcel constructor depends on: strings and ids first,
     * then the times, the message fields, the nested user and the trailing ints.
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
        dest.writeLong(authenticateStartTime);
        dest.writeLong(authenticateEndTime);
        dest.writeString(auditReason);
        dest.writeInt(messageType);
        dest.writeInt(dealResult);
        dest.writeInt(messageChannel);
        // writeParcelable records the nested object's class name before its fields and writes only
        // a null marker when messageUser is null. The flags are passed on unchanged to the nested
        // writer.
        dest.writeParcelable(messageUser, flags);
        dest.writeInt(noticeUserId);
        dest.writeInt(postId);
        dest.writeInt(isRead);
    }

    /**
     * Reads every value back in the order writeToParcel used. A long read with readInt, or a read
     * that is skipped, would shift every field after it.
     */
    protected NoticeVo(Parcel in) {
        this.userName = in.readString();
        this.logo = in.readString();
        this.content = in.readString();
        this.id = in.readInt();
        this.createAt = in.readLong();
        this.postUserId = in.readInt();
        this.status = in.readInt();
        this.userId = in.readInt();
        this.authenticateStartTime = in.readLong();
        this.authenticateEndTime = in.readLong();
        this.auditReason = in.readString();
        this.messageType = in.readInt();
        this.dealResult = in.readInt();
        this.messageChannel = in.readInt();
        // Needs MessageUserBean's class loader to find the class named in the parcel; if null was
        // written, it returns null.
        this.messageUser = in.readParcelable(MessageUserBean.class.getClassLoader());
        this.noticeUserId = in.readInt();
        this.postId = in.readInt();
        this.isRead = in.readInt();
    }

    /**
     * Looked up by the framework, through this public static field, whenever a NoticeVo is
     * unpacked from a parcel or an array of them is needed.
     */
    public static final Parcelable.Creator<NoticeVo> CREATOR = new Parcelable.Creator<NoticeVo>() {
        @Override
        public NoticeVo createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which consumes this notice's values,
            // including the nested user, from the parcel's current position.
            return new NoticeVo(source);
        }

        @Override
        public NoticeVo[] newArray(int size) {
            return new NoticeVo[size];
        }
    };
}
