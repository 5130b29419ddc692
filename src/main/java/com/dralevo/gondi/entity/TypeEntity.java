package com.dralevo.gondi.entity;

import java.io.Serializable;

/**
 * A named code of a lookup list (message, task and training types). Kept by SPEngine, so it
 * is Serializable.
 */
public class TypeEntity implements Serializable {

    private String name;
    private int value;

    public String getName() {
        return name;
    }

    public int getValue() {
        return value;
    }
}
