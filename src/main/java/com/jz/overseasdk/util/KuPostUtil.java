/*
 * Turns a parameter map into the string forms that requests need: a URL-encoded query string, a
 * JSON object with URL-encoded values, a key-sorted concatenation for signing, and a
 * comma-separated key:value list. Except for the signing string, output order follows HashMap
 * iteration and is not fixed. Values go through String.valueOf, so a null value becomes "null".
 */
package com.jz.overseasdk.util;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;

public class KuPostUtil {

    /**
     * 构建请求参数
     */
    public static StringBuffer getRequestDataUrlEncoder(HashMap<String, Object> map, String encoder) {
        StringBuffer sb = new StringBuffer();
        try {
            printParams(map);
            // Example with encoder "UTF-8": {a=1, b="x y"} becomes "a=1&b=x+y", since URLEncoder
            // writes a space as "+".
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry)iter.next();
                // A null value goes as "null", as in createSignString; an unknown encoding name
                // throws, and the catch returns the pairs so far, still ending in "&".
                String value = URLEncoder.encode(String.valueOf(entry.getValue()), encoder);
                sb.append(entry.getKey().toString()).append("=")
                        .append(value).append("&");
            }
            // Removes the trailing "&"; an empty map leaves an empty buffer.
            if (map.size() > 0) {
                sb.deleteCharAt(sb.length() - 1);
            }
        } catch (Exception e) {
            KuLog.e(e.getMessage(),e);
        }
        return sb;
    }

    /**
     * 构建请求参数
     */
    public static String getRequestJsonDataUrlEncoder(HashMap<String, Object> map, String encoder) {
        JSONObject jsonObject = new JSONObject();
        try {
            printParams(map);
            Iterator iter = map.entrySet().iterator();
            while (iter.hasNext()) {
                Map.Entry entry = (Map.Entry)iter.next();
                // Values are URL-encoded inside the JSON, a null one as "null"; on failure the
                // entries added so far are returned.
                String value = URLEncoder.encode(String.valueOf(entry.getValue()), encoder);
                // Example: {name="a b"} gives {"name":"a+b"}.
                jsonObject.put(entry.getKey().toString(), value);
            }

        } catch (Exception e) {
            KuLog.e(e.getMessage(),e);
            return jsonObject.toString();
        }
        return jsonObject.toString();
    }


    private static void printParams(HashMap<String, Object> map){

    }

    /**
     * 创建签名规则的string
     */
    public static String createSignString(HashMap<String, Object> paramMap) {
        List<String> keys = new ArrayList<String>();

        for (Map.Entry<String,Object> entry : paramMap.entrySet()){
            keys.add(entry.getKey());
        }
        // Natural String order compares UTF-16 code units, so uppercase keys sort before lowercase
        // ones.
        Collections.sort(keys);
        StringBuilder sb = new StringBuilder();
        for (int i = 0;i< keys.size();i++){
            String key = keys.get(i);
            String value = String.valueOf(paramMap.get(key));
            // Pairs are joined with no separator: {b=2, a=1} yields "a=1b=2".
            sb.append(key).append("=").append(value);
        }
        return sb.toString();
    }

    public static String getBiTrackingJsonStrExtStr(HashMap<String, Object> paramMap) {
        List<String> keys = new ArrayList<String>();

        for (Map.Entry<String,Object> entry : paramMap.entrySet()){
            keys.add(entry.getKey());
        }
        StringBuilder sb = new StringBuilder();
        for (int i = 0;i< keys.size();i++){
            String key = keys.get(i);
            String value = String.valueOf(paramMap.get(key));
            // Keys and values are written as they are, without quotes or escaping; {k=v, n=1}
            // gives "k:v,n:1" in HashMap order.
            sb.append(key).append(":").append(value).append(",");
        }
        // Drops the final comma; an empty map returns "".
        if (paramMap.size() > 0) {
            sb = sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }
}
