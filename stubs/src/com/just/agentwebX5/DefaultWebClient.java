// Stand-in for the AgentWebX5 library (not served by any registry): the web client that passes page events on and opens other apps' links.
package com.just.agentwebX5;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;

import com.tencent.smtt.export.external.interfaces.WebResourceRequest;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

public class DefaultWebClient extends WebViewClient {

    /** How a link that only another app can open is handled: ASK asks the user first; unset opens it at once. */
    public enum OpenOtherPageWays {
        ASK
    }

    private final Activity activity;
    private final WebViewClient client;
    private final OpenOtherPageWays ways;
    private final boolean interceptUnknown;

    DefaultWebClient(Activity activity, WebViewClient client, OpenOtherPageWays ways, boolean interceptUnknown) {
        this.activity = activity;
        this.client = client;
        this.ways = ways;
        this.interceptUnknown = interceptUnknown;
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
        return shouldOverrideUrlLoading(view, request.getUrl().toString());
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        if (client != null && client.shouldOverrideUrlLoading(view, url)) {
            return true;
        }
        String scheme = Uri.parse(url).getScheme();
        if (scheme == null || scheme.startsWith("http") || scheme.equals("file") || scheme.equals("about")
                || scheme.equals("javascript") || scheme.equals("data")) {
            return false;
        }
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        if (intent.resolveActivity(activity.getPackageManager()) == null) {
            // No app takes it: swallow it if asked to, else let the page show its load error.
            return interceptUnknown;
        }
        if (ways == OpenOtherPageWays.ASK) {
            new AlertDialog.Builder(activity)
                    .setMessage("是否离开当前页面，打开其他应用？")
                    .setNegativeButton("取消", null)
                    .setPositiveButton("打开", (dialog, which) -> activity.startActivity(intent))
                    .show();
        } else {
            activity.startActivity(intent);
        }
        return true;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        if (client != null) {
            client.onPageStarted(view, url, favicon);
        }
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        if (client != null) {
            client.onPageFinished(view, url);
        }
    }
}
