package com.dralevo.gondi.entity;

import java.io.Serializable;

/**
 * A project of the user, with its map position. Kept by SPEngine ("projectlist"), so it is
 * Serializable.
 */
public class ProjectListEntity implements Serializable {

    private String projectId;
    private String projectName;
    private String gisX;
    private String gisY;

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }

    public String getGisX() {
        return gisX;
    }

    public String getGisY() {
        return gisY;
    }
}
