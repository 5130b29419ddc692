/*
 * Holds one row of the drill and training list and maps its audit status code to a colour resource
 * for display.
 */
package com.dralevo.gondi.entity;

import com.dralevo.gondi.R;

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
    /**
     * The status label comes from this server text, while the colour comes from the separate int
     * auditStatus.
     */
    private String auditStatusString;
    private int auditStatus;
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

    public int getAuditStatusColor() {
        return auditStatusColor(auditStatus);
    }

    /**
     * Colour resource of an audit status: 0 waiting, 1 passed, 2 refused.
     */
    public static int auditStatusColor(int auditStatus) {
        // Codes other than 1 and 2 fall to default, so 0, 3 and any unknown code all get
        // colorAccent.
        switch (auditStatus) {
            case 1:
                return R.color._3C7AFF;
            case 2:
                return R.color._FF6136;
            default:
                return R.color.colorAccent;
        }
    }
}
