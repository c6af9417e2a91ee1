/*
 * Holds one feed post: its author, text, image data, reply and like counts, reply and like lists,
 * group, and timestamps, plus a few flags used for layout. Setters for content, image URL and
 * replytop3 trim leading and trailing whitespace and pass null through. Equality looks at the post
 * id alone. Parcelable support writes the fields in a fixed order that the parcel constructor
 * reads back in the same order, so any field added must be inserted at the same place on both
 * sides. The SpannableString kept in contextSpan is not parceled.
 */
package com.brarevio.loginpersonal.ui.personal.bean;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.SpannableString;

import cn.lanlarex.businessbase.user.beans.UserVo;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class FeedVo implements Parcelable {

    /**
     * String codes for the feed list filter (all, followed, relevant); none of the fields in this
     * class holds them.
     */
    public static final String FEED_LIST_FILTER_ALL = "1";
    public static final String FEED_LIST_FILTER_FOLLOW = "2";
    public static final String FEED_LIST_FILTER_RELEVANT = "3";

    private int id;
    private int postType;
    private int flag;
    private int userId;
    /**
     * isMaxLine and isMeasure are plain flags with no logic here; both are parceled as single
     * bytes.
     */
    private boolean isMaxLine;
    private boolean isMeasure;
    private int replyCnt;
    private int likedCnt;
    private int isLiked;
    private int status;
    private Date createAt;
    private int createBy;
    private Date updateAt;
    private int updateBy;
    private int top;
    private int groupId;
    private String groupName;

    /**
     * contextSpan is never written to the parcel, so a FeedVo rebuilt from a Parcel has it null
     * and any cached span must be rebuilt.
     */
    public SpannableString getContextSpan() {
        return contextSpan;
    }

    public void setContextSpan(SpannableString contextSpan) {
        this.contextSpan = contextSpan;
    }

    private SpannableString contextSpan;

    public boolean isMaxLine() {
        return isMaxLine;
    }

    public void setMaxLine(boolean maxLine) {
        isMaxLine = maxLine;
    }

    private ArrayList<UserVo> useIds;
    /**
     * 内容
     */
    private String content;

    private ArrayList<FeedReply> replytop3s;
    private String replytop3;

    /**
     * 图片地址
     */
    private String imgUrl;

    private String imgInfo;

    private int type;
    //发帖人
    private UserVo postUser;
    //帖子回复
    private List<FeedReply> postReplies;
    //帖子点赞用户
    private List<FeedLiked> postLikeds;

    public int getPostType() {
        return postType;
    }

    public void setPostType(int postType) {
        this.postType = postType;
    }

    public int getFlag() {
        return flag;
    }

    public void setFlag(int flag) {
        this.flag = flag;
    }

    public int getIsLiked() {
        return isLiked;
    }

    public void setIsLiked(int isLiked) {
        this.isLiked = isLiked;
    }

    public ArrayList<UserVo> getUseIds() {
        return useIds;
    }

    public void setUseIds(ArrayList<UserVo> useIds) {
        this.useIds = useIds;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        // Trimming here means a URL of only spaces becomes an empty string rather than null.
        this.imgUrl = imgUrl == null ? null : imgUrl.trim();
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getUserId() {
        return userId;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content == null ? null : content.trim();
    }

    public int getReplyCnt() {
        return replyCnt;
    }

    public void setReplyCnt(int replyCnt) {
        this.replyCnt = replyCnt;
    }

    public int getLikedCnt() {
        return likedCnt;
    }

    public void setLikedCnt(int likedCnt) {
        this.likedCnt = likedCnt;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Date getCreateAt() {
        return createAt;
    }

    public void setCreateAt(Date createAt) {
        this.createAt = createAt;
    }

    public int getCreateBy() {
        return createBy;
    }

    public void setCreateBy(int createBy) {
        this.createBy = createBy;
    }

    public Date getUpdateAt() {
        return updateAt;
    }

    public void setUpdateAt(Date updateAt) {
        this.updateAt = updateAt;
    }

    public int getUpdateBy() {
        return updateBy;
    }

    public void setUpdateBy(int updateBy) {
        this.updateBy = updateBy;
    }

    public ArrayList<FeedReply> getReplytop3s() {
        return replytop3s;
    }

    public void setReplytop3s(ArrayList<FeedReply> replytop3s) {
        this.replytop3s = replytop3s;
    }

    public String getReplytop3() {
        return replytop3;
    }

    public void setReplytop3(String replytop3) {
        this.replytop3 = replytop3 == null ? null : replytop3.trim();
    }

    public UserVo getPostUser() {
        return postUser;
    }

    public void setPostUser(UserVo postUser) {
        this.postUser = postUser;
    }

    public List<FeedReply> getPostReplies() {
        return postReplies;
    }

    public void setPostReplies(List<FeedReply> postReplies) {
        this.postReplies = postReplies;
    }

    public List<FeedLiked> getPostLikeds() {
        return postLikeds;
    }

    public void setPostLikeds(List<FeedLiked> postLikeds) {
        this.postLikeds = postLikeds;
    }

    public boolean isMeasure() {
        return isMeasure;
    }

    public void setMeasure(boolean measure) {
        isMeasure = measure;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getImgInfo() {
        return imgInfo;
    }

    public void setImgInfo(String imgInfo) {
        this.imgInfo = imgInfo;
    }

    public FeedVo() {
    }

    /**
     * Two FeedVo objects are equal when their ids match, whatever their other fields hold, so list
     * lookups such as indexOf find a post by id even after it has been edited.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof FeedVo)) return false;

        FeedVo feedVo = (FeedVo) o;

        // After the instanceof check above, feedVo can never be null here, so this branch does not
        // run.
        if (null == feedVo)
            return false;

        if (id != feedVo.id) return false;
        return true;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order matters: each write below is matched one for one, in sequence, by a read in the
        // parcel constructor, and a mismatch shifts every later field.
        dest.writeInt(this.id);
        dest.writeInt(this.flag);
        dest.writeInt(this.userId);
        dest.writeByte(this.isMaxLine ? (byte) 1 : (byte) 0);
        dest.writeByte(this.isMeasure ? (byte) 1 : (byte) 0);
        dest.writeInt(this.replyCnt);
        dest.writeInt(this.likedCnt);
        dest.writeInt(this.isLiked);
        dest.writeInt(this.status);
        // A null Date is written as -1 and read back as null; any other time is stored as its
        // epoch milliseconds, e.g. 1000 becomes new Date(1000).
        dest.writeLong(this.createAt != null ? this.createAt.getTime() : -1);
        dest.writeInt(this.createBy);
        dest.writeLong(this.updateAt != null ? this.updateAt.getTime() : -1);
        dest.writeInt(this.updateBy);
        // writeParcelable stores the class name ahead of the data, so the read side can use
        // readParcelable with UserVo's class loader to build the right type.
        dest.writeParcelable(this.postUser, flags);
        dest.writeTypedList(this.postReplies);
        dest.writeTypedList(this.postLikeds);
        dest.writeTypedList(this.useIds);
        dest.writeString(this.content);
        dest.writeInt(this.type);
        dest.writeString(this.replytop3);
        dest.writeTypedList(this.replytop3s);
        dest.writeString(this.imgUrl);
        dest.writeString(this.imgInfo);
        dest.writeInt(this.top);
        dest.writeInt(this.groupId);
        dest.writeString(this.groupName);
        dest.writeInt(this.postType);
    }

    protected FeedVo(Parcel in) {
        this.id = in.readInt();
        this.flag = in.readInt();
        this.userId = in.readInt();
        // Booleans come back from their single byte: 1 gives true and 0 gives false.
        this.isMaxLine = in.readByte() != 0;
        this.isMeasure = in.readByte() != 0;
        this.replyCnt = in.readInt();
        this.likedCnt = in.readInt();
        this.isLiked = in.readInt();
        this.status = in.readInt();
        long tmpCreateAt = in.readLong();
        this.createAt = tmpCreateAt == -1 ? null : new Date(tmpCreateAt);
        this.createBy = in.readInt();
        long tmpUpdateAt = in.readLong();
        this.updateAt = tmpUpdateAt == -1 ? null : new Date(tmpUpdateAt);
        this.updateBy = in.readInt();
        this.postUser = in.readParcelable(UserVo.class.getClassLoader());
        // Both reply lists and the like list are rebuilt as ArrayList by createTypedArrayList,
        // whatever List type was set before parceling.
        this.postReplies = in.createTypedArrayList(FeedReply.CREATOR);
        this.postLikeds = in.createTypedArrayList(FeedLiked.CREATOR);
        this.useIds = in.createTypedArrayList(UserVo.CREATOR);
        this.content = in.readString();
        this.type = in.readInt();
        this.replytop3 = in.readString();
        this.replytop3s = in.createTypedArrayList(FeedReply.CREATOR);
        this.imgUrl = in.readString();
        this.imgInfo = in.readString();
        this.top = in.readInt();
        this.groupId = in.readInt();
        this.groupName = in.readString();
        // postType is written last and read last; new fields can be appended after it on both
        // sides.
        this.postType = in.readInt();
    }

    public static final Creator<FeedVo> CREATOR = new Creator<FeedVo>() {
        @Override
        public FeedVo createFromParcel(Parcel source) {
            return new FeedVo(source);
        }

        @Override
        public FeedVo[] newArray(int size) {
            return new FeedVo[size];
        }
    };
}
