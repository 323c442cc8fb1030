/*
 * Tests a string against a mobile number pattern: a 1, then any character except 0, 1 or 2, then
 * exactly nine digits.
 */
package com.meldavel.framework.util;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 手机号验证
 */
public class PhoneUtil {
    /**
     * 验证手机号码
     */
    public static boolean isPhoneNumber(String mobiles) {
        // 国内手机号均为1开头，第二位不为0、1、2
        Pattern pattern_chn = Pattern.compile("^1[^0-2]\\d{9}$");
        Matcher matcher_chn = pattern_chn.matcher(mobiles);
        return matcher_chn.matches();
    }
}
