package com.dralevo.gondi;

import com.dralevo.gondi.module.project_mess.level.AppProject;

/**
 * EventBus event. type 1: refresh unread counts; 16: project switched (message = project id);
 * 17: project name (message = name); 18: a picked project (appProject); 19: a message was read.
 */
public class MessageEvent {

    private int type;
    private String message;
    private AppProject appProject;

    public MessageEvent() {
    }

    public MessageEvent(int type) {
        this.type = type;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public AppProject getAppProject() {
        return appProject;
    }

    public void setAppProject(AppProject appProject) {
        this.appProject = appProject;
    }
}
