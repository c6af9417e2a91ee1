/*
 * Route handler returning a bare Intent for SpaceDetailActivity; jump itself puts no extras on it
 * and reads neither jsonStr nor noReload.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.brarevio.newBean.ui.space.SpaceDetailActivity;

/**
 * brarevio://space_detail, from the desk list; the request's "SpaceVo" extra reaches the screen.
 */
public class JumpTospace_detail extends JumpJellyBeanVo {
    @Override
    protected Intent jump(Context context, String jsonStr, boolean noReload) {
        return new Intent(context, SpaceDetailActivity.class);
    }

}
