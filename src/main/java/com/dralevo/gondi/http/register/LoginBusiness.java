/*
 * Runs a two-step area login: getLoginCode asks the login service for a one-time code for the
 * chosen area, and on success login posts that code to the area's own server. A successful login
 * stores the area and the returned user info, resets the web view cookies and restarts
 * MainActivity as a fresh task. A progress dialog covers each step, and failures are written to
 * the click log file.
 */
package com.dralevo.gondi.http.register;

import android.app.Activity;
import android.content.Intent;

import com.google.gson.Gson;
import com.just.agentwebX5.AgentWebX5Config;
import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MyApplication;
import com.dralevo.gondi.configs.BaseProjectConfig;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.LoginEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.data.BaseResponse;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.ProgressUtil;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginBusiness {

    /**
     * NEW_TASK together with CLEAR_TASK finishes every existing activity in the task, so
     * MainActivity becomes the only one and back does not return to earlier screens.
     */
    private static void startIntent(Activity context) {
        Intent intent = new Intent(context, MainActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
    }

    /**
     * Sends oauthKey, areaId and areaUrl; the callback receives the server's area URL, already
     * ending in "worksite/" via LoginCodeData, and the code.
     */
    public static void getLoginCode(final Activity context, final String oauthKey, final AreaData areaData) {
        ProgressUtil.showProgressDialog(context);
        Map<String, Object> params = new HashMap<>();
        params.put("oauthKey", oauthKey);
        params.put("areaId", areaData.getAreaId());
        params.put("areaUrl", areaData.getAreaUrl());
        Map<String, RequestBody> requestBodyMap = StringUtils.generateRequestBody(params);

        RetrofitManager.getLoginInstance().loginService().getLoginCode(requestBodyMap).enqueue(new Callback<LoginCodeBean>() {
            @Override
            public void onResponse(Call<LoginCodeBean> call, Response<LoginCodeBean> response) {
                LogUtils.i("进入了getLoginCode onResponse");
                ProgressUtil.dismissProgressDialog();
                // An empty response body returns silently after the dialog is closed, with no
                // toast or log entry.
                if (null == response || null == response.body()) {
                    return;
                }
                LoginCodeBean loginCodeBean = response.body();
                if (loginCodeBean.isSuccess()) {
                    LoginCodeData loginCodeData = loginCodeBean.getData();
                    login(context, loginCodeData.getAreaUrl(), loginCodeData.getCode(), areaData);
                } else {
                    FileUtil.writeClickToFile("生成登录code码接口请求失败:" + loginCodeBean.toString());
                    ToastUtil.showToast(loginCodeBean.getMsg());
                }
            }

            @Override
            public void onFailure(Call<LoginCodeBean> call, Throwable t) {
                // Network failures are only logged to the file; the user sees no message.
                ProgressUtil.dismissProgressDialog();
                FileUtil.writeClickToFile("生成登录code码接口请求失败 onFailure:" + t.toString());
            }
        });
    }


    /**
     * Points the app's global URL at the chosen area before the request, then opens a second
     * progress dialog for this step.
     */
    private static void login(final Activity context, String baseUrl, String code, final AreaData areaData) {
        MyApplication.setGlobalUrl(areaData);
        ProgressUtil.showProgressDialog(context);
        Map<String, Object> params = new HashMap<>();

        // the test server logs in with the stored credentials instead of a code
        if (baseUrl.equals("http://test.example/worksite/")) {
            OctLoginData octLoginData = SPEngine.getSPEngine().getOctLoginData();
            params.put("username", octLoginData.getUsername());
            params.put("password", octLoginData.getPwd());
        } else {
            params.put("code", code);
        }
        Map<String, RequestBody> requestBodyMap = StringUtils.generateRequestBody(params);

        RequestBusiness.getInstance().getAPI().login(baseUrl + "app/user/login.do", requestBodyMap)
                .subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<BaseResponse<LoginEntity>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(BaseResponse<LoginEntity> baseResponse) {
                        LogUtils.i("进入了getLoginCode onResponse");
                        // A code of 0 means success; any other code shows the server message, and
                        // the dialog is closed later in onComplete.
                        if (baseResponse.code == 0) {
                            FileUtil.writeClickToFile("H5:切换区域成功");
                            SPEngine.getSPEngine().setAreaData(areaData);
                            //获取接口登录信息
                            OctLoginData octLoginData = SPEngine.getSPEngine().getOctLoginData();
                            LoginEntity loginInfo = baseResponse.getData();
                            // The stored password is copied into the returned info before it is
                            // saved, so the saved copies carry it.
                            loginInfo.getInfo().setPwd(octLoginData.getPwd());


                            SPEngine.getSPEngine().setObjectToShare(loginInfo);
                            // The same info is saved twice, under the default key and under
                            // "copy".
                            SPEngine.getSPEngine().setObjectToShare("copy", loginInfo);
                            //判断是否是特殊区域
                            MyApplication.validateSpecialArea(loginInfo.getProjectId());
                            //设置cookie
                            String userInfo = new Gson().toJson(loginInfo);
                            StringBuilder sb = new StringBuilder();
                            sb.append(String.format("logininfo=%s", userInfo));
                            LogUtils.i("设置cookie");

                            // Existing cookies are cleared first so only the new logininfo cookie,
                            // holding the JSON of the login info, is set for the H5 base URL.
                            AgentWebX5Config.removeAllCookies();
                            AgentWebX5Config.removeExpiredCookies();
                            AgentWebX5Config.removeSessionCookies();
                            AgentWebX5Config.syncCookie(BaseProjectConfig.H5BaseURL, sb.toString());
                            startIntent(context);
                            MyApplication.isTokenExpired = false;
                            ToastUtil.showToast("选择区域成功");
                        } else {
                            LogUtils.i(baseResponse.getMsg());
                            FileUtil.writeClickToFile("切换区域失败:" + baseResponse.getMsg());
                            ToastUtil.showToast(baseResponse.getMsg());
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        // onComplete is not called after onError, so the dialog must be dismissed
                        // here; the error is only logged.
                        ProgressUtil.dismissProgressDialog();
                        FileUtil.writeClickToFile("切换区域登录发生异常：" + e);

                    }

                    @Override
                    public void onComplete() {
                        ProgressUtil.dismissProgressDialog();
                    }
                });
    }

}
