/*
 * Payload of DHSdkAccountBean: the request IP, account and password as text, read only through
 * getters.
 */
package com.dralevo.gondi.http.register;

public class DHSdkAccountData {

    private String requestIp;
    private String account;
    private String password;

    public String getRequestIp() {
        return requestIp;
    }

    public String getAccount() {
        return account;
    }

    public String getPassword() {
        return password;
    }
}
