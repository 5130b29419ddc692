/*
 * Holds one row of the pre-alarm list, returned inside PreAlarmListEntity.list.
 */
package com.dralevo.gondi.module.workdesk.ui.message.prealarm.bean;

/**
 * A pre-alarm of the list; warnStatus 0 open, 1 in progress, 2 handled.
 */
public class PreAlarmData {

    private String messageUserId;
    private String messageTitle;
    private String addUserName;
    private String addTime;
    private int hasRead;
    private int warnStatus;
    private int overSign;

    public String getMessageUserId() {
        return messageUserId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getAddUserName() {
        return addUserName;
    }

    public String getAddTime() {
        return addTime;
    }

    public int getHasRead() {
        return hasRead;
    }

    /**
     * hasRead is the only field with a setter, so it is the one value that can change on a loaded
     * row; all others stay as delivered.
     */
    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public int getWarnStatus() {
        return warnStatus;
    }

    public int getOverSign() {
        return overSign;
    }
}
