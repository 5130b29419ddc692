/*
 * Holds one reply to a maintenance record as read-only values: who replied, when, the status given
 * and the text.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.maintain.bean;

import java.util.List;

/**
 * A maintenance feedback.
 */
public class ReplyBean {

    private String replyNickname;
    private String createTime;
    private int serviceStatus;
    private String content;
    /**
     * Null when no files were set. The getter returns this same list, not a copy.
     */
    private List<String> files;

    public String getReplyNickname() {
        return replyNickname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public String getContent() {
        return content;
    }

    public List<String> getFiles() {
        return files;
    }
}
