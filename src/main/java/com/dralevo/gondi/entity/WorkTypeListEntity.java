/*
 * Holds a work type id paired with its type name; both start null and change only through the
 * setters.
 */
package com.dralevo.gondi.entity;

public class WorkTypeListEntity {
    private String typeName;
    private String workTypeId;

    public String getTypeName() {
        return typeName;
    }

    public void setTypeName(String typeName) {
        this.typeName = typeName;
    }

    public String getWorkTypeId() {
        return workTypeId;
    }

    public void setWorkTypeId(String workTypeId) {
        this.workTypeId = workTypeId;
    }
}
