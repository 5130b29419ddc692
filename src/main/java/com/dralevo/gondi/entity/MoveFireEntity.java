/*
 * Holds one hot-work application as a list row: ids, applicant, time, project, company,
 * engineering, position, audit state and a use-fire status. Every field has a getter only;
 * MoveFireDetailEntity carries the full form.
 */
package com.dralevo.gondi.entity;

/**
 * A hot-work application of the list.
 */
public class MoveFireEntity {

    private String useFireId;
    private String useFireFileId;
    private String userName;
    private String addTime;
    private String projectName;
    private String companyName;
    private String engineeringName;
    private String position;
    /**
     * The audit state is held both as a ready label and as an int code, the same pair the detail
     * entity keeps, so a row can use either without a lookup.
     */
    private String auditStatusString;
    private int auditStatus;
    private int useFireStatus;

    public String getUseFireId() {
        return useFireId;
    }

    public String getUseFireFileId() {
        return useFireFileId;
    }

    public String getUserName() {
        return userName;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getEngineeringName() {
        return engineeringName;
    }

    public String getPosition() {
        return position;
    }

    public String getAuditStatusString() {
        return auditStatusString;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public int getUseFireStatus() {
        return useFireStatus;
    }
}
