/*
 * Robolectric tests of the main screen reached by signing in: tab switching, the lookups stored
 * after sign-in, the unread badge, switching project through the project page and the picker
 * dialog, and scanning worker cards. setUp prepares the stub server and keeps it, so a test can
 * edit its data and later requests see those edits, then signs in. The fragment helper finds a
 * tab's fragment by class.
 */
package com.dralevo.gondi;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.EngineerEntity;
import com.dralevo.gondi.entity.EngineerListEntity;
import com.dralevo.gondi.entity.LeaveTypeEntity;
import com.dralevo.gondi.entity.ProjectListEntity;
import com.dralevo.gondi.entity.TypeEntity;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.module.project_mess.BottomMenuDialog;
import com.dralevo.gondi.module.project_mess.ProjectMessFragment;
import com.dralevo.gondi.module.workdesk.WorkDeskFragment;
import com.dralevo.gondi.module.workdesk.ui.worker.WorkerDetailsActivity;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import org.greenrobot.eventbus.EventBus;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import android.content.Intent;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The tab host, the project tab and project switching, the QR scan of a worker card. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    private StubServer server;
    private MainActivity main;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
        main = MainSteps.signIn("zhangsan", "zs123456");
    }

    /**
     * Returns the first fragment of this class in the activity's fragment manager, failing the
     * test when none is attached.
     */
    private Fragment fragment(Class<?> type) {
        for (Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return fragment;
            }
        }
        throw new AssertionError("no " + type);
    }

    @Test
    @SuppressWarnings("unchecked")
    public void tabsSwitchFragmentsAndLookupsAreStored() throws Exception {
        assertEquals(Arrays.asList("项目信息", "工作台", "监控视频", "我的"), Host.texts(main.BottomBar));
        // Tabs are hidden and shown rather than replaced, so both fragments stay in the manager
        // and isHidden tells which one is on screen.
        assertFalse(fragment(ProjectMessFragment.class).isHidden());
        MainSteps.tab(main, 1);
        assertTrue(fragment(ProjectMessFragment.class).isHidden());
        assertFalse(fragment(WorkDeskFragment.class).isHidden());

        // Lookups are kept in SPEngine under fixed keys; signIn already waited for each of these
        // keys to be set.
        assertEquals("通知公告", ((List<TypeEntity>) SPEngine.getSPEngine().getObjectFromShare("messagetype")).get(0).getName());
        assertEquals("病假", ((List<LeaveTypeEntity>) SPEngine.getSPEngine().getObjectFromShare("leavetype")).get(1).getName());
        assertEquals("班前教育", ((List<TypeEntity>) SPEngine.getSPEngine().getObjectFromShare("train_type")).get(0).getName());
        assertEquals("安全", ((List<TypeEntity>) SPEngine.getSPEngine().getObjectFromShare("tasktype")).get(0).getName());
        // The stored project list holds three entries for this account.
        assertEquals(3, ((List<ProjectListEntity>) SPEngine.getSPEngine().getObjectFromShare("projectlist")).size());
        assertEquals("http://area1.example/files/", SPEngine.getSPEngine().getObjectFromShare("pic_server"));
    }

    @Test
    public void badgeShowsUnreadCountHiddenAtZeroCappedAbove99() throws Exception {
        // The badge first shows the count from the stub's initial data, 2.
        Host.waitUntil(() -> "2".contentEquals(main.badgeText.getText()));
        assertEquals(View.VISIBLE, main.badgeText.getVisibility());

        // Marks every receiver of every message as read; the posted event makes the screen fetch
        // the count again, and at zero the badge is hidden rather than showing 0.
        for (JsonElement message : server.data.getAsJsonArray("messages")) {
            for (JsonElement receiver : message.getAsJsonObject().getAsJsonArray("receivers")) {
                receiver.getAsJsonObject().addProperty("hasRead", 1);
            }
        }
        EventBus.getDefault().post(new MessageEvent(1));
        Host.waitUntil(() -> main.badgeText.getVisibility() == View.GONE);

        JsonObject unread = server.data.getAsJsonArray("messages").get(0).getAsJsonObject();
        // 120 unread receiver rows for user 1001 on one message push the count past 99, which the
        // badge caps as 99+.
        for (int i = 0; i < 120; i++) {
            JsonObject receiver = new JsonObject();
            receiver.addProperty("messageUserId", "extra" + i);
            receiver.addProperty("userId", "1001");
            receiver.addProperty("hasRead", 0);
            unread.getAsJsonArray("receivers").add(receiver);
        }
        EventBus.getDefault().post(new MessageEvent(1));
        Host.waitUntil(() -> main.badgeText.getVisibility() == View.VISIBLE);
        assertEquals("99+", main.badgeText.getText().toString());
    }

    @Test
    public void projectPageReportsItsProjectAndThePickerSwitchesIt() throws Exception {
        View page = main.findViewById(R.id.fl_fragment_container);
        // The first tab's fragment loads the project page in a web view under the container.
        assertEquals("http://area1.example/h5/pages/project/index.html", shadowOf(MainSteps.webView(page)).getLastLoadedUrl());
        // Simulates the page calling the app's bridge with project p1; the title and the stored
        // engineering list follow it.
        MainSteps.projectPageReports(main, "p1", "滨海花园项目");
        TextView title = main.findViewById(R.id.projectMenuAction);
        assertEquals("滨海花园项目", title.getText().toString());
        Host.waitUntil(() -> SpHelper.getEngineerListEntitys() != null);
        assertEquals("地下车库工程", SpHelper.getEngineerListEntitys().get(1).getEngineeringName());

        // The picker is opened by tapping the title from the work desk tab.
        MainSteps.tab(main, 1);
        Host.click(title);
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomMenuDialog);
        Dialog picker = ShadowDialog.getLatestDialog();
        // Tapping the third level before an area is chosen is refused with a toast.
        Host.click(picker.findViewById(R.id.tabItem3));
        assertEquals("请先选择片区", Host.toast());
        RecyclerView list = picker.findViewById(R.id.recycleView);
        // Tapping the second row leaves a single area row in the list.
        Host.click(list.getChildAt(1));
        assertEquals(Arrays.asList("福田片区"), Host.texts(list));
        // The first tap picks that area and the list is rebound, so the second tap on row 0 picks
        // its first project, which closes the picker.
        Host.click(list.getChildAt(0));
        Host.click(list.getChildAt(0));
        assertFalse(picker.isShowing());

        // The choice reaches the title, the page (as evaluated script carrying the id and name),
        // the stored login's project id and both stored engineering lists.
        assertEquals("福田中心项目", title.getText().toString());
        assertEquals("androidCalljs(\"selectProject,p4,福田中心项目\")", MainSteps.pageGot(page));
        assertEquals("p4", SpHelper.getLoginEntity().getProjectId());
        Host.waitUntil(() -> "中心大厦基坑工程".equals(SpHelper.getEngineerListEntitys().get(0).getEngineeringName()));
        Host.waitUntil(() -> ((EngineerEntity) SPEngine.getSPEngine().getObjectFromShare("engineeringList"))
                .getEngineeringList().get(0).getEngineeringId().equals("e4"));
    }

    @Test
    public void scannedWorkerCardOpensTheWorkerAndOtherCodesAreRefused() throws Exception {
        // The scan button lives on the work desk tab, so that tab must be shown first.
        MainSteps.tab(main, 1);
        // A card code whose query holds personId opens the worker detail with that id passed as
        // personnelId.
        MainSteps.scan(main, "http://area1.example/h5/pages/worker/card.html?personId=w2");
        Intent worker = Host.nextIntent();
        assertEquals(WorkerDetailsActivity.class.getName(), worker.getComponent().getClassName());
        assertEquals("w2", worker.getStringExtra("personnelId"));

        // The same page with a different query key, and plain text, both give the
        // unrecognised-code toast.
        MainSteps.scan(main, "http://area1.example/h5/pages/worker/card.html?id=w2");
        assertEquals("无法识别该二维码", Host.toast());
        MainSteps.scan(main, "工地一号门");
        assertEquals("无法识别该二维码", Host.toast());
    }
}
