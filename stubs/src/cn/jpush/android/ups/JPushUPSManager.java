// Stand-in for the JPush push service's UPS manager (a push service, not to be had here): registering gives this device its registration id (JPushInterface.init), unregistering drops it.
package cn.jpush.android.ups;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

public class JPushUPSManager {

    /** Fails (return code 1, no token) without an app key; otherwise registers and answers with the id. */
    public static void registerToken(Context context, String appId, String appKey, String appSecret, UPSRegisterCallBack callBack) {
        TokenResult result;
        if (TextUtils.isEmpty(appKey)) {
            result = new TokenResult(null, 1);
        } else {
            JPushInterface.init(context);
            result = new TokenResult(JPushInterface.getRegistrationID(context), 0);
        }
        new Handler(Looper.getMainLooper()).post(() -> callBack.onResult(result));
    }

    public static void unRegisterToken(Context context, UPSUnRegisterCallBack callBack) {
        String token = JPushInterface.getRegistrationID(context);
        // The same store and key as JPushInterface.
        context.getSharedPreferences("cn.jpush.android", Context.MODE_PRIVATE).edit().remove("registration_id").apply();
        TokenResult result = new TokenResult(token, token.isEmpty() ? 1 : 0);
        new Handler(Looper.getMainLooper()).post(() -> callBack.onResult(result));
    }
}
