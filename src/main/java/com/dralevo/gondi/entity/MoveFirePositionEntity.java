/*
 * Holds one engineering entry's id, name, int status, image URL, and its start and planned
 * completion dates as strings, through plain getters and setters. The fields match
 * EngineerListEntity's, but this class is not Serializable.
 */
package com.dralevo.gondi.entity;

public class MoveFirePositionEntity  {

    /**
     * engineeringId : 40e2af7e6a744c1ab7bda1e6aed02d00
     * engineeringName : 项目6月11日
     * engineeringStatus : 1
     * planCompletionDate : 2017-06-13
     * startDate : 06月11日
     */

    private String engineeringId;
    private String engineeringName;
    /**
     * An int status, as in EngineerListEntity, while GisListEntity holds the same name as a
     * boolean.
     */
    private int engineeringStatus;
    /**
     * imageUrl has no entry in the sample above.
     */
    private String imageUrl;
    /**
     * Dates stay as received text; nothing here parses them or checks their format.
     */
    private String planCompletionDate;
    private String startDate;

    public String getEngineeringId() {
        return engineeringId;
    }

    public void setEngineeringId(String engineeringId) {
        this.engineeringId = engineeringId;
    }

    public String getEngineeringName() {
        return engineeringName;
    }

    public void setEngineeringName(String engineeringName) {
        this.engineeringName = engineeringName;
    }

    public int getEngineeringStatus() {
        return engineeringStatus;
    }

    public void setEngineeringStatus(int engineeringStatus) {
        this.engineeringStatus = engineeringStatus;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getPlanCompletionDate() {
        return planCompletionDate;
    }

    public void setPlanCompletionDate(String planCompletionDate) {
        this.planCompletionDate = planCompletionDate;
    }

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }
}
