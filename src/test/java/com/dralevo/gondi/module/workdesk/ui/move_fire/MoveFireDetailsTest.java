/*
 * Checks the detail screen opened from a hot-work message for application f1, signed in as its
 * supervisor. The test opens it with the message's receiver row, checks that the message is marked
 * read and that the stored fields are shown, adds two photos and submits. It then reopens the
 * screen, checks that the photo is shown and revokes the application, checking the server's record
 * after each step.
 */
package com.dralevo.gondi.module.workdesk.ui.move_fire;

import com.dralevo.gondi.MainSteps;
import android.app.Activity;
import android.view.View;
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

import java.util.Arrays;
import java.util.List;

import static com.dralevo.gondi.module.workdesk.ui.move_fire.HotWorkSteps.application;
import static com.dralevo.gondi.module.workdesk.ui.move_fire.HotWorkSteps.messageTo;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/**
 * The legacy detail MoveFireDetails that the hot-work message list (MessagelistActivity,
 * messageType "3") opens with the message's messageUserId and relaId: lisi, 监理 of f1, adds her
 * photo, then revokes the application.
 */
@RunWith(RobolectricTestRunner.class)
public class MoveFireDetailsTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
    }

    @Test
    public void supervisorAddsThePhotoThenRevokes() throws Exception {
        // Signing in again stores this account's login, which the detail screen reads when it
        // loads.
        MainSteps.signInAgainAs("lisi", "ls654321");
        JsonObject message = messageTo(server, "1002", "f1");
        Activity detail = HotWorkSteps.open(MoveFireDetails.class, message, "f1");
        // Opening the screen is enough to set hasRead to 1 on the receiver row.
        assertEquals(1, messageTo(server, "1002", "f1").get("hasRead").getAsInt());
        List<String> shown = Host.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("福田中心项目", "中心大厦基坑工程", "赵六", "第三建设公司",
                "2027-01-05 08:00:00", "基坑南侧支撑梁", "支撑梁钢板焊接加固", "李四", "孙七")));
        TextView submit = detail.findViewById(R.id.tv_right_text);
        // Submit stays disabled until a photo is added, and the third image area is hidden for
        // this role.
        assertFalse(submit.isEnabled());
        assertEquals(View.GONE, detail.findViewById(R.id.multiImage_view3).getVisibility());
        WorkerSteps.takePhoto(detail, detail.findViewById(R.id.multiImage_view2));
        WorkerSteps.takePhoto(detail, detail.findViewById(R.id.multiImage_view2));
        Host.click(submit);
        assertEquals("提交成功", Host.toast());
        // Status 2 is handed back only if the screen set an OK result; otherwise result() gives
        // -1.
        assertEquals(2, HotWorkSteps.result(detail, "messageStatus"));
        // Group 1 of the stored application is the supervisor's, which holds the uploaded photo
        // path.
        JsonObject supervisor = application(server, "f1").getAsJsonArray("groups").get(1).getAsJsonObject();
        assertTrue(supervisor.get("fileUrl").getAsString().startsWith("uploads/"));

        Activity again = HotWorkSteps.open(MoveFireDetails.class, message, "f1");
        // On reopening, the stored photo shows in the supervisor's image slot.
        assertEquals(View.VISIBLE, again.findViewById(R.id.iv_img7).getVisibility());
        Host.click(again.findViewById(R.id.rl_revoke));
        assertEquals("撤销成功", Host.toast());
        assertTrue(again.isFinishing());
        // Revoking finishes the screen and marks the stored application as repealed.
        assertTrue(application(server, "f1").get("repealed").getAsBoolean());
    }
}
