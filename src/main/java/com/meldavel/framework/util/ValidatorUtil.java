/*
 * Validates a password and a person's name, showing a toast with the reason at the first failed
 * rule and then returning false.
 */
package com.meldavel.framework.util;

import java.util.regex.Pattern;

/**
 * 数据验证
 */
public class ValidatorUtil {

    /**
     * 验证密码
     *
     * @return 8～20字符 并且是数字、字符的组合（不能是纯数字）
     */
    public static boolean isValidPassword(String password) {
        if (!Pattern.matches("^.{8,20}$", password)) {
            ToastUtil.show("请输入8～20位的密码");
            return false;
        }

        // Pattern.matches requires a whole-string match, so no end anchor is needed; "abcd1234"
        // passes, while "12345678" fails for lacking a letter or symbol.
        if (!Pattern.matches("^(?=.*[a-zA-z!@#$%^&*?\\(\\)\\.\\-_,|=\\+/\\\\])(?=.*\\d)" +
                "[A-Za-z\\d!@#$%^&*?\\(\\)\\.\\-_,|=\\+/\\\\]{8,20}", password)) {
            ToastUtil.show("密码必须是数字、字符的组合（不能是纯数字）");
            return false;
        }

        return true;
    }

    /**
     * 验证孕妇姓名
     *
     * @return 至少2个字符，并且仅为汉字、英文字母，可用中间点或空格分隔（首尾不能是中间点和空格）
     */
    public static boolean isValidName(String name) {
        if (name.length() < 2) {
            ToastUtil.show("孕妇姓名至少为2位");
            return false;
        }

        // Parts are joined by a single space or middle dot: "Li Na" passes, while " Li" and "Li
        // Na" fail.
        if (!Pattern.matches("^([\\u4E00-\\u9FA5A-Za-z]+([ ·][\\u4E00-\\u9FA5A-Za-z]+)*)$", name)) {
            ToastUtil.show("孕妇姓名不能包含特殊符号");
            return false;
        }

        return true;
    }
}
