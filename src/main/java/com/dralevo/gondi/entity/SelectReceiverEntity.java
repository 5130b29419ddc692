package com.dralevo.gondi.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;

/**
 * A person offered as receiver (user fields) or as worker (personnel fields). Passed in Intent
 * extras, so it is Serializable. As a row under a Level0Item its item type is 1.
 */
public class SelectReceiverEntity implements Serializable, MultiItemEntity {

    private String id;
    private String nickname;
    private String companyName;
    private int groupId;
    private String personnelId;
    private String personnelName;
    private boolean select;

    public String getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getCompanyName() {
        return companyName;
    }

    public int getGroupId() {
        return groupId;
    }

    public String getPersonnelId() {
        return personnelId;
    }

    public void setPersonnelId(String personnelId) {
        this.personnelId = personnelId;
    }

    public String getPersonnelName() {
        return personnelName;
    }

    public void setPersonnelName(String personnelName) {
        this.personnelName = personnelName;
    }

    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    @Override
    public int getItemType() {
        return 1;
    }
}
