/*
 * Typed reads of values that other code saved through SPEngine under fixed keys, plus name lists
 * and id-to-name lookups built on those reads. Each call reads the store again and casts the
 * result without a type check, so a list saved with a different element type fails only when its
 * elements are used. Missing project or engineering lists give an empty string in the lookups.
 * getEngineerNames and the "tasktype" readers expect their list to be present.
 */
package com.dralevo.gondi.module.helper;

import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.EngineerListEntity;
import com.dralevo.gondi.entity.LeaveTypeEntity;
import com.dralevo.gondi.entity.LoginEntity;
import com.dralevo.gondi.entity.ProjectListEntity;
import com.dralevo.gondi.entity.TypeEntity;

import java.util.ArrayList;
import java.util.List;

public class SpHelper {

    /**
     * Reads "messagetype". getmessageNames and getMessageCategoryName read "tasktype" instead of
     * this key.
     */
    public static List<TypeEntity> getMessageTypeEntitys() {
        return (List<TypeEntity>) SPEngine.getSPEngine().getObjectFromShare("messagetype");
    }

    public static LoginEntity getLoginEntity() {
        return SPEngine.getSPEngine().getObjectFromShare();
    }

    public static List<EngineerListEntity> getEngineerListEntitys() {
        return (List<EngineerListEntity>) SPEngine.getSPEngine().getObjectFromShare("engineering");
    }

    public static List<LeaveTypeEntity> getLeaveTypeEntitys() {
        return (List<LeaveTypeEntity>) SPEngine.getSPEngine().getObjectFromShare("leavetype");
    }

    public static List<String> getmessageNames() {
        List<String> names = new ArrayList<>();
        // The "tasktype" list must already have been saved, since it is used without a null check.
        List<TypeEntity> entities = (List<TypeEntity>) SPEngine.getSPEngine().getObjectFromShare("tasktype");
        for (int i = 0; i < entities.size(); i++) {
            names.add(entities.get(i).getName());
        }
        return names;
    }

    public static List<String> getEngineerNames() {
        List<String> names = new ArrayList<>();
        // The same requirement holds for "engineering", which HttpHelper.initgetEngineerList
        // saves.
        List<EngineerListEntity> entities = getEngineerListEntitys();
        for (int i = 0; i < entities.size(); i++) {
            names.add(entities.get(i).getEngineeringName());
        }
        return names;
    }

    public static List<String> getProjectNames() {
        List<String> names = new ArrayList<>();
        List<ProjectListEntity> entities = getProjects();
        if (entities == null) return names;
        for (int i = 0; i < entities.size(); i++) {
            names.add(entities.get(i).getProjectName());
        }
        return names;
    }

    public static List<ProjectListEntity> getProjects() {
        List<ProjectListEntity> entities = (List<ProjectListEntity>) SPEngine.getSPEngine().getObjectFromShare("projectlist");
        // Returns null, not an empty list, when "projectlist" is absent. getProjectNames and
        // getProjectName both check for that.
        return entities == null ? null : entities;
    }

    /**
     * The first project whose id equals projectId wins. The result is "" when none matches or no
     * list is saved, and projectId must not be null.
     */
    public static String getProjectName(String projectId) {
        List<ProjectListEntity> projects = getProjects();
        if (projects == null) return "";
        for (ProjectListEntity project : projects) {
            if (projectId.equals(project.getProjectId())) return project.getProjectName();
        }
        return "";
    }

    /**
     * Same lookup over the "engineering" list, matched by engineering id.
     */
    public static String getEngineerName(String engineeringId) {
        List<EngineerListEntity> engineerListEntitys = getEngineerListEntitys();
        if (engineerListEntitys == null) return "";
        for (EngineerListEntity entity : engineerListEntitys) {
            if (engineeringId.equals(entity.getEngineeringId())) return entity.getEngineeringName();
        }
        return "";
    }

    /**
     * This is the base that handleNetUrl, preViewMoreImg and setHeadImg in CommonHelper put in
     * front of relative paths.
     */
    public static String getImgBaseUrl() {
        return (String) SPEngine.getSPEngine().getObjectFromShare("pic_server");
    }

    public static String getMessageCategoryName(int category) {
        // Compares the int category with each TypeEntity value and returns the first match's name,
        // or "" when none matches.
        List<TypeEntity> entities = (List<TypeEntity>) SPEngine.getSPEngine().getObjectFromShare("tasktype");
        for (TypeEntity entity : entities) {
            if (category == entity.getValue())
                return entity.getName();
        }
        return "";
    }
}
