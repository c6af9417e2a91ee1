/*
 * Keeps two most-recent-first histories in memory, one of picked POIs and one of cities, each
 * capped at six unique entries. Both are stored as Gson JSON in the "SearchHistory" preferences
 * through SpUtils, alongside the currently selected space. The expected order of calls is load,
 * then add, then save. Saving writes the list and then empties it, so the list must be loaded
 * again before the next use. Loading appends to whatever is already in memory.
 */
package com.brarevio.newBean.ui.home.viewModel;

import android.content.Context;
import android.text.TextUtils;

import cn.lanlarex.businessbase.beans.CityVo;
import cn.lanlarex.businessbase.beans.SpaceVo;
import cn.lanlarex.www.utils.SpUtils;

import com.amap.api.services.core.PoiItem;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.LinkedList;

public class SearchHistoryManager {

    private static volatile SearchHistoryManager sInstance;

    public static SearchHistoryManager getInstance() {
        if (sInstance == null) {
            synchronized (SearchHistoryManager.class) {
                if (sInstance == null) {
                    sInstance = new SearchHistoryManager();
                }
            }
        }
        return sInstance;
    }

    LinkedList<PoiItem> spaceHistory = new LinkedList<>();
    LinkedList<CityVo> cityHistory = new LinkedList<>();

    public void loadSpaceHistory(Context context) {
        // An empty stored value, as written by the clear methods, makes Gson return null, and the
        // null check then leaves the list unchanged.
        String spaceJson = (String) SpUtils.get(context, "SearchHistory", "SpaceSearchHistory", "");
        ArrayList<PoiItem> pois = new Gson().fromJson(spaceJson, new TypeToken<ArrayList<PoiItem>>() {
        }.getType());
        if (pois != null) {
            spaceHistory.addAll(pois);
        }
    }

    public void loadCityHistory(Context context) {
        String spaceJson = (String) SpUtils.get(context, "SearchHistory", "CitySearchHistory", "");
        ArrayList<CityVo> cityVos = new Gson().fromJson(spaceJson, new TypeToken<ArrayList<CityVo>>() {
        }.getType());
        if (cityVos != null) {
            cityHistory.addAll(cityVos);
        }
    }

    public void addSpaceHistory(PoiItem item) {
        // Duplicates, judged by equals, are ignored. When the list is full at six, the oldest
        // entry at the tail is dropped before the new one goes to the head; for example,
        // [F,E,D,C,B,A] plus G gives [G,F,E,D,C,B].
        if (spaceHistory.indexOf(item) == -1) {
            if (spaceHistory.size() == 6) {
                spaceHistory.removeLast();
            }
            spaceHistory.addFirst(item);
        }
    }

    public void addCityHistory(CityVo vo) {
        // Applies the same six-entry rule as spaces, and also skips a city without a name.
        if (cityHistory.indexOf(vo) == -1 && !TextUtils.isEmpty(vo.getCityName())) {
            if (cityHistory.size() == 6) {
                cityHistory.removeLast();
            }
            cityHistory.addFirst(vo);
        }
    }

    /**
     * Because the write is followed by a clear, getCityHistory returns an empty list until
     * loadCityHistory runs again.
     */
    public void saveCityHistory(Context context) {
        SpUtils.put(context, "SearchHistory", "CitySearchHistory", new Gson().toJson(cityHistory));
        cityHistory.clear();
    }

    public void saveSpaceHistory(Context context) {
        SpUtils.put(context, "SearchHistory", "SpaceSearchHistory", new Gson().toJson(spaceHistory));
        spaceHistory.clear();
    }

    public void clearSpaceHistory(Context context) {
        spaceHistory.clear();
        SpUtils.put(context, "SearchHistory", "SpaceSearchHistory", "");
    }

    public void clearCityHistory(Context context) {
        cityHistory.clear();
        SpUtils.put(context, "SearchHistory", "CitySearchHistory", "");
    }

    public void saveSelectedSpace(Context context, SpaceVo vo) {
        SpUtils.put(context, "SearchHistory", "SpaceSelectHistory", new Gson().toJson(vo));
    }

    public void clearSelectedSpace(Context context) {
        SpUtils.put(context, "SearchHistory", "SpaceSelectHistory", "");
    }

    /**
     * Returns null when nothing has been saved or the selection was cleared, since the stored
     * value is then empty.
     */
    public SpaceVo getSelectedSpace(Context context) {
        String spaceJson = (String) SpUtils.get(context, "SearchHistory", "SpaceSelectHistory", "");
        SpaceVo spaceVo = new Gson().fromJson(spaceJson, SpaceVo.class);
        return spaceVo;
    }

    /**
     * Returns the live list, so changes made by callers affect what is saved next.
     */
    public LinkedList<PoiItem> getSpaceHistory() {
        return spaceHistory;
    }

    public LinkedList<CityVo> getCityHistory() {
        return cityHistory;
    }
}
