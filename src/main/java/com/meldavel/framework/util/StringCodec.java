/*
 * Converts between bytes and 16- or 32-bit integers in either byte order, between bytes and
 * upper-case hex text, and between strings and bytes in a named charset. The encode and decode
 * methods at the end route text through UTF-8 and digests through hex. The string conversions pick
 * their path by the version number that ClickUtil.getSdkVersion reports.
 */
package com.meldavel.framework.util;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.Charset;

public class StringCodec {
    public static short toShort(byte[] data, int offset, boolean bigEndian) {
        // Wrapping with an offset starts the read there: bytes 0x12, 0x34 give 0x1234 big-endian
        // and 0x3412 little-endian.
        ByteBuffer buffer = ByteBuffer.wrap(data, offset, 2);

        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        return buffer.getShort();
    }

    public static int toInt(byte[] data, boolean bigEndian) {
        return toIntAt(data, 0, bigEndian);
    }

    public static int toIntAt(byte[] data, int offset, boolean bigEndian) {
        ByteBuffer buffer = ByteBuffer.wrap(data, offset, 4);

        buffer.order(bigEndian ? ByteOrder.BIG_ENDIAN : ByteOrder.LITTLE_ENDIAN);

        return buffer.getInt();
    }

    /**
     * 将short按大端转换为byte[]
     */
    public static byte[] toBytes(short value) {
        byte[] data = new byte[2];

        // Filling from index 1 down puts the high byte first: 0x1234 becomes 0x12, 0x34.
        for (int i = 1; i >= 0; i--) {
            data[i] = (byte) (value & 0xFF);
            value >>= 8;
        }

        return data;
    }

    /**
     * 将int按大端转换为byte[]
     */
    public static byte[] toBytes(int value) {
        byte[] data = new byte[4];

        // Shifts of 24, 16, 8 and 0 bits place the bytes from high to low: 0x01020304 becomes 1,
        // 2, 3, 4.
        for (int i = 0; i < data.length; i++)
            data[i] = (byte) (value >> (data.length * 8 - (i + 1) * 8));

        return data;
    }

    private static byte hexCharToByte(char c) {
        String hexChars = "0123456789ABCDEF";
        // Gives 0 to 15 for upper-case hex digits and -1 for any other character.
        return (byte) hexChars.indexOf(c);
    }

    /**
     * 将byte[]转换为16进制字符串
     */
    public static String toHex(byte[] data) {
        return toHex(data, 0, data.length);
    }

    /**
     * 将byte[]转换为16进制字符串
     */
    public static String toHex(byte[] data, int start, int end) {
        String stmp = "";
        StringBuilder sb = new StringBuilder("");

        // end is exclusive; null or empty data, or a range past the end of the array, gives null,
        // while start equal to end inside the array gives an empty string.
        if (data != null && data.length > 0 && start < data.length && end <= data.length) {
            for (int index = start; index < end; index++) {
                stmp = Integer.toHexString(data[index] & 0xFF);

                // A single-digit value gets a leading zero so that each byte takes two characters:
                // 10 becomes 0A.
                if (stmp.length() < 2)
                    sb.append(0);

                sb.append(stmp.toUpperCase());
            }

            return sb.toString();
        }

        return null;
    }

    /**
     * 将16进制串转换为byte[]
     */
    public static byte[] hexToBytes(String hexStr) {
        if (!(hexStr == null || hexStr.equals(""))) {
            hexStr = hexStr.toUpperCase();
            // An odd-length string loses its last character: "ABC" gives one byte, 0xAB.
            int length = hexStr.length() / 2;
            char[] hexChars = hexStr.toCharArray();
            byte[] d = new byte[length];

            for (int i = 0; i < length; i++) {
                int pos = i * 2;
                d[i] = (byte) (hexCharToByte(hexChars[pos]) << 4 | hexCharToByte(hexChars[pos + 1]));
            }

            return d;
        }

        return null;
    }

    public static byte[] toUtf8Bytes(String string) {
        return encodeString(string, "UTF-8");
    }

    public static byte[] encodeString(String string, String encoding) {
        byte[] data;

        if (ClickUtil.getSdkVersion() < 9) {
            ByteBuffer buff = Charset.forName(encoding).encode(string);
            byte[] temp = buff.array();
            data = new byte[buff.capacity() - buff.limit()];
            System.arraycopy(temp, 0, data, 0, data.length);
        } else {
            data = string.getBytes(Charset.forName(encoding));
        }

        return data;
    }

    /**
     * 对Utf8编码的字符串进行解码
     */
    public static String toUtf8String(byte[] data) {
        return decodeString(data, "UTF-8");
    }

    public static String decodeString(byte[] data, String encoding) {
        String string = "";

        // Null or empty input gives an empty string, not null.
        if (data != null && data.length > 0) {
            if (ClickUtil.getSdkVersion() < 11) {
                ByteBuffer bb = ByteBuffer.allocate(data.length);
                bb.put(data);
                // clear resets the position to 0 after put, so decode reads every byte from the
                // start.
                bb.clear();

                string = Charset.forName(encoding).decode(bb).toString().trim();
            } else {
                string = new String(data, Charset.forName(encoding));
            }
        }

        return string;
    }

    /**
     * The text codec of request signing: text becomes its UTF-8 bytes, bytes (a digest) become
     * their hex text, and decode turns UTF-8 bytes back into text.
     */
    public static byte[] encode(String text) {
        return toUtf8Bytes(text);
    }

    public static String encode(byte[] data) {
        return toHex(data);
    }

    public static String decode(byte[] data) {
        return toUtf8String(data);
    }
}
