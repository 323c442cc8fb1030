/*
 * Wraps AesCipher with the key pairs from ApiConfig.ApiKeyProvider. loadValue encrypts with the
 * primary pair, loadAltValue decrypts with the primary pair, and loadThirdValue decrypts with the
 * secondary pair. When the cipher call fails, each returns null instead of throwing, so callers
 * must check for null.
 */
package com.meldavel.cms.business.util;

import android.content.Context;

import com.meldavel.framework.util.AesCipher;
import com.meldavel.library.http.ApiConfig;

/**
 * 借助 framework 工具类和本地配置处理字符串的封装类
 *
 */
public class ConfigStringUtils
{
    public static String loadValue(Context context, String key)
    {
        try {
            // The key argument is the text being encrypted, not a lookup key.
            return AesCipher.encrypt(key, ApiConfig.ApiKeyProvider.getPrimaryKey(), ApiConfig.ApiKeyProvider.getPrimarySecret());
        } catch (Exception e) {
            return null;
        }
    }
    
    public static String loadAltValue(Context context, String key)
    {
        try {
            return AesCipher.decrypt(key, ApiConfig.ApiKeyProvider.getPrimaryKey(), ApiConfig.ApiKeyProvider.getPrimarySecret());
        } catch (Exception e) {
            return null;
        }
    }
    
    public static String loadThirdValue(Context context, String key)
    {
        try {
            return AesCipher.decrypt(key, ApiConfig.ApiKeyProvider.getSecondaryKey(), ApiConfig.ApiKeyProvider.getSecondarySecret());
        } catch (Exception e) {
            return null;
        }
    }
}
