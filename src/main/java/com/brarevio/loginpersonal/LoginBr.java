/*
 * Holds one public int constant, loginBrId, which is set to 4 when the class loads.
 */
package com.brarevio.loginpersonal;

public class LoginBr {
    public static  final int loginBrId;

    static {
        loginBrId = 4;
    }
}
