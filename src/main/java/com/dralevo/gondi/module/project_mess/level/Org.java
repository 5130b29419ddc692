package com.dralevo.gondi.module.project_mess.level;

import java.util.List;

/**
 * A project company (first level of the project picker).
 */
public class Org {

    private String orgId;
    private String orgName;
    private List<SecondOrg> secondOrgList;

    public String getOrgId() {
        return orgId;
    }

    public String getOrgName() {
        return orgName;
    }

    public List<SecondOrg> getSecondOrgList() {
        return secondOrgList;
    }
}
