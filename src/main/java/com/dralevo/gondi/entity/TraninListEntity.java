package com.dralevo.gondi.entity;

import java.util.List;

/**
 * A drill or training of the list; files are its picture URLs.
 */
public class TraninListEntity {

    private String trainingId;
    private String title;
    private String content;
    private String teamName;
    private String addTime;
    private String auditStatusString;
    private List<String> files;

    public String getTrainingId() {
        return trainingId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getTeamName() {
        return teamName;
    }

    public String getAddTime() {
        return addTime;
    }

    public String getAuditStatusString() {
        return auditStatusString;
    }

    public List<String> getFiles() {
        return files;
    }
}
