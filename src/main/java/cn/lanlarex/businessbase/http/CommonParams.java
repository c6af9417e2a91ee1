/*
 * Fills a request parameter map with source, channel, version and lang, adding each only when the
 * caller has not set it, so values from the caller win. getCommonParams applies the same defaults
 * to a new HashMap.
 */
package cn.lanlarex.businessbase.http;

import java.util.HashMap;
import java.util.Map;

import cn.lanlarex.businessbase.base.BaseConfig;
import cn.lanlarex.businessbase.language.LanguageHelper;
import cn.lanlarex.www.utils.AppRestarter;

public class CommonParams {

    public static void addCommonParams(Map<String, String> params) {
        if (!params.containsKey("source")) {
            params.put("source", "app");
        }
        if (!params.containsKey("channel")) {
            params.put("channel", "3");
        }
        if (!params.containsKey("version")) {
            // Dots in the version name become underscores, e.g. "2.3.1" becomes "2_3_1".
            params.put(
                    "version",
                    AppRestarter.getVersionName(BaseConfig.getInstance().getContext()).replace(
                            ".", "_"));
        }
        if(!params.containsKey("lang")) {
            params.put("lang", LanguageHelper.toLocaleCode(LanguageHelper.getAppLocale(BaseConfig.getInstance().getContext()).toString()));
        }
    }

    public static Map<String, String> getCommonParams() {
        Map<String, String> commonParams = new HashMap<>();
        addCommonParams(commonParams);
        return commonParams;
    }
}
