package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.bean;

/**
 * Answer of getWaitDealUnReadMsg: the unread to-do messages in all and per tab of the message
 * centre (task 1, leave 4, hot work 3, maintenance 5).
 */
public class UnReadData {

    private int totalNum;
    private int taskNum;
    private int leaveNum;
    private int fireNum;
    private int maintainNum;

    public int getTotalNum() {
        return totalNum;
    }

    public int getTaskNum() {
        return taskNum;
    }

    public int getLeaveNum() {
        return leaveNum;
    }

    public int getFireNum() {
        return fireNum;
    }

    public int getMaintainNum() {
        return maintainNum;
    }
}
