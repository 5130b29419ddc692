/*
 * Carries one leave request as read from the back end: the applicant, when it was made, its type,
 * period and reason, its approval state, and the log of approval steps. Each ApproveLogsBean
 * records who acted, when they acted and with which status.
 */
package com.dralevo.gondi.entity;

import java.util.List;

/**
 * A leave request in detail. type is the code of the leave type (LeaveTypeEntity.value);
 * approveStatus 0 waits, 1 agreed, 2 refused, 3 revoked.
 */
public class applyLeaveDetail {

    private String avatar;
    private String nickname;
    private String addTime;
    private String type;
    private String startTime;
    private String endTime;
    private String reason;
    /**
     * An unset int reads 0, which counts as waiting.
     */
    private int approveStatus;
    /**
     * Stays null when unset; otherwise getApproveLogs returns this list object itself.
     */
    private List<ApproveLogsBean> approveLogs;

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getType() {
        return type;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getReason() {
        return reason;
    }

    public int getApproveStatus() {
        return approveStatus;
    }

    public List<ApproveLogsBean> getApproveLogs() {
        return approveLogs;
    }

    /**
     * One step of the approval, with its own actor, time and status code.
     */
    public static class ApproveLogsBean {

        private String avatar;
        private String nickname;
        private String addTime;
        private int approveStatus;

        public String getAvatar() {
            return avatar;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAddTime() {
            return addTime;
        }

        public int getApproveStatus() {
            return approveStatus;
        }
    }
}
