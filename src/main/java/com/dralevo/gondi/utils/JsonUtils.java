package com.dralevo.gondi.utils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * JSON text to Java values.
 */
public class JsonUtils {

    /** A JSON array of strings, such as ["拍照","图库"], as a list. */
    public static List<String> getStringList(String json) {
        return new Gson().fromJson(json, new TypeToken<List<String>>() {
        }.getType());
    }
}
