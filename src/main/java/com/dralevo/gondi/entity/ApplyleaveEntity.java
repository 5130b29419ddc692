/*
 * Holds one leave request as plain fields that have getters only. No setter is defined, so the
 * values must be written into the fields directly; any field left unwritten stays null, or 0 for
 * the ints.
 */
package com.dralevo.gondi.entity;

/**
 * A leave request, as carried in the content JSON of a leave message and by askforleaveList.
 */
public class ApplyleaveEntity {

    /**
     * Numeric id of the request; it is 0 if nothing filled it.
     */
    private int askForLeaveId;
    private String startTime;
    private String endTime;
    private String reason;
    private String approverName;
    private String addTime;
    private String avatar;
    private String nickname;
    /**
     * Approval state as a bare int; this class gives no meaning to its values.
     */
    private int approveStatus;

    public int getAskForLeaveId() {
        return askForLeaveId;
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

    public String getApproverName() {
        return approverName;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public int getApproveStatus() {
        return approveStatus;
    }
}
