/*
 * Starts the JPush SDK in debug mode and registers the signed-in user's stored ID as the push
 * alias; both steps run only when isCan returns true, which it always does.
 */
package com.dralevo.gondi.jpush;

import android.app.Application;
import android.content.Context;

import cn.jpush.android.api.JPushInterface;

import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.LoginEntity;
import com.dralevo.gondi.utils.LogUtils;

public class JpushUtil {
    /**
     * 初始化
     */
    public static void init(Application application) {
        if (isCan()) {
            JPushInterface.setDebugMode(true);
            JPushInterface.init(application);
        }
    }

    /**
     * 设置别名
     */
    public static void setAlias(Context context) {
        if (isCan()) {
            LoginEntity loginEntity = SPEngine.getSPEngine().getObjectFromShare();
            // The ID is parsed to int for the sequence number, so a non-numeric ID throws
            // NumberFormatException here.
            JPushInterface.setAlias(context, Integer.parseInt(loginEntity.getInfo().getId()), loginEntity.getInfo().getId()); //极光推送,登录人员编号为别名
            LogUtils.i("设置 jpush 别名：-->" + loginEntity.getInfo().getId());
        }
    }

    private static boolean isCan() {
        return true;
    }
}
