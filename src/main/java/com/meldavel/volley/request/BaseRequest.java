/*
 * Base Volley request whose main job is building cache keys. A POST key combines the method, URL
 * and an MD5 of the "data" parameter. Other methods use the method and the URL without its query,
 * plus the "data" value, or else the bare URL. Subclasses supply parsing and delivery.
 */
package com.meldavel.volley.request;

import com.android.volley.AuthFailureError;
import com.android.volley.NetworkResponse;
import com.android.volley.Request;
import com.android.volley.Response;
import com.meldavel.volley.VolleyUtils;

import java.security.NoSuchAlgorithmException;
import java.util.Map;

/**
 * 自定义缓存key
 *
 */
public class BaseRequest<T> extends Request<T> {

    /** 自定义缓存key */
    private String cacheKey;

    public BaseRequest(int method, String url, Response.ErrorListener listener) {
        super(method, url, listener);
    }

    /**
     * Placeholders: GsonRequest, MultipartRequest and FileRequest each override parsing and
     * delivery.
     */
    @Override
    protected Response<T> parseNetworkResponse(NetworkResponse response) {
        return null;
    }

    @Override
    protected void deliverResponse(T response) {

    }

    /**
     * 自定义缓存key
     * POST ：生成的key是 请求方法:url:data参数的MD5
     * 其它 ：有 data 参数时生成的key是 请求方法:去掉查询串的url?data参数，否则直接使用 url
     *
     * @return 缓存key
     */
    @Override
    public String getCacheKey() {
        // The POST key is computed once and kept in cacheKey, so later changes to params do not
        // change it.
        if (getMethod() == Method.POST) {
            if (cacheKey == null) {
                String url = getMethod() + ":" + getUrl();
                cacheKey = url + ":" + hashParams();
            }
            return cacheKey;
        } else {
            String url = getMethod() + ":";
            int index = getUrl().indexOf("?");
            if (index != -1) {
                String newUrl = getUrl().substring(0, index);
                url += newUrl;
            } else {
                url += getUrl();
            }
            Map<String, String> map = null;
            try {
                map = getParams();
            } catch (AuthFailureError e) {
                e.printStackTrace();
            }

            if (map != null && map.size() > 0 && map.containsKey("data")) {
                return url + "?" + map.get("data");
            }
        }

        return getUrl();
    }

    /**
     * Post请求 data 参数计算MD5
     *
     * @return MD5，无 data 参数时为空字符串
     */
    private String hashParams() {
        // Stays empty when there is no "data" param or hashing fails, so the POST key then ends in
        // ":".
        String data = "";
        try {
            Map<String, String> params = getParams();
            if (params != null && params.size() > 0 && params.containsKey("data")) {
                data = VolleyUtils.md5(params.get("data").toString());
            }
        } catch (AuthFailureError e) {
            e.printStackTrace();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return data;
    }
}
