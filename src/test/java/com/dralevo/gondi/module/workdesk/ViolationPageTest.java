/*
 * Checks that the violation tile starts WebViewActivity on a fixed page whose query names the
 * current project. It also checks that an account whose rule list was replaced gets a refusal
 * toast and no new screen.
 */
package com.dralevo.gondi.module.workdesk;

import android.app.Activity;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.WebViewActivity;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

/** The violation tile opens the H5 violation page. */
@RunWith(RobolectricTestRunner.class)
public class ViolationPageTest {

    private static final String PAGE = "http://area1.example/h5/pages/project/security/labour_services/violation.html";

    private StubServer server;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
    }

    private static String pageOf(Activity web) {
        // Reads the URL last loaded into the web view inside the screen's container, rather than
        // the intent's extra.
        return shadowOf(MainSteps.webView(web.findViewById(R.id.ll_container))).getLastLoadedUrl();
    }

    @Test
    public void tileOpensThePageOfTheCurrentProject() throws Exception {
        MainActivity main = MainSteps.signIn("zhangsan", "zs123456");
        MainSteps.tapTile(main, "工人违规");
        Activity web = Host.next();
        assertEquals(WebViewActivity.class, web.getClass());
        assertEquals(PAGE + "?nowProjectId=p1", pageOf(web));

        // Once p4 is reported, the same tile must build its query from p4, so the project id is
        // read when the tile is tapped.
        MainSteps.projectPageReports(main, "p4", "福田中心项目");
        MainSteps.tapTile(main, "工人违规");
        assertEquals(PAGE + "?nowProjectId=p4", Host.nextIntent().getStringExtra("url"));
    }

    @Test
    public void tileIsRefusedWithoutTheViolationRule() throws Exception {
        // The rules are replaced before sign-in, so the session starts without the rule the tile
        // checks.
        server.account("zhangsan").getAsJsonObject("entity").addProperty("rules", "259,266,267");
        MainActivity main = MainSteps.signIn("zhangsan", "zs123456");
        MainSteps.tapTile(main, "工人违规");
        assertEquals("暂无权限", Host.toast());
        // Null means the refused tap started no screen.
        assertNull(Host.nextIntent());
    }
}
