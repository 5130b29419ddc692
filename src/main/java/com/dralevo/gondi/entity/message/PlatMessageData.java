/*
 * Holds a list of message entries and a separate totalSize; the count is stored as given, not
 * taken from the list, so the two can differ.
 */
package com.dralevo.gondi.entity.message;

import com.dralevo.gondi.entity.MessListEntity;

import java.util.List;

public class PlatMessageData {
    private List<MessListEntity> msgList;
    private int totalSize;

    public List<MessListEntity> getMsgList() {
        return msgList;
    }

    public void setMsgList(List<MessListEntity> msgList) {
        this.msgList = msgList;
    }

    public int getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(int totalSize) {
        this.totalSize = totalSize;
    }
}
