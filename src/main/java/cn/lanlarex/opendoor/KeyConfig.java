/*
 * Holds the door-opening key as a mutable static string, built once at class initialization by
 * passing secondKeyParts to ApiUrls.buildOpenDoorKey. setKey replaces it for every later getKey
 * caller.
 */
package cn.lanlarex.opendoor;

import cn.lanlarex.businessbase.http.ApiUrls;

public class KeyConfig {
    public final static String firstKeyParts[] = {"D22512BADA6DA387C006C505373102",
            "DA9BF6FE5458747BD7B7B",
            "570E3FF1643DA9BF6FE5458",
            "747BD7B7B570E3FF164303"};
    public final static String secondKeyParts[] = {"D22512BADA6DA387C006C505373102",
            "EAB5B29AD8ADB104AA",
            "4F9ECB1F38B75A8DA27F87",
            "ADBA20CBB4A6A6D9536E809903"};

    private static String key = ApiUrls.buildOpenDoorKey(secondKeyParts);

    public static String getKey() {
        return key;
    }

    public static void setKey(String key) {
        KeyConfig.key = key;
    }
}
