/*
 * Helpers for building GET URLs, checking connectivity and hashing strings with MD5 into a decimal
 * digit string.
 */
package com.meldavel.volley;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

/**
 * 对url等网络相关处理的工具方法
 */
public class VolleyUtils {
    public static String buildUrl(String url, Map<String, String> params) {
        // Only spaces in the base URL are escaped, parameter names are appended as given, and
        // values pass through URLEncoder. Example: url "a b" with params {x:"1 2", y:null} gives
        // "a%20b?x=1+2&y=".
        StringBuffer sb = new StringBuffer(url.replace(" ", "%20"));

        if (params != null && params.size() > 0) {
            // A "?" is added unless the URL already ends with one.
            if (url.endsWith("?") == false) {
                sb.append("?");
            }

            Set<String> keySet = params.keySet();
            Iterator<String> iterator = keySet.iterator();
            while (iterator.hasNext()) {
                String key = iterator.next();
                String value = params.get(key);
                if (value == null) {
                    value = "";
                } else {
                    value = URLEncoder.encode(value);
                }
                sb.append(key);
                sb.append("=");
                sb.append(value);
                sb.append("&");
            }

            // Removes the "&" left after the last pair, and runs only when at least one pair was
            // added.
            sb.deleteCharAt(sb.length() - 1);

        }
        return sb.toString();
    }


    /**
     * 网络状态判断
     */
    public static boolean isNetworkAvailable(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);

        NetworkInfo netWorkInfo = cm.getActiveNetworkInfo();

        // True only when an active network exists and reports itself both connected and available.
        if (netWorkInfo != null && netWorkInfo.isConnected() && netWorkInfo.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }
    
    public static String md5(String str) throws NoSuchAlgorithmException{
    	MessageDigest md = MessageDigest.getInstance("MD5");
    	md.update(str.getBytes());
    	byte[] temp = md.digest();  
    	return toHex(temp);
    }
     
    // 按十进制依次拼接每个字节
    private static String toHex(byte[] b) {
		StringBuffer buf = new StringBuffer();
		for (int i = 0; i < b.length; i++) {
			// Bytes are signed, so 0xF0 appends "-16", and the result length varies with the
			// digest contents.
			buf.append(b[i]);
		}
		return buf.toString();
	}
}
