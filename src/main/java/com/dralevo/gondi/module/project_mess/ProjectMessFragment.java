package com.dralevo.gondi.module.project_mess;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.just.agentwebX5.AgentWebX5;
import com.dralevo.gondi.MessageEvent;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseFragment;
import com.dralevo.gondi.configs.BaseProjectConfig;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.module.AndroidInterface;
import com.dralevo.gondi.module.project_mess.level.AppProject;
import com.dralevo.gondi.utils.LogUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 项目信息: the first tab. It shows the project H5 page with the "android" JS bridge; the page
 * reports the current project back through AndroidInterface (events 16 and 17).
 */
public class ProjectMessFragment extends BaseFragment {

    /**
     * Set by MyDataActivity after an avatar change; the page is then reloaded so it reads the new
     * login cookie.
     */
    public static boolean isUpdataAvatar = false;

    private static final String PROJECT_PAGE = "/pages/project/index.html";

    private AgentWebX5 mSuperWebX5;
    private String url;
    private long mPressedTime;

    public static ProjectMessFragment newInstance() {
        Bundle args = new Bundle();
        ProjectMessFragment fragment = new ProjectMessFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EventBus.getDefault().register(this);
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_project_mess;
    }

    @Override
    protected void initView() {
        // The root view is kept across view re-creation, so the page is built only once.
        if (mSuperWebX5 != null) {
            return;
        }
        url = BaseProjectConfig.H5BaseURL + PROJECT_PAGE;
        LogUtils.d("url:" + url);
        LinearLayout container = rootView.findViewById(R.id.ll_container);
        mSuperWebX5 = AgentWebX5.with(_mActivity)
                .setAgentWebParent(container, new LinearLayout.LayoutParams(-1, -1))
                .useDefaultIndicator()
                .defaultProgressBarColor()
                .createAgentWeb()
                .ready()
                .go(url);
        mSuperWebX5.getJsInterfaceHolder().addJavaObject("android", new AndroidInterface(mSuperWebX5, _mActivity));
        // The login cookie set at sign-in is what the page reads now.
        isUpdataAvatar = false;
    }

    @Override
    protected void initData() {
    }

    /**
     * Type 18: a project picked on another tab is passed to the page the same way as a pick made
     * from the page itself; the page then reports its id and name back.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 18 && mSuperWebX5 != null) {
            AppProject project = event.getAppProject();
            String js = "selectProject," + project.getProjectId() + "," + project.getProjectName();
            mSuperWebX5.getJsEntraceAccess().quickCallJs("androidCalljs", js);
        }
    }

    private void reloadIfAvatarChanged() {
        if (isUpdataAvatar && mSuperWebX5 != null) {
            isUpdataAvatar = false;
            mSuperWebX5.go(url);
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            reloadIfAvatarChanged();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (mSuperWebX5 != null) {
            mSuperWebX5.getWebLifeCycle().onResume();
        }
        reloadIfAvatarChanged();
    }

    @Override
    public void onPause() {
        super.onPause();
        if (mSuperWebX5 != null) {
            mSuperWebX5.getWebLifeCycle().onPause();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        if (mSuperWebX5 != null) {
            mSuperWebX5.getWebLifeCycle().onDestroy();
        }
    }

    @Override
    public boolean onBackPressedSupport() {
        FileUtil.writeClickToFile("ProjectMessFragment:手机返回键");
        long mNowTime = System.currentTimeMillis();
        if ((mNowTime - mPressedTime) > 2000) {
            Toast.makeText(_mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mPressedTime = mNowTime;
        } else {
            _mActivity.finish();
        }
        return true;
    }
}
