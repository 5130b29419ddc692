/*
 * Holds the detail of one message: its title, sender, time and content, the users it went to,
 * attached files and a device sync result. The nested NoticeUsersBean and FilesBean add nothing to
 * the types they extend in MessListEntity and TaskMsgDetailEntity, so code written for those
 * parent types reads them as well.
 */
package com.dralevo.gondi.entity;

import com.dralevo.gondi.module.workdesk.ui.message.platform.DdDescription;

import java.util.List;

public class MessDetailEntity {

    private String messageTitle;
    private String avatar;
    private String nickname;
    private String addTime;
    private String content;
    private List<NoticeUsersBean> noticeUsers;
    private List<FilesBean> files;
    private DeviceDownloadBean deviceDownload;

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

    /**
     * Empty subclass, so it carries the same id, nickname and hasRead as MessListEntity's
     * receivers, including the setter.
     */
    public static class NoticeUsersBean extends MessListEntity.NoticeUsersBean {
    }

    public static class FilesBean extends TaskMsgDetailEntity.FilesBean {
    }

    public DeviceDownloadBean getDeviceDownload() {
        return deviceDownload;
    }

    /**
     * Device sync result of a type 7 message.
     */
    public static class DeviceDownloadBean {
        /**
         * The sync description; it stays null unless something writes it, since this class has no
         * setter for it.
         */
        private DdDescription description;

        public DdDescription getDescription() {
            return description;
        }
    }
}
