/*
 * Carries a folder type's id and name together with four int fields, del, down, uplode and view,
 * exposed through plain accessors.
 */
package com.dralevo.gondi.entity;

public class FolderTypeEntity {

    /**
     * folderTypeId : 01671701b9894d0d8d3bb4832f06e86a
     * name : 百度地图
     * del : 1
     * down : 0
     * uplode : 0
     * view : 1
     */

    private String folderTypeId;
    private String name;
    /**
     * These four are ints, not booleans, so callers must test them numerically; the class neither
     * limits their range nor checks them.
     */
    private int del;
    private int down;
    private int uplode;
    private int view;

    public String getFolderTypeId() {
        return folderTypeId;
    }

    public void setFolderTypeId(String folderTypeId) {
        this.folderTypeId = folderTypeId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getDel() {
        return del;
    }

    public void setDel(int del) {
        this.del = del;
    }

    public int getDown() {
        return down;
    }

    public void setDown(int down) {
        this.down = down;
    }

    public int getUplode() {
        return uplode;
    }

    public void setUplode(int uplode) {
        this.uplode = uplode;
    }

    public int getView() {
        return view;
    }

    public void setView(int view) {
        this.view = view;
    }
}
