/*
 * Holds one tile whose id, name and drawable are fixed in the constructor and only read back
 * through getters.
 */
package com.dralevo.gondi.module.workdesk;

/**
 * One tile of the work-desk function grid.
 */
public class WorkDeskFunc {

    private int id;
    private String name;
    private int drawable;

    /**
     * There are no setters, so changing a tile means building a new one.
     */
    public WorkDeskFunc(int id, String name, int drawable) {
        this.id = id;
        this.name = name;
        this.drawable = drawable;
    }

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getDrawable() {
        return drawable;
    }
}
