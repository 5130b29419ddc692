/*
 * Holds the attTeams list of TeamData with a plain getter and setter.
 */
package com.dralevo.gondi.module.workdesk.ui.worker;

import java.util.List;

public class TeamEntity {
    /**
     * attTeams : []
     */

    private List<TeamData> attTeams;

    public List<TeamData> getAttTeams() {
        return attTeams;
    }

    public void setAttTeams(List<TeamData> attTeams) {
        this.attTeams = attTeams;
    }


}
