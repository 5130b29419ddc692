/*
 * Holds the full detail of a hot-work application: the applicant, the engineering, project,
 * company and team, the level and category, the time window, the assigned guardian, auditor and
 * inspection engineer, and the audit state. The audit record is a list of steps. Each step maps
 * its own status code to a colour resource through TraninListEntity.auditStatusColor. Every field
 * has a getter only.
 */
package com.dralevo.gondi.entity;

import java.util.List;
import java.util.Map;

/**
 * A hot-work application in detail. groups holds the supervision entries, one per group (6 general
 * contractor, 7 supervisor, 8 safety officer); groupsBeanMap holds entries 7 and 8 by group id.
 */
public class MoveFireDetailEntity {

    private String engineeringName;
    private String projectName;
    private String sumCompanyNickname;
    private String teamName;
    private String companyName;
    private String applyNickname;
    private String position;
    /**
     * Level and category arrive already as display text; no numeric code for either is kept here.
     */
    private String useFireLevelString;
    private String useFireCategoryString;
    private String startTime;
    private String endTime;
    private String description;
    private String addTime;
    /**
     * The guardian, the auditor and the inspection engineer each come as a pair of text fields: a
     * plain one and one with a Nickname suffix.
     */
    private String tutelageUser;
    private String tutelageNickname;
    private String auditUser;
    private String auditNickname;
    private String inspectEngineer;
    private String inspectEngineerNickname;
    private String groupsName;
    /**
     * The audit state is held twice, as a label and as an int code. Nothing here ties the two
     * together, so they agree only if the source sent matching values.
     */
    private String auditStatusString;
    private int auditStatus;
    /**
     * A numeric id held as an int, while the other user fields of this class are text.
     */
    private int uid;
    private List<GroupsBean> groups;
    /**
     * This class never derives the map from groups. It is null unless something writes it
     * directly.
     */
    private Map<Integer, GroupsBean> groupsBeanMap;
    /**
     * Audit steps in the order they were given; each step reports its own colour.
     */
    private List<AuditRecordBean> auditRecord;

    public String getEngineeringName() {
        return engineeringName;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getSumCompanyNickname() {
        return sumCompanyNickname;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getApplyNickname() {
        return applyNickname;
    }

    public String getPosition() {
        return position;
    }

    public String getUseFireLevelString() {
        return useFireLevelString;
    }

    public String getUseFireCategoryString() {
        return useFireCategoryString;
    }

    public String getStartTime() {
        return startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public String getDescription() {
        return description;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getTutelageUser() {
        return tutelageUser;
    }

    public String getTutelageNickname() {
        return tutelageNickname;
    }

    public String getAuditUser() {
        return auditUser;
    }

    public String getAuditNickname() {
        return auditNickname;
    }

    public String getInspectEngineer() {
        return inspectEngineer;
    }

    public String getInspectEngineerNickname() {
        return inspectEngineerNickname;
    }

    public String getGroupsName() {
        return groupsName;
    }

    public String getAuditStatusString() {
        return auditStatusString;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public int getUid() {
        return uid;
    }

    public List<GroupsBean> getGroups() {
        return groups;
    }

    public Map<Integer, GroupsBean> getGroupsBeanMap() {
        return groupsBeanMap;
    }

    public List<AuditRecordBean> getAuditRecord() {
        return auditRecord;
    }

    /**
     * useFireStatus is 0 until the photo of this entry is uploaded.
     */
    public static class GroupsBean {

        /**
         * Group this entry belongs to; the same value serves as the key in groupsBeanMap.
         */
        private int groupId;
        private int uid;
        private String nickname;
        private String addTime;
        private String updateTime;
        private String fileUrl;
        private String useFireFileId;
        private int useFireStatus;

        public int getGroupId() {
            return groupId;
        }

        public int getUid() {
            return uid;
        }

        public String getNickname() {
            return nickname;
        }

        public String getAddTime() {
            return addTime;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getFileUrl() {
            return fileUrl;
        }

        public String getUseFireFileId() {
            return useFireFileId;
        }

        public int getUseFireStatus() {
            return useFireStatus;
        }
    }

    /**
     * One step of the audit record; singFile is the signature image.
     */
    public static class AuditRecordBean {

        private String userTypeString;
        private String nickname;
        private String statusNameByStatus;
        /**
         * Raw status code of the step. statusNameByStatus carries its label, and
         * getStatusNameTextColor derives a colour from this same code.
         */
        private int status;
        private String addTime;
        private String remarks;
        private String singFile;

        public String getUserTypeString() {
            return userTypeString;
        }

        public String getNickname() {
            return nickname;
        }

        public String getStatusNameByStatus() {
            return statusNameByStatus;
        }

        /**
         * Colour resource of the step's status: 1 agreed, 2 refused, others waiting.
         */
        public int getStatusNameTextColor() {
            // Delegates to the mapping shared with TraninListEntity, so a status gets the same
            // colour in both places. For example, status 2 gives the refused colour and status 5
            // falls through to waiting.
            return TraninListEntity.auditStatusColor(status);
        }

        public String getAddTime() {
            return addTime;
        }

        public String getRemarks() {
            return remarks;
        }

        public String getSingFile() {
            return singFile;
        }
    }
}
