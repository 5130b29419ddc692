/*
 * Holds one engineering entry: its id and name, its start and planned completion dates as strings,
 * an image URL and a boolean status, through plain getters and setters.
 */
package com.dralevo.gondi.entity;

public class GisListEntity {

    /**
     * startDate : 12月26日
     * planCompletionDate : 2017-12-30
     * engineeringId : 1933e40e53774d748d4963b84f4e781d
     * engineeringStatus : true
     * engineeringName : 测试设施工程
     */

    private String startDate;
    private String planCompletionDate;
    private String engineeringId;
    /**
     * imageUrl is the one field without an entry in the sample above.
     */
    private String imageUrl;
    /**
     * A boolean here, whereas EngineerListEntity and MoveFirePositionEntity store
     * engineeringStatus as an int; code converting between these classes must map the types
     * itself.
     */
    private boolean engineeringStatus;
    private String engineeringName;

    public String getStartDate() {
        return startDate;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public String getPlanCompletionDate() {
        return planCompletionDate;
    }

    public void setPlanCompletionDate(String planCompletionDate) {
        this.planCompletionDate = planCompletionDate;
    }

    public String getEngineeringId() {
        return engineeringId;
    }

    public void setEngineeringId(String engineeringId) {
        this.engineeringId = engineeringId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    /**
     * The boolean getter uses the is- prefix, so bean-style introspection sees the property as
     * engineeringStatus.
     */
    public boolean isEngineeringStatus() {
        return engineeringStatus;
    }

    public void setEngineeringStatus(boolean engineeringStatus) {
        this.engineeringStatus = engineeringStatus;
    }

    public String getEngineeringName() {
        return engineeringName;
    }

    public void setEngineeringName(String engineeringName) {
        this.engineeringName = engineeringName;
    }
}
