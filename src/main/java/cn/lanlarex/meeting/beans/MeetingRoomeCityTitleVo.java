/*
 * Pairs a group code with its list of MeetingRoomCityVo. It is not Parcelable, and its getter
 * returns the stored list itself, so a caller that edits the list changes this group.
 */
package cn.lanlarex.meeting.beans;

import java.util.ArrayList;

/**
 * A group of the city list (meetingroom/getCityList): the hot cities first, then one per letter code.
 */
public class MeetingRoomeCityTitleVo {
    private String code;
    private ArrayList<MeetingRoomCityVo> list;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public ArrayList<MeetingRoomCityVo> getList() {
        return list;
    }

    public void setList(ArrayList<MeetingRoomCityVo> list) {
        this.list = list;
    }
}
