/*
 * Serves as the main screen: it hosts four tab fragments under a bottom bar, keeps the
 * unread-message badge current, fetches lookup lists from the server and stores them through
 * SPEngine, and turns a scanned QR code into a worker-details screen. initView creates the
 * fragments and tabs, initData checks the base URL and starts the requests, and bindEvent links
 * tab selection to showHideFragment. Between onStart and onStop it listens on EventBus, where a
 * type 1 event refreshes the badge and a type 16 event switches the current project. The static
 * MyApplication.mainActivityVisible flag decides whether a badge response is applied; onResume
 * raises it and onDestroy clears it.
 */
package com.dralevo.gondi;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.huawei.hms.ml.scan.HmsScan;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.configs.BaseProjectConfig;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.AppInfoEntity;
import com.dralevo.gondi.entity.ApplyleaveEntity;
import com.dralevo.gondi.entity.LeaveTypeEntity;
import com.dralevo.gondi.entity.LoginEntity;
import com.dralevo.gondi.entity.ProjectListEntity;
import com.dralevo.gondi.entity.TypeEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.register.AreaData;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.jpush.JPushEvent;
import com.dralevo.gondi.module.helper.HttpHelper;
import com.dralevo.gondi.module.login.LoginActivity;
import com.dralevo.gondi.module.mine.MineFragment;
import com.dralevo.gondi.module.project_mess.ProjectMessFragment;
import com.dralevo.gondi.module.project_mess.level.LevelProjectData;
import com.dralevo.gondi.module.video.VideoMainFragment;
import com.dralevo.gondi.module.workdesk.TotalNumEntity;
import com.dralevo.gondi.module.workdesk.WorkDeskFragment;
import com.dralevo.gondi.module.workdesk.ui.worker.WorkerDetailsActivity;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.BottomBar;
import com.dralevo.gondi.view.BottomBarTab;

import java.util.ArrayList;
import java.util.List;

