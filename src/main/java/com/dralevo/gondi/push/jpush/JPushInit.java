/*
 * Drives JPush. The constructor registers a token through JPushUPSManager and logs the result.
 * loginIn binds the current JPush registration id through BindRegIdBusiness, loginOut unbinds
 * through it, and unBindPush unregisters the token and records the result.
 */
package com.dralevo.gondi.push.jpush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.ups.JPushUPSManager;
import cn.jpush.android.ups.TokenResult;
import cn.jpush.android.ups.UPSRegisterCallBack;
import cn.jpush.android.ups.UPSUnRegisterCallBack;

import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.register.BindRegIdBusiness;
import com.dralevo.gondi.push.BasePushTargetInit;
import com.dralevo.gondi.push.PushTargetManager;
import com.dralevo.gondi.utils.LogUtils;

/**
 * Desction:极光推送
 */

public class JPushInit extends BasePushTargetInit {

    private static final String appKey = "YOUR_JPUSH_APP_KEY";

    public JPushInit(Application application) {
        super(application);
        // Registration starts as soon as PushTargetManager.init picks this backend, before any
        // login, and its callback only logs.
        JPushUPSManager.registerToken(application, appKey, appKey, "", new UPSRegisterCallBack() {
            @Override
            public void onResult(TokenResult tokenResult) {
                LogUtils.i("registerToken-->tokenResult:" + tokenResult.toString());
            }
        });
    }

    @Override
    public void loginIn(Activity act) {
        super.loginIn(act);
        LogUtils.i("push loginIn");
        // The id can be empty if registration has not finished. In that case nothing is bound
        // here, and JgPushMessageReceiver.onRegister binds the id once it arrives.
        String rid = JPushInterface.getRegistrationID(act);
        if (!TextUtils.isEmpty(rid)) {
            BindRegIdBusiness.bindRegId(PushTargetManager.JPUSH, rid);
        } else {
            LogUtils.i("registrationID -> null");
        }
    }

    @Override
    public void loginOut(Context context) {
        BindRegIdBusiness.unBindRegId(context);
    }

    @Override
    public void unBindPush(Context context) {
        // The unregister result is logged and passed to FileUtil.writePushToFile whatever it is.
        JPushUPSManager.unRegisterToken(context, new UPSUnRegisterCallBack() {
            @Override
            public void onResult(TokenResult tokenResult) {
                LogUtils.i("jpush解绑推送：tokenResult->" + tokenResult);
                FileUtil.writePushToFile("jpush解绑推送：tokenResult->" + tokenResult);
            }
        });
    }
}
