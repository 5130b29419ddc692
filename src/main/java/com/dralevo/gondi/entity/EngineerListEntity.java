/*
 * Serializable record of one engineering entry: its name and id, its start and planned completion
 * dates kept as strings, an int status and an image URL, each behind a plain getter and setter.
 */
package com.dralevo.gondi.entity;

import java.io.Serializable;

public class EngineerListEntity implements Serializable {

    /**
     * engineeringName : 测试工程
     * startDate : 12月26日
     * engineeringStatus : 1
     * planCompletionDate : 2017-12-31
     * engineeringId : 69b7459e1f6348f09a1dd217a96772ab
     */

    private String engineeringName;
    /**
     * Dates are held as received text and never parsed, and the sample shows the two dates in
     * different shapes, so parse them before comparing or sorting.
     */
    private String startDate;
    /**
     * The status is an int here, while GisListEntity keeps a field of the same name as a boolean.
     */
    private int engineeringStatus;
    private String planCompletionDate;
    /**
     * imageUrl is the one field with no entry in the sample above.
     */
    private String imageUrl;
    private String engineeringId;

    public String getPlanCompletionDate() {
        return planCompletionDate;
    }

    public void setPlanCompletionDate(String planCompletionDate) {
        this.planCompletionDate = planCompletionDate;
    }

    public String getEngineeringName() {
        return engineeringName;
    }

    public void setEngineeringName(String engineeringName) {
        this.engineeringName = engineeringName;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public int getEngineeringStatus() {
        return engineeringStatus;
    }

    public void setEngineeringStatus(int engineeringStatus) {
        this.engineeringStatus = engineeringStatus;
    }

    public String getEngineeringId() {
        return engineeringId;
    }

    public void setEngineeringId(String engineeringId) {
        this.engineeringId = engineeringId;
    }
}
