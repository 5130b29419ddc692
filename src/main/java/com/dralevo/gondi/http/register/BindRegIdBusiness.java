/*
 * Binds and unbinds this device's push registration id with the login service for the logged-in
 * user. Both methods read stored state from SPEngine first, post a multipart form built from a
 * parameter map, and enqueue the call asynchronously, so they return before the server answers.
 * Outcomes are logged and also written to the push log file.
 */
package com.dralevo.gondi.http.register;

import android.content.Context;

import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.push.PushTargetManager;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class BindRegIdBusiness {

    /**
     * Does nothing when SPEngine already holds a stored shared object, which is treated as the
     * device being bound, or when no login data is stored; otherwise it sends clientType, oauthKey
     * and regId.
     */
    public static void bindRegId(final int clientType, String regId) {
        LogUtils.i("进入 bindRegId");
        Object object = SPEngine.getSPEngine().getObjectFromShare();
        if (object != null) {
            LogUtils.i("该设备已经绑定过了");
            return;
        }
        final OctLoginData octLoginData = SPEngine.getSPEngine().getOctLoginData();
        if (octLoginData == null) {
            LogUtils.i("用户还未登录");
            return;
        }
        LogUtils.i("开始绑定推送设备");
        Map<String, Object> params = new HashMap<>();
        params.put("clientType", clientType);
        params.put("oauthKey", octLoginData.getOauthKey());
        params.put("regId", regId);
        Map<String, RequestBody> requestBodyMap = StringUtils.generateRequestBody(params);
        RetrofitManager.getLoginInstance().loginService().bindRegId(requestBodyMap).enqueue(new Callback<RegisterBean>() {
            @Override
            public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                RegisterBean registerBean = response.body();
                // Success needs both a parsed body and isSuccess; a non-2xx status gives a null
                // body and is logged here as a failure.
                if (registerBean != null && registerBean.isSuccess()) {
                    String pushInfo = "{ clientType = " + clientType + " , regId = " + regId + " }";
                    LogUtils.i("绑定推送成功，信息为：" + pushInfo);
                    FileUtil.writePushToFile("绑定推送成功，信息为：" + pushInfo);
                } else {
                    LogUtils.i("绑定推送失败，信息为：" + response.toString());
                    FileUtil.writePushToFile("绑定推送失败，信息为：" + response.toString());
                }
            }

            @Override
            public void onFailure(Call<RegisterBean> call, Throwable t) {
                LogUtils.i("绑定推送Failure，异常信息为：" + t.toString());
                FileUtil.writePushToFile("绑定推送Failure，异常信息为：" + t.toString());
            }
        });
    }

    /**
     * Only the oauthKey is sent, and nothing happens when no login data is stored.
     */
    public static void unBindRegId(final Context context) {
        final OctLoginData octLoginData = SPEngine.getSPEngine().getOctLoginData();
        if (octLoginData == null) {
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("oauthKey", octLoginData.getOauthKey());
        Map<String, RequestBody> requestBodyMap = StringUtils.generateRequestBody(params);
        RetrofitManager.getLoginInstance().loginService().unBindRegId(requestBodyMap).enqueue(new Callback<RegisterBean>() {
            @Override
            public void onResponse(Call<RegisterBean> call, Response<RegisterBean> response) {
                LogUtils.i("解绑推送信息：" + response.toString());
                FileUtil.writePushToFile("解绑推送信息：" + response.toString());
                RegisterBean registerBean = response.body();
                // When the server answers but does not report success, the push target is unbound
                // locally instead; a network failure in onFailure only logs and does not call
                // unBindPush.
                if (registerBean == null || !registerBean.isSuccess()) {
                    LogUtils.i("body is null , unbind push");
                    PushTargetManager.getInstance().unBindPush(context);
                }
            }

            @Override
            public void onFailure(Call<RegisterBean> call, Throwable t) {
                LogUtils.i("解绑推送信息Failure：" + t.toString());
                FileUtil.writePushToFile("解绑推送信息Failure：" + t.toString());
            }
        });
    }

}
