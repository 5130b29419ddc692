// Stand-in for the JPush push service's UPS token result (a push service, not to be had here): the device token and a return code (0 = done).
package cn.jpush.android.ups;

public class TokenResult {
    private final String token;
    private final int returnCode;

    TokenResult(String token, int returnCode) {
        this.token = token;
        this.returnCode = returnCode;
    }

    @Override
    public String toString() {
        return "TokenResult{token='" + token + "', returnCode=" + returnCode + "}";
    }
}
