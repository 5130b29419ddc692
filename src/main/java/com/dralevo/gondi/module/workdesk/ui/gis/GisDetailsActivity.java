/*
 * Hosts an AgentWebX5 web view that loads one H5 page, built in initView by appending the relative
 * path from the "url" extra to BaseProjectConfig.H5BaseURL. When loading reaches 100 percent, the
 * page title replaces the center toolbar text. The activity's resume, pause and destroy callbacks
 * are forwarded to the web view's lifecycle, and the left toolbar button closes the activity.
 */
package com.dralevo.gondi.module.workdesk.ui.gis;

import android.content.Intent;
import android.graphics.Bitmap;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.just.agentwebX5.AgentWebX5;
import com.just.agentwebX5.DefaultWebClient;
import com.tencent.smtt.sdk.WebChromeClient;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.configs.BaseProjectConfig;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.utils.LogUtils;

public class GisDetailsActivity extends BaseActivity {

    /**
     * Created in initView. The lifecycle overrides below dereference it, so they depend on
     * initView having run first.
     */
    protected AgentWebX5 mSuperWebX5;
    @BindView(R.id.tv_left_text)
    ImageView mTvLeftText;
    @BindView(R.id.tv_center_text)
    TextView mTvCenterText;
    @BindView(R.id.ll_container)
    LinearLayout mLlContainer;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_gis_details;
    }

    @Override
    protected void initView() {

        Intent intent = getIntent();
        // Expected to be a path beginning with "/", as built by BottomBannerFragment and
        // GisListActivity.
        String url = intent.getStringExtra("url");

        LogUtils.d(BaseProjectConfig.H5BaseURL + url);
        // The web view fills mLlContainer, since -1 is MATCH_PARENT for both width and height. The
        // two clients defined below are installed here; field initializers have already created
        // them by the time initView runs.
        mSuperWebX5 = AgentWebX5.with(this)
                .setAgentWebParent(mLlContainer, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor() // 使用默认进度条颜色
                .setWebViewClient(mWebViewClient)
                .setWebChromeClient(webChromeClient)
                .setOpenOtherPageWays(DefaultWebClient.OpenOtherPageWays.ASK)//打开其他页面时，弹窗质询用户前往其他应用
                .interceptUnkownScheme()     // 拦截找不到相关页面的Scheme
                .createAgentWeb()
                .ready()
                .go(BaseProjectConfig.H5BaseURL + url);
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {


    }


    private WebViewClient mWebViewClient = new WebViewClient() {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
        }

        // Returning true for every URL tells the WebView not to load link targets itself, and
        // nothing here loads them instead.
        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            //拦截页面内的所有链接跳转
            return true;
        }
    };


    private WebChromeClient webChromeClient = new WebChromeClient() {
        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
            LogUtils.d("progress:" + newProgress + "--title:" + view.getTitle());
            // The title is copied only at 100 percent; a null title keeps the existing toolbar
            // text.
            if (newProgress == 100) {
                if (view.getTitle() != null) {
                    mTvCenterText.setText(view.getTitle());
                }
            }
        }
    };

    /**
     * onDestroy, onResume and onPause each pass the activity's lifecycle on to AgentWebX5 after
     * the superclass call.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSuperWebX5.getWebLifeCycle().onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mSuperWebX5.getWebLifeCycle().onResume();

    }

    @Override
    public void onPause() {
        super.onPause();
        mSuperWebX5.getWebLifeCycle().onPause();
    }


    /**
     * Bound through GisDetailsActivity_ViewBinding. It logs the back click to the click file and
     * then finishes the activity.
     */
    @OnClick(R.id.tv_left_text)
    public void onViewClicked() {
        FileUtil.writeClickToFile("GisDetailsActivity:返回");
        finish();
    }
}
