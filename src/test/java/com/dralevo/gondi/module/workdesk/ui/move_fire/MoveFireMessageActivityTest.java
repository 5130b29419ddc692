package com.dralevo.gondi.module.workdesk.ui.move_fire;

import com.dralevo.gondi.MainSteps;
import android.app.Activity;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.dralevo.gondi.R;
import com.dralevo.gondi.module.workdesk.ui.worker.WorkerSteps;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static com.dralevo.gondi.module.workdesk.ui.move_fire.HotWorkSteps.application;
import static com.dralevo.gondi.module.workdesk.ui.move_fire.HotWorkSteps.messageTo;
import static com.dralevo.gondi.module.workdesk.ui.move_fire.HotWorkSteps.result;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

/**
 * Hot work, oct variant: a hot-work message opened from the message centre lets each role act at its
 * step. f4 (zhangsan's, wangwu guardian, approver, chief engineer and 监理) and f2 (past its end,
 * wangwu approver) are held by the stand-in; the message centre opens MoveFireMessageActivity with
 * the message's relaId as useFireId.
 */
@RunWith(RobolectricTestRunner.class)
public class MoveFireMessageActivityTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
    }

    /** The screen the message centre opens for this user's newest message about the application. */
    private Activity fromMessage(String userId, String useFireId) throws Exception {
        assertNotNull(messageTo(server, userId, useFireId));
        return HotWorkSteps.open(MoveFireMessageActivity.class, null, useFireId);
    }

    private static String remark(Activity screen) {
        return ((EditText) screen.findViewById(R.id.remarkEt)).getText().toString();
    }

    /** Taps the action, finds its preset remark, signs and submits; the screen hands back the new status. */
    private static void act(Activity screen, int action, String preset, int status) throws Exception {
        Host.click(screen.findViewById(action));
        assertEquals(preset, remark(screen));
        assertFalse(screen.findViewById(R.id.submitBtn).isEnabled());
        HotWorkSteps.sign(screen, R.id.signImgIv);
        Host.click(screen.findViewById(R.id.submitBtn));
        HotWorkSteps.settle();
        assertEquals(status, result(screen, "messageStatus"));
    }

    private static int status(StubServer server, String useFireId) {
        return application(server, useFireId).get("auditStatus").getAsInt();
    }

    @Test
    public void eachRoleActsAtItsStepUntilDone() throws Exception {
        MainSteps.signInAgainAs("wangwu", "ww123456");
        Activity guardian = fromMessage("1003", "f4");
        assertEquals(View.VISIBLE, guardian.findViewById(R.id.operationActionView).getVisibility());
        act(guardian, R.id.agreeBtn, "同意动火，请做好现场安全防护", 2);
        // wangwu is both approver and chief engineer: one agreement passes both steps
        act(fromMessage("1003", "f4"), R.id.agreeBtn, "同意，做好对应监管工作", 3);
        assertEquals(3, status(server, "f4"));
        act(fromMessage("1003", "f4"), R.id.finishBtn, "动火作业已完成，现场已清理，无遗留火种", 4);

        // as 监理 he adds the supervision photo
        Activity supervisor = fromMessage("1003", "f4");
        TextView upload = supervisor.findViewById(R.id.tv_right_text);
        assertEquals("提交", upload.getText().toString());
        assertFalse(upload.isEnabled());
        WorkerSteps.takePhoto(supervisor, supervisor.findViewById(R.id.groups7Mpv));
        Host.click(upload);
        HotWorkSteps.settle();
        assertEquals(1, result(supervisor, "messageFireStatus"));
        JsonObject photo = application(server, "f4").getAsJsonArray("groups").get(1).getAsJsonObject();
        assertEquals(1, photo.get("useFireStatus").getAsInt());
        assertEquals(1, messageTo(server, "1003", "f4").get("messageFireStatus").getAsInt());

        MainSteps.signInAgainAs("zhangsan", "zs123456");
        Activity applicant = fromMessage("1001", "f4");
        assertEquals(View.VISIBLE, applicant.findViewById(R.id.signatureView).getVisibility());
        HotWorkSteps.sign(applicant, R.id.signImgIv);
        Host.click(applicant.findViewById(R.id.submitBtn));
        HotWorkSteps.settle();
        assertEquals(1, result(applicant, "messageStatus"));
        assertEquals(1, status(server, "f4"));
        assertEquals(5, application(server, "f4").getAsJsonArray("auditRecord").size());
    }

    @Test
    public void approverRefusesAndPhotosStopTwoDaysAfterTheEnd() throws Exception {
        MainSteps.signInAgainAs("wangwu", "ww123456");
        Activity late = fromMessage("1003", "f2");
        Host.click(Host.withText(late.findViewById(R.id.groups7Mpv), "+"));
        assertEquals("上传时间超过48小时，禁止上传", Host.toast());
        Host.click(late.findViewById(R.id.refuseBtn));
        assertEquals("拒绝原因：", ((TextView) late.findViewById(R.id.remarkTypeTv)).getText().toString());
        assertEquals("不同意动火，请完善防护措施后重新申请", remark(late));

        // f5: the chief engineer has agreed, the approver is left
        Activity approver = fromMessage("1003", "f5");
        Host.click(approver.findViewById(R.id.refuseBtn));
        assertEquals("不同意动火，请完善防护措施后重新申请", remark(approver));
        ((EditText) approver.findViewById(R.id.remarkEt)).setText("");
        HotWorkSteps.sign(approver, R.id.signImgIv);
        assertFalse(approver.findViewById(R.id.submitBtn).isEnabled());
        ((EditText) approver.findViewById(R.id.remarkEt)).setText("防火毯未到场");
        Host.click(approver.findViewById(R.id.submitBtn));
        HotWorkSteps.settle();
        assertEquals(5, result(approver, "messageStatus"));
        assertEquals(5, status(server, "f5"));
        assertNotNull(messageTo(server, "1001", "f5"));
    }
}
