package com.dralevo.gondi.module.workdesk;

/**
 * Number of unread messages.
 */
public class TotalNumEntity {

    private int totalNum;

    public int getTotalNum() {
        return totalNum;
    }
}
