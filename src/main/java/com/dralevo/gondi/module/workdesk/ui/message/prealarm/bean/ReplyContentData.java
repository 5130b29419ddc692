/*
 * Holds the reply of a pre-alarm, inside PreAlarmDetailEntity: its text and the strings of
 * fileList.
 */
package com.dralevo.gondi.module.workdesk.ui.message.prealarm.bean;

import java.util.List;

public class ReplyContentData {

    private String content;
    private List<String> fileList;

    public String getContent() {
        return content;
    }

    public List<String> getFileList() {
        return fileList;
    }
}
