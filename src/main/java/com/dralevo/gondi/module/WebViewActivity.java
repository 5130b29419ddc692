/*
 * Hosts a web page for a URL passed in the "url" extra and gives it the AndroidInterface bridge
 * under the name "android". URLs without ".html" are handed to FileDisplayActivity instead. Link
 * clicks to the same scheme and host open a new instance of this activity, and other links go to
 * the system. Page lifecycle calls are forwarded to the web agent, and the header title follows
 * the page title.
 */
package com.dralevo.gondi.module;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.just.agentwebX5.AgentWebX5;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.base.FileDisplayActivity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.utils.LogUtils;

public class WebViewActivity extends BaseActivity {
    /**
     * Stays null when initView takes the file-display branch, which is why the lifecycle methods
     * check it.
     */
    protected AgentWebX5 mSuperWebX5;
    @BindView(R.id.tv_center_text)
    TextView mTvCenterText;
    /**
     * Starting URL, also used as the reference scheme and host for link decisions.
     */
    private   String     url;
    @BindView(R.id.tv_left_text)
    ImageView mTvLeftText;

    @Override
    protected int getLayoutResId() {
        return R.layout.fragment_webview;
    }

    @Override
    protected void initView() {
        url = getIntent().getStringExtra("url");
        // There is no null check, so the "url" extra must be present. For a non-HTML URL ending in
        // "/docs/guide.pdf", the file viewer is titled "guide.pdf" and this screen closes.
        if (!url.contains(".html")) {
            FileDisplayActivity.show(WebViewActivity.this, url, Integer.MAX_VALUE, url.substring(url.lastIndexOf("/") + 1), "帮助文档");
            finish();
            return;
        }
        LogUtils.d("url:" + url);
        LinearLayout mContainer = findViewById(R.id.ll_container);

        mSuperWebX5 = AgentWebX5.with(this)
                .setAgentWebParent(mContainer, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(new WebChromeClient() {

                    @Override
                    public void onReceivedTitle(WebView webView, String s) {
                        super.onReceivedTitle(webView, s);
                        if (s != null)
                            mTvCenterText.setText(s);

                    }
                })
                .createAgentWeb()
                .ready()
                .go(url);
        // The bridge is registered as "android", so the page reaches jsonToAndroid through that
        // object.
        mSuperWebX5.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mSuperWebX5,WebViewActivity.this));
    }

    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String Url) {
            FileUtil.writeClickToFile("WebViewActivity:shouldOverrideUrlLoading:"+Url);
            Uri target = Uri.parse(Url);
            Uri origin = Uri.parse(url);
            // Any mismatch in scheme or host sends the link to the system. For example, a tel:
            // link differs in scheme and opens a dialer, and no handler at all is silently
            // ignored.
            if (!TextUtils.equals(target.getScheme(), origin.getScheme()) || !TextUtils.equals(target.getHost(), origin.getHost())) {
                try {
                    startActivity(new Intent(Intent.ACTION_VIEW, target));
                } catch (ActivityNotFoundException ignored) {
                }
                return true;
            }

            // Same-site links stack a new screen, whose initView again sends non-HTML targets to
            // the file viewer.
            Intent intent = new Intent(WebViewActivity.this, WebViewActivity.class);
            intent.putExtra("url", Url);
            startActivity(intent);
            return true;
        }

        @Override
        public void onPageStarted(WebView webView, String url, Bitmap bitmap) {
            super.onPageStarted(webView, url, bitmap);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            LogUtils.d("view.getTitle():" + view.getTitle());
            // Sets the title a second time after loading, in case onReceivedTitle did not fire or
            // gave null.
            mTvCenterText.setText(view.getTitle());
        }
    };

    @Override
    protected void initData() {


    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if(mSuperWebX5 != null)
            mSuperWebX5.getWebLifeCycle().onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        if(mSuperWebX5 != null)
            mSuperWebX5.getWebLifeCycle().onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        if(mSuperWebX5 != null)
            mSuperWebX5.getWebLifeCycle().onPause();
    }

    @Override
    public void onBackPressedSupport() {
        // Back closes the whole screen instead of stepping back through the page's history.
        finish();
    }

    @OnClick(R.id.tv_left_text)
    public void onViewClicked() {

        FileUtil.writeClickToFile("WebViewActivity:返回");

        finish();
    }
}
