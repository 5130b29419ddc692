/*
 * Robolectric tests of the video tab's camera grid for the chosen project. VideoSteps.shown
 * flattens each camera into three texts: group, camera name and online state. Sign-in to the video
 * platform is detected by the DPSDK entity handle rising above its earlier value. One test covers
 * the engineering sheet picked through pick(), text search, offline and online taps, and a project
 * switch. The other replaces the account's rules on the server before sign-in.
 */
package com.dralevo.gondi.module.video;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.android.business.adapter.DataAdapteeImpl;
import com.android.business.exception.BusinessException;
import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.VideoListEntity;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** The camera grid of the project on the video tab: platform sign-in, engineering filter, search, online state, rules. */
@RunWith(RobolectricTestRunner.class)
public class VideoMainFragmentTest {

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
    }

    /** The session handle of the video platform, or 0 when it is signed out. */
    private static int platformSession() {
        // getDPSDKEntityHandle throws BusinessException while the platform is signed out, and the
        // helper turns that into 0 so values can be compared.
        try {
            return DataAdapteeImpl.getInstance().getDPSDKEntityHandle();
        } catch (BusinessException e) {
            return 0;
        }
    }

    /** Waits for the bottom sheet (not the loading dialog before it), taps its row that shows this text, and returns the rows it had. */
    private static List<String> pick(String text) throws InterruptedException {
        // Requiring "取消" tells the bottom sheet apart from the loading dialog shown before it.
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("取消"));
        // The first TextView in the sheet is taken as one row, and its parent as the list of rows.
        // Every child of that parent is then cast to TextView.
        ViewGroup rows = (ViewGroup) Host.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), TextView.class).getParent();
        // Captured before the click, so the caller gets the rows as they were offered.
        List<String> texts = Host.texts(rows);
        for (int i = 0; i < rows.getChildCount(); i++) {
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(text)) {
                Host.click(rows.getChildAt(i));
                return texts;
            }
        }
        throw new AssertionError("no row " + text);
    }

    @Test
    public void gridShowsTheProjectsCamerasFilteredByEngineeringAndName() throws Exception {
        int before = platformSession();
        MainActivity main = VideoSteps.openGrid("zhangsan", "zs123456", 4);
        // Twelve texts describe four cameras, three texts per camera.
        assertEquals(Arrays.asList("1号楼", "1号楼东侧塔吊", "在线", "1号楼", "1号楼大门", "在线",
                "1号楼", "1号楼西侧塔吊", "离线", "地下车库", "车库入口", "在线"), VideoSteps.shown(main));
        Host.waitUntil(() -> platformSession() > before);

        TextView engineering = main.findViewById(R.id.tv_slect_project);
        Host.click(engineering);
        // The sheet lists the two engineering parts and then "全部". Picking the car-park part
        // leaves one camera.
        assertEquals(Arrays.asList("1号楼主体工程", "地下车库工程", "全部"), pick("地下车库工程"));
        Host.waitUntil(() -> VideoSteps.grid(main).getAdapter().getItemCount() == 1);
        assertEquals("地下车库工程", engineering.getText().toString());
        assertEquals(Arrays.asList("地下车库", "车库入口", "在线"), VideoSteps.shown(main));

        Host.click(engineering);
        pick("全部");
        Host.waitUntil(() -> VideoSteps.grid(main).getAdapter().getItemCount() == 4);
        EditText search = Host.find(main.findViewById(R.id.icet_search), EditText.class);
        // The filter applies with no wait, keeping only the two cameras whose names contain "塔吊".
        search.setText("塔吊");
        assertEquals(Arrays.asList("1号楼", "1号楼东侧塔吊", "在线", "1号楼", "1号楼西侧塔吊", "离线"), VideoSteps.shown(main));

        VideoSteps.tapCamera(main, "1号楼西侧塔吊");
        // An offline camera only shows a "离线" toast and launches nothing.
        assertEquals("离线", Host.toast());
        assertNull(Host.nextIntent());
        VideoSteps.tapCamera(main, "1号楼东侧塔吊");
        Intent play = Host.nextIntent();
        assertEquals(PlayOnlineActivity.class.getName(), play.getComponent().getClassName());
        // The player receives the camera as a VideoListEntity under "channel_info_list", and its
        // NVR channel string is checked.
        assertEquals("1000001$1$0$0", ((VideoListEntity) play.getSerializableExtra("channel_info_list")).getNvrChannel());

        int p1Session = platformSession();
        // Switching to project p4 reloads the grid with that project's single camera and signs in
        // to the platform again, giving a larger handle.
        MainSteps.projectPageReports(main, "p4", "福田中心项目");
        Host.waitUntil(() -> VideoSteps.grid(main).getAdapter().getItemCount() == 1);
        assertEquals(Arrays.asList("基坑", "基坑北侧", "在线"), VideoSteps.shown(main));
        Host.waitUntil(() -> platformSession() > p1Session);
    }

    @Test
    public void withoutRule259TheGridStaysEmptyAndWithout339TheMenuIsRefused() throws Exception {
        // Replaces the account's rules with a list that holds neither 259 nor 339, before the app
        // signs in and reads them.
        server.account("zhangsan").getAsJsonObject("entity").addProperty("rules", "266,338");
        MainActivity main = MainSteps.signIn("zhangsan", "zs123456");
        MainSteps.projectPageReports(main, "p1", "滨海花园项目");
        MainSteps.tab(main, 2);
        Host.waitUntil(() -> true);
        // A null adapter means the grid was never filled.
        assertNull(VideoSteps.grid(main).getAdapter());

        Host.click(main.findViewById(R.id.iv_menu));
        assertEquals("没有权限", Host.toast());
        assertNull(Host.nextIntent());
    }
}
