/*
 * Drives HMS push. loginIn reads the app id from the AGConnect config, fetches a token and passes
 * it to BindRegIdBusiness. loginOut hands unbinding to BindRegIdBusiness, and unBindPush deletes
 * the HMS token on the device. The token fetch and the delete each run on a new thread.
 */
package com.dralevo.gondi.push.hmspush;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.agconnect.config.AGConnectServicesConfig;
import com.huawei.hms.aaid.HmsInstanceId;
import com.huawei.hms.common.ApiException;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.register.BindRegIdBusiness;
import com.dralevo.gondi.push.BasePushTargetInit;
import com.dralevo.gondi.utils.LogUtils;

public class HuaweiInit extends BasePushTargetInit {

    final private static String TAG = "NeoqeePush";
    /**
     * Same value as PushTargetManager.HUAWEI; it tags the token when it is bound.
     */
    final static private int huawei = 1;

    public HuaweiInit(Application application) {
        super(application);
    }

    @Override
    public void loginIn(Activity act) {
        super.loginIn(act);
        // The HMS token calls are synchronous, so they run on a separate thread and leave the
        // caller's thread free.
        new Thread() {
            @Override
            public void run() {
                try {
                    LogUtils.i("Hms login");
                    String appId = AGConnectServicesConfig.fromContext(act).getString("client/app_id");
                    LogUtils.i("appId=" + appId);
                    String token = HmsInstanceId.getInstance(act).getToken(appId, "HCM");
                    LogUtils.i("token=" + token);
                    // An empty token is not bound. The catch only logs, so a failed request binds
                    // nothing.
                    if (!TextUtils.isEmpty(token)) {
                        BindRegIdBusiness.bindRegId(huawei, token);
                    }
                } catch (ApiException e) {
                    LogUtils.i("get token failed, " + e);
                }
            }
        }.start();
    }

    @Override
    public void loginOut(Context context) {
        BindRegIdBusiness.unBindRegId(context);
    }

    @Override
    public void unBindPush(final Context context) {
        new Thread() {
            @Override
            public void run() {
                try {
                    String appId = AGConnectServicesConfig.fromContext(context).getString("client/app_id");
                    // Uses the same app id and scope as loginIn, so the token deleted is the one
                    // loginIn fetched. Success and failure are only logged and passed to
                    // FileUtil.writePushToFile.
                    HmsInstanceId.getInstance(context).deleteToken(appId, "HCM");
                    Log.i(TAG, "deleteToken success.");
                    FileUtil.writePushToFile("华为解绑推送成功");
                } catch (ApiException e) {
                    Log.e(TAG, "deleteToken failed." + e);
                    FileUtil.writePushToFile("华为解绑推送失败：" + e);
                }
            }
        }.start();
    }

}
