/*
 * Holds one row of the worker list: the worker's id plus the name, avatar, identity card number,
 * company and team shown for it.
 */
package com.dralevo.gondi.entity;

/**
 * A worker of the worker list.
 */
public class WorkerMainEntity {

    /**
     * The only identifier in the row; the rest is display text.
     */
    private String personnelId;
    private String personnelName;
    private String avatar;
    private String idCard;
    private String companyName;
    private String teamName;

    public String getPersonnelId() {
        return personnelId;
    }

    public String getPersonnelName() {
        return personnelName;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getIdCard() {
        return idCard;
    }

    public String getCompanyName() {
        return companyName;
    }

    public String getTeamName() {
        return teamName;
    }
}
