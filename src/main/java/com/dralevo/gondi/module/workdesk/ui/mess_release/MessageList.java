package com.dralevo.gondi.module.workdesk.ui.mess_release;

import java.util.List;

/**
 * A released message. messageType and messageCategory are text: the first goes to
 * MessageDetailActivity as a String extra, the second is shown as it is.
 */
public class MessageList {

    private String messageId;
    private String messageType;
    private String avatar;
    private String nickname;
    private String addTime;
    private String content;
    private String projectName;
    private String messageCategory;
    private List<NoticeUsers> noticeUsers;

    public String getMessageId() {
        return messageId;
    }

    public String getMessageType() {
        return messageType;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getContent() {
        return content;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getMessageCategory() {
        return messageCategory;
    }

    public List<NoticeUsers> getNoticeUsers() {
        return noticeUsers;
    }
}
