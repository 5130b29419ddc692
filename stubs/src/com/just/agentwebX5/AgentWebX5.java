// Stand-in for the AgentWebX5 library (not served by any registry): builds an X5 WebView with a progress bar into the caller's container.
package com.just.agentwebX5;

import android.app.Activity;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;

import org.json.JSONObject;

public class AgentWebX5 {
    private final WebView webView;
    private final JsInterfaceHolder jsInterfaceHolder = new JsInterfaceHolder();
    private final JsEntraceAccess jsEntraceAccess = new JsEntraceAccess();
    private final WebLifeCycle webLifeCycle = new WebLifeCycle();

    private AgentWebX5(Builder b) {
        webView = new WebView(b.activity);
        FrameLayout frame = new FrameLayout(b.activity);
        frame.addView(webView, new FrameLayout.LayoutParams(-1, -1));
        ProgressBar bar = null;
        if (b.indicator) {
            bar = new ProgressBar(b.activity, null, android.R.attr.progressBarStyleHorizontal);
            bar.setMax(100);
            if (b.barColor != 0) {
                bar.setProgressTintList(ColorStateList.valueOf(b.barColor));
            }
            int height = (int) (3 * b.activity.getResources().getDisplayMetrics().density);
            frame.addView(bar, new FrameLayout.LayoutParams(-1, height));
        }
        b.parent.addView(frame, b.params);
        webView.setWebViewClient(new DefaultWebClient(b.activity, b.webViewClient, b.ways, b.interceptUnknown));
        webView.setWebChromeClient(new IndicatorChromeClient(b.webChromeClient, bar));
    }

    public static Builder with(Activity activity) {
        return new Builder(activity);
    }

    /** Turns on what H5 pages need; the pages load only after this. */
    public AgentWebX5 ready() {
        // This stub turns on only JavaScript and DOM storage, whereas the library's default
        // settings also set cache mode, zoom and database storage.
        WebSettings settings = webView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setDomStorageEnabled(true);
        return this;
    }

    /** Loads on the next UI-thread turn, so JS objects added right after this call are there for the page. */
    public AgentWebX5 go(String url) {
        webView.post(() -> webView.loadUrl(url));
        return this;
    }

    public JsInterfaceHolder getJsInterfaceHolder() {
        return jsInterfaceHolder;
    }

    public JsEntraceAccess getJsEntraceAccess() {
        return jsEntraceAccess;
    }

    public WebLifeCycle getWebLifeCycle() {
        return webLifeCycle;
    }

    public static class Builder {
        private final Activity activity;
        private ViewGroup parent;
        private ViewGroup.LayoutParams params;
        private boolean indicator;
        private int barColor;
        private WebViewClient webViewClient;
        private WebChromeClient webChromeClient;
        private DefaultWebClient.OpenOtherPageWays ways;
        private boolean interceptUnknown;

        Builder(Activity activity) {
            this.activity = activity;
        }

        public Builder setAgentWebParent(ViewGroup parent, ViewGroup.LayoutParams params) {
            this.parent = parent;
            this.params = params;
            return this;
        }

        public Builder useDefaultIndicator() {
            indicator = true;
            return this;
        }

        public Builder defaultProgressBarColor() {
            barColor = Color.parseColor("#3C7AFF");
            return this;
        }

        public Builder setWebViewClient(WebViewClient client) {
            webViewClient = client;
            return this;
        }

        public Builder setWebChromeClient(WebChromeClient client) {
            webChromeClient = client;
            return this;
        }

        public Builder setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays ways) {
            this.ways = ways;
            return this;
        }

        public Builder interceptUnkownScheme() {
            interceptUnknown = true;
            return this;
        }

        public AgentWebX5 createAgentWeb() {
            return new AgentWebX5(this);
        }
    }

    public class JsInterfaceHolder {
        public JsInterfaceHolder addJavaObject(String name, Object object) {
            webView.addJavascriptInterface(object, name);
            return this;
        }
    }

    public class JsEntraceAccess {
        /** Calls the page's global function with one string argument, on the UI thread. */
        public void quickCallJs(String method, String param) {
            final String js = method + "(" + JSONObject.quote(param) + ")";
            webView.post(() -> webView.evaluateJavascript(js, null));
        }
    }

    public class WebLifeCycle {
        public void onPause() {
            webView.onPause();
        }

        public void onResume() {
            webView.onResume();
        }

        public void onDestroy() {
            ViewGroup frame = (ViewGroup) webView.getParent();
            if (frame != null) {
                frame.removeView(webView);
                webView.destroy();
            }
        }
    }

    private static class IndicatorChromeClient extends WebChromeClient {
        private final WebChromeClient client;
        private final ProgressBar bar;

        IndicatorChromeClient(WebChromeClient client, ProgressBar bar) {
            this.client = client;
            this.bar = bar;
        }

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            if (bar != null) {
                bar.setProgress(newProgress);
                bar.setVisibility(newProgress >= 100 ? ProgressBar.GONE : ProgressBar.VISIBLE);
            }
            if (client != null) {
                client.onProgressChanged(view, newProgress);
            }
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            if (client != null) {
                client.onReceivedTitle(view, title);
            }
        }
    }
}
