/*
 * Groups a person's name and id with a comma-separated list of file URLs that grows with each
 * setFileUrls call.
 */
package com.dralevo.gondi.entity;

import android.text.TextUtils;

public class BulkUploadEntity  {

    private String personneName;
    private String fileUrls;
    private String personnelId;

    public String getPersonneName() {
        return personneName;
    }

    public void setPersonneName(String personneName) {
        this.personneName = personneName;
    }

    public String getFileUrls() {
        return fileUrls;
    }

    /**
     * Appends rather than replacing: after "a.jpg" and then "b.jpg", the field holds
     * "a.jpg,b.jpg"; only a call made while the field is null or empty assigns directly.
     */
    public void setFileUrls(String fileUrls) {
        if (TextUtils.isEmpty(this.fileUrls)){
            this.fileUrls = fileUrls;
        }else {
            this.fileUrls = this.fileUrls+","+fileUrls;
        }

    }

    public String getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(String personnelId) {
        this.personnelId = personnelId;
    }
}
