/*
 * Carries one drill or training as read from the back end: where it sits in the project
 * (engineering, company, team), what it was and when, the attached file URLs, who added and audits
 * it, and the audit state. The personnels and auditRecords lists hold the people taking part and
 * the audit steps. Every field is only read here, through getters that return it as stored.
 */
package com.dralevo.gondi.entity;

import com.dralevo.gondi.module.workdesk.ui.drilltrain.bean.AuditRecordBean;

import java.util.List;

/**
 * A drill or training in detail. levelType is 1 to 3; trainingType is the code of the
 * training type ("1" has a team); auditStatus 1 passed, 2 refused, 0 and 3 wait for the audit.
 */
public class TrainDetailBean {

    private String projectId;
    private String engineeringId;
    private String engineeringName;
    private String companyId;
    private String companyName;
    private String teamId;
    private String teamName;
    private String title;
    private String content;
    private String address;
    /**
     * A string code, so it is compared as text: "1", not the number 1.
     */
    private String trainingType;
    /**
     * An int left unset reads 0, which lies outside the 1 to 3 range.
     */
    private int levelType;
    /**
     * The duration and both times are kept as text; nothing here parses them or checks that
     * startTime comes before endTime.
     */
    private String duration;
    private String startTime;
    private String endTime;
    private String remark;
    private String wholeFileUrl;
    private String detailFileUrl;
    private String addUser;
    private String auditUser;
    private String auditUserName;
    /**
     * Left unset it reads 0, which counts as waiting for the audit, the same as 3.
     */
    private int auditStatus;
    /**
     * getPersonnels returns this same list object, so a caller that edits it changes this bean; it
     * stays null when unset.
     */
    private List<PersonnelsBean> personnels;
    private List<AuditRecordBean> auditRecords;

    public String getProjectId() {
        return projectId;
    }

    public String getEngineeringId() {
        return engineeringId;
    }

    public String getEngineeringName() {
        return engineeringName;
    }

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getAddress() {
        return address;
    }

    public String getTrainingType() {
        return trainingType;
    }

    public int getLevelType() {
        return levelType;
    }

    public String getDuration() {
        return duration;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getRemark() {
        return remark;
    }

    public String getWholeFileUrl() {
        return wholeFileUrl;
    }

    public String getDetailFileUrl() {
        return detailFileUrl;
    }

    public String getAddUser() {
        return addUser;
    }

    public String getAuditUser() {
        return auditUser;
    }

    public String getAuditUserName() {
        return auditUserName;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public List<PersonnelsBean> getPersonnels() {
        return personnels;
    }

    public List<AuditRecordBean> getAuditRecords() {
        return auditRecords;
    }

    public static class PersonnelsBean {

        private String personnelName;

        public String getPersonnelName() {
            return personnelName;
        }
    }
}
