package com.dralevo.gondi.entity;

import java.io.Serializable;

/**
 * A kind of leave. Kept by SPEngine ("leavetype"), so it is Serializable; value is the key the
 * leave screens map to the name.
 */
public class LeaveTypeEntity implements Serializable {

    private String name;
    private String value;

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }
}
