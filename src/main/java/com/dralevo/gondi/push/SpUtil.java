/*
 * Keeps a push-initialized flag and a registration id in the app's default SharedPreferences. init
 * must run first, or every getter and setter hits a null field.
 */
package com.dralevo.gondi.push;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

public class SpUtil {

    private static SharedPreferences sharedPreferences;

    public static void init(Application application) {
        sharedPreferences = PreferenceManager.getDefaultSharedPreferences(application);
    }


    public static void setInitValue(boolean value) {
        // apply updates the in-memory values at once and writes them to disk in the background.
        sharedPreferences.edit().putBoolean("pushInit", value).apply();
    }

    public static boolean getInitValue() {
        return sharedPreferences.getBoolean("pushInit", false);
    }

    public static void setRegIdValue(String regId) {
        sharedPreferences.edit().putString("regId", regId).apply();
    }

    public static String getRegIdValue() {
        return sharedPreferences.getString("regId", "");
    }

}
