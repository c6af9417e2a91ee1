/*
 * Maps a company authentication status code to a string resource id for display.
 */
package cn.lanlarex.company;

import java.util.HashMap;

public class AuthStatusMapper {
    private static HashMap<Integer, Integer> statusStringRes = new HashMap<Integer, Integer>() {
        {
            put(1, R.string.company_auth_status_1);
            put(2, R.string.company_auth_status_2);
            put(3, R.string.company_auth_status_3);
            put(4, R.string.company_auth_status_4);
        }
    };
    /**
     * Codes 1 to 4 get their own text; any other code, such as 0, gets the fallback string.
     */
    public static int getStatusStringRes(int status) {
        if (statusStringRes.containsKey(status)) {
            return statusStringRes.get(status);
        }
        return R.string.company_auth_gogogo;
    }
}
