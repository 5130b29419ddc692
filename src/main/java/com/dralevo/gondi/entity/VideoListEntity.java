/*
 * Plain serializable data holder for one camera record: inner and outer network addresses and
 * ports, login account and password, grouping and project membership, status and type codes, map
 * position and a preview picture. Each value has a getter and setter pair that stores or returns
 * it unchanged, with no checks or conversion. The one value with a set starting state is the
 * selection flag, which begins false, so a new instance reads as unselected until setSelect is
 * called.
 */
package com.dralevo.gondi.entity;

import java.io.Serializable;

public class VideoListEntity implements Serializable {

    /**
     * Kept as text exactly as supplied; nothing here parses or checks its format.
     */
    private String addTime; // 创建时间
    private int addUser; // 添加用户id
    private String cameraAccount; // 摄像机用户名
    private String cameraGroupId; // 摄像机分组id
    private String cameraId; // 摄像机id
    private String cameraIp; // 摄像机内网ip
    private String cameraName; // 摄像机名称
    private String cameraOutIp; // 摄像机外网地址
    /**
     * An unset int field such as this port reads as 0, which cannot be told apart from a real 0.
     */
    private int cameraOutPort; // 摄像机外网服务器端口
    /**
     * Held and returned as plain text, exactly as set.
     */
    private String cameraPassword; // 摄像机登录密码
    private int cameraPort; // 摄像机登录端口
    /**
     * Status and type are raw integer codes; nothing in this class defines their meaning.
     */
    private int cameraStatus; // 摄像机当前状态
    private int cameraType; // 类型
    private String engineeringId; // 所属项目id
    private String engineeringName; // 所属项目名称
    private String groupName; // 摄像机分组名称
    /**
     * This flag and the ones below are stored as int, not boolean, so callers compare them with
     * numeric codes, and an unset flag reads 0.
     */
    private int isCloud; // 是否是云台
    private int isMain; // 是否是主摄像机
    /**
     * A Boolean wrapper starting at false; unlike the int flags its accessors are getSelect and
     * setSelect, not getIs and setIs names.
     */
    private Boolean isSelect = false;
    private int isSafe; // 是否加密
    private String nvrChannel; // nvr通道
    /**
     * Coordinates stay strings, so any numeric use needs parsing by the caller, and an unset
     * coordinate is null.
     */
    private String positionX; // 摄像机x坐标
    private String positionY; // 摄像机y坐标
    private int pushLiveCloud; // 是否可以推送直播流
    private String previewPic; // 摄像头预览图

    /**
     * Returns the wrapper, so after setSelect(null) this gives null rather than false.
     */
    public Boolean getSelect() {
        return isSelect;
    }

    /**
     * Accepts null; nothing turns it back into false.
     */
    public void setSelect(Boolean select) {
        isSelect = select;
    }

    public String getAddTime() {
        return addTime;
    }

    public void setAddTime(String addTime) {
        this.addTime = addTime;
    }

    public int getAddUser() {
        return addUser;
    }

    public void setAddUser(int addUser) {
        this.addUser = addUser;
    }

    public String getCameraAccount() {
        return cameraAccount;
    }

    public void setCameraAccount(String cameraAccount) {
        this.cameraAccount = cameraAccount;
    }

    public String getCameraGroupId() {
        return cameraGroupId;
    }

    public void setCameraGroupId(String cameraGroupId) {
        this.cameraGroupId = cameraGroupId;
    }

    public String getCameraId() {
        return cameraId;
    }

    public void setCameraId(String cameraId) {
        this.cameraId = cameraId;
    }

    public String getCameraIp() {
        return cameraIp;
    }

    public void setCameraIp(String cameraIp) {
        this.cameraIp = cameraIp;
    }

    public String getCameraName() {
        return cameraName;
    }

    public void setCameraName(String cameraName) {
        this.cameraName = cameraName;
    }

    public String getCameraOutIp() {
        return cameraOutIp;
    }

    public void setCameraOutIp(String cameraOutIp) {
        this.cameraOutIp = cameraOutIp;
    }

    public int getCameraOutPort() {
        return cameraOutPort;
    }

    public void setCameraOutPort(int cameraOutPort) {
        this.cameraOutPort = cameraOutPort;
    }

    public String getCameraPassword() {
        return cameraPassword;
    }

    public void setCameraPassword(String cameraPassword) {
        this.cameraPassword = cameraPassword;
    }

    public int getCameraPort() {
        return cameraPort;
    }

    public void setCameraPort(int cameraPort) {
        this.cameraPort = cameraPort;
    }

    /**
     * Returns the raw code as stored, 0 if never set.
     */
    public int getCameraStatus() {
        return cameraStatus;
    }

    public void setCameraStatus(int cameraStatus) {
        this.cameraStatus = cameraStatus;
    }

    public int getCameraType() {
        return cameraType;
    }

    public void setCameraType(int cameraType) {
        this.cameraType = cameraType;
    }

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

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public int getIsCloud() {
        return isCloud;
    }

    public void setIsCloud(int isCloud) {
        this.isCloud = isCloud;
    }

    public int getIsMain() {
        return isMain;
    }

    public void setIsMain(int isMain) {
        this.isMain = isMain;
    }

    public int getIsSafe() {
        return isSafe;
    }

    public void setIsSafe(int isSafe) {
        this.isSafe = isSafe;
    }

    public String getNvrChannel() {
        return nvrChannel;
    }

    public void setNvrChannel(String nvrChannel) {
        this.nvrChannel = nvrChannel;
    }

    public String getPositionX() {
        return positionX;
    }

    public void setPositionX(String positionX) {
        this.positionX = positionX;
    }

    public String getPositionY() {
        return positionY;
    }

    public void setPositionY(String positionY) {
        this.positionY = positionY;
    }

    public int getPushLiveCloud() {
        return pushLiveCloud;
    }

    public void setPushLiveCloud(int pushLiveCloud) {
        this.pushLiveCloud = pushLiveCloud;
    }

    public String getPreviewPic() {
        return previewPic;
    }

    public void setPreviewPic(String previewPic) {
        this.previewPic = previewPic;
    }
}
