/*
 * Every toast uses the application instance as its context, so callers need no activity. All
 * messages use the short duration.
 */
package com.dralevo.gondi.utils;

import android.support.annotation.StringRes;
import android.widget.Toast;

import com.dralevo.gondi.MyApplication;

/**
 * Short toasts on the application context.
 */
public class ToastUtil {

    public static void showToast(String msg) {
        Toast.makeText(MyApplication.getInstance(), msg, Toast.LENGTH_SHORT).show();
    }

    public static void showToast(@StringRes int msgId) {
        Toast.makeText(MyApplication.getInstance(), msgId, Toast.LENGTH_SHORT).show();
    }

    public static void showNoAuthority() {
        showToast("暂无权限");
    }
}
