package com.dralevo.gondi;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.EditText;

import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.module.AndroidInterface;
import com.dralevo.gondi.module.login.AreaActivity;
import com.dralevo.gondi.module.login.LoginSteps;
import com.dralevo.gondi.stub.Host;

import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** What a user does to reach the main screen, and what the H5 pages do through the app's bridge. */
public final class MainSteps {

    private MainSteps() {
    }

    /**
     * Signs in from the launcher (choosing the first area when the account has several) and opens
     * the main screen, once it has stored its lookups.
     */
    public static MainActivity signIn(String account, String password) throws Exception {
        LoginSteps.submit(Host.launch(), account, password);
        Activity next = Host.awaitNext();
        if (next instanceof AreaActivity) {
            RecyclerView areas = next.findViewById(R.id.recycleView);
            Host.waitUntil(() -> areas.getChildCount() > 0);
            Host.click(areas.getChildAt(0));
            Host.click(next.findViewById(R.id.jumpBtn));
            next = Host.awaitNext();
        }
        MainActivity main = (MainActivity) next;
        for (String key : new String[]{"messagetype", "leavetype", "train_type", "projectlist", "tasktype", "pic_server"}) {
            Host.waitUntil(() -> SPEngine.getSPEngine().getObjectFromShare(key) != null);
        }
        return main;
    }

    /** Another user signs in on this phone: the stored login is gone, as after a log-out. */
    public static MainActivity signInAgainAs(String account, String password) throws Exception {
        SPEngine.getSPEngine().setObjectToShare(null);
        SPEngine.getSPEngine().setOctLoginData(null);
        SPEngine.getSPEngine().setAreaData(null);
        while (Host.nextIntent() != null) {
            // what the earlier account's screens asked for is not this phone's
        }
        return signIn(account, password);
    }

    /** Back pressed twice on the shown tab: the first asks to press again, the second leaves the app. */
    public static void backTwiceLeaves(MainActivity main) throws InterruptedException {
        ShadowToast.reset();
        main.onBackPressed();
        assertEquals("再按一次退出程序", Host.toast());
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
    }

    /** Taps the bottom tab at this index (0 项目信息, 1 工作台, 2 监控视频, 3 我的). */
    public static void tab(MainActivity main, int index) throws InterruptedException {
        Host.click(main.BottomBar.getChildAt(index));
    }

    /** Taps the work desk's scan button and lets the scanner read this code (the work desk tab must be on screen). */
    public static void scan(MainActivity main, String code) throws Exception {
        Host.click(main.findViewById(R.id.scanCodeImg));
        Host.allowPermissions(main);
        Activity scanner = Host.next();
        Host.find(scanner.getWindow().getDecorView(), EditText.class).setText(code);
        Host.click(Host.find(scanner.getWindow().getDecorView(), Button.class));
        Host.returnResult(main, scanner);
    }

    /** The system WebView that shows the page under this view. */
    public static WebView webView(View view) {
        if (view instanceof WebView) {
            return (WebView) view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                WebView found = webView(((ViewGroup) view).getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The page under this view calls the app, as its script does: android.jsonToAndroid(json). */
    public static void pageSays(View view, String json) throws InterruptedException {
        ((AndroidInterface) shadowOf(webView(view)).getJavascriptInterface("android")).jsonToAndroid(json);
        Host.waitUntil(() -> true);
    }

    /** The script the app last sent to the page under this view. */
    public static String pageGot(View view) {
        return shadowOf(webView(view)).getLastEvaluatedJavascript();
    }

    /** The project page on the first tab reports its project, as it does once loaded. */
    public static void projectPageReports(MainActivity main, String projectId, String projectName) throws InterruptedException {
        pageSays(main.findViewById(R.id.fl_fragment_container),
                "{\"projectId\":\"" + projectId + "\",\"projectName\":\"" + projectName + "\"}");
    }

    /** Opens the work desk tab and taps the function tile with this title. */
    public static void tapTile(MainActivity main, String title) throws InterruptedException {
        tab(main, 1);
        RecyclerView grid = main.findViewById(R.id.functionRecycler);
        for (int i = 0; i < grid.getChildCount(); i++) {
            if (Host.texts(grid.getChildAt(i)).contains(title)) {
                Host.click(grid.getChildAt(i));
            }
        }
    }
}
