package com.dralevo.gondi.module.project_mess.level;

import java.util.List;

/**
 * A region of a project company (second level of the project picker).
 */
public class SecondOrg {

    private String orgName;
    private List<AppProject> appProjects;

    public String getOrgName() {
        return orgName;
    }

    public List<AppProject> getAppProjects() {
        return appProjects;
    }
}
