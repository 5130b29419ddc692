/*
 * Keeps static state saying whether the loaded project data contains the organisation whose id
 * equals csgxId and, if it does, the project ids under its second-level organisations. initSource
 * and updateSource store new data and rebuild that state, and isSpecialEvent checks an id against
 * it. isSpecialEvent also records the id it is asked about; the next initSource passes that id to
 * MyApplication.validateSpecialArea once and then clears it. isSpecialEvent returns false until a
 * source containing that organisation has been handled.
 */
package com.dralevo.gondi;

import com.dralevo.gondi.module.project_mess.level.AppProject;
import com.dralevo.gondi.module.project_mess.level.LevelProjectData;
import com.dralevo.gondi.module.project_mess.level.Org;
import com.dralevo.gondi.module.project_mess.level.SecondOrg;

import java.util.ArrayList;
import java.util.List;

public class FireAdaptationUtil {
    private static LevelProjectData levelProjectData;
    private static String csgxId = "2c90c6d065043b1e01650f83215e0016";
    private static boolean isContainCsgx;
    /**
     * When a later source lacks the organisation, this keeps the previous list, but isContainCsgx
     * stops isSpecialEvent from reading it.
     */
    private static List<String> projects = new ArrayList<String>();
    private static String projectId;

    public static void initSource(LevelProjectData levelProjectData) {
        FireAdaptationUtil.levelProjectData = levelProjectData;
        handleSpecialEvent();
        if (projectId != null) {
            MyApplication.validateSpecialArea(projectId);
            projectId = null;
        }
    }

    public static void updateSource(LevelProjectData levelProjectData) {
        FireAdaptationUtil.levelProjectData = levelProjectData;
        handleSpecialEvent();
    }

    private static void handleSpecialEvent() {
        if (levelProjectData != null) {
            List<Org> orgList = levelProjectData.getOrgList();
            if (orgList != null && !orgList.isEmpty()) {
                for (Org org : orgList) {
                    // Only the first matching organisation is used, and the early return skips the
                    // reset to false below.
                    if (org.getOrgId().equals(csgxId)) {
                        isContainCsgx = true;
                        projects = getProjectIds(org);
                        return;
                    }
                }
            }
        }

        isContainCsgx = false;
    }

    private static List<String> getProjectIds(Org org) {
        List<String> list = new ArrayList<>();
        List<SecondOrg> secondOrgList = org.getSecondOrgList();
        if (secondOrgList != null && !secondOrgList.isEmpty()) {
            for (SecondOrg secondOrg : secondOrgList) {
                List<AppProject> appProjects = secondOrg.getAppProjects();
                if (appProjects != null && !appProjects.isEmpty()) {
                    for (AppProject pj : appProjects) {
                        // Ids are appended in order, with duplicates kept just as the projects
                        // return them.
                        list.add(pj.getProjectId());
                    }
                }
            }
        }
        return list;
    }

    public static boolean isSpecialEvent(String projectId) {
        FireAdaptationUtil.projectId = projectId;
        if (isContainCsgx) {
            // An empty list gives false straight away, even when the organisation was found.
            if (projects.isEmpty()) {
                return false;
            }
            return projects.contains(projectId);
        }
        return false;
    }
}
