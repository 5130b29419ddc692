/*
 * Holds one audit step as read-only fields: nothing here sets or changes them, and each is read
 * back through its getter.
 */
package com.dralevo.gondi.module.workdesk.ui.drilltrain.bean;

/**
 * One step of a drill-training audit record.
 */
public class AuditRecordBean {

    private String recordNameByStatus;
    private String nickname;
    private String statusNameByStatus;
    private String addTime;
    /**
     * This flag is the one boolean, so its getter is isRefusedStatus rather than a get form; the
     * other fields are text.
     */
    private boolean refusedStatus;
    private String remarks;

    public String getRecordNameByStatus() {
        return recordNameByStatus;
    }

    public String getNickname() {
        return nickname;
    }

    public String getStatusNameByStatus() {
        return statusNameByStatus;
    }

    public String getAddTime() {
        return addTime;
    }

    public boolean isRefusedStatus() {
        return refusedStatus;
    }

    public String getRemarks() {
        return remarks;
    }
}
