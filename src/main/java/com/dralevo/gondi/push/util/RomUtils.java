package com.dralevo.gondi.push.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

/**
 * Tells the phone's maker from android.os.Build, to pick the push vendor.
 */
public class RomUtils {

    public static boolean isHuaweiRom() {
        return "huawei".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isMiuiRom() {
        return "xiaomi".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isOPPORom() {
        return "oppo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isVivoRom() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }

    /**
     * OPPO push needs the phone's push service app, under its older or newer package name.
     */
    public static boolean isSupportOppoPush(Context context) {
        PackageManager manager = context.getPackageManager();
        for (String name : new String[]{"com.coloros.mcs", "com.heytap.mcs"}) {
            try {
                manager.getPackageInfo(name, 0);
                return true;
            } catch (PackageManager.NameNotFoundException e) {
                // not installed under this name
            }
        }
        return false;
    }
}
