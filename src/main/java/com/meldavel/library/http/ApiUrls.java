/*
 * Builds request URLs by appending a method path to the primary or secondary base URL from
 * ApiKeyProvider.INSTANCE; no separator is inserted between the two.
 */
package com.meldavel.library.http;

public class ApiUrls {

    /**
     * 主服务器api地址
     *
     * @param method
     * @return
     */
    public static String getPrimaryUrl(String method) {
        return ApiKeyProvider.INSTANCE.getPrimaryBaseUrl() + method;
    }

    /**
     * 次要服务器api地址
     *
     * @param method
     * @return
     */
    public static String getSecondaryUrl(String method) {
        return ApiKeyProvider.INSTANCE.getSecondaryBaseUrl() + method;
    }


}
