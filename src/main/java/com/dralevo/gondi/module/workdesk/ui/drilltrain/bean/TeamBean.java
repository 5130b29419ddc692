/*
 * Holds a list of TeamData as the teamList property, read and replaced through a plain getter and
 * setter.
 */
package com.dralevo.gondi.module.workdesk.ui.drilltrain.bean;

import com.dralevo.gondi.module.workdesk.ui.worker.TeamData;

import java.util.List;

public class TeamBean {

    private List<TeamData> teamList;

    public List<TeamData> getTeamList() {
        return teamList;
    }

    public void setTeamList(List<TeamData> teamList) {
        this.teamList = teamList;
    }
}
