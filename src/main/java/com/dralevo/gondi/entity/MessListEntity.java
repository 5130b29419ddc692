/*
 * Holds one row of a message list: the sender, title, content, a related id and several int codes
 * for type, category, status and whether a reply is needed. Only hasRead has a setter, both on the
 * message and on each receiver. Every other field is read-only through this class, so a read state
 * can be changed on an existing instance but nothing else can.
 */
package com.dralevo.gondi.entity;

import java.util.List;

/**
 * A message of a message list. For leave messages content holds the request as JSON
 * (ApplyleaveEntity).
 */
public class MessListEntity {

    private String messageId;
    private String messageUserId;
    private String avatar;
    private String nickname;
    private String addTime;
    private String messageTitle;
    private String content;
    private String relaId;
    private String companyName;
    private String position;
    private String leader;
    /**
     * Read flag kept as an int. setHasRead lets a caller update it in place, without building a
     * new row.
     */
    private int hasRead;
    private int messageType;
    private int messageCategory;
    private int messageStatus;
    private int needReply;
    private long duration;
    /**
     * Receivers of the message. MessDetailEntity and TaskMsgDetailEntity reuse this element type
     * through empty subclasses.
     */
    private List<NoticeUsersBean> noticeUsers;

    public String getMessageId() {
        return messageId;
    }

    public String getMessageUserId() {
        return messageUserId;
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

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getContent() {
        return content;
    }

    public String getRelaId() {
        return relaId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getPosition() {
        return position;
    }

    public String getLeader() {
        return leader;
    }

    public int getHasRead() {
        return hasRead;
    }

    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getMessageCategory() {
        return messageCategory;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    public int getNeedReply() {
        return needReply;
    }

    public long getDuration() {
        return duration;
    }

    public List<NoticeUsersBean> getNoticeUsers() {
        return noticeUsers;
    }

    /**
     * A user the message was sent to; hasRead is 1 once read.
     */
    public static class NoticeUsersBean {

        private int id;
        private String nickname;
        private int hasRead;

        public int getId() {
            return id;
        }

        public String getNickname() {
            return nickname;
        }

        public int getHasRead() {
            return hasRead;
        }

        /**
         * Per-receiver setter, so one receiver's read state can change while the rest of the list
         * stays as it is.
         */
        public void setHasRead(int hasRead) {
            this.hasRead = hasRead;
        }
    }
}
