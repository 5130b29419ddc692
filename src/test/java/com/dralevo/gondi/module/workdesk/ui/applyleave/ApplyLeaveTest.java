/*
 * Works through the applicant's side of leave against the stub server. It covers the request list,
 * the apply form filled via LeaveSteps, the detail screen and the revoke of a pending request,
 * plus two refusals on the form. After the form or the detail closes, LeaveSteps.comeBack pauses
 * and resumes the list, and the list then shows the change, with new requests at the top.
 */
package com.dralevo.gondi.module.workdesk.ui.applyleave;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.mine.IdentityActivity;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.dralevo.gondi.view.RelativeItem;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Leave for the applicant: the list, the apply form, the request's detail and its revoke. */
@RunWith(RobolectricTestRunner.class)
public class ApplyLeaveTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
    }

    @Test
    public void appliedRequestIsListedShownAndRevoked() throws Exception {
        MainActivity main = MainSteps.signIn("zhangsan", "zs123456");
        ApplyApprovalActivity list = LeaveSteps.openList(main);
        RecyclerView rows = LeaveSteps.rows(list);
        // The account starts with one approved request in the stub data.
        assertEquals(1, rows.getChildCount());
        assertEquals(Arrays.asList("张三", "请假审批（共1天9小时)", "已同意", "请假时间：2026-11-20 09:00:00 ~ 2026-11-21 18:00:00",
                "请假事由：感冒发烧，需就医休息", "2026-11-19 20:15:00"), Host.texts(rows.getChildAt(0)));

        Host.click(list.findViewById(R.id.tv_right_text));
        AddApplyLeaveActivity add = (AddApplyLeaveActivity) Host.next();
        // The identity prompt is hidden for a verified account; the last test shows it once
        // isIdentity is "0".
        assertEquals(View.GONE, add.findViewById(R.id.identityTv).getVisibility());
        // The duration is end minus start in hours. From 9 to 18 on one day gives 9 hours. From 9
        // one day to 18 the next gives 33 hours, which the older row shows as one day and nine
        // hours.
        LeaveSteps.fill(add, "年假", 28, 9, 18, "李四", "回老家探亲");
        assertTrue(add.findViewById(R.id.tv_right_text).isEnabled());
        Host.click(add.findViewById(R.id.tv_right_text));
        assertEquals("提交成功", Host.toast());
        assertTrue(add.isFinishing());

        LeaveSteps.comeBack(list);
        Host.waitUntil(() -> rows.getChildCount() == 2);
        // Only the first five texts are compared; the older row's sixth text, its submission time,
        // is left out for the new one.
        assertEquals(Arrays.asList("张三", "请假审批（共9小时)", "待审批", "请假时间：2026-12-28 09:00:00 ~ 2026-12-28 18:00:00",
                "请假事由：回老家探亲"), Host.texts(rows.getChildAt(0)).subList(0, 5));

        Host.click(rows.getChildAt(0));
        Activity detail = Host.next();
        assertTrue(detail instanceof AppleyLeaveDetaiActivity);
        TextView type = detail.findViewById(R.id.tv_type);
        // The detail loads after the screen starts, so an empty type means the answer has not
        // arrived yet.
        Host.waitUntil(() -> type.length() > 0);
        assertEquals("年假", type.getText().toString());
        assertEquals("待审批", ((TextView) detail.findViewById(R.id.tv_statu)).getText().toString());
        assertEquals("第一建设公司", ((TextView) detail.findViewById(R.id.tv_company_name)).getText().toString());
        assertEquals("9小时", ((TextView) detail.findViewById(R.id.tv_duration)).getText().toString());
        RecyclerView logs = detail.findViewById(R.id.recyclerView);
        assertTrue(Host.texts(logs.getChildAt(0)).containsAll(Arrays.asList("张三", "发起请假审批")));

        Host.click(detail.findViewById(R.id.rl_revoke));
        // Revoking asks for confirmation, which the positive button of the latest alert dialog
        // gives.
        Host.click(ShadowAlertDialog.getLatestAlertDialog().getButton(android.content.DialogInterface.BUTTON_POSITIVE));
        assertEquals("撤销成功", Host.toast());
        assertTrue(detail.isFinishing());
        LeaveSteps.comeBack(list);
        Host.waitUntil(() -> Host.texts(rows.getChildAt(0)).contains("已撤销"));
    }

    private AddApplyLeaveActivity openForm() throws Exception {
        ApplyApprovalActivity list = LeaveSteps.openList(MainSteps.signIn("zhangsan", "zs123456"));
        Host.click(list.findViewById(R.id.tv_right_text));
        return (AddApplyLeaveActivity) Host.next();
    }

    private static String row(Activity add, int id) {
        return ((RelativeItem) add.findViewById(id)).getDescText().getText().toString();
    }

    @Test
    public void endBeforeStartIsClearedAndThenAskedFor() throws Exception {
        AddApplyLeaveActivity add = openForm();
        View submit = add.findViewById(R.id.tv_right_text);
        assertFalse(submit.isEnabled());
        LeaveSteps.fill(add, "病假", 28, 14, 16, "王五", "牙疼看医生");
        // From 14 to 16 on one day gives 2 hours, and with every field set the submit button turns
        // on.
        assertEquals("2小时", row(add, R.id.apply_leave_time));
        assertTrue(submit.isEnabled());

        // An end hour of 10, before the start at 14, is refused. Both the end time and the
        // duration are cleared, so submitting then asks for the end time first.
        LeaveSteps.pickTime(add.findViewById(R.id.end_time), 2026, 12, 28, 10);
        assertEquals("请输入正确的时间", Host.toast());
        assertEquals("", row(add, R.id.end_time));
        assertEquals("", row(add, R.id.apply_leave_time));
        Host.click(submit);
        assertEquals("请先选择结束时间", Host.toast());
        assertFalse(add.isFinishing());
        // The stub still holds only its one seeded request, so nothing was sent.
        assertEquals(1, server.data.getAsJsonArray("askForLeaves").size());
    }

    @Test
    public void unverifiedUserIsPromptedAndCannotSubmit() throws Exception {
        // Setting isIdentity to "0" before sign-in makes the account unverified. Submit then stays
        // disabled with every field filled, and the prompt leads to IdentityActivity.
        server.account("zhangsan").getAsJsonObject("entity").getAsJsonObject("info").addProperty("isIdentity", "0");
        AddApplyLeaveActivity add = openForm();
        TextView prompt = add.findViewById(R.id.identityTv);
        assertEquals(View.VISIBLE, prompt.getVisibility());
        LeaveSteps.fill(add, "事假", 28, 9, 18, "李四", "搬家");
        assertFalse(add.findViewById(R.id.tv_right_text).isEnabled());
        Host.click(prompt);
        assertEquals(IdentityActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
    }
}
