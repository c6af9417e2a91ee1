/*
 * Shows the news screen by inflating news_layout and setting the title from the news string.
 */
package com.brarevio.newBean.ui.home;

import android.os.Bundle;

import cn.lanlarex.businessbase.base.BaseActivity;

import com.brarevio.newBean.R;

public class NewsActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_layout);
        setTitleRes(R.string.news);
    }
}
