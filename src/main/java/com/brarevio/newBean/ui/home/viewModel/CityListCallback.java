/*
 * Callback that receives the list of cities once it has loaded.
 */
package com.brarevio.newBean.ui.home.viewModel;

import cn.lanlarex.businessbase.beans.CityVo;

import java.util.ArrayList;

public interface CityListCallback {
    void onCitiesLoaded(ArrayList<CityVo> cities);
}
