package com.dralevo.gondi.http.register;

import java.io.Serializable;
import java.util.List;

/**
 * Sign-in server answer, kept by SPEngine and passed to AreaActivity, so it is Serializable.
 * username and pwd are not sent by the server: the app sets them after signing in.
 */
public class OctLoginData implements Serializable {

    private String oauthKey;
    private List<AreaData> areaList;
    private String username;
    private String pwd;

    public String getOauthKey() {
        return oauthKey;
    }

    public List<AreaData> getAreaList() {
        return areaList;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }
}
