/*
 * Drives the help-center web page of the signed-in main screen through its JS bridge. Each test
 * feeds the page a JSON call with MainSteps.pageSays, then checks what follows: the answer read
 * with MainSteps.pageGot, a toast, the stored login, a started intent or a dialog. setUp signs in
 * as zhangsan, opens tab 3, taps the help-center entry and waits until the WebView has loaded a
 * URL, so every test starts on that page. Answers to the page arrive as
 * androidCalljs("name,value") strings. The helpers tapSheetRow and rows find a bottom-sheet row by
 * walking the latest dialog's view tree.
 */
package com.dralevo.gondi.module;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MainSteps;
import com.dralevo.gondi.R;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.module.login.AreaActivity;
import com.dralevo.gondi.module.login.LoginActivity;
import com.dralevo.gondi.module.project_mess.BottomMenuDialog;
import com.dralevo.gondi.module.project_mess.PreViewActivity;
import com.dralevo.gondi.module.workdesk.ui.gis.GisMainActivity;
import com.dralevo.gondi.stub.Host;
import com.dralevo.gondi.stub.StubServer;
import com.previewlibrary.enitity.IThumbViewInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The web pages and the app's JS bridge: each call of the page and the answer the page gets back. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class WebViewActivityTest {

    private StubServer server;
    /**
     * The main screen after sign-in; the project test reads its project menu title from it.
     */
    private MainActivity main;
    /**
     * The activity that holds the web page; the token-expiry test checks that it finishes.
     */
    private Activity web;
    /**
     * Decor view of web; pageSays and pageGot take it to reach the WebView inside.
     */
    private View page;

    @Before
    public void setUp() throws Exception {
        server = Host.prepare();
        main = MainSteps.signIn("zhangsan", "zs123456");
        MainSteps.tab(main, 3);
        // cl_helpCenter is the entry on tab 3 whose tap starts the web activity taken next.
        Host.click(main.findViewById(R.id.cl_helpCenter));
        web = Host.next();
        page = web.getWindow().getDecorView();
        // Blocks until the WebView reports a loaded URL, so no test sends a call before the page
        // is set; the first test asserts that URL.
        Host.waitUntil(() -> shadowOf(MainSteps.webView(page)).getLastLoadedUrl() != null);
    }

    /** Taps the row of the latest bottom sheet that shows this text. */
    private static void tapSheetRow(String text) throws InterruptedException {
        // Only the most recent dialog is searched, so the sheet must be the last dialog opened.
        Dialog sheet = ShadowDialog.getLatestDialog();
        // rows gathers every TextView under the sheet in depth-first order; the first whose text
        // equals the given one is tapped and the search stops.
        for (TextView row : rows(sheet.getWindow().getDecorView(), new java.util.ArrayList<>())) {
            if (row.getText().toString().equals(text)) {
                Host.click(row);
                return;
            }
        }
        // Reached only when no TextView matched, so a missing or renamed row fails with the text
        // that was looked for.
        throw new AssertionError("no row " + text);
    }

    /**
     * Recursive walk that fills and returns the one list it is given: a TextView is added and not
     * descended into, each child of a ViewGroup is visited in order, and any other view is
     * ignored.
     */
    private static List<TextView> rows(View view, List<TextView> found) {
        if (view instanceof TextView) {
            found.add((TextView) view);
        } else if (view instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) view).getChildCount(); i++) {
                rows(((android.view.ViewGroup) view).getChildAt(i), found);
            }
        }
        return found;
    }

    @Test
    public void pageCallsAreDoneAndAnswered() throws Exception {
        // The help page is served from area1.example, the same host that zhangsan's area a1 sets
        // as the base URL.
        assertEquals("http://area1.example/h5/pages/my/help.html", shadowOf(MainSteps.webView(page)).getLastLoadedUrl());

        MainSteps.pageSays(page, "{\"showToast\":\"保存成功\"}");
        assertEquals("保存成功", Host.toast());

        // clearCache shows a toast and then sends the page the new cache size, 0kb here.
        MainSteps.pageSays(page, "{\"clearCache\":1}");
        assertEquals("清除成功", Host.toast());
        assertEquals("androidCalljs(\"cache,0kb\")", MainSteps.pageGot(page));

        // The menu rows arrive as a JSON array inside a string. Tapping the second row, 分享,
        // answers selectIndex with its zero-based index 1.
        MainSteps.pageSays(page, "{\"bottomMenu\":\"[\\\"复制链接\\\",\\\"分享\\\"]\"}");
        tapSheetRow("分享");
        Host.waitUntil(() -> true);
        assertEquals("androidCalljs(\"selectIndex,1\")", MainSteps.pageGot(page));

        // The telephone call stores the number in the saved login, where it is read back.
        MainSteps.pageSays(page, "{\"telephone\":\"13900000011\"}");
        assertEquals("13900000011", SpHelper.getLoginEntity().getInfo().getTelephone());
    }

    @Test
    public void pageReportsAndChangesTheProject() throws Exception {
        // The project ID and name go into the saved login and the main screen's project menu
        // title. The project's engineer list arrives later, hence the wait before reading its
        // first entry.
        MainSteps.pageSays(page, "{\"projectId\":\"p3\",\"projectName\":\"西丽旧改项目\"}");
        assertEquals("p3", SpHelper.getLoginEntity().getProjectId());
        assertEquals("西丽旧改项目", SpHelper.getLoginEntity().getProjectName());
        assertEquals("西丽旧改项目", ((TextView) main.findViewById(R.id.projectMenuAction)).getText().toString());
        Host.waitUntil(() -> SpHelper.getEngineerListEntitys() != null);
        assertEquals("旧楼拆除工程", SpHelper.getEngineerListEntitys().get(0).getEngineeringName());

        // changeProject opens a BottomMenuDialog. Row 0 of its list is tapped three times, each
        // time on whatever row 0 then holds, and the page is told the result as
        // selectProject,id,name: p1 and 滨海花园项目.
        MainSteps.pageSays(page, "{\"changeProject\":1}");
        Host.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof BottomMenuDialog);
        RecyclerView list = ShadowDialog.getLatestDialog().findViewById(R.id.recycleView);
        Host.click(list.getChildAt(0));
        Host.click(list.getChildAt(0));
        Host.click(list.getChildAt(0));
        assertEquals("androidCalljs(\"selectProject,p1,滨海花园项目\")", MainSteps.pageGot(page));
    }

    @Test
    public void pageOpensTheMapAndThePicturesAndOnlySeveralAreasAreOffered() throws Exception {
        // The GIS call starts GisMainActivity.
        MainSteps.pageSays(page, "{\"GIS\":1}");
        assertEquals(GisMainActivity.class.getName(), Host.nextIntent().getComponent().getClassName());

        MainSteps.pageSays(page, "{\"previewImages\":\"uploads/a.jpg,http://area1.example/files/uploads/b.jpg\"}");
        Intent preview = Host.nextIntent();
        assertEquals(PreViewActivity.class.getName(), preview.getComponent().getClassName());
        List<IThumbViewInfo> pictures = preview.getParcelableArrayListExtra("previewData");
        assertEquals("http://area1.example/files/uploads/a.jpg", pictures.get(0).getUrl());
        assertEquals("http://area1.example/files/uploads/b.jpg", pictures.get(1).getUrl());

        // For this account changeArea starts no activity.
        MainSteps.pageSays(page, "{\"changeArea\":1}");
        assertNull(Host.nextIntent());
    }

    @Test
    public void expiredLoginSignsOut() throws Exception {
        // tokenExpired shows the re-login toast, clears the stored login and area, starts
        // LoginActivity and finishes the web activity.
        MainSteps.pageSays(page, "{\"tokenExpired\":1}");
        assertEquals("登录过期或者已在别的终端登录,请重新登录", Host.toast());
        assertNull(SPEngine.getSPEngine().getObjectFromShare());
        assertNull(SPEngine.getSPEngine().getAreaData());
        assertEquals(LoginActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        assertTrue(web.isFinishing());
    }

    @Test
    public void logoutFromThePageMenuSignsOutAtTheBackEnd() throws Exception {
        // A menu whose only row is logout is answered at once with logout and an empty value,
        // without a sheet tap, and a confirm alert opens.
        MainSteps.pageSays(page, "{\"bottomMenu\":\"[\\\"logout\\\"]\"}");
        assertEquals("androidCalljs(\"logout,\")", MainSteps.pageGot(page));
        // Confirming signs out; the wait lasts until the stored login is gone, before
        // LoginActivity is checked.
        Host.click(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE));
        Host.waitUntil(() -> SPEngine.getSPEngine().getObjectFromShare() == null);
        assertEquals(LoginActivity.class.getName(), Host.nextIntent().getComponent().getClassName());
        // the back end's session is over: its next request is refused
        MainSteps.pageSays(page, "{\"bottomMenu\":\"[\\\"logout\\\"]\"}");
        // Confirming again sends a request after the session ended; the refusal shows as the toast
        // 用户身份授权失败.
        Host.click(ShadowAlertDialog.getLatestAlertDialog().getButton(Dialog.BUTTON_POSITIVE));
        assertEquals("用户身份授权失败", Host.toast());
    }

    @Test
    public void pictureTakenForThePageIsUploadedAndItsAddressSentBack() throws Exception {
        // uploadImage opens a sheet whose 拍照 row starts a picker activity. Host.takePhoto fills it
        // with a photo and returnResult hands the result back to the web activity.
        MainSteps.pageSays(page, "{\"uploadImage\":1}");
        tapSheetRow("拍照");
        Activity picker = Host.next();
        Host.takePhoto(picker);
        Host.returnResult(web, picker);
        Host.waitUntil(() -> String.valueOf(MainSteps.pageGot(page)).startsWith("androidCalljs(\"avatar,"));
        // Removes the androidCalljs wrapper and the JSON-escaped slashes, e.g.
        // androidCalljs("avatar,uploads\/x.jpg") gives uploads/x.jpg.
        String path = MainSteps.pageGot(page).replaceAll("androidCalljs\\(\"avatar,(.*)\"\\)", "$1").replace("\\/", "/");
        assertTrue(path, path.startsWith("uploads/"));
        // The returned path must name a non-empty file that the stub server stored under UPLOADS.
        assertTrue(new java.io.File(StubServer.UPLOADS, path).length() > 0);
    }
}
