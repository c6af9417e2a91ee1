/*
 * Route handler returning an Intent for MeetRoomRemindActivity; it ignores jsonStr and noReload
 * and sets no login flag.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import cn.lanlarex.meeting.MeetRoomRemindActivity;

public class JumpToMeetRoomRemind extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String jsonStr, boolean noReload) {
        return new Intent(context, MeetRoomRemindActivity.class);
    }
}
