/*
 * Builds the headers and parameter maps for signed requests. Parameters are serialized to JSON
 * with Gson and sent as data, alongside a millisecond timestamp and a signature over both. The
 * signature is made with a key from ApiKeyProvider. The login token is added when RoleManager has
 * one. parseSignedData turns the data entry back into a map. No state is kept, so each call reads
 * the token and the clock afresh.
 */
package com.meldavel.library.http;

import com.meldavel.account.RoleManager;
import com.meldavel.framework.util.Base64Coder;
import com.meldavel.framework.util.StringCodec;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;
import java.util.Map;

/**
 * 请求签名
 *
 */
public class RequestSigner {

    /**
     * 获取请求的基础Header
     *
     * @return
     */
    public static Map<String, String> getBaseHeaders() {
        Map<String, String> headers = new HashMap<String, String>();
        headers.put("NameRule", "1");
        headers.put("accept", "application/json");
        if (RoleManager.getToken() != null) {
            headers.put("token", RoleManager.getToken());
        }
        return headers;
    }


    public static Map<String, String> getSignedParams(Map<String, String> params) {
        Map<String, String> result = new HashMap<String, String>();
        Gson gson = new Gson();
        String data = gson.toJson(params);
        // The clock is read once, so the timestamp that is sent is the same value that was signed.
        long timestamp = System.currentTimeMillis();
        String signature = computeSignature(timestamp, data);
        // As in the headers, no token is sent before login (Volley refuses a null value).
        if (RoleManager.getToken() != null) {
            result.put("token", RoleManager.getToken());
        }
        result.put("timestamp", String.valueOf(timestamp));
        result.put("signature", signature);
        result.put("data", data);
        return result;
    }

    public static Map<String, String> getEmptySignedParams() {
        Map<String, String> result = new HashMap<String, String>();
        Gson gson = new Gson();
        // Gson writes an empty map as {}, so data and the signature still cover a JSON object.
        String data = gson.toJson(new HashMap<String, String>());
        long timestamp = System.currentTimeMillis();
        String signature = computeSignature(timestamp, data);
        if (RoleManager.getToken() != null) {
            result.put("token", RoleManager.getToken());
        }
        result.put("timestamp", String.valueOf(timestamp));
        result.put("signature", signature);
        result.put("data", data);
        return result;
    }

    /**
     * 解析加签的数据
     */
    public static Map<String, String> parseSignedData(Map<String, String> signedDataMap) {
        // Returns null when the map is null or has no data entry; otherwise the JSON is parsed
        // back into string pairs, reversing getSignedParams. Malformed JSON makes Gson throw
        // JsonSyntaxException.
        if (signedDataMap != null && signedDataMap.containsKey("data")) {
            String jsonData = signedDataMap.get("data");
            Gson gson = new Gson();
            Map<String, String> map = gson.fromJson(jsonData, new TypeToken<Map<String, String>>() {
            }.getType());
            return map;
        } else {
            return null;
        }
    }

    /**
     * 加签
     */
    private static String computeSignature(long timestamp, String data) {
        // The signature is the SHA-256 of key:data:SHA-1(key:timestamp), each digest turned into
        // text by StringCodec.encode. For example, data {} with timestamp 1000 hashes
        // key:{}:SHA-1(key:1000). A digest or encoding failure returns an empty string.
        String signature = "";
        // The key string is taken from ApiKeyProvider through these StringCodec and Base64Coder
        // passes, and the same string feeds both digests.
        String user_key_token = StringCodec.decode(Base64Coder.decode(StringCodec.decode(Base64Coder.decode(
                StringCodec.decode(StringCodec.encode(ApiKeyProvider.INSTANCE.getSignKey())), 0)), 0));
        try {
            String data_signature_included = user_key_token + ":" + data;
            String sha1Encrypt = sha1Hex(user_key_token + ":" + timestamp);
            data_signature_included += ":" + sha1Encrypt;
            String sha256Encrypt = sha256Hex(data_signature_included);
            signature = sha256Encrypt;
        } catch (NoSuchAlgorithmException | UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return signature;
    }


    /**
     * Returns the SHA-256 digest of the UTF-8 bytes as text via StringCodec.encode; its exceptions
     * go to computeSignature, which catches them.
     */
    private static String sha256Hex(String input) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        String result = "";
        MessageDigest md = MessageDigest.getInstance("SHA-256");
        md.reset();
        byte[] hash = md.digest(input.getBytes("UTF-8"));
        result = StringCodec.encode(hash);
        return result;
    }


    private static String sha1Hex(String input) throws NoSuchAlgorithmException, UnsupportedEncodingException {
        String result = "";
        MessageDigest md = MessageDigest.getInstance("SHA-1");
        md.reset();
        byte[] hash = md.digest(input.getBytes("UTF-8"));
        result = StringCodec.encode(hash);
        return result;
    }
}
