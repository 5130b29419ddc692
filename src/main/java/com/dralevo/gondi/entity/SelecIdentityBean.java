package com.dralevo.gondi.entity;

/**
 * A project offered for identity verification; flag "0" means not verified there.
 */
public class SelecIdentityBean {

    private String flag;
    private String projectId;
    private String projectName;

    public String getFlag() {
        return flag;
    }

    public String getProjectId() {
        return projectId;
    }

    public String getProjectName() {
        return projectName;
    }
}
