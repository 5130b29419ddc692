/*
 * Robolectric tests drive the 147 hot-work screens against the stub server and check each step
 * twice: in the views, and in the JSON the server stored, read back through application and
 * messageTo. workDeskInP4 signs zhangsan in, moves him to another project through the level dialog
 * and restarts the app so that MyApplication.isOctArea() is false. The first two tests start from
 * that work desk. The third signs in as lisi and opens the detail straight from his stored
 * message. The tests share only the server field, which is set again before each test.
 */
package com.dralevo.gondi.module.workdesk.ui.move_fire147;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.MyApplication;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.workdesk.ui.move_fire.HotWorkSteps;
import com.dralevo.gondi.module.workdesk.ui.worker.WorkerSteps;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.goyourfly.multi_picture.MultiPictureView;
import com.google.gson.JsonObject;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import androidx.test.platform.app.InstrumentationRegistry;

import static com.dralevo.gondi.module.workdesk.ui.move_fire.HotWorkSteps.application;
import static com.dralevo.gondi.module.workdesk.ui.move_fire.HotWorkSteps.messageTo;
import static com.dralevo.gondi.module.workdesk.ui.move_fire.HotWorkSteps.row;
import static com.dralevo.gondi.module.workdesk.ui.move_fire.HotWorkSteps.settle;
import static com.dralevo.gondi.module.workdesk.ui.move_fire.HotWorkSteps.tick;
import static com.dralevo.gondi.module.workdesk.ui.move_fire.HotWorkSteps.time;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Hot work, 147 variant: list, applying with receivers and photos, detail with the supervisor photo and revoking. */
@RunWith(RobolectricTestRunner.class)
public class MoveFire147Test {

    /**
     * Stub backend from Host.prepare(); tests read its applications and messages to see what a
     * screen sent.
     */
    private StubServer server;

    @Before
    public void setUp() throws Exception {
        // Called before every test; the row counts asserted below (one seeded row, two after
        // applying, one after revoking) depend on the data it starts with.
        server = Host.prepare();
    }

