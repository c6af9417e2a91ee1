/*
 * Rebuilds the cached advert from the private "ADVERT" preferences file. Scalar fields fall back
 * to empty, zero or false defaults. The item list is stored as a JSON array string and parsed into
 * image and action entries.
 */
package cn.lanlarex.advert;

import android.content.Context;
import android.content.SharedPreferences;

import cn.lanlarex.advert.beans.AdvertItemVo;
import cn.lanlarex.advert.beans.AdvertVo;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class AdvertPrefs {

    /**
     * 获取广告界面数据
     */
    public static AdvertVo loadAdvert(Context context) {
        // Always returns an object, never null, even when nothing has been stored.
        AdvertVo advert = new AdvertVo();

        SharedPreferences prefs = context.getSharedPreferences("ADVERT", Context.MODE_PRIVATE);

        advert.setAdvID(prefs.getString("advID", ""));
        advert.setShowType(prefs.getInt("showType", 0));
        advert.setShowSec(prefs.getFloat("showSec", 0f));
        advert.setCreateDate(prefs.getString("createDate", ""));
        advert.setType(prefs.getInt("type", 0));
        try {
            // A missing key gives an empty string, which `JSONArray` rejects. The exception is
            // swallowed, so the item list is left unset and the remaining fields are still read.
            JSONArray jsonArray = new JSONArray(prefs.getString("advertItemVos", ""));
            advert.setAdvertItemVos(parseAdvertItems(jsonArray));
        } catch (JSONException e) {
        }
        advert.setIsShow(prefs.getBoolean("isShow", false));
        advert.setIsError(prefs.getBoolean("isError", false));

        return advert;
    }

    public static ArrayList<AdvertItemVo> parseAdvertItems(JSONArray jsonArray) {
        ArrayList<AdvertItemVo> advertItemVos = new ArrayList<AdvertItemVo>();

        // A null array yields an empty list.
        if (jsonArray != null) {
            for (int i = 0; i < jsonArray.length(); i++) {
                // Entries that are not JSON objects are skipped.
                JSONObject itemJsonObj = jsonArray.optJSONObject(i);
                if (itemJsonObj != null) {
                    AdvertItemVo advertItemVo = new AdvertItemVo();
                    // `optString` gives an empty string for a missing key, which `AdvertManager`
                    // treats as no image.
                    advertItemVo.setImage(itemJsonObj.optString("imageUrl"));
                    advertItemVo.setAction(itemJsonObj.optString("action"));
                    advertItemVos.add(advertItemVo);
                }
            }
        }
        return advertItemVos;
    }
}
