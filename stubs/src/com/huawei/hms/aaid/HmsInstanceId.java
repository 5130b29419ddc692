// Stand-in for the Huawei HMS push service's token API (a push service, not to be had here): a token generated once per app id and kept in the app's SharedPreferences.
package com.huawei.hms.aaid;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.huawei.hms.common.ApiException;

import java.util.UUID;

public class HmsInstanceId {
    private final SharedPreferences prefs;

    private HmsInstanceId(Context context) {
        prefs = context.getApplicationContext().getSharedPreferences("com.huawei.hms", Context.MODE_PRIVATE);
    }

    public static HmsInstanceId getInstance(Context context) {
        return new HmsInstanceId(context);
    }

    public String getToken(String appId, String scope) throws ApiException {
        String key = key(appId, scope);
        String token = prefs.getString(key, null);
        if (token == null) {
            token = UUID.randomUUID().toString().replace("-", "");
            prefs.edit().putString(key, token).apply();
        }
        return token;
    }

    public void deleteToken(String appId, String scope) throws ApiException {
        String key = key(appId, scope);
        if (!prefs.contains(key)) {
            throw new ApiException("no token for " + appId);
        }
        prefs.edit().remove(key).apply();
    }

    private static String key(String appId, String scope) throws ApiException {
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(scope)) {
            throw new ApiException("app id and scope are required");
        }
        return appId + "/" + scope;
    }
}
