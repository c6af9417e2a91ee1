/*
 * Restyles the short-rent desk screen. After the parent's onReady has built the views, it swaps in
 * JBRentStationAdapter on the same recycler view. It then applies the theme colour to the refresh
 * spinner, the date tab indicator and the selected date tab, with light gray for the other tabs.
 */
package com.brarevio.newBean.ui.lease;

import cn.lanlarex.desk.ShortRentDeskActivity;

import com.brarevio.newBean.R;

public class JBShortRentDeskActivity extends ShortRentDeskActivity {

    @Override
    public void onReady() {
        super.onReady();
        adapter = new JBRentStationAdapter(handler, this);
        recyclerView.setAdapter(adapter);
        refreshLayout.setColorSchemeResources(R.color.base_theme_color);
        dateTabLayout.setSelectedTabIndicatorColor(getResources().getColor(R.color.base_theme_color));
        dateTabLayout.setTabTextColors(getResources().getColor(R.color.base_text_color_gray_light),
                getResources().getColor(R.color.base_theme_color));
    }
}
