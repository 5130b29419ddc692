/*
 * Receives JPush events. A new registration id is bound through BindRegIdBusiness, and an opened
 * notification brings up MainActivity in a fresh task. Other messages and command results are only
 * logged, and each override calls super first.
 */
package com.dralevo.gondi.push.jpush;

import android.content.Context;
import android.text.TextUtils;

import cn.jpush.android.api.CmdMessage;
import cn.jpush.android.api.CustomMessage;
import cn.jpush.android.api.NotificationMessage;
import cn.jpush.android.service.JPushMessageReceiver;

import com.dralevo.gondi.http.register.BindRegIdBusiness;
import com.dralevo.gondi.push.IntentUtil;
import com.dralevo.gondi.push.PushTargetManager;
import com.dralevo.gondi.utils.LogUtils;

public class JgPushMessageReceiver extends JPushMessageReceiver {


    @Override
    public void onRegister(Context context, String s) {
        super.onRegister(context, s);
        LogUtils.i("register->" + s);

        // Covers the case where JPushInit.loginIn found no id yet; an empty id is skipped. The
        // same id can be bound twice, once here and again at a later login.
        if (!TextUtils.isEmpty(s)) {
            BindRegIdBusiness.bindRegId(PushTargetManager.JPUSH, s);
        }
    }

    @Override
    public void onMessage(Context context, CustomMessage customMessage) {
        super.onMessage(context, customMessage);
        LogUtils.i("onMessage->" + customMessage.toString());
    }

    @Override
    public void onNotifyMessageArrived(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageArrived(context, notificationMessage);
        LogUtils.i("onNotifyMessageArrived->" + notificationMessage.toString());
    }

    @Override
    public void onNotifyMessageOpened(Context context, NotificationMessage notificationMessage) {
        super.onNotifyMessageOpened(context, notificationMessage);
        LogUtils.i("onNotifyMessageOpened->" + notificationMessage.toString());

        // Opening any notification leads to MainActivity, whatever the notification contains.
        IntentUtil.startIntent(context);
    }

    @Override
    public void onCommandResult(Context context, CmdMessage cmdMessage) {
        super.onCommandResult(context, cmdMessage);
        LogUtils.i("cmdMessage->" + cmdMessage.toString());
    }
}
