/*
 * Handles ticket routes only inside a WebActivity: it parses the route with a name and userName
 * key mapping, then hands the parameters to loadTicketInfos. It returns an isEndJump Intent, so
 * nothing is launched. From any other context it returns null, so startActiviy reports false.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.newBean.ui.WebActivity;
import com.lanlarex.jbInterceptor.JumpInterceptor;

import java.util.HashMap;

/**
* 门票
*/
public class JumpTobookingTickets extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        if (context instanceof WebActivity) {
            HashMap<String, String> param = JumpInterceptor.getInstance().parseParamsWithMapping(route,new String[]{"name"},new String[]{"userName"});
            ((WebActivity) context).loadTicketInfos(param);
            return new Intent().putExtra("isEndJump", true);
        } else {
            return null;
        }
    }
}
