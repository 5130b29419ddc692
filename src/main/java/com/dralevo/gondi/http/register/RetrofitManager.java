/*
 * Holds two lazily created Retrofit singletons for RegisterService: the register instance, built
 * on the register URL, and the login instance, built on the login URL. Each constructor fills only
 * its own fields, so registerService() is useful only on getRegisterInstance() and loginService()
 * only on getLoginInstance(); the other getter returns null.
 */
package com.dralevo.gondi.http.register;

import com.dralevo.gondi.configs.BaseProjectConfig;
import com.dralevo.gondi.http.retrofit.RetrofitRequestManager;
import com.dralevo.gondi.utils.LogUtils;

import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {

    private Retrofit retrofit;
    private RegisterService apiService;

    private static final String octRegisterUrl = "http://test.example/octlogin/";
    private static final String octLoginUrl = "http://login.example/octlogin/";


    private OkHttpClient client;

    private RetrofitManager() {
        client = RetrofitRequestManager.genericClient();
        retrofit = new Retrofit.Builder().baseUrl(octRegisterUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client).build();
        apiService = retrofit.create(RegisterService.class);
    }

    /**
     * Rebuilds the register client on BaseProjectConfig.baseURL, keeping the same OkHttp client
     * and converter; on the login instance these fields are null, so nothing happens.
     */
    public void resetBaseUrl() {
        if (this.retrofit != null && this.apiService != null) {
            this.retrofit = this.retrofit.newBuilder()
                    .baseUrl(BaseProjectConfig.baseURL)
                    .build();
            this.apiService = this.retrofit.create(RegisterService.class);
            LogUtils.i("baseUrl:" + this.retrofit.baseUrl());
        }
    }

    /**
     * Used only for the login instance; the register fields stay null.
     */
    private RetrofitManager(String url) {
        loginClient = RetrofitRequestManager.genericClient();
        loginRetrofit = new Retrofit.Builder().baseUrl(url)
                .addConverterFactory(GsonConverterFactory.create())
                .client(loginClient).build();
        loginService = loginRetrofit.create(RegisterService.class);
    }

    private OkHttpClient loginClient;
    private Retrofit loginRetrofit;
    private RegisterService loginService;

    public RegisterService loginService() {
        return loginService;
    }

    public RegisterService registerService() {
        return apiService;
    }

    public static RetrofitManager getLoginInstance() {
        return LoginHolder.loginInstance;
    }

    public static RetrofitManager getRegisterInstance() {
        return RegisterHolder.instance;
    }

    /**
     * Holder classes defer creation until the first getter call, and JVM class initialisation
     * makes that creation happen once even across threads.
     */
    private static class RegisterHolder {
        private static RetrofitManager instance = new RetrofitManager();
    }

    private static class LoginHolder {
        private static RetrofitManager loginInstance = new RetrofitManager(octLoginUrl);
    }
}
