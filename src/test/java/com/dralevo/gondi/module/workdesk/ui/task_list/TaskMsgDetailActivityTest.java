/*
 * Robolectric tests of a task message's detail screen for each role. They cover a main receiver
 * rectifying or saving a draft, the creator finishing or retracting, an auditor copying to admins,
 * and a read-only admin being refused. Helpers look up stored records in the stub server's JSON by
 * an id field, read a message's status and a task's last reply record, and open a task from
 * zhangsan's list by position. Each test acts through visible controls, then checks toasts, result
 * intents and the status codes the server stored.
 */
package com.dralevo.gondi.module.workdesk.ui.task_list;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.goyourfly.multi_picture.MultiPictureView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import static com.dralevo.gondi.module.workdesk.ui.task_list.MessageSteps.row;
import static com.dralevo.gondi.module.workdesk.ui.task_list.MessageSteps.rows;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** A task message in detail and each role's action on it (TaskMsgDetailActivity, SelectItemActivity). */
@RunWith(RobolectricTestRunner.class)
public class TaskMsgDetailActivityTest {

    /**
     * Replaced by setUp before each test; the helpers below read its data tree.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
    }

    /**
     * Linear scan returning the first item whose id field equals value as a string; every item
     * must carry that field, and no match ends the test with an AssertionError naming the value.
     */
    private JsonObject find(String key, String id, String value) {
        for (JsonElement item : server.data.getAsJsonArray(key)) {
            if (item.getAsJsonObject().get(id).getAsString().equals(value)) {
                return item.getAsJsonObject();
            }
        }
        throw new AssertionError("no " + value);
    }

    private int status(String messageId) {
        // The message's stored messageStatus, e.g. 1 while published, 6 after the rectification
        // below, 3 after finishing and 8 after retracting.
        return find("messages", "messageId", messageId).get("messageStatus").getAsInt();
    }

    private JsonObject lastRecord(String taskId) {
        // The tests read the last element of replyList as the record just written; an empty list
        // makes get(-1) throw.
        JsonArray records = find("tasks", "taskId", taskId).getAsJsonArray("replyList");
        return records.get(records.size() - 1).getAsJsonObject();
    }

    /** Opens the task at this position of zhangsan's task list: m1, mt1, mt3, m3 (newest first). */
    private Activity openTask(MainActivity main, int position) throws Exception {
        Activity list = MessageSteps.deskRow(main, R.id.rl_task_message);
        RecyclerView tasks = rows(list.findViewById(R.id.recylerview), 4);
        Activity detail = Host.start(MessageSteps.tap(tasks, position));
        // Waiting for a non-empty title ensures the detail has loaded before visibility checks,
        // which would otherwise see the initial layout.
        Host.waitUntil(() -> ((TextView) detail.findViewById(R.id.messageTitleTv)).getText().length() > 0);
        return detail;
    }

    private static boolean shown(Activity activity, int id) {
        // Only VISIBLE counts; INVISIBLE and GONE both read as hidden.
        return activity.findViewById(id).getVisibility() == View.VISIBLE;
    }

    @Test
    public void mainReceiverRectifiesWithTextAndPhotos() throws Exception {
        MainActivity main = MainSteps.signIn("zhangsan", "zs123456");
        Activity detail = openTask(main, 0);
        // the list's 任务类型 and the detail name the same category
        assertEquals("安全", ((TextView) detail.findViewById(R.id.tv_MessageCategory)).getText().toString());
        // On a published task its main receiver gets the rectify form and the revoke row; retract,
        // confirm and audit stay hidden.
        assertEquals(Arrays.asList(true, true, false, false, false), Arrays.asList(shown(detail, R.id.ll_rectification),
                shown(detail, R.id.rl_revoke), shown(detail, R.id.retractView), shown(detail, R.id.rl_confirm), shown(detail, R.id.auditBtnView)));
        assertEquals("1人已读", ((TextView) detail.findViewById(R.id.tv_main_read_num)).getText().toString());
        assertEquals("王五 ", ((TextView) detail.findViewById(R.id.tv_has_readName)).getText().toString());

        Host.click(detail.findViewById(R.id.tv_agree));
        // Validation runs in a fixed order: missing content is reported before missing photos, so
        // the photo check is reached only after text is set.
        assertEquals("整改内容不能为空", Host.toast());
        ((EditText) detail.findViewById(R.id.et_content)).setText("例会改到周四下午召开");
        Host.click(detail.findViewById(R.id.tv_agree));
        assertEquals("整改图片不能为空", Host.toast());
        MultiPictureView pictures = detail.findViewById(R.id.multi_image_view);
        MessageSteps.addPhoto(detail, pictures);
        MessageSteps.addPhoto(detail, pictures);

        Host.click(detail.findViewById(R.id.tv_agree));
        assertEquals("成功", Host.toast());
        assertTrue(detail.isFinishing());
        // The result intent carries the new status 6 back to the list, and the server holds the
        // same value.
        assertEquals(6, shadowOf(detail).getResultIntent().getIntExtra("messageStatus", 0));
        assertEquals(6, status("m1"));
        JsonObject record = lastRecord("t1");
        assertEquals("例会改到周四下午召开", record.get("content").getAsString());
        assertEquals("张三", record.get("replyUser").getAsString());
        assertEquals(2, record.getAsJsonArray("files").size());
        // Both photos are uploaded before the record is saved, so each stored fileUrl already
        // points under uploads/.
        assertTrue(record.getAsJsonArray("files").get(0).getAsJsonObject().get("fileUrl").getAsString().startsWith("uploads/"));
    }

