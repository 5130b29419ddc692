package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.bean;

import java.util.List;

/**
 * A page of to-do messages; msgAdminList holds the leave rows shown to administrators.
 */
public class WaitDealMessageEntity {

    private List<WaitDealMsgData> msgList;
    private List<AdminMsgData> msgAdminList;
    private int totalSize;

    public List<WaitDealMsgData> getMsgList() {
        return msgList;
    }

    public List<AdminMsgData> getMsgAdminList() {
        return msgAdminList;
    }

    public int getTotalSize() {
        return totalSize;
    }
}