import me.yokeyword.fragmentation.ISupportFragment;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MainActivity extends BaseActivity {

    public MainActivity() {

    }

    /**
     * The field has the same simple name as its type. Where a value is expected, as in
     * BottomBar.addItem, the name resolves to this field, while where a type is expected, as in
     * new BottomBar.OnTabSelectedListener(), it still names the class; renaming either one changes
     * how those lines resolve.
     */
    @BindView(R.id.bottomBar)
    public BottomBar BottomBar;

    @BindView(R.id.badgeText)
    public TextView badgeText;
    @BindView(R.id.fl_fragment_container)
    FrameLayout mFlFragmentContainer;

    private VideoMainFragment mVideoMainFragment;
    List<ApplyleaveEntity> data = new ArrayList<>();

    /**
     * Only slots 0 to 3 are filled, in initView, in the same order the tabs are added, because
     * onTabSelected uses the tab position directly as the index; adding or reordering a tab means
     * changing both places together.
     */
    private ISupportFragment[] fragments = new ISupportFragment[5];

    @Override
    protected void onStart() {
        super.onStart();
        // Registration is paired with unregistering in onStop, so events posted while the activity
        // is stopped are not delivered here, and a restart through onStart does not register the
        // same subscriber twice, which EventBus rejects with an exception.
        EventBus.getDefault().register(this);
    }

    @Override
    protected void onStop() {
        super.onStop();
        EventBus.getDefault().unregister(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        // Type 1 only refreshes the badge; type 16 carries the new project id as its message; any
        // other type is ignored.
        if (event.getType() == 1) {
            //刷新消息数
            getTotalMessageNum();
        } else if (event.getType() == 16) {
            //切换项目
            LogUtils.i("projectId=" + event.getMessage());
            // The stored LoginEntity gets the new project id first, and the hot-work and drill
            // variant is decided for it. The engineer list and all lookup data are then reloaded
            // for that project.
            LoginEntity entity = SPEngine.getSPEngine().getObjectFromShare();
            entity.setProjectId(event.getMessage());
            SPEngine.getSPEngine().setObjectToShare(entity);
            MyApplication.validateSpecialArea(event.getMessage());
            HttpHelper.initgetEngineerList(event.getMessage(), this);
            initData();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onJPushEvent(JPushEvent event) {
        // The push payload is only handed to FileUtil to be written to file; no screen is updated
        // from it here.
        FileUtil.writePushToFile(event.getData());
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_main;
    }

    @Override
    protected void initView() {

        List mlist = new ArrayList();
        mlist.add("4323");
        ProjectMessFragment projectMessFragment;
        projectMessFragment = ProjectMessFragment.newInstance();
        fragments[0] = projectMessFragment;

        WorkDeskFragment workDeskFragment;
        workDeskFragment = WorkDeskFragment.newInstance();
        fragments[1] = workDeskFragment;

        mVideoMainFragment = VideoMainFragment.newInstance();

        fragments[2] = mVideoMainFragment;
        MineFragment mineFragment;

        mineFragment = MineFragment.newInstance();
        fragments[3] = mineFragment;

        // Loads all four fragments into the container and shows the one at index 0, leaving the
        // others hidden until a tab selection calls showHideFragment.
        loadMultipleRootFragment(R.id.fl_fragment_container, 0,
                fragments[0], fragments[1], fragments[2], fragments[3]);
        BottomBar.addItem(new BottomBarTab(this, R.drawable.icon_xmxx_active, R.drawable.icon_xmxx, "项目信息"));
        BottomBar.addItem(new BottomBarTab(this, R.drawable.icon_gzt_active, R.drawable.icon_gzt, "工作台"));
        BottomBar.addItem(new BottomBarTab(this, R.drawable.icon_jksp_active, R.drawable.icon_jksp, "监控视频"));
        BottomBar.addItem(new BottomBarTab(this, R.drawable.icon_wd_active, R.drawable.icon_wd, "我的"));
    }

    /**
     * Called from onResume, from each tab selection, from initData and on a type 1 event. A
     * response is dropped while mainActivityVisible is false, which keeps it away from badgeText
     * after onDestroy. A total of 0 hides the badge, 7 shows "7", 99 shows "99" and 150 shows
     * "99+".
     */
    private void getTotalMessageNum() {
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getTotalMessageNum(),
                new ProgressSubscriber<>(new SubscriberOnNextListener<TotalNumEntity>() {
                    @Override
                    public void onNext(TotalNumEntity entity) {
                        if (!MyApplication.mainActivityVisible) {
                            return;
                        }
                        int totalNum = entity.getTotalNum();
                        LogUtils.d("unread msg total-->" + totalNum);
                        if (totalNum == 0) {
                            badgeText.setVisibility(View.GONE);
                        } else {
                            badgeText.setVisibility(View.VISIBLE);
                            if (totalNum > 99) {
                                badgeText.setText("99+");
                            } else {
                                badgeText.setText("" + totalNum);
                            }
                        }
                    }
                }, this, false));
    }

    @Override
    protected void initData() {
        LogUtils.i("url:" + BaseProjectConfig.baseURL + " \n h5BaseUrl:" + BaseProjectConfig.H5BaseURL);
        // An empty base URL means none was restored at startup; stored area data is then applied
        // through setGlobalUrl, which also rebuilds the API, and without it the login screen is
        // opened. The method does not return there, so the requests below are still issued.
        if (TextUtils.isEmpty(BaseProjectConfig.baseURL)) {
            AreaData areaData = SPEngine.getSPEngine().getAreaData();
            if (areaData == null) {
                startActivity(new Intent(this, LoginActivity.class));
            } else {
                MyApplication.setGlobalUrl(areaData);
            }
        }

        // The level project list goes to FireAdaptationUtil.initSource; this request uses the
        // two-argument ProgressSubscriber, unlike the other requests here, which pass false as a
        // third argument.
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getLevelProjectList(),
                new ProgressSubscriber<>(new SubscriberOnNextListener<LevelProjectData>() {
                    @Override
                    public void onNext(LevelProjectData data) {
                        FireAdaptationUtil.initSource(data);
                    }
                }, this));

        // Each call sends its own request and, on success, stores the result through SPEngine
        // under its own key (messagetype, leavetype, train_type, projectlist, tasktype,
        // pic_server). No order between the responses is relied on, and a failed request leaves
        // whatever is already stored under its key untouched.
        getTotalMessageNum();
        initMessageType();
        initForLeaveType();
        initLearnCategoryType();
        initProjectlist();
        initTaskType();
        getAppInfo();
    }

    private void initTaskType() {
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getTasktypes(),
                new ProgressSubscriber<>(new SubscriberOnNextListener<List<TypeEntity>>() {
                    @Override
                    public void onNext(List<TypeEntity> data) {
                        SPEngine.getSPEngine().setObjectToShare("tasktype", data);
                    }
                }, this, false));
    }

    private void getAppInfo() {
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getAppInfo(),
                new ProgressSubscriber<>(new SubscriberOnNextListener<AppInfoEntity>() {
                    @Override
                    public void onNext(AppInfoEntity entity) {
                        // Only the picture-server address is kept from the app info, stored as a
                        // string under pic_server.
                        String picserver = entity.getPic_server();
                        SPEngine.getSPEngine().setObjectToShare("pic_server", picserver);
                    }
                }, this, false));
    }

    private void initForLeaveType() {
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().queryForLeaveType(),
                new ProgressSubscriber<>(new SubscriberOnNextListener<List<LeaveTypeEntity>>() {
                    @Override
                    public void onNext(List<LeaveTypeEntity> data) {
                        SPEngine.getSPEngine().setObjectToShare("leavetype", data);
                    }
                }, this, false));
    }

    private void initMessageType() {
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getMessageType(),
                new ProgressSubscriber<>(new SubscriberOnNextListener<List<TypeEntity>>() {
                    @Override
                    public void onNext(List<TypeEntity> data) {
                        SPEngine.getSPEngine().setObjectToShare("messagetype", data);
                    }
                }, this, false));
    }

    private void initLearnCategoryType() {
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getLearnCategoryType(),
                new ProgressSubscriber<>(new SubscriberOnNextListener<List<TypeEntity>>() {
                    @Override
                    public void onNext(List<TypeEntity> data) {
                        SPEngine.getSPEngine().setObjectToShare("train_type", data);
                    }
                }, this, false));
    }

    private void initProjectlist() {
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getProject_list(),
                new ProgressSubscriber<>(new SubscriberOnNextListener<List<ProjectListEntity>>() {
                    @Override
                    public void onNext(List<ProjectListEntity> data) {
                        SPEngine.getSPEngine().setObjectToShare("projectlist", data);
                    }
                }, this, false));
    }

    @Override
    protected void bindEvent() {
        BottomBar.setOnTabSelectedListener(new BottomBar.OnTabSelectedListener() {
            @Override
            public void onTabSelected(int position, int prePosition) {
                FileUtil.writeClickToFile("bottomTabSelect：" + position);
                // The position comes from the bottom bar and indexes fragments directly, so it
                // must stay within 0 to 3; the badge is refreshed on every switch.
                ISupportFragment targetFragment = fragments[position];
                showHideFragment(targetFragment);
                getTotalMessageNum();
            }

            @Override
            public void onTabUnselected(int position) {

            }

            @Override
            public void onTabReselected(int position) {

            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The flag is only set here and cleared in onDestroy, so it stays true while the activity
        // is paused or stopped but still alive.
        MyApplication.mainActivityVisible = true;
        getTotalMessageNum();
    }

    @Override
    protected void onDestroy() {
        // Both visibility flags are cleared before super.onDestroy, so badge responses that arrive
        // afterwards are ignored.
        MyApplication.mainActivityVisible = false;
        MyApplication.workDeskFragmentVisible = false;
        super.onDestroy();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        LogUtils.i(requestCode + " " + resultCode + " " + data);
        // -1 is Activity.RESULT_OK, so a cancelled or data-less result is ignored. Request code 2
        // is handled as a scan whose HmsScan result is in the SCAN_RESULT extra.
        if (resultCode != -1 || null == data) {
            return;
        }
        if (requestCode == 2) {
            HmsScan obj = data.getParcelableExtra("SCAN_RESULT");
            if (obj != null) {
                String originalValue = obj.getOriginalValue();
                handleScanResult(originalValue);
            }
        }
    }

    /**
     * The URL must contain exactly one '?', and each query pair exactly one '='. For
     * "x?a=1&personId=42" the query splits into "a=1" and "personId=42"; the first key does not
     * match, and the second opens WorkerDetailsActivity with personnelId "42" and returns. Only
     * the first personId pair is used.
     */
    private void handleScanResult(String url) {
        LogUtils.i("scan url -> " + url);
        String[] params = url.split("\\?");
        if (params.length == 2) {
            String[] queryParams = params[1].split("&");
            for (String param : queryParams) {
                String[] keyValue = param.split("=");
                if (keyValue.length == 2) {
                    if (keyValue[0].equals("personId")) {
                        String personId = keyValue[1];
                        Intent intent = new Intent(this, WorkerDetailsActivity.class);
                        intent.putExtra("personnelId", personId);
                        startActivity(intent);
                        return;
                    }
                }
            }
        }
        // Reached when the URL has no single '?' or no well-formed personId pair; the toast says
        // the QR code cannot be recognized.
        ToastUtil.showToast("无法识别该二维码");
    }
}
