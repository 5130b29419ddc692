/*
 * Carries one failure record: string ids, batch number, the names of the person, device and unit,
 * type codes, sync status and add time. Each getter and setter only reads or writes its matching
 * field, with no checks or conversion, so a null string or any int passes through unchanged and an
 * unset int field reads as 0. Records reach the screen grouped inside DdDescription's fail_list
 * and are shown by DeviceFailedAdapter.
 */
package com.dralevo.gondi.module.workdesk.ui.message.platform;

public class FailedInfo {

    private int batch;//批次
    private String face_collection_id;//人脸采集ID
    private String engineering_id;//工程ID
    private String personnel_id;//人员ID
    private String project_id;//项目ID
    /**
     * Shown in the second column by DeviceFailedAdapter, between the company name and the
     * personnel name.
     */
    private String mt_type_name;
    private String personnel_name;//人员姓名
    private String device_name;//设备名称
    private String company_name;//单位名称
    /**
     * Kept as a string, while the other type field, personnel_type, is an int; no shown adapter
     * displays it.
     */
    private String device_type;
    /**
     * Stored as an int, unlike the string ids above, and not displayed by DeviceFailedAdapter.
     */
    private int add_user;
    private int personnel_type;//人员类型
    /**
     * Kept as a raw int; the shown code never maps it to a label.
     */
    private int sync_status;//同步状态
    private String add_time;//时间

    public int getBatch() {
        return batch;
    }

    public void setBatch(int batch) {
        this.batch = batch;
    }

    public String getDevice_type() {
        return device_type;
    }

    public void setDevice_type(String device_type) {
        this.device_type = device_type;
    }

    public String getFace_collection_id() {
        return face_collection_id;
    }

    public void setFace_collection_id(String face_collection_id) {
        this.face_collection_id = face_collection_id;
    }

    public String getPersonnel_name() {
        return personnel_name;
    }

    public void setPersonnel_name(String personnel_name) {
        this.personnel_name = personnel_name;
    }

    public String getEngineering_id() {
        return engineering_id;
    }

    public void setEngineering_id(String engineering_id) {
        this.engineering_id = engineering_id;
    }

    public String getMt_type_name() {
        return mt_type_name;
    }

    public void setMt_type_name(String mt_type_name) {
        this.mt_type_name = mt_type_name;
    }

    public String getPersonnel_id() {
        return personnel_id;
    }

    public void setPersonnel_id(String personnel_id) {
        this.personnel_id = personnel_id;
    }

    public String getDevice_name() {
        return device_name;
    }

    public void setDevice_name(String device_name) {
        this.device_name = device_name;
    }

    public String getProject_id() {
        return project_id;
    }

    public void setProject_id(String project_id) {
        this.project_id = project_id;
    }

    public String getCompany_name() {
        return company_name;
    }

    public void setCompany_name(String company_name) {
        this.company_name = company_name;
    }

    public int getSync_status() {
        return sync_status;
    }

    public void setSync_status(int sync_status) {
        this.sync_status = sync_status;
    }

    public int getPersonnel_type() {
        return personnel_type;
    }

    public void setPersonnel_type(int personnel_type) {
        this.personnel_type = personnel_type;
    }

    public String getAdd_time() {
        return add_time;
    }

    public void setAdd_time(String add_time) {
        this.add_time = add_time;
    }

    public int getAdd_user() {
        return add_user;
    }

    public void setAdd_user(int add_user) {
        this.add_user = add_user;
    }
}
