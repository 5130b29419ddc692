/*
 * Exercises the message centre's to-do tabs from a signed-in work desk. Messages of several types
 * are written into the stub server before sign-in, then rows are read, tapped and paged through
 * with the task_list MessageSteps helpers. Tab titles are read back as text to follow the unread
 * counts. Each tap yields the intent the row asks for, so target screens and their extras are
 * checked without starting most of them. Where the opened screen matters, it is started from that
 * intent and its result is returned to the centre, whose row then changes.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.MyApplication;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.workdesk.ui.drilltrain.DrillTrainDetailActivity;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.maintain.MaintainDetailsActivity;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.messagesure.MsgSureMultipleActivity;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.messagesure.MsgSureSingleActivity;
import com.dralevo.gondi.module.workdesk.ui.move_fire.MoveFireMessageActivity;
import com.dralevo.gondi.module.workdesk.ui.move_fire147.MoveFireDetails;
import com.dralevo.gondi.module.workdesk.ui.task_list.AppleyLeaveActivity;
import com.dralevo.gondi.module.workdesk.ui.task_list.MessageSteps;
import com.dralevo.gondi.module.workdesk.ui.worker.WorkerSteps;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import static com.dralevo.gondi.module.workdesk.ui.task_list.MessageSteps.page;
import static com.dralevo.gondi.module.workdesk.ui.task_list.MessageSteps.tap;
import static com.dralevo.gondi.module.workdesk.ui.task_list.MessageSteps.row;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The message centre: five to-do tabs, paging, read marks, each row opening its screen. */
@RunWith(RobolectricTestRunner.class)
public class MessageCenterActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
        // as in a fresh app process: the project's org is not yet checked (147 hot-work variant)
        MyApplication.validateSpecialArea("");
    }

    /** lisi sends zhangsan a message of this type; the caller adds the fields its rows show. */
    private JsonObject send(int type, String title, String content) {
        return server.sendMessage(type, title, content, server.account("lisi"), "p1", Collections.singletonList("1001"));
    }

    private static String messageUserId(JsonObject message) {
        return message.getAsJsonArray("receivers").get(0).getAsJsonObject().get("messageUserId").getAsString();
    }

    /**
     * Reads each tab title in order; the bracketed count is part of the text, so comparing titles
     * also checks the unread counts.
     */
    private static List<String> tabs(Activity centre) {
        TabLayout tabs = centre.findViewById(R.id.tabLayout);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < tabs.getTabCount(); i++) {
            titles.add(String.valueOf(tabs.getTabAt(i).getText()));
        }
        return titles;
    }

    @Test
    public void rowsOfEachTypeOpenTheirScreenAndReadingClearsTheMark() throws Exception {
        // Six messages, of types 3, 4, 5, 8 and 9 twice. The fields each row type reads are added
        // by hand, and the leave message carries its details as JSON text in content.
        JsonObject fire = send(3, "动火作业", "");
        fire.addProperty("relaId", "f9");
        fire.addProperty("position", "3号楼屋面");
        JsonObject leave = send(4, "请假", "{\"askForLeaveId\":41,\"startTime\":\"2026-12-20 08:00\",\"endTime\":\"2026-12-22 08:00\",\"reason\":\"探亲\"}");
        leave.addProperty("operateUser", "李四");
        JsonObject repair = send(5, "东门闸机故障", "");
        repair.addProperty("messageStatus", 1);
        JsonObject drill = send(8, "消防疏散演练", "12月18日消防疏散演练");
        drill.addProperty("relaId", "d5");
        JsonObject single = send(9, "安全技术交底确认", "");
        single.addProperty("relaId", "s1");
        single.addProperty("type", 2);
        single.addProperty("isBatch", 1);
        JsonObject multiple = send(9, "班前讲话确认", "");
        multiple.addProperty("relaId", "s2");
        multiple.addProperty("type", 1);
        MainActivity main = MainSteps.signIn("zhangsan", "zs123456");
        Activity centre = MessageSteps.centre(main);

        RecyclerView all = page(centre, 0, 10);
        // Seven in all: the six sent plus one already in the stub data. The four category tabs
        // count one each, so three of the seven count only under the first tab.
        Host.waitUntil(() -> tabs(centre).get(0).equals("全部(7)"));
        assertEquals(Arrays.asList("全部(7)", "任务信息(1)", "请假审批(1)", "动火监管(1)", "维修记录(1)"), tabs(centre));
        // Row 0 is the hot-work message, with its unread dot, pending status and the position
        // added above.
        assertTrue(Host.texts(row(all, 0)).containsAll(Arrays.asList("李四", "●", "待处理", "3号楼屋面")));

        // Tapping a row marks it read. Its dot hides, the first tab drops to six, and the hot-work
        // tab, now at zero, loses its bracketed count; the server's receiver record shows hasRead
        // 1.
        Intent hotWork = tap(all, 0);
        assertEquals(MoveFireMessageActivity.class.getName(), hotWork.getComponent().getClassName());
        assertEquals("f9", hotWork.getStringExtra("useFireId"));
        assertEquals(View.INVISIBLE, row(all, 0).findViewById(R.id.tv_dot).getVisibility());
        Host.waitUntil(() -> tabs(centre).get(0).equals("全部(6)") && tabs(centre).get(3).equals("动火监管"));
        assertEquals(1, fire.getAsJsonArray("receivers").get(0).getAsJsonObject().get("hasRead").getAsInt());

        Intent approval = tap(all, 1);
        assertEquals(AppleyLeaveActivity.class.getName(), approval.getComponent().getClassName());
        // askForLeaveId is taken from the JSON in the message content and passed as an int, 41.
        assertEquals(41, approval.getIntExtra("askForLeaveId", 0));
        Intent maintenance = tap(all, 2);
        assertEquals(MaintainDetailsActivity.class.getName(), maintenance.getComponent().getClassName());
        assertEquals(repair.get("messageId").getAsString(), maintenance.getStringExtra("messageId"));
        Intent training = tap(all, 3);
        assertTrue(Host.texts(row(all, 3)).containsAll(Arrays.asList("李四", "12月18日消防疏散演练")));
        assertEquals(DrillTrainDetailActivity.class.getName(), training.getComponent().getClassName());
        assertEquals("d5", training.getStringExtra("trainingId"));
        // The drill row shows sender and content. It opens the training detail with its relaId as
        // trainingId and the fromMessage flag set.
        assertTrue(training.getBooleanExtra("fromMessage", false));
        Intent batch = tap(all, 4);
        // The type-9 message with isBatch 1 opens the single-confirm screen with its relaId; the
        // other type-9 message, without isBatch, opens the multiple-confirm screen.
        assertEquals(MsgSureSingleActivity.class.getName(), batch.getComponent().getClassName());
        assertEquals("s1", batch.getStringExtra("relaId"));
        assertEquals(MsgSureMultipleActivity.class.getName(), tap(all, 5).getComponent().getClassName());
        // Five more taps bring the unread total from six to one, leaving only the seeded message
        // unread.
        Host.waitUntil(() -> tabs(centre).get(0).equals("全部(1)"));

        RecyclerView leaves = page(centre, 2, 1);
        // The leave tab shows the parsed leave: two days from start to end, the range, the reason,
        // the submitter taken from operateUser, and the approval status.
        assertTrue(Host.texts(row(leaves, 0)).containsAll(Arrays.asList("请假审批(共2天)", "2026-12-20 08:00~2026-12-22 08:00", "探亲", "李四提交了该审核", "待审批")));
    }

    /** zhangsan, with twelve repair messages and no others, signs in. */
    private MainActivity twelveRepairs() throws Exception {
        // Replacing the messages array drops the seeded messages, so only the twelve repairs below
        // exist.
        server.data.add("messages", new JsonArray());
        for (int i = 1; i <= 12; i++) {
            send(5, "塔吊维修" + i, "").addProperty("messageStatus", 0);
        }
        return MainSteps.signIn("zhangsan", "zs123456");
    }

    @Test
    public void pagesLoadTenRowsAndTheNextOnesOnScroll() throws Exception {
        MainActivity main = twelveRepairs();
        Activity centre = MessageSteps.centre(main);
        // Tab 4, repairs, and tab 0, all, each show ten rows and load the last two after scrolling
        // to row 9 and waiting 200 ms.
        for (int tab : new int[]{4, 0}) {
            RecyclerView rows = page(centre, tab, 10);
            assertEquals(10, rows.getAdapter().getItemCount());
            rows.scrollToPosition(9);
            MessageSteps.later(200);
            Host.waitUntil(() -> rows.getAdapter().getItemCount() == 12);
        }
    }

    @Test
    public void leavingBeforeTheNextRowsAreAskedForEndsQuietly() throws Exception {
        MainActivity main = twelveRepairs();
        MainSteps.tab(main, 1);
        Host.click(main.findViewById(R.id.workToDeal));
        Intent[] asked = new Intent[1];
        // The work-desk entry only records the intent. The array lets the lambda keep the intent
        // it polled for, and the centre is built from it with a controller so the test can take it
        // through destroy.
        Host.waitUntil(() -> (asked[0] = Host.nextIntent()) != null);
        ActivityController<MessageCenterActivity> centre = Robolectric.buildActivity(MessageCenterActivity.class, asked[0]).setup();
        WorkerSteps.settle();
        page(centre.get(), 4, 10).scrollToPosition(9);
        // The centre is destroyed 10 ms after the scroll, while the next-page request is still
        // pending; the 200 ms that follow must pass without an exception.
        MessageSteps.later(10);
        centre.pause().stop().destroy();
        MessageSteps.later(200);
    }

    @Test
    public void theStatusAnOpenedTaskReturnsUpdatesItsRow() throws Exception {
        MainActivity main = MainSteps.signIn("zhangsan", "zs123456");
        Activity centre = MessageSteps.centre(main);
        RecyclerView all = page(centre, 0, 4);
        int task = 0;
        // The seeded task is searched for one row at a time, and the list gets 100 ms after each
        // scroll.
        while (!Host.texts(row(all, task)).contains("节前安全检查")) {
            all.scrollToPosition(++task);
            MessageSteps.later(100);
        }
        Activity detail = Host.start(tap(all, task));
        // The detail shows its confirm bar once it has loaded. Disagreeing succeeds, and the
        // returned result makes the row show the task's new status, 退回整改.
        Host.waitUntil(() -> detail.findViewById(R.id.rl_confirm).getVisibility() == View.VISIBLE);
        Host.click(detail.findViewById(R.id.tv_disagree));
        assertEquals("操作成功", Host.toast());
        Host.returnResult(centre, detail);
        assertTrue(Host.texts(row(all, task)).containsAll(Arrays.asList("节前安全检查", "退回整改")));
    }

    @Test
    public void orgAdminsGetLeaveStatisticsRows() throws Exception {
        // For an org admin, the leave tab shows one statistics row: 7200 seconds show as 2 hours 0
        // minutes 0 seconds, and tapping the row asks for no screen.
        Activity centre = MessageSteps.centre(MessageSteps.lisiWithALeave(server, 7200));
        RecyclerView rows = page(centre, 2, 1);
        assertEquals("[张三, 公司: 第一建设公司, 职位: 安全员, 请假时间: 2小时0分钟0秒]", Host.texts(row(rows, 0)).toString());
        Host.click(row(rows, 0));
        assertNull(Host.nextIntent());
    }

    @Test
    public void hotWorkOpensTheOtherVariantsScreenOnAProjectOutsideTheSpecialOrg() throws Exception {
        JsonObject fire = send(3, "动火作业", "");
        fire.addProperty("relaId", "f10");
        MainActivity main = MainSteps.signIn("zhangsan", "zs123456");
        // Switching to project p4 leaves the special org, so isOctArea turns false. The hot-work
        // row then opens MoveFireDetails instead, passing relaId as useFireId and the receiver's
        // messageUserId.
        MainSteps.projectPageReports(main, "p4", "福田中心项目");
        Host.waitUntil(() -> !MyApplication.isOctArea());
        Activity centre = MessageSteps.centre(main);
        Intent hotWork = tap(page(centre, 3, 1), 0);
        assertEquals(MoveFireDetails.class.getName(), hotWork.getComponent().getClassName());
        assertEquals("f10", hotWork.getStringExtra("useFireId"));
        assertEquals(messageUserId(fire), hotWork.getStringExtra("messageUserId"));
    }
}