    /** zhangsan switches to p4, outside the special org, and starts the app again: the work desk uses this variant. */
    private MainActivity workDeskInP4() throws Exception {
        MainActivity main = MainSteps.signIn("zhangsan", "zs123456");
        // Tab 1 is the work desk; settle lets its loads finish before the project menu is tapped.
        MainSteps.tab(main, 1);
        settle();
        Host.click(main.findViewById(R.id.projectMenuAction));
        // The dialog can be shown before its levels arrive, so the wait is for the top level's
        // row, not just for any dialog.
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null
                && Host.withText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), "华南建设集团") != null);
        RecyclerView levels = ShadowDialog.getLatestDialog().findViewById(R.id.recycleView);
        // One RecyclerView serves every level: each tap replaces its rows with the next level
        // down, from group to area to project.
        Host.click(row(levels, "华南建设集团"));
        Host.click(row(levels, "福田片区"));
        Host.click(row(levels, "福田中心项目"));
        // The work desk picks its variant when the app starts, so the app is launched again.
        // awaitNext yields the new MainActivity, and isOctArea() being false confirms the switch.
        Host.launch();
        main = (MainActivity) Host.awaitNext();
        assertFalse(MyApplication.isOctArea());
        return main;
    }

    @Test
    public void applicationWithPhotosIsListedShownAndRevoked() throws Exception {
        // In this variant the 动火申请 tile must open MoveFireActivity, not the oct screens.
        Activity list = HotWorkSteps.tile(workDeskInP4(), "动火申请");
        assertTrue(list instanceof MoveFireActivity);
        settle();
        RecyclerView rows = list.findViewById(R.id.recylerview);
        // The one seeded row, read in view order: project, status, labelled unit and part, then
        // the start time.
        assertEquals(Arrays.asList("福田中心项目", "已完成", "申请单位：", "第一建设公司", "动火部位：", "塔吊基础预埋件", "2026-12-01 09:00:00"),
                Host.texts(rows.getChildAt(0)));

        Host.click(list.findViewById(R.id.tv_add_apply));
        Activity apply = Host.next();
        assertEquals("中心大厦基坑工程", HotWorkSteps.desc(apply, R.id.projectId));
        RecyclerView people = HotWorkSteps.receivers(apply, R.id.mRecyclerView);
        // The receiver list as offered, in order; only 李四 and 孙七 are ticked before done() closes
        // it.
        assertEquals(Arrays.asList("监理", "李四", "赵六", "安全员", "孙七", "张三"), Host.texts(people));
        tick(people, "李四");
        tick(people, "孙七");
        HotWorkSteps.done(apply, people);
        // These arguments show up in the detail below as 2027-02-03 09:00:00 and 16:00:00.
        time(apply, R.id.startTime, 2027, 2, 3, 9, 0);
        time(apply, R.id.endTime, 2027, 2, 3, 16, 0);
        ((TextView) apply.findViewById(R.id.tv_part)).setText("基坑北侧围檩");
        ((TextView) apply.findViewById(R.id.tv_reason)).setText("围檩钢板切割");
        TextView submit = apply.findViewById(R.id.tv_right_text);
        // With every field filled but no photo, submit stays disabled; the two photos enable it.
        assertFalse(submit.isEnabled());
        MultiPictureView photos = apply.findViewById(R.id.ll_upload_form);
        WorkerSteps.takePhoto(apply, photos);
        WorkerSteps.takePhoto(apply, photos);
        assertTrue(submit.isEnabled());
        Host.click(submit);
        assertEquals("提交成功", Host.toast());

        // Simulates returning to the list. The list reloads on resume, so the new application
        // shows first with status 待处理.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        settle();
        assertEquals(2, rows.getAdapter().getItemCount());
        List<String> newest = Host.texts(rows.getChildAt(0));
        assertTrue(newest.toString(), newest.containsAll(Arrays.asList("福田中心项目", "基坑北侧围檩", "待处理")));
        Host.click(rows.getChildAt(0));
        Activity detail = Host.next();
        settle();
        List<String> shown = Host.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("福田中心项目", "中心大厦基坑工程", "张三", "第一建设公司",
                "2027-02-03 09:00:00", "2027-02-03 16:00:00", "基坑北侧围檩", "围檩钢板切割", "李四", "孙七")));
        // fileUrl stores the photos as one comma-joined string; splitting it gives one entry per
        // photo taken, here 2.
        assertEquals(2, application(server, HotWorkSteps.newest(server)).get("fileUrl").getAsString().split(",").length);
        // The applicant's own detail offers no submit action.
        assertEquals(View.GONE, detail.findViewById(R.id.tv_right_text).getVisibility());

        // Revoking finishes the detail; after the list resumes, only the seeded row is left.
        Host.click(detail.findViewById(R.id.rl_revoke));
        assertEquals("撤销成功", Host.toast());
        assertTrue(detail.isFinishing());
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(list);
        settle();
        assertEquals(1, rows.getAdapter().getItemCount());
    }

    @Test
    public void submitWaitsForAPhoto() throws Exception {
        MainActivity main = workDeskInP4();
        Activity list = HotWorkSteps.tile(main, "动火申请");
        settle();
        Host.click(list.findViewById(R.id.tv_add_apply));
        Activity apply = Host.next();
        RecyclerView people = HotWorkSteps.receivers(apply, R.id.mRecyclerView);
        tick(people, "李四");
        // With only 李四 ticked, the dialog's OK stays disabled; ticking 张三 as well lets done()
        // close it.
        assertFalse(people.getRootView().findViewById(R.id.tv_ok).isEnabled());
        tick(people, "张三");
        HotWorkSteps.done(apply, people);
        time(apply, R.id.startTime, 2027, 2, 3, 9, 0);
        // An end time before the start time (08:00 against 09:00) is refused with a toast; a valid
        // end time is then set.
        time(apply, R.id.endTime, 2027, 2, 3, 8, 0);
        assertEquals("截止时间不能在起始时间之前", Host.toast());
        time(apply, R.id.endTime, 2027, 2, 3, 16, 0);
        // Receivers and times alone are not enough: without a photo, submit stays disabled.
        assertFalse(apply.findViewById(R.id.tv_right_text).isEnabled());
    }

    @Test
    public void supervisorAddsThePhotoFromTheMessage() throws Exception {
        MainSteps.signInAgainAs("lisi", "ls654321");
        JsonObject message = messageTo(server, "1002", "f1");
        // Opens the detail the way the message centre does, with the message itself and the
        // application id f1.
        Activity detail = HotWorkSteps.open(MoveFireDetails.class, message, "f1");
        // Opening the detail marks lisi's message as read in the stored data.
        assertEquals(1, messageTo(server, "1002", "f1").get("hasRead").getAsInt());
        List<String> shown = Host.texts(detail.getWindow().getDecorView());
        assertTrue(shown.toString(), shown.containsAll(Arrays.asList("福田中心项目", "中心大厦基坑工程", "赵六", "第三建设公司", "基坑南侧支撑梁")));
        TextView submit = detail.findViewById(R.id.tv_right_text);
        assertFalse(submit.isEnabled());
        // The third picture grid is hidden here, so the supervisor's photo goes into
        // multi_image_view2.
        assertEquals(View.GONE, detail.findViewById(R.id.multi_image_view3).getVisibility());
        WorkerSteps.takePhoto(detail, detail.findViewById(R.id.multi_image_view2));
        Host.click(submit);
        assertEquals("提交成功", Host.toast());
        assertEquals(2, HotWorkSteps.result(detail, "messageStatus"));
        JsonObject supervisor = application(server, "f1").getAsJsonArray("groups").get(1).getAsJsonObject();
        assertEquals(1, supervisor.get("useFireStatus").getAsInt());
        // Only the supervisor's entry in groups (index 1) gets useFireStatus 1; the application's
        // own useFireStatus stays 0, while the message records the photo in messageFireStatus.
        assertEquals(0, application(server, "f1").get("useFireStatus").getAsInt());
        assertEquals(1, messageTo(server, "1002", "f1").get("messageFireStatus").getAsInt());
    }
}
