/*
 * Holds one node of the archive listing: a type code, ids, folder names, file suffix, size and
 * URL, the uploader and time, and drawing metadata such as version and several send and receive
 * users with their dates. Only folderName and fileUrl have setters, so those two can change on an
 * instance after it is built.
 */
package com.dralevo.gondi.entity;

import java.io.Serializable;

/**
 * A folder or file of the project archive (type tells which). Passed to the detail screen as
 * an extra, so it is Serializable. fileSize is the size in bytes, as text.
 */
public class ProjectArchiveEntity implements Serializable {

    /**
     * An int code. Which value stands for a folder and which for a file is decided by the code
     * that reads it.
     */
    private int type;
    private String fileId;
    private String recFolderId;
    private String folderName;
    private String forFolderName;
    private String fileSuffix;
    /**
     * Kept as text, so a caller must parse it before doing any arithmetic. For example, "2048"
     * must become 2048 before it can be shown as 2 KB.
     */
    private String fileSize;
    private String fileUrl;
    private String userName;
    private String addTime;
    private String version;
    private String makePicDate;
    /**
     * Four user-and-date pairs, all text: send, then receive, and then the same two again.
     */
    private String reSendUser;
    private String reSendDate;
    private String reReceiveUser;
    private String reReceiveDate;
    private String seSendUser;
    private String seSendDate;
    private String seReceiveUser;
    private String seReceiveDate;
    private String fileUser;
    private String remark;

    public int getType() {
        return type;
    }

    public String getFileId() {
        return fileId;
    }

    public String getRecFolderId() {
        return recFolderId;
    }

    public String getFolderName() {
        return folderName;
    }

    /**
     * Lets the folder name be changed on an existing instance.
     */
    public void setFolderName(String folderName) {
        this.folderName = folderName;
    }

    public String getForFolderName() {
        return forFolderName;
    }

    public String getFileSuffix() {
        return fileSuffix;
    }

    public String getFileSize() {
        return fileSize;
    }

    public String getFileUrl() {
        return fileUrl;
    }

    /**
     * Lets the URL be replaced on an existing instance.
     */
    public void setFileUrl(String fileUrl) {
        this.fileUrl = fileUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getVersion() {
        return version;
    }

    public String getMakePicDate() {
        return makePicDate;
    }

    public String getReSendUser() {
        return reSendUser;
    }

    public String getReSendDate() {
        return reSendDate;
    }

    public String getReReceiveUser() {
        return reReceiveUser;
    }

    public String getReReceiveDate() {
        return reReceiveDate;
    }

    public String getSeSendUser() {
        return seSendUser;
    }

    public String getSeSendDate() {
        return seSendDate;
    }

    public String getSeReceiveUser() {
        return seReceiveUser;
    }

    public String getSeReceiveDate() {
        return seReceiveDate;
    }

    public String getFileUser() {
        return fileUser;
    }

    public String getRemark() {
        return remark;
    }
}
