/*
 * Returns an intent for the notice list activity with the inherited login flag set to true.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.newBean.ui.notice.NoticeListActivity;

/**
 * des：我的消息列表
 */
public class JumpTonoticeList extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String uri, boolean isPush) {
        setLogin(true);
        Intent intent = new Intent(context, NoticeListActivity.class);
        // CLEAR_TOP closes activities above an existing notice list in the task.
        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        return intent;
    }

}
