/*
 * Holds a login code and area URL; getAreaUrl appends "worksite/", so a stored "base/" is returned
 * as "base/worksite/".
 */
package com.dralevo.gondi.http.register;

public class LoginCodeData {

    public String getAreaUrl() {
        return areaUrl + "worksite/" ;
    }

    public void setAreaUrl(String areaUrl) {
        this.areaUrl = areaUrl;
    }

    private String areaUrl;
    private String code;



    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
