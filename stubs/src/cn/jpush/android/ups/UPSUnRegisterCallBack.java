// Stand-in for the JPush push service's UPS unregistration callback (a push service, not to be had here).
package cn.jpush.android.ups;

public interface UPSUnRegisterCallBack {
    void onResult(TokenResult tokenResult);
}
