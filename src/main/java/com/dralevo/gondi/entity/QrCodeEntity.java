/*
 * Pairs a qrImg string with an int type through plain accessors that validate neither value.
 */
package com.dralevo.gondi.entity;

public class QrCodeEntity {

    /**
     * type : 1
     */

    private String qrImg;
    private int type;

    public String getQrImg() {
        return qrImg;
    }

    public void setQrImg(String qrImg) {
        this.qrImg = qrImg;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
