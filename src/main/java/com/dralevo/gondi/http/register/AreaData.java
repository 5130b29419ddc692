/*
 * Serializable model for one selectable area: its name, URLs, id and list selection flag.
 */
package com.dralevo.gondi.http.register;

import java.io.Serializable;

public class AreaData implements Serializable {

    /**
     * Starts false; AreaAdapter shows the row's marker only when it is true.
     */
    private boolean selected = false;
    private static final String octName = "深广云区域";

    /**
     * Matches areaName exactly against the fixed name constant; areaName must be set first, since
     * equals is called on it.
     */
    public boolean isOctArea() {
        return areaName.equals(octName);
    }

    private String areaName;
    private String areaUrl;
    private String areaId;

    private String h5Url;

    public String getAreaName() {
        return areaName;
    }

    public void setAreaName(String areaName) {
        this.areaName = areaName;
    }

    public String getAreaUrl() {
        return areaUrl;
    }

    public void setAreaUrl(String areaUrl) {
        this.areaUrl = areaUrl;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getH5Url() {
        // Returns an empty string instead of null when no H5 URL was set.
        return h5Url == null ? "" : h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
