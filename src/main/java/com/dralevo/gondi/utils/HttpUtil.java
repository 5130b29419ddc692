package com.dralevo.gondi.utils;

import com.google.gson.Gson;

import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Request bodies for the JSON endpoints.
 */
public class HttpUtil {

    /** The map as a JSON object body. */
    public static RequestBody transform(Map<String, Object> map) {
        return RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));
    }
}
