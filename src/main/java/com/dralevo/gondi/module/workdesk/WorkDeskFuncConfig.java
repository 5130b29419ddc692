/*
 * Builds the list of work-desk functions to show. Each WorkDeskFunc is a static instance created
 * once with a number, a display label and a drawable. initData picks a subset based on
 * CommonHelper.isOrgAdmin(). Each call returns a fresh list, but the entries in it are the same
 * shared objects every time.
 */
package com.dralevo.gondi.module.workdesk;

import com.dralevo.gondi.R;
import com.dralevo.gondi.module.helper.CommonHelper;

import java.util.ArrayList;
import java.util.List;

public class WorkDeskFuncConfig {
  /**
   * These instances are shared by every list initData returns, so changing one entry's state
   * affects every list holding it.
   */
  private static WorkDeskFunc gisFunc = new WorkDeskFunc(0, "GIS总览", R.drawable.icon_giszl);
  private static WorkDeskFunc leaveFunc = new WorkDeskFunc(1, "请假申请", R.drawable.icon_qjsq);
  private static WorkDeskFunc moveFileFunc = new WorkDeskFunc(2, "动火申请", R.drawable.icon_dhsq);
  private static WorkDeskFunc drillTrainingFunc =
      new WorkDeskFunc(3, "演练培训", R.drawable.icon_ylpx);
  private static WorkDeskFunc messReleaseFunc = new WorkDeskFunc(4, "信息发布", R.drawable.icon_xxfb);
  private static WorkDeskFunc projectArchiveFunc =
      new WorkDeskFunc(5, "工程档案", R.drawable.icon_gcda);
  private static WorkDeskFunc workerFunc = new WorkDeskFunc(6, "工人信息", R.drawable.grxx);
  private static WorkDeskFunc violationFunc = new WorkDeskFunc(7, "工人违规", R.drawable.xcwg);
  private static WorkDeskFunc barometerFunc = new WorkDeskFunc(8, "晴雨表", R.drawable.icon_qyb);

  /**
   * The order of add calls is the display order. Organisation admins get six entries; everyone
   * else gets all nine.
   */
  public static List<WorkDeskFunc> initData() {
    List<WorkDeskFunc> functionList = new ArrayList<>();
    // The admin branch omits leaveFunc, moveFileFunc and drillTrainingFunc and otherwise keeps the
    // same relative order as the other branch.
    if (CommonHelper.isOrgAdmin()) {
      functionList.add(gisFunc);
      functionList.add(messReleaseFunc);
      functionList.add(projectArchiveFunc);
      functionList.add(workerFunc);
      functionList.add(violationFunc);
      functionList.add(barometerFunc);
    } else {
      functionList.add(gisFunc);
      functionList.add(leaveFunc);
      functionList.add(moveFileFunc);
      functionList.add(drillTrainingFunc);
      functionList.add(messReleaseFunc);
      functionList.add(projectArchiveFunc);
      functionList.add(workerFunc);
      functionList.add(violationFunc);
      functionList.add(barometerFunc);
    }
    return functionList;
  }
}
