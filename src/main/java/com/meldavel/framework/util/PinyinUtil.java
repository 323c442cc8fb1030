package com.meldavel.framework.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.util.HashMap;
import java.util.Map;

public class PinyinUtil {

    /**
     * Fixed readings that take precedence over the library; only the first letter of each value is
     * used.
     */
    public static Map<String, String> SINGLE_CHAR_PINYIN = new HashMap<String, String>() {
        {
            put("抽", "qiu");
            put("冯", "feng");
            put("单", "shan");
            put("区", "ou");
            put("繁", "po");
            put("折", "she");
            put("解", "xie");
            put("尉", "yu");
            put("乐", "yue");
            put("查", "zha");
            put("翟", "zhái");
            put("曾", "zeng");
            put("秘", "bì");
            put("召", "shào");
            put("呵", "he");
            put("爬", "pa");
        }
    };

    public static Map<String, String> DOUBLE_CHAR_PINYIN = new HashMap<String, String>() {
        {
            put("长孙", "zhang");
            put("令狐", "líng");
            put("万俟", "mò");
            put("澹台", "tán");
        }
    };

    /**
     * Returns one uppercase letter or "#"; empty or null input gives "#".
     */
    public static String getInitial(String ch) {
        if (TextUtils.isEmpty(ch)) {
            return "#";
        }

        if (ch.length() >= 1) {
            // The single-character map wins, so a two-character key is reached only if its first
            // character has no single entry.
            String pinyin = SINGLE_CHAR_PINYIN.get(ch.substring(0, 1));
            if (pinyin != null && pinyin.length() > 0) {
                return String.valueOf(pinyin.charAt(0)).toUpperCase();
            }
        }

        if (ch.length() >= 2) {
            String pinyin = DOUBLE_CHAR_PINYIN.get(ch.substring(0, 2));
            if (pinyin != null && pinyin.length() > 0) {
                return String.valueOf(pinyin.charAt(0)).toUpperCase();
            }
        }

        // Only the first returned reading is used, and only if it is non-empty.
        String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(ch.charAt(0));
        if (pinyins != null && pinyins.length > 0 && pinyins[0].length() > 0) {
            return String.valueOf(pinyins[0].charAt(0)).toUpperCase();
        }

        // Reached when all lookups fail: Latin letters are uppercased, e.g. "abc" gives "A";
        // digits and symbols give "#".
        char ch1 = ch.charAt(0);
        if ((ch1 >= 'A' && ch1 <= 'Z') || ch1 >= 'a' && ch1 <= 'z') {
            return ch.substring(0, 1).toUpperCase();
        }
        return "#";
    }
}
