package com.dralevo.gondi.module.project_mess.level;

import java.util.List;

/**
 * Answer of getLevelProjectList: project companies, then regions, then projects.
 */
public class LevelProjectData {

    private List<Org> orgList;

    public List<Org> getOrgList() {
        return orgList;
    }
}
