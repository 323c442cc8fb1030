package com.meldavel.cms.business.util;

import android.content.Context;

import com.meldavel.framework.util.CryptoUtils;
import com.meldavel.library.http.ApiConfig;

/**
 * 借助 framework 工具类和本地配置处理字符串的封装类
 *
 */
public class ConfigStringUtils
{
    /**
     * Despite the name, this encrypts the key argument with the primary key and secret; context is
     * unused.
     */
    public static String loadValue(Context context, String key)
    {
        return CryptoUtils.encrypt(ApiConfig.ApiKeyProvider.getPrimaryKey(), ApiConfig.ApiKeyProvider.getPrimarySecret(), key);
    }
    
    public static String loadAltValue(Context context, String key)
    {
        return CryptoUtils.decrypt(ApiConfig.ApiKeyProvider.getPrimaryKey(), ApiConfig.ApiKeyProvider.getPrimarySecret(), key);
    }
    
    /**
     * Same as loadAltValue, but uses the secondary key and secret.
     */
    public static String loadThirdValue(Context context, String key)
    {
        return CryptoUtils.decrypt(ApiConfig.ApiKeyProvider.getSecondaryKey(), ApiConfig.ApiKeyProvider.getSecondarySecret(), key);
    }
}
