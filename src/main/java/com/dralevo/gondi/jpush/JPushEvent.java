package com.dralevo.gondi.jpush;

/**
 * Push callback posted on EventBus: key names the callback, msg carries its payload. getData()
 * gives both as "key:msg", whether they were set one by one or through setData.
 */
public class JPushEvent {

    private String key;
    private String msg;

    public void setKey(String key) {
        this.key = key;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(String key, String msg) {
        this.key = key;
        this.msg = msg;
    }

    public String getData() {
        return key + ":" + msg;
    }
}
