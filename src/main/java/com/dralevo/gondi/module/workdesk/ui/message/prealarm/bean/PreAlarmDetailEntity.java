package com.dralevo.gondi.module.workdesk.ui.message.prealarm.bean;

import com.dralevo.gondi.module.workdesk.ui.mess_release.NoticeUsers;

import java.util.List;

/**
 * A pre-alarm in detail: who read it, the reply (null until replied) and the repair orders.
 */
public class PreAlarmDetailEntity {

    private PreAlarmDetailData detail;
    private List<NoticeUsers> hasReadList;
    private ReplyContentData replyContent;
    private List<ServiceData> serviceList;

    public PreAlarmDetailData getDetail() {
        return detail;
    }

    public List<NoticeUsers> getHasReadList() {
        return hasReadList;
    }

    public ReplyContentData getReplyContent() {
        return replyContent;
    }

    public List<ServiceData> getServiceList() {
        return serviceList;
    }
}
