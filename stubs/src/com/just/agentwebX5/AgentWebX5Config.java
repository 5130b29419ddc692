// Stand-in for the AgentWebX5 library (not served by any registry): the cookie helpers, done on the X5 CookieManager.
package com.just.agentwebX5;

import com.tencent.smtt.sdk.CookieManager;

public class AgentWebX5Config {

    public static void removeAllCookies() {
        CookieManager.getInstance().removeAllCookies(null);
    }

    public static void removeExpiredCookies() {
        CookieManager.getInstance().removeExpiredCookie();
    }

    public static void removeSessionCookies() {
        CookieManager.getInstance().removeSessionCookies(null);
    }

    /** Sets one "name=value" cookie for the URL and writes the store to disk. */
    public static void syncCookie(String url, String cookie) {
        CookieManager manager = CookieManager.getInstance();
        manager.setAcceptCookie(true);
        manager.setCookie(url, cookie);
        manager.flush();
    }
}
