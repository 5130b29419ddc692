/*
 * Holds a team's id and name as read-only text; both stay null until set.
 */
package com.dralevo.gondi.module.workdesk.ui.worker;

/**
 * A team of a company.
 */
public class TeamData {

    private String teamId;
    private String teamName;

    public String getTeamId() {
        return teamId;
    }

    public String getTeamName() {
        return teamName;
    }
}
