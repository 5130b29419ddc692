/*
 * How BottomMenuDialog reports the project picked at its third level.
 */
package com.dralevo.gondi.module.project_mess;

import com.dralevo.gondi.module.project_mess.level.AppProject;

public interface MenuCallback {
    void onSelect(AppProject appProject);
}
