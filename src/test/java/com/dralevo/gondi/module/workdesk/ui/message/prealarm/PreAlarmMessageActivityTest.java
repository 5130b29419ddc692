/*
 * Checks the pre-alarm list and its detail screen against the stub server: each test signs in,
 * opens the list from the work desk, then reads rows, opens details, acts on them and goes back.
 * The detail helper finds a row by its text and waits for the detail to load. backToList checks
 * that the detail closed itself and brings the list to the front, which makes it reload. After
 * each action the test reads the changed alarm, maintenance and message records straight from
 * server.data, so both the screen and the stored result are checked.
 */
package com.dralevo.gondi.module.workdesk.ui.message.prealarm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.workdesk.ui.SelectPersonActivity;
import com.dralevo.gondi.module.workdesk.ui.message.MessageSteps;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.goyourfly.multi_picture.MultiPictureView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Pre-alarms: the list with its statuses and read marks, and the detail's reply, dispatch and close. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PreAlarmMessageActivityTest {

    private StubServer server;
    private Activity list;
    private RecyclerView rows;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
    }

    /**
     * Sign-in happens here rather than in setUp because the copy test uses another account and
     * sees other rows.
     */
    private void open(String account, String password) throws Exception {
        MainActivity main = MainSteps.signIn(account, password);
        MainSteps.tab(main, 1);
        Host.click(main.findViewById(R.id.compositePreAlarm));
        list = Host.next();
        rows = list.findViewById(R.id.recyclerView);
        Host.waitUntil(() -> rows.getChildCount() > 0);
    }

    /** Taps the list row of that title and starts the detail it opens. */
    private Activity detail(String title) throws Exception {
        // Each position is laid out through MessageSteps.row before its texts are read, because
        // rows off screen have no view holder. The first row whose texts contain the title is the
        // one tapped.
        for (int i = 0; i < rows.getAdapter().getItemCount(); i++) {
            if (Host.texts(MessageSteps.row(rows, i)).contains(title)) {
                Host.click(MessageSteps.row(rows, i));
                Activity detail = Host.next();
                // The detail fills its title only after its data arrives, so an empty title means
                // it is still loading.
                Host.waitUntil(() -> ((TextView) detail.findViewById(R.id.tvAlarmTitle)).getText().length() > 0);
                return detail;
            }
        }
        throw new AssertionError("no row " + title);
    }

    /** The detail has closed: the list, back in front, loads again. */
    private void backToList(Activity detail) throws InterruptedException {
        // Fails if the detail did not finish itself after the action, so a detail left open is
        // caught here and not by a later wait timing out.
        assertTrue(detail.isFinishing());
        MessageSteps.backTo(list);
    }

    private TextView status(int position) {
        return MessageSteps.row(rows, position).findViewById(R.id.tv_alarmStatus);
    }

    private JsonObject alarm(String id) {
        return MessageSteps.record(server, "alarms", "alarmId", id);
    }

    @Test
    public void unreadAlarmIsReadAndAnsweredWithTextAndPhotos() throws Exception {
        // Marks the first receiver of seeded message m21 as unread, so row 1, the tower-crane
        // alarm, shows a dot that opening the detail can clear.
        MessageSteps.record(server, "messages", "messageId", "m21").getAsJsonArray("receivers").get(0).getAsJsonObject().addProperty("hasRead", 0);
        open("zhangsan", "zs123456");
        // Rows are newest first; row 0 carries no dot, so its texts go straight from title to
        // status.
        assertEquals(Arrays.asList("基坑水位超限预警", "未处理", "智慧工地平台", "2026-12-15 21:30:00"), Host.texts(MessageSteps.row(rows, 0)));
        assertEquals(Arrays.asList("2号塔吊力矩超限预警", "●", "未处理", "智慧工地平台", "2026-12-15 08:12:00"), Host.texts(MessageSteps.row(rows, 1)));
        // Unhandled is red and handled is green; the orange in-progress colour is checked in the
        // dispatch test.
        assertEquals(Color.RED, status(1).getCurrentTextColor());
        assertEquals("已处理", status(2).getText().toString());
        assertEquals(Color.GREEN, status(2).getCurrentTextColor());

        Activity detail = detail("2号塔吊力矩超限预警");
        // Opening the detail marks the alarm read, and the list row loses its dot while the detail
        // is still on top.
        Host.waitUntil(() -> MessageSteps.row(rows, 1).findViewById(R.id.tv_dot).getVisibility() == View.INVISIBLE);
        View screen = detail.getWindow().getDecorView();
        assertTrue(Host.texts(screen).containsAll(Arrays.asList("未处理", "2号塔吊吊重力矩达到额定值的105%", "2026-12-15 08:12:00",
                "二次触发：", "2026-12-15 08:40:00", "张三 王五 ")));
        // This alarm fired twice, so the second trigger time shows and the third stays hidden.
        // shows lays the screen out again so group visibility applies before the check.
        assertTrue(MessageSteps.shows(detail, R.id.tvSecondEventTime));
        assertFalse(MessageSteps.shows(detail, R.id.tvThirdEventTime));
        assertTrue(MessageSteps.shows(detail, R.id.etReplyContent));

        // Three submits give three toasts: empty text is refused, text without photos is refused,
        // and text with two photos is accepted.
        assertEquals(Arrays.asList("请输入回复内容", "请上传图片", "提交成功"), MessageSteps.reply(detail, "已降低吊重并检查力矩限制器"));
        JsonObject reply = alarm("al1").getAsJsonObject("reply");
        assertEquals("已降低吊重并检查力矩限制器", reply.get("content").getAsString());
        // Both photos are listed on the stored reply, and the second uploaded file must exist with
        // content in the stub's upload folder.
        assertEquals(2, reply.getAsJsonArray("fileList").size());
        assertTrue(new File(StubServer.UPLOADS, reply.getAsJsonArray("fileList").get(1).getAsString()).length() > 0);

        backToList(detail);
        // The reload after the detail closes turns row 1 to handled, in green.
        Host.waitUntil(() -> "已处理".contentEquals(status(1).getText()));
        assertEquals(Color.GREEN, status(1).getCurrentTextColor());
        // opened again, the reply and its photos are shown and nothing more is asked
        Activity again = detail("2号塔吊力矩超限预警");
        assertEquals("已降低吊重并检查力矩限制器", ((TextView) again.findViewById(R.id.tvReplyContent)).getText().toString());
        assertEquals(2, ((MultiPictureView) again.findViewById(R.id.mpvDisplayPhoto)).getCount());
        // With a reply stored, the bottom action bar is GONE.
        assertEquals(View.GONE, again.findViewById(R.id.bottomViewLayout).getVisibility());
    }

    @Test
    public void repairPersonIsDispatchedAndGetsAMaintenanceRecord() throws Exception {
        open("zhangsan", "zs123456");
        // Row 0 is alarm al2, which fired three times, so the third trigger time shows.
        Activity detail = detail("基坑水位超限预警");
        assertTrue(MessageSteps.shows(detail, R.id.tvThirdEventTime));
        assertEquals("2026-12-15 22:30:00", ((TextView) detail.findViewById(R.id.tvThirdEventTime)).getText().toString());
        // The dispatch submit starts hidden. Tapping the first submit swaps the two buttons, and
        // submitting with no person chosen is refused with a toast.
        assertFalse(MessageSteps.shows(detail, R.id.btnSubmitMaintain));
        Host.click(detail.findViewById(R.id.btnSubmit));
        assertFalse(MessageSteps.shows(detail, R.id.btnSubmit));
        assertTrue(MessageSteps.shows(detail, R.id.btnSubmitMaintain));
        Host.click(detail.findViewById(R.id.btnSubmitMaintain));
        assertEquals("请选择维修人员", Host.toast());

        Host.click(detail.findViewById(R.id.btnMaintainPersonnel));
        // The person button asks for the picker through an intent; the test starts it by hand and
        // hands its result back to the detail.
        Intent ask = Host.nextIntent();
        assertEquals(SelectPersonActivity.class.getName(), ask.getComponent().getClassName());
        Activity picker = Host.start(ask);
        RecyclerView people = picker.findViewById(R.id.mRecylerview);
        // The picker lists two people. The second one's checkbox is ticked and confirmed, and that
        // name then shows on the detail.
        Host.waitUntil(() -> people.getChildCount() == 2);
        assertEquals("选择维修人员", ((TextView) picker.findViewById(R.id.tv_list_title)).getText().toString());
        assertEquals(Arrays.asList("张三", "王五"), Arrays.asList(Host.texts(people.getChildAt(0)).get(0), Host.texts(people.getChildAt(1)).get(0)));
        Host.click(people.getChildAt(1).findViewById(R.id.cb_select));
        Host.click(picker.findViewById(R.id.mTvOk));
        Host.returnResult(detail, picker);
        assertEquals("王五", ((TextView) detail.findViewById(R.id.tvMaintainPersonnel)).getText().toString());
        Host.click(detail.findViewById(R.id.btnSubmitMaintain));
        assertEquals("提交成功", Host.toast());

        JsonObject alarm = alarm("al2");
        // Dispatching stores user id 1003 as the alarm's service person and appends a third
        // maintenance record for the alarm's device. It also sends that person a type-5 message,
        // the last in the list, whose relaId is the record's maintainId.
        assertEquals("1003", alarm.getAsJsonArray("services").get(0).getAsJsonObject().get("userId").getAsString());
        JsonObject record = server.data.getAsJsonArray("maintains").get(2).getAsJsonObject();
        assertEquals("1号水位计", record.get("deviceName").getAsString());
        JsonObject sent = server.data.getAsJsonArray("messages").get(server.data.getAsJsonArray("messages").size() - 1).getAsJsonObject();
        assertEquals(5, sent.get("messageType").getAsInt());
        assertEquals(record.get("maintainId"), sent.get("relaId"));
        assertEquals("1003", sent.getAsJsonArray("receivers").get(0).getAsJsonObject().get("userId").getAsString());

        backToList(detail);
        // Back on the list, the alarm is in progress and shown orange, and reopening it offers no
        // actions.
        Host.waitUntil(() -> "处理中".contentEquals(status(0).getText()));
        assertEquals(Color.parseColor("#ff9900"), status(0).getCurrentTextColor());
        assertEquals(View.GONE, detail("基坑水位超限预警").findViewById(R.id.bottomViewLayout).getVisibility());
    }

    @Test
    public void alarmIsClosedAndAFirstTriggerIsOnlyShown() throws Exception {
        open("zhangsan", "zs123456");
        Activity detail = detail("基坑水位超限预警");
        // Closing needs no form: one tap gives the success toast, sets warnStatus to 2 on al2 and
        // shows the row as handled.
        Host.click(detail.findViewById(R.id.btnCloseAlarm));
        assertEquals("提交成功", Host.toast());
        backToList(detail);
        Host.waitUntil(() -> "已处理".contentEquals(status(0).getText()));
        assertEquals(2, alarm("al2").get("warnStatus").getAsInt());

        // a first trigger is only shown
        assertEquals(View.GONE, detail("1号升降机超载预警").findViewById(R.id.bottomViewLayout).getVisibility());
    }

    @Test
    public void alarmsLoadInPagesOfTen() throws Exception {
        // Nine copies of al1 with new ids, each linked by relaId to a type-6, class-2 message,
        // join the three seeded alarms: twelve in all, ten on the first page and two on the next.
        for (int i = 1; i <= 9; i++) {
            JsonObject alarm = alarm("al1").deepCopy();
            alarm.addProperty("alarmId", "x" + i);
            server.data.getAsJsonArray("alarms").add(alarm);
            JsonObject sent = server.sendMessage(6, "塔吊力矩预警" + i, "力矩超限", server.account("lisi"), "p1", Collections.singletonList("1001"));
            sent.addProperty("relaId", "x" + i);
            sent.addProperty("messageClass", 2);
        }
        open("zhangsan", "zs123456");
        assertEquals(10, rows.getAdapter().getItemCount());
        MessageSteps.row(rows, 9);
        // After row 9 is reached, the main looper is idled for 1.5 seconds so the delayed
        // next-page load runs; the last row is then the seeded elevator alarm.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1500));
        Host.waitUntil(() -> rows.getAdapter().getItemCount() == 12);
        assertEquals("1号升降机超载预警", Host.texts(MessageSteps.row(rows, 11)).get(0));
    }

    @Test
    public void copiedAlarmsAreOnlyShown() throws Exception {
        // wangwu has the alarms as a copy: he reads them but neither answers nor dispatches
        open("wangwu", "ww123456");
        // This account sees only two alarms. On each the bottom bar is gone, and on the crane
        // alarm the reply area is gone too.
        assertEquals(2, rows.getAdapter().getItemCount());
        Activity copy = detail("2号塔吊力矩超限预警");
        assertEquals(View.GONE, copy.findViewById(R.id.bottomViewLayout).getVisibility());
        assertEquals(View.GONE, copy.findViewById(R.id.clReplyContent).getVisibility());
        assertEquals(View.GONE, detail("基坑水位超限预警").findViewById(R.id.bottomViewLayout).getVisibility());
    }
}
