/*
 * Rewrites a JSONObject into a JSONStringer, replacing each key with a shortened Base64 form
 * unless the key contains "code", "msg", "message" or "data". encodeKeys opens the outer object
 * and calls traverseKeys. traverseKeys recurses into nested objects and hands arrays to
 * traverseJsonArray. Values are written unchanged, and exceptions are caught so that one bad entry
 * does not stop the walk.
 */
package com.google.pay.utils;

import android.util.Base64;

import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;
import org.json.JSONStringer;

/**
 * Json转换工具类
 */
public class JsonUtils {
    /*
     * 只编码不包含"code","msg","data"，"message"的那些key
     */
    public static void traverseKeys(JSONObject jsonObj, JSONStringer sr) {

        // Keys are written in the JSONObject's iteration order. The try is per key, so an
        // exception drops only that entry and the loop goes on.
        Iterator<String> keys = jsonObj.keys();
        while (keys.hasNext()) {
            String key = keys.next();
            try {
                Object value = jsonObj.get(key);
                if (value instanceof JSONObject) {
                    // A nested object keeps its structure: the encoded key is written, then
                    // object() and endObject() bracket the recursive walk of its keys.
                    sr.key(getEncodeKeyNode(key));
                    sr.object();
                    traverseKeys((JSONObject) value,sr);
                    sr.endObject();
                    continue;
                }else if(value instanceof JSONArray) {
                    sr.key(getEncodeKeyNode(key));
                    traverseJsonArray((JSONArray) value,sr);
                    continue;
                }
                sr.key(getEncodeKeyNode(key)).value(value);
            } catch (Exception e) {
            }
        }
    }

    private static void traverseJsonArray(JSONArray jsonArray,JSONStringer sr) {
        try {
            sr.array();
            for (int i = 0; i < jsonArray.length(); i++) {
                Object item = jsonArray.get(i);
                if (item instanceof JSONObject) {
                    sr.object();
                    traverseKeys((JSONObject) item,sr);
                    sr.endObject();
                } else if (item instanceof JSONArray) {
                    traverseJsonArray((JSONArray) item,sr);
                } else {
                    sr.value(item);
                }
            }
        }catch (Exception e) {
        }finally {
            // endArray runs in finally so the array is closed even when an item throws, which
            // keeps the stringer's nesting balanced for the caller.
            try {
                sr.endArray();
            }catch (Exception e) {
            }

        }

    }

    /**
     * Any key containing one of the four words as a substring, such as "barcode", is returned as
     * is. Otherwise the key is Base64 encoded and cut to its own length, plus 3 when it is under
     * 10 characters. For example, "id" has a limit of 5, but its encoding "aWQ=" has only 4
     * characters, so all 4 are kept.
     */
    public static String getEncodeKeyNode(String node) {
        if (!node.contains("code") && !node.contains("msg") && !node.contains("message") && !node.contains("data")) {
            int length = node.length();
            String strBase64 = Base64.encodeToString(node.getBytes(), Base64.NO_WRAP);
            if (length < 10) {
                length += 3;
            }
            if (strBase64 != null) {
                return strBase64.substring(0, Math.min(strBase64.length(), length));
            }
        }
        return node;
    }

    public static JSONStringer encodeKeys(JSONObject obj) {
        JSONStringer sr = new JSONStringer();
        try {
            sr.object();
            traverseKeys(obj, sr);
            sr.endObject();
        } catch (Exception e) {

        }
        return sr;
    }



}
