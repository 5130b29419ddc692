package com.dralevo.gondi.http.retrofit;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.dralevo.gondi.MyApplication;

import com.dralevo.gondi.configs.BaseProjectConfig;
import com.dralevo.gondi.http.retrofit.factory.MyGsonConverterFactory;
import com.dralevo.gondi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Cookie;
import okhttp3.CookieJar;
import okhttp3.HttpUrl;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;

/**
 * Holds the Retrofit of the site back end, built on BaseProjectConfig.baseURL. There is none while
 * baseURL is empty (no area signed in yet): Retrofit needs a base URL.
 */
public class RetrofitRequestManager {

    private static OkHttpClient client;

    private Retrofit retrofit;

    private RetrofitRequestManager() {
        resetBaseUrl();
    }

    public static RetrofitRequestManager getInstance() {
        return Holder.INSTANCE;
    }

    /**
     * Rebuilds the Retrofit on the current baseURL; RequestBusiness.resetApiInterface must follow.
     */
    public void resetBaseUrl() {
        if (TextUtils.isEmpty(BaseProjectConfig.baseURL)) {
            retrofit = null;
            LogUtils.i("baseUrl: not set yet");
            return;
        }
        retrofit = new Retrofit.Builder().baseUrl(BaseProjectConfig.baseURL)
                .addConverterFactory(MyGsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .client(genericClient()).build();
        LogUtils.i("baseUrl:" + retrofit.baseUrl());
    }

    /**
     * @return the Retrofit on baseURL, or null while baseURL is empty
     */
    public Retrofit getRetrofit() {
        return retrofit;
    }

    /**
     * The OkHttpClient that all the app's Retrofits share: one connection pool, the same timeouts,
     * the session cookies the servers set at sign-in, and every request logged with its answer's
     * status.
     */
    public static synchronized OkHttpClient genericClient() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .writeTimeout(30, TimeUnit.SECONDS)
                    .cookieJar(new SessionCookieJar())
                    .addInterceptor(chain -> {
                        Request request = chain.request();
                        long start = System.currentTimeMillis();
                        Response response = chain.proceed(request);
                        LogUtils.d(request.method() + " " + request.url() + " -> " + response.code()
                                + " (" + (System.currentTimeMillis() - start) + "ms)");
                        return response;
                    })
                    .build();
        }
        return client;
    }

    /**
     * Keeps the servers' cookies in SharedPreferences, so that a stored sign-in still has its
     * session when the app starts again.
     */
    private static class SessionCookieJar implements CookieJar {

        private static SharedPreferences preferences() {
            return MyApplication.getInstance().getSharedPreferences("cookies", Context.MODE_PRIVATE);
        }

        @Override
        public void saveFromResponse(HttpUrl url, List<Cookie> cookies) {
            SharedPreferences.Editor editor = preferences().edit();
            for (Cookie cookie : cookies) {
                editor.putString(url.host() + ";" + cookie.name(), cookie.toString());
            }
            editor.apply();
        }

        @Override
        public List<Cookie> loadForRequest(HttpUrl url) {
            List<Cookie> cookies = new ArrayList<>();
            SharedPreferences.Editor editor = preferences().edit();
            for (Map.Entry<String, ?> entry : preferences().getAll().entrySet()) {
                Cookie cookie = Cookie.parse(url, String.valueOf(entry.getValue()));
                if (cookie != null && cookie.expiresAt() < System.currentTimeMillis()) {
                    editor.remove(entry.getKey());
                } else if (entry.getKey().startsWith(url.host() + ";") && cookie != null && cookie.matches(url)) {
                    cookies.add(cookie);
                }
            }
            editor.apply();
            return cookies;
        }
    }

    private static class Holder {
        private static final RetrofitRequestManager INSTANCE = new RetrofitRequestManager();
    }
}
