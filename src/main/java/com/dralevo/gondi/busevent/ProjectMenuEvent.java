/*
 * Carries a single project name, fixed at construction and read back through its getter.
 */
package com.dralevo.gondi.busevent;

public class ProjectMenuEvent {
    private String projectName;

    public ProjectMenuEvent(String projectName) {
        this.projectName = projectName;
    }

    public String getProjectName() {
        return projectName;
    }
}
