package com.dralevo.gondi.utils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

/**
 * Text helpers, and the form parts of the multipart requests.
 */
public class StringUtils {

    /**
     * Each value as a multipart/form-data text part under its key; a null value is sent as "".
     */
    public static Map<String, RequestBody> generateRequestBody(Map<String, ?> params) {
        Map<String, RequestBody> parts = new HashMap<>();
        MediaType type = MediaType.parse("multipart/form-data");
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            Object value = entry.getValue();
            parts.put(entry.getKey(), RequestBody.create(type, value == null ? "" : value.toString()));
        }
        return parts;
    }

    /** True for null and for empty text. */
    public static boolean isEmpty(Object value) {
        return value == null || value instanceof CharSequence && ((CharSequence) value).length() == 0;
    }
}
