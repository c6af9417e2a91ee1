/*
 * Holds one meeting participant's name and mobile number as plain mutable fields with no checks,
 * so either stays null until set.
 */
package cn.lanlarex.meeting.beans;

/**
 * An attendee of a meeting order.
 */
public class Participant {
    private String realname;
    private String mobile;

    public String getRealname() {
        return realname;
    }

    public void setRealname(String realname) {
        this.realname = realname;
    }

    public String getMobile() {
        return mobile;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }
}
