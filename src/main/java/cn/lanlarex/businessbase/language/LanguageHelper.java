/*
 * Works out which Locale the app should use from a saved language choice and pushes it into a
 * context's resources. The user's choice and a snapshot of the system locale share one SpUtils
 * file, "LANGEUAGE_FILE", stored under the keys "LANGEUAGE_FILE" and "LANGEUAGE_DEFAULT".
 * getAppLocale reads the choice, and isAutoLanguage decides whether to follow the system.
 * toLocaleCode and toLocale turn a string into zh_CN or en_US, and applyLocale then writes the
 * chosen locale into the resource configuration.
 */
package cn.lanlarex.businessbase.language;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.os.LocaleList;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import cn.lanlarex.www.utils.SpUtils;

import java.util.HashMap;
import java.util.Locale;

public class LanguageHelper {
    /**
     * Maps a lowercase language prefix to its full locale code. The two keys share no prefix, so
     * the HashMap's iteration order cannot change which one matches.
     */
    final static HashMap<String, String> localeMap = new HashMap<>();

    static {
        localeMap.put("zh", "zh_CN");
        localeMap.put("en", "en_US");
    }

    public static String toLocaleCode(String language) {
        if (TextUtils.isEmpty(language)) {
            return "zh_CN";
        }
        for (String key : localeMap.keySet()) {
            // Example: "EN-gb" is lowercased to "en-gb", starts with "en" and yields "en_US". "fr"
            // matches no key and falls through to "zh_CN", as an empty or null input does.
            if (language.toLowerCase().startsWith(key)) {
                return localeMap.get(key);
            }
        }
        return "zh_CN";
    }

    public static Locale toLocale(String language) {
        String localeCode = toLocaleCode(language);
        if (TextUtils.equals("zh_CN", localeCode)) {
            return Locale.CHINA;
        } else if (TextUtils.equals("en_US", localeCode)) {
            return Locale.US;
        } else {
            return null;
        }
    }

    public static Locale getSystemLocale(Context context) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.N) {
            return Locale.getDefault();
        } else {
            // From N onward the locale comes from the snapshot stored by saveSystemLocale, not
            // from the live list. For example, a stored "en_US" maps to Locale.US, while "fr_FR"
            // maps to Locale.CHINA through the fallback in toLocaleCode.
            Locale locale = getSavedLocale(context);
            return locale;
        }
    }

    @TargetApi(Build.VERSION_CODES.N)
    private static Locale getSavedLocale(Context context) {
        Locale result = toLocale((String) SpUtils.get(context, "LANGEUAGE_FILE",
                "LANGEUAGE_DEFAULT", ""));
        if (result == null) {
            result = LocaleList.getDefault().get(0);
        }
        return result;
    }

    public static void saveSystemLocale(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            // Records the first entry of the default LocaleList as it stands at call time, in
            // Locale.toString() form such as "en_US".
            Locale locale = LocaleList.getDefault().get(0);
            SpUtils.put(context, "LANGEUAGE_FILE",
                    "LANGEUAGE_DEFAULT", locale.toString());
        }
    }

    public static Locale getAppLocale(Context context) {
        String language = getSavedLanguage(context);
        Locale locale = isAutoLanguage(language) ? getSystemLocale(context) : toLocale(language);
        return locale;
    }

    public static String getSavedLanguage(Context context) {
        return (String) SpUtils.get(context, "LANGEUAGE_FILE",
                "LANGEUAGE_FILE", "");
    }

    public static boolean isAutoLanguage(String language) {
        // Follows the system for an empty value, for "AUTO" in any letter case, for the fixed
        // Chinese label, or for any value toLocale cannot map.
        return TextUtils.isEmpty(language) || TextUtils.equals("AUTO", language.toUpperCase()) ||
                TextUtils.equals("跟随系统", language) || toLocale(language) == null;
    }

    public static void saveLanguage(Context context, String languageCode) {
        SpUtils.put(context, "LANGEUAGE_FILE",
                "LANGEUAGE_FILE", languageCode);
    }

    public static void applyLocale(Context context, Locale locale) {
        final Resources resources = context.getResources();

        final Configuration configuration = resources.getConfiguration();
        final DisplayMetrics displayMetrics = resources.getDisplayMetrics();

        // setLocale exists only from JELLY_BEAN_MR1, so older versions assign the public locale
        // field directly.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            configuration.setLocale(locale);
        } else {
            configuration.locale = locale;
        }

        resources.updateConfiguration(configuration, displayMetrics);
    }

}
