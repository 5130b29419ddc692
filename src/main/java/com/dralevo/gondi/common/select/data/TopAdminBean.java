package com.dralevo.gondi.common.select.data;

/**
 * One top administrator offered for copying; selected is kept by the picker only.
 */
public class TopAdminBean {

    private int id;
    private String nickname;
    private boolean selected;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
