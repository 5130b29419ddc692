// Stand-in for the vivo push service's client (a push service, not to be had here): the service exists only on vivo phones.
package com.vivo.push;

import android.content.Context;
import android.os.Build;

public class PushClient {
    private static final PushClient INSTANCE = new PushClient();

    public static PushClient getInstance(Context context) {
        return INSTANCE;
    }

    public boolean isSupport() {
        return "vivo".equalsIgnoreCase(Build.MANUFACTURER);
    }
}
