package com.meldavel.framework.util;

import android.text.TextUtils;

import net.sourceforge.pinyin4j.PinyinHelper;

import java.text.Normalizer;
import java.util.HashMap;
import java.util.Locale;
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

    /**
     * The pinyin of the text in capitals without tones, e.g. "北京" gives "BEIJING": the first
     * character takes the fixed readings above first; characters with no reading stay as they are.
     * Text that does not start with a letter gets "#" in front, so it sorts after the letters;
     * null or empty text gives "#".
     */
    public static String getPinyin(String text) {
        return readings(text, false);
    }

    /** The first letter of each character's pinyin, e.g. "北京" gives "BJ"; "#" as in getPinyin. */
    public static String getFirstLetters(String text) {
        return readings(text, true);
    }

    private static String readings(String text, boolean firstLetters) {
        if (TextUtils.isEmpty(text)) {
            return "#";
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < text.length(); i++) {
            String reading = reading(text, i);
            sb.append(firstLetters ? reading.substring(0, 1) : reading);
        }
        String result = sb.toString().toUpperCase(Locale.ROOT);
        char first = result.charAt(0);
        return first >= 'A' && first <= 'Z' ? result : "#" + result;
    }

    private static String reading(String text, int index) {
        String pinyin = null;
        if (index == 0) {
            pinyin = SINGLE_CHAR_PINYIN.get(text.substring(0, 1));
            if (pinyin == null && text.length() >= 2) {
                pinyin = DOUBLE_CHAR_PINYIN.get(text.substring(0, 2));
            }
        }
        if (pinyin == null) {
            String[] pinyins = PinyinHelper.toHanyuPinyinStringArray(text.charAt(index));
            if (pinyins != null && pinyins.length > 0) {
                pinyin = pinyins[0];
            }
        }
        // Tone numbers ("bei3"), tone marks ("zhái") and the "u:" of ü are dropped.
        String letters = pinyin == null ? "" : Normalizer.normalize(pinyin, Normalizer.Form.NFD).replaceAll("[^A-Za-z]", "");
        return letters.isEmpty() ? text.substring(index, index + 1) : letters;
    }
}
