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
import com.dralevo.gondi.module.login.LoginSteps;
import com.dralevo.gondi.stub.Host;

import static org.robolectric.Shadows.shadowOf;

/** What a user does to reach the main screen, and what the H5 pages do through the app's bridge. */
public final class MainSteps {

    private MainSteps() {
    }

    /** Signs in from the launcher and opens the main screen, once it has stored its lookups. */
    public static MainActivity signIn(String account, String password) throws Exception {
        LoginSteps.signIn(account, password);
        MainActivity main = (MainActivity) Host.awaitNext();
        Host.waitUntil(() -> SPEngine.getSPEngine().getObjectFromShare("pic_server") != null
                && SPEngine.getSPEngine().getObjectFromShare("projectlist") != null);
        return main;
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
