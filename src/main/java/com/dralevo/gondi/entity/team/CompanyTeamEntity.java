package com.dralevo.gondi.entity.team;

import com.dralevo.gondi.module.workdesk.ui.worker.TeamData;

/**
 * A team of a company, as queryCompanyTeam answers it: the same team id and name as TeamData.
 */
public class CompanyTeamEntity extends TeamData {
}
