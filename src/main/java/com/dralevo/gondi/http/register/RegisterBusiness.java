/*
 * Static helpers that turn a parameter map into multipart parts and enqueue the matching
 * RegisterService call, handing the response to the caller's Callback.
 */
package com.dralevo.gondi.http.register;

import com.dralevo.gondi.utils.StringUtils;

import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.Callback;

public class RegisterBusiness {

    /**
     * Fetched once when the class is loaded, so it keeps the service that existed then; a later
     * resetBaseUrl replaces the manager's field but not this reference.
     */
    private static RegisterService registerService = RetrofitManager.getRegisterInstance().registerService();

    public static void versionCheck(Map<String, Object> params, Callback<VersionBean> callback) {
        Map<String, RequestBody> requestBodyMap = StringUtils.generateRequestBody(params);
        registerService.versionCheck(requestBodyMap).enqueue(callback);
    }

    public static void register(Map<String, Object> params, Callback<RegisterBean> callback) {
        Map<String, RequestBody> requestBodyMap = StringUtils.generateRequestBody(params);
        registerService.register(requestBodyMap).enqueue(callback);
    }

    public static void getRegisterCaptcha(Map<String, Object> params, Callback<RegisterBean> callback) {
        Map<String, RequestBody> requestBodyMap = StringUtils.generateRequestBody(params);
        registerService.getRegisterCaptcha(requestBodyMap).enqueue(callback);
    }
}