    @Test
    public void draftKeepsTextAndPhotosForTheNextVisit() throws Exception {
        MainActivity main = MainSteps.signIn("zhangsan", "zs123456");
        Activity detail = openTask(main, 0);
        ((EditText) detail.findViewById(R.id.et_content)).setText("正在通知各班组");
        MessageSteps.addPhoto(detail, detail.findViewById(R.id.multi_image_view));
        // tv_cancel stores a draft instead of submitting: the screen closes but the server status
        // stays 1.
        Host.click(detail.findViewById(R.id.tv_cancel));
        assertEquals("暂存成功", Host.toast());
        assertTrue(detail.isFinishing());
        assertEquals(1, status("m1"));

        Activity again = openTask(main, 0);
        assertEquals("正在通知各班组", ((EditText) again.findViewById(R.id.et_content)).getText().toString());
        // Reopening the same task restores the draft's text and its single photo, and submitting
        // from there sends exactly that one file.
        assertEquals(1, ((MultiPictureView) again.findViewById(R.id.multi_image_view)).getCount());
        Host.click(again.findViewById(R.id.tv_agree));
        assertEquals("成功", Host.toast());
        assertEquals(1, lastRecord("t1").getAsJsonArray("files").size());
    }

    @Test
    public void creatorFinishesARectifiedTaskAndRetractsAPublishedOne() throws Exception {
        MainActivity main = MainSteps.signIn("zhangsan", "zs123456");
        // Position 3 is m3, already rectified, so the creator sees the confirm row and two reply
        // records, the second being the rectification.
        Activity rectified = openTask(main, 3);
        assertTrue(shown(rectified, R.id.rl_confirm));
        RecyclerView records = rows(rectified.findViewById(R.id.reply_recylerview), 2);
        assertTrue(Host.texts(row(records, 1)).containsAll(Arrays.asList("已整改", "李四", "消防通道杂物已清理")));
        Host.click(rectified.findViewById(R.id.tv_finish));
        assertEquals("操作成功", Host.toast());
        // Finishing sets status 3 both in the result intent and on the server.
        assertEquals(3, shadowOf(rectified).getResultIntent().getIntExtra("messageStatus", 0));
        assertEquals(3, status("m3"));

        Activity finished = openTask(main, 3);
        // Once finished, none of the four action areas is shown, even to the creator.
        assertEquals(Arrays.asList(false, false, false, false), Arrays.asList(shown(finished, R.id.retractView),
                shown(finished, R.id.rl_confirm), shown(finished, R.id.ll_rectification), shown(finished, R.id.rl_revoke)));

        Activity published = openTask(main, 2);
        assertTrue(shown(published, R.id.retractView));
        // Position 2 is mt3, still published. Retracting writes 8 to the message and to the last
        // record of its task, t4.
        Host.click(published.findViewById(R.id.tv_retract));
        assertEquals("操作成功", Host.toast());
        assertEquals(8, status("mt3"));
        assertEquals(8, lastRecord("t4").get("messageStatus").getAsInt());
    }

