/*
 * Drives the work desk tab against the stub server. It covers three message rows that show each
 * class's latest message and open its list, a function grid whose tiles differ by account, and
 * tiles that refuse or open screens. It also covers the hot-work, drill and weather tiles, whose
 * targets follow the project chosen in the title's picker. Each test enters through
 * WorkDeskSteps.workDesk, which reports a project and then shows tab 1.
 */
package com.dralevo.gondi.module.workdesk;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.TextView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.WebViewActivity;
import com.dralevo.gondi.module.workdesk.ui.gis.GisMainActivity;
import com.dralevo.gondi.module.workdesk.ui.mess_release.ReleaseInfoActivity;
import com.dralevo.gondi.module.workdesk.ui.message.platform.PlatMessageListActivity;
import com.dralevo.gondi.module.workdesk.ui.message.prealarm.PreAlarmMessageActivity;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.MessageCenterActivity;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.dralevo.gondi.view.RelativeTaskItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.dralevo.gondi.module.workdesk.WorkDeskSteps.tile;
import static com.dralevo.gondi.module.workdesk.WorkDeskSteps.workDesk;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The work desk: recent-message rows, the function grid by role and rule, the hot-work and drill variants, back twice. */
@RunWith(RobolectricTestRunner.class)
public class WorkDeskFragmentTest {

