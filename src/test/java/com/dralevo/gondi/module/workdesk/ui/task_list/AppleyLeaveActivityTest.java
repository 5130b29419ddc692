/*
 * Robolectric tests of the approver's side of a leave request. zhangsan applies through
 * LeaveSteps, the approver signs in, and openFromMessage starts AppleyLeaveActivity with the
 * extras a tapped leave message passes. The first test agrees, checks the result handed back, then
 * signs zhangsan in again to see 已同意 in his list and approval log. The second shows that 王五 gets
 * 暂无权限 for both agree and refuse, and that the stored request stays at approveStatus 0. The
 * receiver field is set by openFromMessage and read afterwards to see the message marked read.
 */
package com.dralevo.gondi.module.workdesk.ui.task_list;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.ApplyleaveEntity;
import com.dralevo.gondi.module.workdesk.ui.applyleave.ApplyApprovalActivity;
import com.dralevo.gondi.module.workdesk.ui.applyleave.LeaveSteps;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** Leave for the approver: the request opened from its leave message, agreed, refused by a read-only admin. */
@RunWith(RobolectricTestRunner.class)
public class AppleyLeaveActivityTest {

    /**
     * Stub backend; its data holds the messages searched below and the stored leave requests.
     */
    private StubServer server;
    /** The approver's receiver row of the leave message last opened. */
    private JsonObject receiver;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
    }

    /** The approver taps the leave message sent to it: the screen gets the extras its message rows give. */
    private AppleyLeaveActivity openFromMessage(MainActivity main, String approverId) throws Exception {
        // Only each message's first receiver is checked. receiver is reassigned on every pass, so
        // on a match it holds the approver's own row.
        for (JsonElement element : server.data.getAsJsonArray("messages")) {
            JsonObject message = element.getAsJsonObject();
            receiver = message.getAsJsonArray("receivers").get(0).getAsJsonObject();
            if (message.get("messageType").getAsInt() == 4 && receiver.get("userId").getAsString().equals(approverId)) {
                // The message content is a JSON string; it is parsed only to get askForLeaveId for
                // the intent.
                ApplyleaveEntity entity = new Gson().fromJson(message.get("content").getAsString(), ApplyleaveEntity.class);
                Intent intent = new Intent(main, AppleyLeaveActivity.class);
                intent.putExtra("askForLeaveId", entity.getAskForLeaveId());
                intent.putExtra("messageUserId", receiver.get("messageUserId").getAsString());
                AppleyLeaveActivity leave = (AppleyLeaveActivity) Host.start(intent);
                // tv_type gets filled once the request detail has loaded, so its text marks a
                // loaded screen.
                Host.waitUntil(() -> ((TextView) leave.findViewById(R.id.tv_type)).length() > 0);
                return leave;
            }
        }
        // Reached only if no message with type 4 has this approver as its first receiver.
        throw new AssertionError("no leave message for " + approverId);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void approverAgreesAndTheApplicantSeesIt() throws Exception {
        LeaveSteps.applyFromDesk(MainSteps.signIn("zhangsan", "zs123456"), "李四");

        MainActivity main = MainSteps.signInAgainAs("lisi", "ls654321");
        AppleyLeaveActivity leave = openFromMessage(main, "1002");
        // receiver is a stored object of the stub, so waiting on it sees hasRead turn 1 once the
        // screen reports the read.
        Host.waitUntil(() -> receiver.get("hasRead").getAsInt() == 1);
        assertEquals(Arrays.asList("张三", "事假", "2026-12-22 09:00:00", "2026-12-22 12:00:00", "3小时", "孩子家长会", "待审批"),
                Arrays.asList(text(leave, R.id.tv_nickname), text(leave, R.id.tv_type), text(leave, R.id.tv_start_time),
                        text(leave, R.id.tv_end_time), text(leave, R.id.tv_duration), text(leave, R.id.tv_reason), text(leave, R.id.tv_statu)));
        assertEquals(View.VISIBLE, leave.findViewById(R.id.rl_revoke).getVisibility());

        Host.click(leave.findViewById(R.id.tv_agree));
        // Agreeing first asks for confirmation; the positive button sends the approval.
        Host.click(ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE));
        assertEquals("同意审批成功", Host.toast());
        assertTrue(leave.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(leave).getResultCode());
        // The screen hands back RESULT_OK with messageStatus 1, which the message screen can use
        // to update its row.
        assertEquals(1, shadowOf(leave).getResultIntent().getIntExtra("messageStatus", 0));

        ApplyApprovalActivity list = LeaveSteps.openList(MainSteps.signInAgainAs("zhangsan", "zs123456"));
        assertTrue(Host.texts(LeaveSteps.rows(list).getChildAt(0)).contains("已同意"));
        Host.click(LeaveSteps.rows(list).getChildAt(0));
        Activity detail = Host.next();
        RecyclerView logs = detail.findViewById(R.id.recyclerView);
        // Two log rows after approval; the second is 李四's agreement.
        Host.waitUntil(() -> logs.getChildCount() == 2);
        assertTrue(Host.texts(logs.getChildAt(1)).containsAll(Arrays.asList("李四", "已同意")));
        // Once approved, the applicant's detail no longer offers revoking.
        assertEquals(View.GONE, detail.findViewById(R.id.rl_revoke).getVisibility());
    }

    @Test
    public void readOnlyAdminIsRefusedAndTheRequestStaysPending() throws Exception {
        LeaveSteps.applyFromDesk(MainSteps.signIn("zhangsan", "zs123456"), "王五");

        AppleyLeaveActivity leave = openFromMessage(MainSteps.signInAgainAs("wangwu", "ww123456"), "1003");
        Host.click(leave.findViewById(R.id.tv_agree));
        assertEquals("暂无权限", Host.toast());
        // Without rights, no confirm dialog is shown at all, only the toast.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
        Host.click(leave.findViewById(R.id.tv_cancel));
        assertEquals("暂无权限", Host.toast());
        // The stored request at index 1 of askForLeaves keeps approveStatus 0, since neither tap
        // reached the server.
        assertEquals(0, server.data.getAsJsonArray("askForLeaves").get(1).getAsJsonObject().get("approveStatus").getAsInt());
    }
}