    @Test
    public void auditorCopiesToAtMostThreeTopAdminsAndTheRowShowsAudited() throws Exception {
        MainActivity main = MainSteps.signIn("lisi", "ls654321");
        Activity centre = MessageSteps.centre(main);
        RecyclerView tasks = MessageSteps.page(centre, 1, 1);
        assertTrue(Host.texts(row(tasks, 0)).containsAll(Arrays.asList("塔吊基础验收整改", "审核中", "●")));
        Activity detail = Host.start(MessageSteps.tap(tasks, 0));
        Host.waitUntil(() -> ((TextView) detail.findViewById(R.id.messageTitleTv)).getText().length() > 0);
        assertTrue(shown(detail, R.id.auditBtnView));
        // Opening the audit area fills the auditor field with the signed-in user's name.
        Host.click(detail.findViewById(R.id.btn_audit));
        assertEquals("李四", ((TextView) detail.findViewById(R.id.auditorTv)).getText().toString());

        Host.click(detail.findViewById(R.id.auditCCBtn));
        Activity picker = Host.next();
        RecyclerView admins = rows(picker.findViewById(R.id.recyclerView), 4);
        assertEquals(4, admins.getAdapter().getItemCount());
        // All four admins are tapped. The fourth tap is refused with a toast and the selected
        // count stays 3.
        for (int i = 0; i < 4; i++) {
            Host.click(row(admins, i));
        }
        assertEquals("最多只能选择三人抄送", Host.toast());
        MessageSteps.later(10);
        assertEquals("3", ((TextView) picker.findViewById(R.id.tv_select_num)).getText().toString());
        Host.click(picker.findViewById(R.id.bt_ok));
        // The picker's result is delivered to the detail, which joins the three names with commas
        // in the order they were picked.
        Host.returnResult(detail, picker);
        assertEquals("赵总,钱总,孙总", ((TextView) detail.findViewById(R.id.auditCCTv)).getText().toString());

        ((EditText) detail.findViewById(R.id.auditCommentEt)).setText("同意，按期整改");
        Host.click(detail.findViewById(R.id.btn_submit));
        assertEquals("提交成功", Host.toast());
        assertEquals(10, status("mt1"));
        JsonObject task = find("tasks", "taskId", "t2");
        // The copy list stores the three admins' ids. The new record holds the comment with record
        // status 100, while the message itself moves to 10.
        assertEquals("[\"2001\",\"2002\",\"2003\"]", task.getAsJsonArray("chaoSong").toString());
        assertEquals("同意，按期整改", lastRecord("t2").get("content").getAsString());
        assertEquals(100, lastRecord("t2").get("messageStatus").getAsInt());

        Host.returnResult(centre, detail);
        // Handing the detail's result back to the centre is enough for row 0 to read 已审核.
        assertTrue(Host.texts(row(tasks, 0)).contains("已审核"));
    }

    @Test
    public void otherReceiversMayNotAuditAndAReadOnlyAdminMayNotRectify() throws Exception {
        MainActivity main = MainSteps.signIn("wangwu", "ww123456");
        Activity centre = MessageSteps.centre(main);
        RecyclerView tasks = MessageSteps.page(centre, 1, 3);
        // For this account row 1 is mt1, which is under audit, and row 2 is the published mt3.
        Activity underAudit = Host.start(MessageSteps.tap(tasks, 1));
        Host.waitUntil(() -> ((TextView) underAudit.findViewById(R.id.messageTitleTv)).getText().length() > 0);
        Host.click(underAudit.findViewById(R.id.btn_audit));
        Host.click(underAudit.findViewById(R.id.btn_submit));
        // The audit form can be opened, but submitting is refused, and mt1 stays at 9.
        assertEquals("无权审核该任务", Host.toast());
        assertEquals(9, status("mt1"));

        Activity published = Host.start(MessageSteps.tap(tasks, 2));
        // The rectify form is shown to this account, yet sending, drafting and tapping the first
        // picture tile are each refused, and mt3 stays at 1.
        Host.waitUntil(() -> shown(published, R.id.ll_rectification));
        ((EditText) published.findViewById(R.id.et_content)).setText("已整改");
        Host.click(published.findViewById(R.id.tv_agree));
        assertEquals("暂无权限", Host.toast());
        Host.click(published.findViewById(R.id.tv_cancel));
        assertEquals("暂无权限", Host.toast());
        Host.click(((MultiPictureView) published.findViewById(R.id.multi_image_view)).getChildAt(0));
        assertEquals("暂无权限", Host.toast());
        assertEquals(1, status("mt3"));
    }
}
