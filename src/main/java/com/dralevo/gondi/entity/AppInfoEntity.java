/*
 * Plain holder for one string, pic_server, reached through its getter and setter.
 */
package com.dralevo.gondi.entity;

public class AppInfoEntity {

    private String pic_server;

    public String getPic_server() {
        return pic_server;
    }

    public void setPic_server(String pic_server) {
        this.pic_server = pic_server;
    }
}
