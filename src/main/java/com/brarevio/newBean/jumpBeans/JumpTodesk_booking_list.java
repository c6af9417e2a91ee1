/*
 * Route handler returning a plain Intent for DeskBookingListActivity; jsonStr and noReload go
 * unused, and jump itself calls no setLogin.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.desk.DeskBookingListActivity;

/**
 * brarevio://desk_booking_list, from the personal page's desk bookings entry, which asks for the
 * login first.
 */
public class JumpTodesk_booking_list extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String jsonStr, boolean noReload) {
        return new Intent(context, DeskBookingListActivity.class);
    }

}
