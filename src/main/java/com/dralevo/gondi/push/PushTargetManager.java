/*
 * Picks one push backend for the device and forwards login, alias, logout and unbind calls to it.
 * init asks getPhoneType for a type code, builds the matching BasePushTargetInit subclass and logs
 * the choice. The forwarding methods all call that stored object, so init must run before any of
 * them.
 */
package com.dralevo.gondi.push;

import android.app.Activity;
import android.app.Application;
import android.content.Context;

import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.push.hmspush.HuaweiInit;
import com.dralevo.gondi.push.jpush.JPushInit;
import com.dralevo.gondi.push.mipush.XiaomiInit;
import com.dralevo.gondi.push.oppopush.OppoInit;
import com.dralevo.gondi.push.util.RomUtils;
import com.dralevo.gondi.push.vivopush.VivoInit;
import com.dralevo.gondi.utils.LogUtils;
import com.vivo.push.PushClient;

public class PushTargetManager {

    /**
     * Type codes returned by getPhoneType; HuaweiInit and JPushInit pass the matching code when
     * binding a token.
     */
    public final static int HUAWEI = 1;
    public final static int OPPO = 2;
    public final static int XIAOMI = 3;
    public final static int VIVO = 4;
    public final static int JPUSH = 5;
    public static boolean isInit = false;
    private static PushTargetManager instance = null;
    private BasePushTargetInit mPushTarget;
    /**
     * Each flag starts true and must be true for its branch in getPhoneType; a false flag moves
     * the device on to the next check.
     */
    private boolean enableVivoPush = true;
    private boolean enableOppoPush = true;
    private boolean enableHWPush = true;
    private boolean enableXIAOMIPush = true;

    private PushTargetManager() {
    }

    public static PushTargetManager getInstance() {
        // The unlocked check skips the lock once the instance exists, and the locked check stops
        // two threads that both saw null from each creating one.
        if (instance == null) {
            synchronized (PushTargetManager.class) {
                if (instance == null) {
                    instance = new PushTargetManager();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        int type = getPhoneType(application.getApplicationContext());
        // No default branch is needed, since getPhoneType returns only one of the five codes.
        switch (type) {
            case HUAWEI:
                mPushTarget = new HuaweiInit(application);
                LogUtils.i("初始化华为推送");
                FileUtil.writePushToFile("初始化华为推送");
                break;
            case OPPO:
                mPushTarget = new OppoInit(application);
                LogUtils.i("初始化oppo推送");
                FileUtil.writePushToFile("初始化oppo推送");
                break;
            case XIAOMI:
                mPushTarget = new XiaomiInit(application);
                LogUtils.i("初始化小米推送");
                FileUtil.writePushToFile("初始化小米推送");
                break;
            case VIVO:
                mPushTarget = new VivoInit(application);
                LogUtils.i("初始化vivo推送");
                FileUtil.writePushToFile("初始化vivo推送");
                break;
            case JPUSH:
                mPushTarget = new JPushInit(application);
                LogUtils.i("初始化极光推送");
                FileUtil.writePushToFile("初始化极光推送");
                break;
        }

    }

    public void loginIn(Activity act) {
        mPushTarget.loginIn(act);
    }

    public void setAlias(String alias) {
        mPushTarget.setAlias(alias);
    }

    public void loginOut(Context context) {
        mPushTarget.loginOut(context);
    }

    public void unBindPush(Context context) {
        mPushTarget.unBindPush(context);
    }

    private int getPhoneType(Context context) {
        // Checks run in order and the first match wins: an OPPO ROM must also report push support,
        // and a Vivo ROM must also pass PushClient.isSupport. Anything unmatched falls back to
        // JPUSH, so a Vivo ROM whose PushClient reports no support gets JPUSH.
        if (RomUtils.isOPPORom() && RomUtils.isSupportOppoPush(context) && enableOppoPush) {
            return OPPO;
        } else if (RomUtils.isHuaweiRom() && enableHWPush) {
            return HUAWEI;
        } else if (RomUtils.isMiuiRom() && enableXIAOMIPush) {
            return XIAOMI;
        } else if (RomUtils.isVivoRom() && PushClient.getInstance(context).isSupport() && enableVivoPush) {
            return VIVO;
        }
        return JPUSH;
    }
}
