/*
 * Robolectric tests for the work desk's message screens. Each test signs in, opens a message list
 * from a desk row and checks each row's texts in view order. It then taps a row and checks which
 * screen the resulting intent targets. Server-side effects, such as read flags and receiver ids,
 * are checked by reading the stub server's JSON. The list helper bundles opening a list and
 * waiting for its rows, and the opens helper bundles tapping a row and checking its target. The
 * tests cover notice, task, hot-work and leave lists, the leave-statistics layout, a push
 * notification that opens a list, and a device-sync detail.
 */
package com.dralevo.gondi.module.workdesk.ui.task_list;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.FileDisplayActivity;
import com.dralevo.gondi.jpush.MyJPushMessageReceiver;
import com.dralevo.gondi.module.workdesk.ui.move_fire.MoveFireDetails;
import com.dralevo.gondi.module.workdesk.ui.worker.WorkerSteps;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import cn.jpush.android.api.NotificationMessage;

import static com.dralevo.gondi.module.workdesk.ui.task_list.MessageSteps.row;
import static com.dralevo.gondi.module.workdesk.ui.task_list.MessageSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The message lists by type (MessagelistActivity) and the message detail (MessageDetailActivity). */
@RunWith(RobolectricTestRunner.class)
public class MessagelistActivityTest {

    /**
     * Replaced by setUp before each test. Tests call its methods to add data before signing in,
     * and read server.data to see what the screens sent.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
    }

    /** Opens the list a work-desk row leads to and waits for its rows; the title bar names the type. */
    private static RecyclerView list(MainActivity main, int rowId, String title, int count) throws Exception {
        Activity list = MessageSteps.deskRow(main, rowId);
        assertEquals(title, MessageSteps.title(list));
        return rows(list.findViewById(R.id.recylerview), count);
    }

    /** Taps the row and checks the screen it asked for. */
    private static Intent opens(RecyclerView rows, int position, Class<?> screen) throws Exception {
        Intent intent = MessageSteps.tap(rows, position);
        // Only the target class is compared; the screen is not started here, so callers pass the
        // returned intent to Host.start when they need it.
        assertEquals(screen.getName(), intent.getComponent().getClassName());
        return intent;
    }

    @Test
    public void noticeOpensItsDetailWhichMarksItReadAndTheBadgeFollows() throws Exception {
        MainActivity main = MainSteps.signIn("zhangsan", "zs123456");
        // Waiting for the badge to reach "2" before opening anything pins a known start, so the
        // final drop to "1" can only come from reading this notice.
        Host.waitUntil(() -> "2".contentEquals(main.badgeText.getText()));
        RecyclerView rows = list(main, R.id.rl_notify_message, "通知消息", 1);
        // The rows' context is the list activity itself; it is kept so it can be resumed once the
        // detail has been seen.
        Activity list = (Activity) rows.getContext();
        // "●" is the unread dot; it must be present here and gone after the detail is read.
        assertEquals("[李四, ●, 2026-12-15 14:10:00, 3号楼外脚手架连墙件缺失，请整改, 类型: , 安全, 阅读人: 张三 李四 ]",
                Host.texts(row(rows, 0)).toString());

        Activity detail = Host.start(opens(rows, 0, MessageDetailActivity.class));
        // The detail waits for 2 attachment rows; subList(0, 9) pins only the header, the body,
        // both file names and the 接收人 heading, not the receiver entries after them.
        RecyclerView attachments = rows(detail.findViewById(R.id.recylerview), 2);
        assertEquals("[通知消息详情, 脚手架整改, 李四, 2026-12-15 14:10:00, 类型：, 3号楼外脚手架连墙件缺失，请整改, 脚手架整改通知.pdf, 连墙件节点图.jpg, 接收人]",
                Host.texts(detail.getWindow().getDecorView()).subList(0, 9).toString());
        // Receiver 0 of the second stored message is the entry opening the detail should flip; the
        // test polls until hasRead becomes 1 rather than reading it once.
        JsonObject read = server.data.getAsJsonArray("messages").get(1).getAsJsonObject().getAsJsonArray("receivers").get(0).getAsJsonObject();
        Host.waitUntil(() -> read.get("hasRead").getAsInt() == 1);
        // Tapping attachment 1 targets the file viewer with that attachment's stored path in the
        // "path" extra.
        assertEquals("docs/scaffold-tie.jpg", opens(attachments, 1, FileDisplayActivity.class).getStringExtra("path"));

        MessageSteps.resume(list);
        // After resume, row 0's dot must stop being VISIBLE; either INVISIBLE or GONE passes.
        Host.waitUntil(() -> row(rows, 0).findViewById(R.id.tv_dot).getVisibility() != View.VISIBLE);
        MainSteps.tab(main, 0);
        // Returning to tab 0 must bring the badge from 2 down to 1, one unread message left.
        Host.waitUntil(() -> "1".contentEquals(main.badgeText.getText()));
    }

