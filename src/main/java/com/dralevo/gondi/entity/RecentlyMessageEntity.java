package com.dralevo.gondi.entity;

/**
 * The latest message of one kind, with the number of unread ones (notCount).
 */
public class RecentlyMessageEntity {

    private int messageType;
    private int messageClass;
    private int notCount;
    private String content;
    private String addTime;

    public int getMessageType() {
        return messageType;
    }

    public int getMessageClass() {
        return messageClass;
    }

    public int getNotCount() {
        return notCount;
    }

    public String getContent() {
        return content;
    }

    public String getAddTime() {
        return addTime;
    }
}
