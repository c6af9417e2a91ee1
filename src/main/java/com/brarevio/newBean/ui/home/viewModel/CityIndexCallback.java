/*
 * Callback that receives cities together with the index entries built for them.
 */
package com.brarevio.newBean.ui.home.viewModel;

import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.businessbase.widget.IndexVo;

import java.util.ArrayList;

public interface CityIndexCallback {
    void onCitiesIndexed(ArrayList<CityVo> cities, ArrayList<IndexVo> indexVos);
}
