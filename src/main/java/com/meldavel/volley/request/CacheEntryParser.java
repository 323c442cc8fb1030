/*
 * Builds Volley cache entries whose freshness comes from the expiry and removal times in
 * RequestQueueHelper, not from the reply's cache headers. Only Date and ETag are read from the
 * reply.
 */
package com.meldavel.volley.request;

import com.android.volley.Cache;
import com.android.volley.NetworkResponse;
import com.meldavel.volley.RequestQueueHelper;

import java.util.Map;

public class CacheEntryParser extends com.android.volley.toolbox.HttpHeaderParser {

    /**
     * 根据响应生成缓存条目，过期时间取自 RequestQueueHelper 的配置，不读取响应头中的缓存控制信息
     *
     * @param response 网络响应
     * @return 缓存条目
     */
    public static Cache.Entry parseCacheEntry(NetworkResponse response) {
        final long now = System.currentTimeMillis();

        final Map<String, String> headers = response.headers;
        long serverDate = 0;
        String serverEtag = null;

        String headerValue;

        headerValue = headers.get("Date");
        if (headerValue != null) {
            serverDate = com.android.volley.toolbox.HttpHeaderParser.parseDateAsEpoch(headerValue);
        }

        serverEtag = headers.get("ETag");

        Cache.Entry entry = new Cache.Entry();
        entry.data = response.data;
        entry.etag = serverEtag;
        // Example: with now = 1000 ms and an expire time of 60000 ms, softTtl = 61000. After that
        // Volley treats the entry as needing a refresh, and after ttl it treats it as expired.
        entry.softTtl = now + RequestQueueHelper.getInstance().getCacheExpireTime();

        entry.ttl = now + RequestQueueHelper.getInstance().getCacheRemoveTime();

        entry.serverDate = serverDate;
        entry.responseHeaders = headers;

        return entry;
    }

}
