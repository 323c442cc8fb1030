package com.meldavel.framework.util;

import android.util.Base64;

/**
 * Base64 with android.util.Base64's flags (0 is DEFAULT: padded, with a line break at the end).
 */
public class Base64Coder {

    public static byte[] encode(byte[] data, int flags) {
        // With flags 0 the output ends in a line break; NO_WRAP leaves it out.
        return Base64.encode(data, flags);
    }

    public static byte[] decode(byte[] data, int flags) {
        return Base64.decode(data, flags);
    }

    public static byte[] decode(String text, int flags) {
        // Throws IllegalArgumentException on text that is not valid Base64.
        return Base64.decode(text, flags);
    }
}
