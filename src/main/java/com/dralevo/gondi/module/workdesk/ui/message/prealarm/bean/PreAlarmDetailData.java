/*
 * Holds the body of one pre-alarm detail, inside PreAlarmDetailEntity.detail: title, sender,
 * content and three time strings, plus status codes. Every field is read-only; unlike
 * PreAlarmData, not even hasRead has a setter.
 */
package com.dralevo.gondi.module.workdesk.ui.message.prealarm.bean;

/**
 * hasRead counts the readers here. overSign 2 asks for a reply, 3 for a repair order.
 */
public class PreAlarmDetailData {

    private String relaId;
    private String messageTitle;
    private String addUserName;
    private String content;
    private String addTime;
    /**
     * Kept as text like addTime; nothing here parses or orders the three times.
     */
    private String secondTime;
    private String thirdTime;
    private int warnStatus;
    /**
     * Unlike the list row's hasRead, this count has no setter.
     */
    private int hasRead;
    private int overSign;
    private int sendType;

    public String getRelaId() {
        return relaId;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getAddUserName() {
        return addUserName;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getSecondTime() {
        return secondTime;
    }

    public String getThirdTime() {
        return thirdTime;
    }

    public int getWarnStatus() {
        return warnStatus;
    }

    public int getHasRead() {
        return hasRead;
    }

    public int getOverSign() {
        return overSign;
    }

    public int getSendType() {
        return sendType;
    }
}
