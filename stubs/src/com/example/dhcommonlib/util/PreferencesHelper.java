// Stand-in for the video-surveillance platform SDK's settings store (a device platform, not to be had here): values kept in the app's SharedPreferences.
package com.example.dhcommonlib.util;

import android.content.Context;
import android.content.SharedPreferences;

public class PreferencesHelper {
    private static PreferencesHelper instance;
    private final SharedPreferences prefs;

    private PreferencesHelper(Context context) {
        prefs = context.getSharedPreferences("dhcommonlib", Context.MODE_PRIVATE);
    }

    public static synchronized PreferencesHelper getInstance(Context context) {
        if (instance == null) {
            instance = new PreferencesHelper(context.getApplicationContext());
        }
        return instance;
    }

    public void set(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }
}
