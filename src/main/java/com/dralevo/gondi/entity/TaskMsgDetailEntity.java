/*
 * Holds a task message in four parts: a TaskBaseInfo with title, time, sender, content, audit data
 * and files; the main receivers; the copied receivers; and the replies. Both receiver types are
 * empty subclasses of MessListEntity.NoticeUsersBean, so they carry exactly its fields. FilesBean,
 * a name and a URL, is the file type shared by the base info and each ReplyData, and through
 * subclasses by MessDetailEntity and ReplysBean.
 */
package com.dralevo.gondi.entity;

import java.util.List;

/**
 * A task message in detail: base info, main (zhuSong) and copied (chaoSong) receivers, replies.
 */
public class TaskMsgDetailEntity {

    private TaskBaseInfo taskBaseInfo;
    private List<TaskZhuSongUsersBean> taskZhuSongUsers;
    private List<TaskChaoSongUsersBean> taskChaoSongUsers;
    /**
     * Replies in the order they were given, each with its own status and files.
     */
    private List<ReplyData> replyList;

    public TaskBaseInfo getTaskBaseInfo() {
        return taskBaseInfo;
    }

    public List<TaskZhuSongUsersBean> getTaskZhuSongUsers() {
        return taskZhuSongUsers;
    }

    public List<TaskChaoSongUsersBean> getTaskChaoSongUsers() {
        return taskChaoSongUsers;
    }

    public List<ReplyData> getReplyList() {
        return replyList;
    }

    /**
     * auditUsers is the comma list of the users who may audit.
     */
    public static class TaskBaseInfo {

        private String taskId;
        private String messageTitle;
        private String addTime;
        private String addUserId;
        private String content;
        private String replyUser;
        private String auditId;
        private String auditUser;
        private String auditTime;
        /**
         * A single string. To test for one user a caller must split it on commas; for example,
         * "3,8" yields 3 and 8.
         */
        private String auditUsers;
        /**
         * Category and status as int codes, the same pair MessListEntity keeps for a list row.
         */
        private int messageCategory;
        private int messageStatus;
        private List<FilesBean> files;

        public String getTaskId() {
            return taskId;
        }

        public String getMessageTitle() {
            return messageTitle;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getAddUserId() {
            return addUserId;
        }

        public String getContent() {
            return content;
        }

        public String getReplyUser() {
            return replyUser;
        }

        public String getAuditId() {
            return auditId;
        }

        public String getAuditUser() {
            return auditUser;
        }

        public String getAuditTime() {
            return auditTime;
        }

        public String getAuditUsers() {
            return auditUsers;
        }

        public int getMessageCategory() {
            return messageCategory;
        }

        public int getMessageStatus() {
            return messageStatus;
        }

        public List<FilesBean> getFiles() {
            return files;
        }
    }

    /**
     * Empty subclass: it holds id, nickname and hasRead, with the hasRead setter, exactly as its
     * parent does.
     */
    public static class TaskZhuSongUsersBean extends MessListEntity.NoticeUsersBean {
    }

    public static class TaskChaoSongUsersBean extends MessListEntity.NoticeUsersBean {
    }

    public static class FilesBean {

        private String fileName;
        private String fileUrl;

        public String getFileName() {
            return fileName;
        }

        public String getFileUrl() {
            return fileUrl;
        }
    }

    /**
     * One exchange of the task: who started it and when, who replied and when, the text, the files
     * and an int status.
     */
    public static class ReplyData {

        private int messageStatus;
        private String initiatingUser;
        private String initiatingTime;
        private String replyUser;
        private String replyTime;
        private String content;
        private List<FilesBean> files;

        public int getMessageStatus() {
            return messageStatus;
        }

        public String getInitiatingUser() {
            return initiatingUser;
        }

        public String getInitiatingTime() {
            return initiatingTime;
        }

        public String getReplyUser() {
            return replyUser;
        }

        public String getReplyTime() {
            return replyTime;
        }

        public String getContent() {
            return content;
        }

        public List<FilesBean> getFiles() {
            return files;
        }
    }

    /**
     * A reply shaped differently from ReplyData: it has the sender's nickname and avatar instead
     * of initiating and replying users.
     */
    public static class ReplysBean {

        private String nickname;
        private String addTime;
        private String content;
        private String avatar;
        /**
         * Inside ReplysBean, the simple name FilesBean resolves to the nested
         * ReplysBean.FilesBean, not to the outer one. The two carry the same fields, since the
         * nested one adds nothing.
         */
        private List<FilesBean> files;

        public String getNickname() {
            return nickname;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getContent() {
            return content;
        }

        public String getAvatar() {
            return avatar;
        }

        public List<FilesBean> getFiles() {
            return files;
        }

        public static class FilesBean extends TaskMsgDetailEntity.FilesBean {
        }
    }
}
