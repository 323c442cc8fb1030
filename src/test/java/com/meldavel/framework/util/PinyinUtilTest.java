package com.meldavel.framework.util;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PinyinUtilTest {

    /** Sort letters: capitals without tones, the surname readings first, "#" before a non-letter. */
    @Test
    public void sortLettersFollowThePinyin() {
        assertEquals("BEIJING", PinyinUtil.getPinyin("北京"));
        // As a surname, 单 reads SHAN, not DAN.
        assertEquals("SHANLI", PinyinUtil.getPinyin("单丽"));
        // A lone 翟 also takes its surname reading.
        assertEquals("ZHAI", PinyinUtil.getPinyin("翟"));
        assertEquals("BJ", PinyinUtil.getFirstLetters("北京"));
        // A leading non-letter adds "#", and the digits are kept as they are.
        assertEquals("#301YIYUAN", PinyinUtil.getPinyin("301医院"));
        // An empty name still gets "#".
        assertEquals("#", PinyinUtil.getFirstLetters(""));
    }
}