    private static final String WEATHER = "http://area1.example/h5/pages/project/security/weather.html?nowProjectId=";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
    }

    private static String opened() {
        // Returns the class name of the next started intent, so a tap's target is checked without
        // creating that screen.
        return Host.nextIntent().getComponent().getClassName();
    }

    private static List<String> row(MainActivity main, int id) {
        return Host.texts(main.findViewById(id));
    }

    @Test
    public void rowsShowTheLatestMessageOfEachClassAndOpenTheirLists() throws Exception {
        MainActivity main = workDesk("zhangsan", "zs123456", "p1", "滨海花园项目");
        assertEquals("滨海花园项目", ((TextView) main.findViewById(R.id.projectMenuAction)).getText().toString());
        // The rows fill only after the stub answers, so the wait holds until the platform row has
        // all four texts: time, class, count and message. The other two rows are read right after
        // it.
        Host.waitUntil(() -> row(main, R.id.platformNotification).size() == 4);
        assertEquals(Arrays.asList("2026-12-15 14:10:00", "平台通知", "1", "3号楼外脚手架连墙件缺失，请整改"), row(main, R.id.platformNotification));
        // The pre-alarm row has no count, so it has three texts where the others have four.
        assertEquals(Arrays.asList("2026-12-15 21:30:00", "综合预警", "地下车库基坑1号水位计读数高于警戒线0.5米"), row(main, R.id.compositePreAlarm));
        assertEquals(Arrays.asList("2026-12-15 11:05:00", "待办事项", "1", "排水泵不能启动"), row(main, R.id.workToDeal));

        // a leave request and a pre-alarm arrive; showing the tab again brings them in
        server.sendMessage(4, "请假审批", "{\"nickname\":\"李四\",\"askForLeaveId\":7}", server.account("lisi"), "p1", Collections.singletonList("1001"));
        server.sendMessage(6, "塔吊超载预警", "2号塔吊吊重超过额定值", server.account("lisi"), "p1", Arrays.asList("1001", "1003"));
        // Leaving for tab 0 and returning to tab 1 is what shows the desk again.
        MainSteps.tab(main, 0);
        MainSteps.tab(main, 1);
        // The leave request's row text is built from the nickname in the message body followed by
        // the class title, not copied from the body.
        Host.waitUntil(() -> row(main, R.id.workToDeal).contains("李四提交了请假审批"));
        // The to-do count goes from 1 to 2 with the leave request, while the pre-alarm row's text
        // is replaced by the newer alarm's body.
        assertEquals("2", ((RelativeTaskItem) main.findViewById(R.id.workToDeal)).getTv_num().getText().toString());
        assertEquals("2号塔吊吊重超过额定值", ((RelativeTaskItem) main.findViewById(R.id.compositePreAlarm)).getTv_des().getText().toString());

        Host.click(main.findViewById(R.id.platformNotification));
        assertEquals(PlatMessageListActivity.class.getName(), opened());
        Host.click(main.findViewById(R.id.compositePreAlarm));
        assertEquals(PreAlarmMessageActivity.class.getName(), opened());
        Host.click(main.findViewById(R.id.workToDeal));
        assertEquals(MessageCenterActivity.class.getName(), opened());

        MainSteps.backTwiceLeaves(main);
    }

    @Test
    public void gridByRoleAndRules() throws Exception {
        MainActivity main = workDesk("zhangsan", "zs123456", "p1", "滨海花园项目");
        RecyclerView grid = main.findViewById(R.id.functionRecycler);
        // This account's grid lists nine tiles in this order, including the leave, hot-work and
        // drill tiles that the org admin's grid lacks.
        assertEquals(Arrays.asList("GIS总览", "请假申请", "动火申请", "演练培训", "信息发布", "工程档案", "工人信息", "工人违规", "晴雨表"), Host.texts(grid));
        tile(main, "信息发布");
        // A listed tile can still refuse; these two answer this account with a toast.
        assertEquals("没有权限", Host.toast());
        tile(main, "工程档案");
        assertEquals("没有权限", Host.toast());
        tile(main, "GIS总览");
        assertEquals(GisMainActivity.class.getName(), opened());
        tile(main, "工人违规");
        Intent page = Host.nextIntent();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        // The URL carries the reported project as nowProjectId.
        assertEquals("http://area1.example/h5/pages/project/security/labour_services/violation.html?nowProjectId=p1", page.getStringExtra("url"));
    }

    @Test
    public void orgAdminGetsSixTilesWithoutRules() throws Exception {
        MainActivity main = workDesk("wangwu", "ww123456", "p1", "滨海花园项目");
        // The org admin gets six tiles, without the leave, hot-work and drill tiles, and the
        // release tile opens its screen for this account instead of refusing.
        assertEquals(Arrays.asList("GIS总览", "信息发布", "工程档案", "工人信息", "工人违规", "晴雨表"), Host.texts(main.findViewById(R.id.functionRecycler)));
        tile(main, "信息发布");
        Activity releases = Host.next();
        assertTrue(releases instanceof ReleaseInfoActivity);
        // only a special account composes
        Host.click(releases.findViewById(R.id.releaseMsgImg));
        assertEquals("暂无权限", Host.toast());
    }

    @Test
    public void hotWorkDrillAndWeatherFollowTheCurrentProject() throws Exception {
        MainActivity main = workDesk("zhangsan", "zs123456", "p1", "滨海花园项目");
        tile(main, "晴雨表");
        // The weather URL ends with the project id: p1 here and p4 after the switch.
        assertEquals(WEATHER + "p1", Host.nextIntent().getStringExtra("url"));
        tile(main, "动火申请");
        assertEquals(com.dralevo.gondi.module.workdesk.ui.move_fire.MoveFireActivity.class.getName(), opened());
        tile(main, "演练培训");
        assertEquals(com.dralevo.gondi.module.workdesk.ui.drilltrain.DrillTrainActivity.class.getName(), opened());

        // the picker switches to 福田中心项目, a project outside the special org
        TextView title = main.findViewById(R.id.projectMenuAction);
        Host.click(title);
        // The picker dialog and its list appear after the tap, so the wait covers both the dialog
        // and the list inside it.
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.recycleView) != null);
        Dialog picker = ShadowDialog.getLatestDialog();
        RecyclerView list = picker.findViewById(R.id.recycleView);
        // Three taps walk the picker: the second row, then the first row twice, ending on the
        // second project, whose name the title then shows.
        Host.click(list.getChildAt(1));
        Host.click(list.getChildAt(0));
        Host.click(list.getChildAt(0));
        assertEquals("福田中心项目", title.getText().toString());
        Host.waitUntil(() -> true);
        tile(main, "动火申请");
        // Outside the special org, the same tiles open MoveFireActivity and DrillTrainActivity
        // from other packages, so the choice follows the current project.
        assertEquals(com.dralevo.gondi.module.workdesk.ui.move_fire147.MoveFireActivity.class.getName(), opened());
        tile(main, "演练培训");
        assertEquals(com.dralevo.gondi.module.workdesk.ui.drilltrain148.DrillTrainActivity.class.getName(), opened());
        tile(main, "晴雨表");
        assertEquals(WEATHER + "p4", Host.nextIntent().getStringExtra("url"));
    }
}
