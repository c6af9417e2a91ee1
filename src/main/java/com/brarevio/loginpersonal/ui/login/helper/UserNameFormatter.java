/*
 * Formats user names for display: it masks the middle of long strings, shows a real name or else
 * the masked mobile number, and checks names against a character whitelist.
 */
package com.brarevio.loginpersonal.ui.login.helper;

import android.text.TextUtils;

import cn.lanlarex.businessbase.user.beans.UserVo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class UserNameFormatter {

    /**
     * 名称掩码
     *
     * @param userName 用户的手机
     * @return 掩码过的用户名称
     */
    public static String mask(String userName) {
        if (TextUtils.isEmpty(userName)) {
            return "";
        }
        // Strings of up to 6 characters are shown unmasked; longer ones keep only their first and
        // last character, so abcdefg becomes a*****g.
        if (userName.length() <= 6) {
            return userName;
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < userName.length(); i++) {
            char char_ = userName.charAt(i);
            if (i >= 1 && i < userName.length() - 1) {
                sb.append('*');
            } else {
                sb.append(char_);
            }
        }
        return sb.toString();
    }

    public static String displayName(UserVo vo) {
        if (vo == null) {
            return "";
        }
        if (TextUtils.isEmpty(vo.getRealname())) {
            // Without a real name the masked mobile is shown, or an empty string if the mobile is
            // empty too.
            return mask(vo.getMobile());
        }
        return vo.getRealname();
    }

    public static boolean isValidName(CharSequence name) {
        // Allows ASCII letters, digits and CJK ideographs from U+4E00 to U+9FA5; because of the
        // star an empty name also matches.
        String regEx = "([A-Za-z0-9\\u4e00-\\u9fa5])*";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(name);
        return m.matches();
    }
}
