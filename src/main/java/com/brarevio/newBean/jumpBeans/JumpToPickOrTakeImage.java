/*
 * Maps its route to PickOrTakeImageActivity with the login flag set, so a BaseActivity caller
 * launches it through addRequest instead.
 */
package com.brarevio.newBean.jumpBeans;

import android.content.Context;
import android.content.Intent;

import com.chengjs.uw.select_photo.PickOrTakeImageActivity;

/**
 * 拍照或则选择图片
 */

public class JumpToPickOrTakeImage extends JumpJellyBeanVo {

    @Override
    protected Intent jump(Context context, String route, boolean isNewTask) {
        setLogin(true);
        return new Intent(context, PickOrTakeImageActivity.class);
    }
}
