package com.dalrenix.community.utils;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON parsing on Gson. Text that is not the expected JSON gives null (or the default).
 */
public class JsonUtil {
    private static final Gson GSON = new Gson();

    public static <T> T parseJsonObj(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, clazz);
        } catch (RuntimeException e) {
            AppLog.e(e, "can't parse " + json);
            return null;
        }
    }

    public static <T> List<T> parseJson2List(String json, Class<T> clazz) {
        try {
            return GSON.fromJson(json, TypeToken.getParameterized(List.class, clazz).getType());
        } catch (RuntimeException e) {
            AppLog.e(e, "can't parse " + json);
            return null;
        }
    }

    /**
     * The value under key as text (a nested object or array as its JSON), or defaultValue when the
     * text is no JSON object or has no such value.
     */
    public static String getString(String json, String key, String defaultValue) {
        JsonElement value = get(json, key);
        if (value == null || value.isJsonNull()) {
            return defaultValue;
        }
        return value.isJsonPrimitive() ? value.getAsString() : value.toString();
    }

    public static String getJson2String(String json, String key) {
        return getString(json, key, null);
    }

    public static String getJsonArrayStr(String json, String key) {
        JsonElement value = get(json, key);
        return value != null && value.isJsonArray() ? value.toString() : null;
    }

    private static JsonElement get(String json, String key) {
        try {
            JsonElement root = JsonParser.parseString(json);
            return root.isJsonObject() ? ((JsonObject) root).get(key) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }
}
