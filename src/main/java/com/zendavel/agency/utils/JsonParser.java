package com.zendavel.agency.utils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Reads the speech recogniser's dictation results.
 */
public class JsonParser {

    /**
     * The text of one result: its words ("ws") joined, each by its first candidate ("cw[0].w").
     */
    public static String parseIatResult(String json) {
        StringBuilder text = new StringBuilder();
        // Malformed JSON, or a missing ws, cw or w, stops parsing but keeps the words already
        // appended. The result is never null, only possibly empty.
        try {
            JSONArray words = new JSONObject(json).getJSONArray("ws");
            for (int i = 0; i < words.length(); i++) {
                // Only the first candidate of each word is used. An empty cw array throws and ends
                // the loop.
                text.append(words.getJSONObject(i).getJSONArray("cw").getJSONObject(0).getString("w"));
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return text.toString();
    }
}
