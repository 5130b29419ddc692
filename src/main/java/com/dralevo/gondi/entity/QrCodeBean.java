/*
 * Wraps the qrImgList of QrCodeEntity items; the list is null until set and is returned without
 * copying.
 */
package com.dralevo.gondi.entity;

import java.util.List;

public class QrCodeBean {

    private List<QrCodeEntity> qrImgList;

    public List<QrCodeEntity> getQrImgList() {
        return qrImgList;
    }

    public void setQrImgList(List<QrCodeEntity> qrImgList) {
        this.qrImgList = qrImgList;
    }
}
