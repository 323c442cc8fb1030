/*
 * Encrypts and decrypts text with AES in CBC mode with PKCS5 padding, using a 16-character key and
 * an IV turned into bytes with the platform default charset. Encryption returns Base64 text on API
 * 8 and newer and hex text below that, and decryption reverses the same choice, so both ends must
 * sit on the same side of that version line.
 */
package com.meldavel.framework.util;

import android.os.Build;
import android.util.Base64;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public final class AesCipher {

    /**
     * 加密
     */
    public static String encrypt(String clearText, String key, String iv) throws Exception {
        // A null key, or one that is not exactly 16 characters long, gives null instead of an
        // exception.
        if (key == null) return null;

        // 判断Key是否为16位
        if (key.length() != 16) return null;

        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        // 两个参数，第一个为私钥字节数组，第二个为加密方式 AES或者DES
        SecretKeySpec keyspec = new SecretKeySpec(key.getBytes(), "AES");
        // 使用加密模式初始化 密钥
        cipher.init(Cipher.ENCRYPT_MODE, keyspec, new IvParameterSpec(iv.getBytes()));

        byte[] string_bytes = clearText.getBytes("UTF-8");
        // doFinal pads to whole 16-byte blocks, so 5 bytes of text become 16 bytes of cipher text
        // and 16 bytes become 32.
        byte[] encryptedBuf = cipher.doFinal(string_bytes);

        // API 8以上使用Base64，API 8以下使用HexCodec
        if (Integer.parseInt(Build.VERSION.SDK) >= 8)
            return Base64.encodeToString(encryptedBuf, 0);
        else
            return StringCodec.toHex(encryptedBuf);
    }

    /**
     * 解密
     */
    public static String decrypt(String cipherText, String key, String iv) throws Exception {
        if (key == null) return null;

        // 判断Key是否为16位
        if (key.length() != 16) return null;

        try {
            // 两个参数，第一个为私钥字节数组，第二个为加密方式 AES或者DES
            byte[] keyBuf = key.getBytes();
            SecretKeySpec keyspec = new SecretKeySpec(keyBuf, "AES");
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
            // 使用解密模式初始化 密钥
            cipher.init(Cipher.DECRYPT_MODE, keyspec, new IvParameterSpec(iv.getBytes()));
            // 先进行Base64解码
            byte[] cipherBuf = StringCodec.toUtf8Bytes(cipherText);
            byte[] decryptedBuf = cipher.doFinal(Integer.parseInt(Build.VERSION.SDK) >= 8 ?
                    Base64.decode(cipherBuf, 0) : StringCodec.hexToBytes(cipherText));
            String string_decrypted = new String(decryptedBuf, "UTF-8");

            return string_decrypted;
        } catch (Exception e) {
            // Any failure, such as a wrong key, a wrong IV or bad padding, turns into a null
            // result.
            return null;
        }
    }
}
