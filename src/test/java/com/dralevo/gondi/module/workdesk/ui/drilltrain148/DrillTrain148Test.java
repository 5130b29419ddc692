/*
 * A Robolectric test of the 148 drill variant against a stub server. It switches to project p4,
 * which is outside the special org, then applies for a drill, checks the fields the server stored
 * and follows a list row to the detail. That detail is the oct variant's DrillTrainDetailActivity,
 * which this variant's rows also open.
 */
package com.dralevo.gondi.module.workdesk.ui.drilltrain148;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.workdesk.ui.drilltrain.DrillSteps;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.dralevo.gondi.view.TitleBar;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** Drill training, 148 variant: list, apply, and the detail its rows open. */
@RunWith(RobolectricTestRunner.class)
public class DrillTrain148Test {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
    }

    @Test
    public void gridOpensThisVariantForAProjectOutsideTheSpecialOrgAndAppliedDrillIsListed() throws Exception {
        // Project p4 is outside the special org, so the work desk's tile opens this variant.
        MainActivity main = DrillSteps.startAgainWith(DrillSteps.workDesk("zhangsan", "zs123456", "p1", "滨海花园项目"), "p4", "福田中心项目");
        DrillSteps.function(main, "演练培训");
        Activity list = DrillSteps.list(5);
        // Used without a qualifier, DrillTrainActivity here is this package's own list class and
        // not the one in drilltrain.
        assertTrue(list instanceof DrillTrainActivity);
        Host.click(list.findViewById(R.id.tv_add_apply));
        Activity apply = Host.next();
        // In this variant, the type 班前教育 does not make the team field appear.
        DrillSteps.describe(apply, "中心大厦基坑工程", "第二建设公司", "公司级", "班前教育");
        // no team, and any day
        assertEquals(View.GONE, apply.findViewById(R.id.train_team).getVisibility());
        // Both times are on the next day, 14:00 to 16:30, which this variant accepts for 班前教育.
        DrillSteps.time(apply, R.id.start_time, 1, 14, 0);
        DrillSteps.time(apply, R.id.end_time, 1, 16, 30);
        DrillSteps.complete(apply, "李四", "基坑降水班前教育", "基坑南侧", "降水井运行检查与临边防护", "吴刚", "郑强");
        Host.click(((TitleBar) apply.findViewById(R.id.title_bar)).getRightTextView());
        assertEquals("提交成功", Host.toast());
        assertTrue(apply.isFinishing());

        JsonObject drill = server.data.getAsJsonArray("drills").get(6).getAsJsonObject();
        // Since no team was chosen, teamId is stored as an empty string. The level 公司级 and the
        // type 班前教育 are both stored as "1", and the auditor is user 1002.
        assertEquals(Arrays.asList("e4", "c2", "1", "1", "", "1002"), Arrays.asList(drill.get("engineeringId").getAsString(),
                drill.get("companyId").getAsString(), drill.get("levelType").getAsString(), drill.get("trainingType").getAsString(),
                drill.get("teamId").getAsString(), drill.get("auditUser").getAsString()));
        // The personnel ids keep the order in which the people were picked.
        assertEquals(Arrays.asList("w10", "w11"), Arrays.asList(drill.getAsJsonArray("personnelIds").get(0).getAsString(),
                drill.getAsJsonArray("personnelIds").get(1).getAsString()));

        DrillSteps.function(main, "演练培训");
        RecyclerView rows = DrillSteps.list(6).findViewById(R.id.recylerview);
        assertEquals("培训标题：基坑降水班前教育", Host.texts(rows.getChildAt(0)).get(0));
        Host.click(rows.getChildAt(0));
        Intent detail = Host.nextIntent();
        // The row opens the oct variant's detail class and passes the new drill's trainingId to
        // it.
        assertEquals(com.dralevo.gondi.module.workdesk.ui.drilltrain.DrillTrainDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(drill.get("trainingId").getAsString(), detail.getStringExtra("trainingId"));
    }
}
