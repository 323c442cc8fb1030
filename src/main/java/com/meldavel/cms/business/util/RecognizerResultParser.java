package com.meldavel.cms.business.util;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the text of one dictation result: {"sn":1,"ws":[{"cw":[{"w":"你好"}]},...]}, each word's
 * first candidate in order.
 */
public class RecognizerResultParser {

    public static String parse(String json) {
        StringBuilder text = new StringBuilder();
        // A parse error ends the loop but keeps the text gathered so far. A result without "ws"
        // returns nothing.
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                JSONArray candidates = words.getJSONObject(i).getJSONArray("cw");
                // Only candidate 0 is read. An empty cw array throws here and ends the text at
                // that word.
                text.append(candidates.getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
