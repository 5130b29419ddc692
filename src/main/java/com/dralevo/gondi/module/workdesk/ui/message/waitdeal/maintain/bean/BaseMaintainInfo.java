/*
 * Carries one maintenance record as read-only values. Each private field has a getter and no
 * setter, so whatever fills the object writes the fields directly, and an unset string stays null
 * while an unset int stays 0.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.maintain.bean;

/**
 * A maintenance record; serviceStatus 2 (completed) allows no further reply.
 */
public class BaseMaintainInfo {

    private String maintainId;
    /**
     * Kept as an int, so a missing status reads as 0, not as the completed status 2.
     */
    private int serviceStatus;
    private int createUserId;
    private String avatar;
    private String nickname;
    /**
     * The time is kept as text; nothing here parses it or checks its format.
     */
    private String createTime;
    private String engineeringName;
    private String deviceTypeName;
    private String deviceName;
    private String eventRule;

    public String getMaintainId() {
        return maintainId;
    }

    public int getServiceStatus() {
        return serviceStatus;
    }

    public int getCreateUserId() {
        return createUserId;
    }

    public String getAvatar() {
        return avatar;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCreateTime() {
        return createTime;
    }

    public String getEngineeringName() {
        return engineeringName;
    }

    public String getDeviceTypeName() {
        return deviceTypeName;
    }

    public String getDeviceName() {
        return deviceName;
    }

    public String getEventRule() {
        return eventRule;
    }
}
