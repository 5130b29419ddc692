// Stand-in for the JPush push service's UPS registration callback (a push service, not to be had here).
package cn.jpush.android.ups;

public interface UPSRegisterCallBack {
    void onResult(TokenResult tokenResult);
}