    @Test
    public void taskHotWorkAndLeaveRowsOpenTheirDetailScreens() throws Exception {
        JsonObject lisi = server.account("lisi");
        // A hot-work message (type 3) from lisi to receiver id 1001 is added before sign-in so the
        // list fetch includes it; its relaId "f7" is what the row must later pass as useFireId.
        server.sendMessage(3, "动火作业申请", "{\"projectName\":\"滨海花园项目\",\"engineeringName\":\"1号楼主体工程\"}",
                lisi, "p1", Collections.singletonList("1001")).addProperty("relaId", "f7");
        JsonObject leave = server.sendMessage(4, "请假申请", "{\"askForLeaveId\":31,\"startTime\":\"2026-12-20 08:00\",\"endTime\":\"2026-12-20 17:30\",\"reason\":\"体检\"}",
                lisi, "p1", Collections.singletonList("1001"));
        // Setting these fields on the stored leave is what the leave row's name and state texts
        // are checked against.
        leave.addProperty("messageStatus", 1);
        leave.addProperty("nickname", "李四");
        MainActivity main = MainSteps.signIn("zhangsan", "zs123456");

        // Row 0 is the newest task message; its messageId, messageUserId and messageStatus must
        // reach the detail as extras.
        RecyclerView taskRows = list(main, R.id.rl_task_message, "任务消息", 4);
        assertEquals("[李四, ●, 2026-12-14 09:30:00, 已发布, 周五下午三点在项目部会议室召开安全例会, 整改期限: , 3天, 任务类型: , 安全]",
                Host.texts(row(taskRows, 0)).toString());
        Intent task = opens(taskRows, 0, TaskMsgDetailActivity.class);
        assertEquals("m1", task.getStringExtra("messageId"));
        assertEquals("mu1", task.getStringExtra("messageUserId"));
        assertEquals(1, task.getIntExtra("messageStatus", 0));

        RecyclerView fireRows = list(main, R.id.rl_movefire_message, "动火监管", 1);
        // containsAll pins only the project and engineering names taken from the message content
        // JSON and the unread dot, not their order.
        assertTrue(Host.texts(row(fireRows, 0)).containsAll(java.util.Arrays.asList("滨海花园项目", "1号楼主体工程", "●")));
        assertEquals("f7", opens(fireRows, 0, MoveFireDetails.class).getStringExtra("useFireId"));

        RecyclerView leaveRows = list(main, R.id.rl_leave_message, "请假消息", 1);
        // The duration comes from the content's start and end: 08:00 to 17:30 on the same day is 9
        // h 30 min, shown as 共9小时30分.
        assertEquals("[李四, ●, 请假审批(共9小时30分), 待审批, 2026-12-20 08:00~2026-12-20 17:30, 体检, 李四提交了该审核]",
                Host.texts(row(leaveRows, 0)).toString());
        Intent approval = opens(leaveRows, 0, AppleyLeaveActivity.class);
        assertEquals(31, approval.getIntExtra("askForLeaveId", 0));
        // The messageUserId passed to the approval screen must be the one the stub server assigned
        // to the leave's first receiver.
        assertEquals(leave.getAsJsonArray("receivers").get(0).getAsJsonObject().get("messageUserId").getAsString(),
                approval.getStringExtra("messageUserId"));
    }

