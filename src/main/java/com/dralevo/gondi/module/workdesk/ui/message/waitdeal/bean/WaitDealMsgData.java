/*
 * Holds one to-do message and feeds the multi-type message list: getItemType returns messageType,
 * so that number picks the row layout. Most fields are read-only. messageStatus, messageFireStatus
 * and hasRead have setters, so a row's state can change in place. auditStatus is reached only
 * through the colour it maps to.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.bean;

import com.dralevo.gondi.entity.TraninListEntity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * A to-do message. Its item type in the message list is its messageType (1 task, 3 hot work,
 * 4 leave, 5 maintenance, 8 drill, 9 confirmation). For leave messages content holds the
 * request as JSON.
 */
public class WaitDealMsgData implements MultiItemEntity {

    private String messageId;
    private String messageUserId;
    private String relaId;
    private String messageTypeStr;
    /**
     * Kept as an int beside messageTypeStr; the two are separate fields, and nothing here keeps
     * them in step.
     */
    private int messageType;
    /**
     * This is a field of its own, not the item type; getItemType reads messageType only.
     */
    private int type;
    private int isBatch;
    private int messageStatus;
    private int messageFireStatus;
    private int hasRead;
    private String nickname;
    private String addTime;
    private String messageTitle;
    private String content;
    private String auditStatusString;
    /**
     * auditStatus has no getter; callers see it only as the colour from getAuditStatusColor, while
     * auditStatusString gives the text.
     */
    private int auditStatus;
    private String safetyUserId;
    private String superviseUserId;
    private String auditUser;
    private String inspectEngineer;
    private String tutelageUser;
    private String addUser;
    private String companyName;
    private String engineeringName;
    private String projectName;
    private String position;
    private String operateUser;
    private int replyPeriod;
    private int messageCategory;

    public String getMessageId() {
        return messageId;
    }

    public String getMessageUserId() {
        return messageUserId;
    }

    public String getRelaId() {
        return relaId;
    }

    public String getMessageTypeStr() {
        return messageTypeStr;
    }

    public int getMessageType() {
        return messageType;
    }

    public int getType() {
        return type;
    }

    public int getIsBatch() {
        return isBatch;
    }

    public int getMessageStatus() {
        return messageStatus;
    }

    /**
     * This is one of three setters on the class; it changes only this object, and no request is
     * made here.
     */
    public void setMessageStatus(int messageStatus) {
        this.messageStatus = messageStatus;
    }

    public int getMessageFireStatus() {
        return messageFireStatus;
    }

    public void setMessageFireStatus(int messageFireStatus) {
        this.messageFireStatus = messageFireStatus;
    }

    public int getHasRead() {
        return hasRead;
    }

    /**
     * It changes only this object's copy of hasRead; no request is made here.
     */
    public void setHasRead(int hasRead) {
        this.hasRead = hasRead;
    }

    public String getNickname() {
        return nickname;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getMessageTitle() {
        return messageTitle;
    }

    public String getContent() {
        return content;
    }

    public String getAuditStatusString() {
        return auditStatusString;
    }

    public String getSafetyUserId() {
        return safetyUserId;
    }

    public String getSuperviseUserId() {
        return superviseUserId;
    }

    public String getAuditUser() {
        return auditUser;
    }

    public String getInspectEngineer() {
        return inspectEngineer;
    }

    public String getTutelageUser() {
        return tutelageUser;
    }

    public String getAddUser() {
        return addUser;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEngineeringName() {
        return engineeringName;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getPosition() {
        return position;
    }

    public String getOperateUser() {
        return operateUser;
    }

    public int getReplyPeriod() {
        return replyPeriod;
    }

    public int getMessageCategory() {
        return messageCategory;
    }

    @Override
    public int getItemType() {
        // Returns messageType unchanged, so a leave message has item type 4 and a task has 1.
        return messageType;
    }

    /**
     * Colour resource of the audit status: 0 waiting, 1 passed, 2 refused.
     */
    public int getAuditStatusColor() {
        // The status-to-colour table lives in TraninListEntity, so this list and that one show the
        // same colour for the same status.
        return TraninListEntity.auditStatusColor(auditStatus);
    }
}
