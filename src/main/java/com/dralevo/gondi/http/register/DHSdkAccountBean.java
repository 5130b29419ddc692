package com.dralevo.gondi.http.register;

/**
 * Video SDK account answer; code "0" means success. Not wrapped in BaseResponse.
 */
public class DHSdkAccountBean {

    private String code;
    private DHSdkAccountData data;

    public String getCode() {
        return code;
    }

    public DHSdkAccountData getData() {
        return data;
    }
}
