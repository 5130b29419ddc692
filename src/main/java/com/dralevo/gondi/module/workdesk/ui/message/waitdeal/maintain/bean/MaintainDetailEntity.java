/*
 * Holds one maintenance record's detail: its base info, the list of copied receiver users and the
 * list of replies. Each setter stores the given reference as is and each getter returns it, with
 * no null checks.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.maintain.bean;

import java.util.List;

public class MaintainDetailEntity {

    /**
     * 维修基础信息
     */
    private BaseMaintainInfo baseInfo;
    /**
     * 抄送人员
     */
    private List<ReceiverUser> receiveUsers;

    /**
     * 维修反馈
     */
    private List<ReplyBean> replyList;

    public BaseMaintainInfo getBaseInfo() {
        return baseInfo;
    }

    public void setBaseInfo(BaseMaintainInfo baseInfo) {
        this.baseInfo = baseInfo;
    }

    public List<ReceiverUser> getReceiveUsers() {
        return receiveUsers;
    }

    public void setReceiveUsers(List<ReceiverUser> receiveUsers) {
        this.receiveUsers = receiveUsers;
    }


    public List<ReplyBean> getReplyList() {
        return replyList;
    }

    public void setReplyList(List<ReplyBean> replyList) {
        this.replyList = replyList;
    }

}
