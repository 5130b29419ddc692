package com.dralevo.gondi.entity;

import java.util.List;

public class MessDetailEntity {

    private String messageTitle;
    private String avatar;
    private String nickname;
    private String addTime;
    private String content;
    private List<NoticeUsersBean> noticeUsers;
    private List<FilesBean> files;

    public String getMessageTitle() {
        return messageTitle;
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

    public List<NoticeUsersBean> getNoticeUsers() {
        return noticeUsers;
    }

    public List<FilesBean> getFiles() {
        return files;
    }

    public static class NoticeUsersBean extends MessListEntity.NoticeUsersBean {
    }

    public static class FilesBean extends TaskMsgDetailEntity.FilesBean {
    }
}