    @Test
    public void orgAdminsGetTheLeaderLayoutAndAnEmptyListSaysSo() throws Exception {
        // nobody has asked lisi for a leave yet (she has messages of each other type)
        MainActivity main = MainSteps.signIn("lisi", "ls654321");
        // The list helper is not used because an empty list has no rows to wait for; after
        // WorkerSteps.settle the fragment container must show 暂无数据.
        Activity none = MessageSteps.deskRow(main, R.id.rl_leave_message);
        WorkerSteps.settle();
        assertTrue(Host.texts(none.findViewById(R.id.fl_fragment_container)).contains("暂无数据"));

        // 86400 seconds is exactly one day, which the row renders as 1天0小时0分钟0秒.
        MessageSteps.askLisiForALeave(server, 86400);
        // For this account the same desk row opens a list titled 请假统计 rather than 请假消息.
        RecyclerView rows = list(main, R.id.rl_leave_message, "请假统计", 1);
        assertEquals("[张三, 公司: 第一建设公司, 职位: 安全员, 请假时间: 1天0小时0分钟0秒]", Host.texts(row(rows, 0)).toString());
        Host.click(row(rows, 0));
        // A statistics row is not tappable through to another screen: no intent follows the click.
        assertNull(Host.nextIntent());
    }

    @Test
    public void pushNotificationOpensTheListOfItsType() throws Exception {
        MainSteps.signIn("zhangsan", "zs123456");
        NotificationMessage message = new NotificationMessage();
        // The receiver reads messageType from the extras JSON as a number but hands it on as the
        // String extra "1".
        message.notificationExtras = "{\"messageType\":1}";
        new MyJPushMessageReceiver().onNotifyMessageOpened(RuntimeEnvironment.getApplication(), message);
        Intent opened = Host.nextIntent();
        assertEquals(MessagelistActivity.class.getName(), opened.getComponent().getClassName());
        assertEquals("1", opened.getStringExtra("messageType"));
        Activity list = Host.start(opened);
        rows(list.findViewById(R.id.recylerview), 3);
        assertEquals("任务消息", MessageSteps.title(list));
    }

    @Test
    public void deviceSyncMessageShowsItsTotalsAndFailures() throws Exception {
        MainSteps.signIn("zhangsan", "zs123456");
        // as the platform message list opens a type 7 message
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MessageDetailActivity.class);
        intent.putExtra("messageId", "mt2");
        intent.putExtra("messgeTitle", "消息详情");
        intent.putExtra("messageUserId", "mut6");
        intent.putExtra("messageType", "7");
        Activity detail = Host.start(intent);
        RecyclerView failures = rows(detail.findViewById(R.id.deviceInfoRv), 2);
        // For type 7 the ordinary attachment list is GONE and failures go to deviceInfoRv instead.
        assertEquals(View.GONE, detail.findViewById(R.id.recylerview).getVisibility());
        assertEquals("5", ((TextView) detail.findViewById(R.id.num1)).getText().toString());
        assertEquals("3", ((TextView) detail.findViewById(R.id.num2)).getText().toString());
        // num3 matches the 2 failure rows checked below, and 3 plus 2 gives num1's 5.
        assertEquals("2", ((TextView) detail.findViewById(R.id.num3)).getText().toString());
        assertEquals(2, failures.getAdapter().getItemCount());
        assertEquals("[单位：, 第一建设公司, 类型：, 木工, 人员：, 陈大, 设备：, 东门闸机]", Host.texts(row(failures, 0)).toString());
    }
}
