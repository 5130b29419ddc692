/*
 * One company as a text id and a name, with getters only.
 */
package com.dralevo.gondi.entity;

public class CompanyListEntity {

    private String companyId;
    private String companyName;

    public String getCompanyId() {
        return companyId;
    }

    public String getCompanyName() {
        return companyName;
    }
}
