/*
 * A plain holder for one comment: who wrote it, their icon, the score, the text, any image strings
 * and when it was made. It has no logic.
 */
package cn.lanlarex.meeting.beans;

import java.util.ArrayList;

/**
 * A comment on a meeting room (meetingroomComment/getList).
 */
public class MeetingRoomCommentVo {
    private String username;
    private String icon;
    /**
     * A float, so fractional scores can be held.
     */
    private float score;
    private String comment;
    private ArrayList<String> imgs;
    private long createTime;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getIcon() {
        return icon;
    }

    public void setIcon(String icon) {
        this.icon = icon;
    }

    public float getScore() {
        return score;
    }

    public void setScore(float score) {
        this.score = score;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }

    /**
     * Returns the held list itself, or null if none was set, so callers must check for null before
     * iterating.
     */
    public ArrayList<String> getImgs() {
        return imgs;
    }

    public void setImgs(ArrayList<String> imgs) {
        this.imgs = imgs;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }
}
