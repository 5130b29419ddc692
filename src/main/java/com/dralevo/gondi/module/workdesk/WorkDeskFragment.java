/*
 * Drives the work desk tab: recent-message rows, a four-column grid of function shortcuts, a
 * project switcher and a code-scan button. selectRecentlyMessage fetches the latest messages and
 * sends each one to a row through setTextviewData, picking the row by message class and type. It
 * is re-run from initView, onResume, onHiddenChanged and the EventBus handler. Before writing to
 * any view, the code checks the static flag MyApplication.workDeskFragmentVisible, which the
 * lifecycle callbacks keep updated. Shortcut clicks from the grid and from the fixed layout views
 * both pass a permission code to CommonHelper.isNotImitL before opening an activity or a web page.
 */
package com.dralevo.gondi.module.workdesk;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.ActivityCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.huawei.hms.hmsscankit.ScanUtil;
import com.huawei.hms.ml.scan.HmsScan;
import com.huawei.hms.ml.scan.HmsScanAnalyzerOptions;
import com.dralevo.gondi.FireAdaptationUtil;
import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MessageEvent;
import com.dralevo.gondi.MyApplication;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseFragment;
import com.dralevo.gondi.configs.BaseProjectConfig;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.LoginEntity;
import com.dralevo.gondi.entity.RecentlyMessageEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.WebViewActivity;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.project_mess.BottomMenuDialog;
import com.dralevo.gondi.module.project_mess.MenuCallback;
import com.dralevo.gondi.module.project_mess.level.AppProject;
import com.dralevo.gondi.module.project_mess.level.LevelProjectData;
import com.dralevo.gondi.module.workdesk.ui.applyleave.ApplyApprovalActivity;
import com.dralevo.gondi.module.workdesk.ui.drilltrain.DrillTrainActivity;
import com.dralevo.gondi.module.workdesk.ui.gis.GisMainActivity;
import com.dralevo.gondi.module.workdesk.ui.mess_release.ReleaseInfoActivity;
import com.dralevo.gondi.module.workdesk.ui.message.platform.PlatMessageListActivity;
import com.dralevo.gondi.module.workdesk.ui.message.prealarm.PreAlarmMessageActivity;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.MessageCenterActivity;
import com.dralevo.gondi.module.workdesk.ui.move_fire.MoveFireActivity;
import com.dralevo.gondi.module.workdesk.ui.project_archive.ProjectArchiveFirstActivity;
import com.dralevo.gondi.module.workdesk.ui.task_list.MessagelistActivity;
import com.dralevo.gondi.module.workdesk.ui.worker.WorkerMainActivity;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.RelativeTaskItem;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WorkDeskFragment extends BaseFragment {
    @BindView(R.id.ll_worker_mess)
    LinearLayout mLlWorkerMess;
    @BindView(R.id.rl_task_message)
    RelativeTaskItem mRlTaskMessage;
    @BindView(R.id.rl_notify_message)
    RelativeTaskItem mRlNotifyMessage;
    @BindView(R.id.rl_leave_message)
    RelativeTaskItem mRlLeaveMessage;
    @BindView(R.id.rl_movefire_message)
    RelativeTaskItem mRlMovefireMessage;
    @BindView(R.id.compositePreAlarm)
    RelativeTaskItem compositePreAlarmItem;
    @BindView(R.id.projectMenuAction)
    TextView projectMenuAction;
    @BindView(R.id.scanCodeImg)
    ImageView scanCodeImg;
    @BindView(R.id.functionRecycler)
    RecyclerView recyclerView;
    @BindView(R.id.platformNotification)
    RelativeTaskItem platformNotificationItem;
    @BindView(R.id.workToDeal)
    RelativeTaskItem workToDealItem;
    /**
     * Set by the cast in initView, so that method must have run before getTotalMessageNum touches
     * the badge; the cast fails if the fragment is hosted by any other activity.
     */
    private MainActivity mainActivity;
    /**
     * Time of the last back press that showed the exit toast. It starts at 0, so the first press
     * always differs from it by more than 2000 ms and only shows the toast.
     */
    private long mPressedTime;
    /**
     * Reloaded from SPEngine on every web shortcut click rather than cached once, so the project
     * id in the URL follows the most recently stored login.
     */
    private LoginEntity loginEntity;
    @BindView(R.id.tv_data)
    TextView mTvData;


    /**
     * Request code for the camera and storage permission request; onRequestPermissionsResult only
     * starts a scan when this code comes back.
     */
    private static final int DEFINED_CODE = 1;
    /**
     * Request code handed to ScanUtil.startScan, which identifies the scan result when it is
     * returned to the host activity.
     */
    private static final int REQUEST_CODE_SCAN = 2;

    /**
     * The grid's click handler reads this list by adapter position, so it must stay the same list
     * instance that was given to FunctionAdapter.
     */
    private List<WorkDeskFunc> workDeskFuncs;

    public static WorkDeskFragment newInstance() {
        // The bundle is empty; it is set only so the fragment always has an arguments object.
        Bundle args = new Bundle();
        WorkDeskFragment fragment = new WorkDeskFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_workdesk;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration lives from onCreate to onDestroy, so events still arrive while the fragment
        // is hidden; onMessageEvent and the visibility flag cope with that.
        EventBus.getDefault().register(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Paired with the register call in onCreate so the default bus stops delivering events to
        // a destroyed fragment.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Delivered on the main thread, so it may update views directly. Only types 1 and 17 are
     * handled here; every other type is ignored, including 16 and 18, which this fragment posts
     * itself.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent event) {
        if (event.getType() == 1) {
            selectRecentlyMessage();
        } else if (event.getType() == 17) {
            // For type 17 the event message carries the project name; the messages are refreshed
            // first so they are refetched even when the label is unavailable.
            LogUtils.i("projectName=" + event.getMessage());

            selectRecentlyMessage();

            // Events can arrive while the views are not bound, because registration spans the
            // whole fragment lifetime; in that case only the label update is skipped.
            if (null == projectMenuAction) {
                return;
            }
            projectMenuAction.setText(event.getMessage());
        }
    }

    @Override
    protected void initView() {
        // Marks the desk as visible before the first fetch, so that the response's visibility
        // check lets rendering go ahead.
        MyApplication.workDeskFragmentVisible = true;
        mainActivity = (MainActivity) getActivity();
        selectRecentlyMessage();

        // Org admins see the leave row titled as a statistics entry instead of the layout's
        // default title.
        if (CommonHelper.isOrgAdmin()) {
            mRlLeaveMessage.setTitle("请假统计");
        }

        projectMenuAction.setOnClickListener(v -> {
            // Each tap fetches the project list again, so the dialog always shows server data
            // rather than a cached list.
            RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getLevelProjectList(), new ProgressSubscriber<>(new SubscriberOnNextListener<LevelProjectData>() {
                @Override
                public void onNext(LevelProjectData levelProjectData) {
                    // FireAdaptationUtil.updateSource receives the fresh list before the dialog is
                    // built, so it sees the same data the user chooses from.
                    FireAdaptationUtil.updateSource(levelProjectData);
                    BottomMenuDialog menuDialog = new BottomMenuDialog(requireActivity(), levelProjectData, new MenuCallback() {
                        @Override
                        public void onSelect(AppProject project) {
                            // After a pick, the label is updated locally, then two events go out:
                            // type 18 carries the whole AppProject and type 16 carries only its
                            // project id as the message.
                            projectMenuAction.setText(project.getProjectName());
                            MessageEvent messageEvent = new MessageEvent(18);
                            messageEvent.setAppProject(project);
                            EventBus.getDefault().post(messageEvent);
                            MessageEvent messageEvent2 = new MessageEvent(16);
                            messageEvent2.setMessage(project.getProjectId());
                            EventBus.getDefault().post(messageEvent2);
                        }
                    });
                    menuDialog.show();
                }
            }, requireActivity()));
        });


        scanCodeImg.setOnClickListener(v -> {
            // Below Android M permissions are granted at install time, so the scan starts without
            // a runtime check.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                // Both permissions are requested together if either one is missing, and the result
                // handler needs both granted before scanning.
                if (ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED || ActivityCompat.checkSelfPermission(requireContext(), Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    requestPermissions(new String[]{Manifest.permission.CAMERA, Manifest.permission.READ_EXTERNAL_STORAGE}, DEFINED_CODE);
                } else {
                    startScan();
                }
            } else {
                startScan();
            }
        });

    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The scan starts only when at least two results came back and the first two are both
        // granted. For example, results {granted, denied} do nothing and the user has to tap
        // again. The request code is checked after the grant check, but only DEFINED_CODE leads to
        // startScan.
        if (permissions != null && grantResults != null && (grantResults.length >= 2 && grantResults[0] == PackageManager.PERMISSION_GRANTED) && (grantResults[1] == PackageManager.PERMISSION_GRANTED)) {
            if (requestCode == DEFINED_CODE) {
                startScan();
            }
        }
    }

    private void startScan() {
        // Only QR and DataMatrix symbols are accepted. requireActivity() is passed as the host, so
        // the result with REQUEST_CODE_SCAN goes back to that activity.
        HmsScanAnalyzerOptions options = new HmsScanAnalyzerOptions.Creator().setHmsScanTypes(HmsScan.QRCODE_SCAN_TYPE, HmsScan.DATAMATRIX_SCAN_TYPE).create();
        ScanUtil.startScan(requireActivity(), REQUEST_CODE_SCAN, options);
    }

    private void selectRecentlyMessage() {
        LogUtils.i("测试--请求开始");
        // The response may arrive after the user has left the desk; onNext therefore checks the
        // visibility flag before rendering.
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().selectRecentlyMessage(), new ProgressSubscriber<>(new SubscriberOnNextListener<List<RecentlyMessageEntity>>() {

            @Override
            public void onNext(List<RecentlyMessageEntity> o) {
                LogUtils.i("测试--请求完成");
                // Uses the static flag kept by initView, onResume and onHiddenChanged; a response
                // landing while the tab is hidden is dropped, and the next show fetches again.
                if (!MyApplication.workDeskFragmentVisible) {
                    return;
                }

                LogUtils.i("测试--开始渲染数据");

                // Rows are overwritten in list order, so when several entities map to the same
                // row, the last one in the list decides what it shows. An empty list leaves all
                // rows unchanged.
                for (RecentlyMessageEntity recentlyMessageEntity : o) {

                    int messageType = recentlyMessageEntity.getMessageType();
                    int messageClass = recentlyMessageEntity.getMessageClass();
                    // Class 1 goes to the platform row, class 2 to the pre-alarm row, and class 3
                    // to the to-deal row, which is shared by several message types; any other
                    // class is ignored.
                    switch (messageClass) {
                        case 1:
                            setTextviewData(platformNotificationItem, recentlyMessageEntity, recentlyMessageEntity.getContent());
                            break;
                        case 2:
                            setTextviewData(compositePreAlarmItem, recentlyMessageEntity, recentlyMessageEntity.getContent());
                            break;
                        case 3:
                            // Only the type 4 branch assigns this; it stays empty when neither
                            // JSON field is present.
                            String description = "";
                            switch (messageType) {
                                case 1:
                                    setTextviewData(workToDealItem, recentlyMessageEntity, recentlyMessageEntity.getContent());
                                    break;
                                case 2:
                                    setTextviewData(workToDealItem, recentlyMessageEntity, recentlyMessageEntity.getContent());
                                    break;
                                case 3:
                                    //动火施工
                                    String dataSolid = recentlyMessageEntity.getContent();
                                    String addTime = recentlyMessageEntity.getAddTime();
                                    // With empty content there is no JSON to read, so the row
                                    // shows the add time followed by a space.
                                    if (TextUtils.isEmpty(dataSolid)) {
                                        setTextviewData(workToDealItem, recentlyMessageEntity, addTime + " ");
                                        break;
                                    }
                                    try {
                                        // Content is parsed as JSON and engineeringName is
                                        // appended after the add time. If the field is absent, the
                                        // string concatenation prints null. Unparseable content
                                        // falls back to the add time alone.
                                        JSONObject jsonObject = JSONObject.parseObject(dataSolid);
                                        String engineeringName = jsonObject.getString("engineeringName");
                                        setTextviewData(workToDealItem, recentlyMessageEntity, addTime + " " + engineeringName);
                                    } catch (Exception e) {
                                        setTextviewData(workToDealItem, recentlyMessageEntity, addTime + " ");
                                    }
                                    break;
                                case 4:
                                    //请假审批
                                    String dataSolid2 = recentlyMessageEntity.getContent();
                                    // Empty content clears the description instead of keeping the
                                    // previous text.
                                    if (TextUtils.isEmpty(dataSolid2)) {
                                        setTextviewData(workToDealItem, recentlyMessageEntity, "");
                                        break;
                                    }
                                    try {
                                        JSONObject jsonObject = JSONObject.parseObject(dataSolid2);
                                        String nickname = jsonObject.getString("nickname");
                                        String approveStatusName = jsonObject.getString("approveStatusName");
                                        // Both fields may be present, and approveStatusName is
                                        // checked second, so it wins. For example, nickname "A"
                                        // plus approveStatusName "B" shows the status text built
                                        // from "B". Only nickname yields the submitted-by text.
                                        if (!TextUtils.isEmpty(nickname)) {
                                            description = nickname + "提交了请假审批";
                                        }
                                        if (!TextUtils.isEmpty(approveStatusName)) {
                                            description = "你的请假申请" + approveStatusName;
                                        }
                                        setTextviewData(workToDealItem, recentlyMessageEntity, description);
                                    } catch (Exception e) {
                                        // A parse failure still refreshes the add time and count
                                        // but shows whatever description held at that point,
                                        // normally "".
                                        setTextviewData(workToDealItem, recentlyMessageEntity, description);
                                    }
                                    break;
                                // Unknown types under class 3 show the raw content as their
                                // description.
                                default:
                                    setTextviewData(workToDealItem, recentlyMessageEntity, recentlyMessageEntity.getContent());
                                    break;
                            }
                            break;
                    }

                }


            }
        }, _mActivity, false));

    }

    /**
     * Sets the three parts of a row (add time, unread count, description) from one entity. The
     * count is turned into text by string concatenation, so 0 shows as "0".
     */
    private void setTextviewData(RelativeTaskItem item, RecentlyMessageEntity recentlyMessageEntity, String description) {
        // Checked again here because the same helper may be called after the flag changes while
        // the loop is still running.
        if (!MyApplication.workDeskFragmentVisible) {
            return;
        }
        item.mTv_addtime.setText(recentlyMessageEntity.getAddTime());
        item.setnum("" + recentlyMessageEntity.getNotCount());
        item.setTvdes(description);
    }

    /**
     * 获取当前用户未读消息总数
     */
    private void getTotalMessageNum() {
        // Requests the unread total and mirrors it on the activity's badge.
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getTotalMessageNum(), new ProgressSubscriber<>(new SubscriberOnNextListener<TotalNumEntity>() {
            @Override
            public void onNext(TotalNumEntity o) {
                int totalNum = o.getTotalNum();
                LogUtils.d("unread msg total-->" + totalNum);
                // A total of 0 hides the badge. For example, 42 shows "42", while 150 exceeds 99
                // and shows "99+" so the badge stays short.
                if (totalNum == 0) {
                    mainActivity.badgeText.setVisibility(View.GONE);
                } else {
                    mainActivity.badgeText.setVisibility(View.VISIBLE);
                    if (totalNum > 99) {
                        mainActivity.badgeText.setText("99+");
                    } else {
                        mainActivity.badgeText.setText("" + totalNum);
                    }
                }
            }
        }, _mActivity));
    }

    @Override
    protected void initData() {
        // The function list comes from WorkDeskFuncConfig. Grid clicks dispatch on each item's id
        // rather than its position, so reordering the config does not change where an item leads.
        workDeskFuncs = WorkDeskFuncConfig.initData();
        FunctionAdapter adapter = new FunctionAdapter(workDeskFuncs);
        // Four columns per row; GridFuncDecoration supplies the spacing between cells.
        GridLayoutManager manager = new GridLayoutManager(requireContext(), 4);
        recyclerView.setLayoutManager(manager);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new GridFuncDecoration());
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {

                // Ids 0 to 8 are handled. Any other id falls through the switch and the click does
                // nothing.
                switch (workDeskFuncs.get(position).getId()) {
                    case 0:
                        // Each case passes its own permission code. When isNotImitL returns true,
                        // a toast is shown and the method returns before startActivity.
                        if (CommonHelper.isNotImitL("266")) {
                            ToastUtil.showToast("没有权限");
                            return;
                        }
                        startActivity(new Intent(_mActivity, GisMainActivity.class));
                        break;
                    case 1:
                        //请假审批
                        if (CommonHelper.isNotImitL("267")) {
                            ToastUtil.showToast("没有权限");
                            return;
                        }
                        startActivity(new Intent(_mActivity, ApplyApprovalActivity.class));
                        break;
                    case 2:
                        //动火申请
                        if (CommonHelper.isNotImitL("268")) {
                            ToastUtil.showToast("没有权限");
                            return;
                        }
                        // Two regional variants exist for fire work and drill training; isOctArea
                        // chooses between this package's activity and the one under the numbered
                        // package.
                        if (MyApplication.isOctArea()) {
                            startActivity(new Intent(_mActivity, MoveFireActivity.class));
                        } else {
                            startActivity(new Intent(_mActivity, com.dralevo.gondi.module.workdesk.ui.move_fire147.MoveFireActivity.class));
                        }
                        break;
                    case 3:
                        //演练培训
                        if (CommonHelper.isNotImitL("269")) {
                            ToastUtil.showToast("没有权限");
                            return;
                        }
                        if (MyApplication.isOctArea()) {
                            startActivity(new Intent(_mActivity, DrillTrainActivity.class));
                        } else {
                            startActivity(new Intent(_mActivity, com.dralevo.gondi.module.workdesk.ui.drilltrain148.DrillTrainActivity.class));
                        }
                        break;
                    case 4:
                        //消息发布
                        if (CommonHelper.isNotImitL("270")) {
                            ToastUtil.showToast("没有权限");
                            return;
                        }
                        startActivity(new Intent(_mActivity, ReleaseInfoActivity.class));
                        break;
                    case 5:
                        //工程档案
                        if (CommonHelper.isNotImitL("271")) {
                            ToastUtil.showToast("没有权限");
                            return;
                        }
                        startActivity(new Intent(_mActivity, ProjectArchiveFirstActivity.class));
                        break;
                    case 6:
                        //工人档案
                        if (CommonHelper.isNotImitL("310")) {
                            ToastUtil.showToast("没有权限");
                            return;
                        }
                        startActivity(new Intent(_mActivity, WorkerMainActivity.class));
                        break;
                    case 7: {
                        //工人违规
                        if (CommonHelper.isNotImitL("329")) {
                            ToastUtil.showNoAuthority();
                            return;
                        }
                        // The URL carries the current project id from the stored login.
                        loginEntity = SPEngine.getSPEngine().getObjectFromShare();
                        Intent intent = new Intent(_mActivity, WebViewActivity.class);
                        intent.putExtra("url", BaseProjectConfig.H5BaseURL + "/pages/project/security/labour_services/violation.html?nowProjectId=" + loginEntity.getProjectId());
                        startActivity(intent);
                        break;
                    }
                    // Braces give this case its own scope so it can declare intent again without
                    // clashing with case 7.
                    case 8: {
                        //气象监测
                        if (CommonHelper.isNotImitL("390")) {
                            ToastUtil.showNoAuthority();
                            return;
                        }
                        // The project id is read from the freshly loaded login entity; if no login
                        // object is stored, the call on loginEntity has nothing to work on.
                        loginEntity = SPEngine.getSPEngine().getObjectFromShare();
                        Intent intent = new Intent(_mActivity, WebViewActivity.class);
                        intent.putExtra("url", BaseProjectConfig.H5BaseURL + "/pages/project/security/weather.html?nowProjectId=" + loginEntity.getProjectId());
                        startActivity(intent);
                        break;
                    }
                }

            }
        });
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // The shared flag follows the hidden state, so responses that were in flight before the
        // tab was hidden are dropped. Showing the tab again triggers a fresh fetch.
        MyApplication.workDeskFragmentVisible = !hidden;
        if (!hidden) {
            selectRecentlyMessage();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        LogUtils.i("测试--onResume");
        // Resuming sets the flag to true even if the fragment is currently hidden, because
        // onHiddenChanged is not called on resume.
        MyApplication.workDeskFragmentVisible = true;
        selectRecentlyMessage();
    }

    @Override
    public boolean onBackPressedSupport() {
        long currentTime = System.currentTimeMillis();
        // Two presses within 2000 ms close the activity. For example, a press at 10,000 ms when
        // the last stored press was 0 only shows the toast. A press at 11,500 ms is 1,500 ms later
        // and finishes the activity. A press at 12,500 ms would have shown the toast again and
        // restarted the window.
        if ((currentTime - mPressedTime) > 2000) {
            Toast.makeText(_mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mPressedTime = currentTime;
        } else {
            _mActivity.finish();
        }
        // Always returns true, so the back press is treated as handled here in both branches.
        return true;
    }


    /**
     * Click handler for the fixed layout views, parallel to the grid. Most cases first record the
     * click with FileUtil.writeClickToFile, then run the same permission check and navigation as
     * the grid item with the same permission code.
     */
    @OnClick({R.id.ll_gis, R.id.ll_leave, R.id.ll_move_fire, R.id.ll_drill_training, R.id.ll_mess_release, R.id.ll_worker_mess, R.id.ll_violation, R.id.rl_task_message, R.id.rl_notify_message, R.id.rl_leave_message, R.id.rl_movefire_message, R.id.tv_project_archive, R.id.workToDeal, R.id.platformNotification, R.id.compositePreAlarm})
    public void onViewClicked(View view) {
        // Switching on view ids uses R.id constants as case labels, which only compiles while
        // those ids are constant values.
        switch (view.getId()) {
            case R.id.ll_gis:
                FileUtil.writeClickToFile("WorkDeskFragment:GIS");
                if (CommonHelper.isNotImitL("266")) {
                    ToastUtil.showToast("没有权限");
                    return;
                }
                startActivity(new Intent(_mActivity, GisMainActivity.class));
                break;
            case R.id.ll_leave:
                FileUtil.writeClickToFile("WorkDeskFragment:请假申请");
                if (CommonHelper.isNotImitL("267")) {
                    ToastUtil.showToast("没有权限");
                    return;
                }
                startActivity(new Intent(_mActivity, ApplyApprovalActivity.class));
                break;
            case R.id.ll_move_fire:
                FileUtil.writeClickToFile("WorkDeskFragment:动火申请");
                if (CommonHelper.isNotImitL("268")) {
                    ToastUtil.showToast("没有权限");
                    return;
                }
                if (MyApplication.isOctArea()) {
                    startActivity(new Intent(_mActivity, MoveFireActivity.class));
                } else {
                    startActivity(new Intent(_mActivity, com.dralevo.gondi.module.workdesk.ui.move_fire147.MoveFireActivity.class));
                }
                break;
            case R.id.ll_drill_training:
                FileUtil.writeClickToFile("WorkDeskFragment:演练培训");
                if (CommonHelper.isNotImitL("269")) {
                    ToastUtil.showToast("没有权限");
                    return;
                }
                if (MyApplication.isOctArea()) {
                    startActivity(new Intent(_mActivity, DrillTrainActivity.class));
                } else {
                    startActivity(new Intent(_mActivity, com.dralevo.gondi.module.workdesk.ui.drilltrain148.DrillTrainActivity.class));
                }
                break;
            case R.id.ll_mess_release:
                FileUtil.writeClickToFile("WorkDeskFragment:信息发布");
                if (CommonHelper.isNotImitL("270")) {
                    ToastUtil.showToast("没有权限");
                    return;
                }
                startActivity(new Intent(_mActivity, ReleaseInfoActivity.class));
                break;
            case R.id.ll_worker_mess:
                FileUtil.writeClickToFile("WorkDeskFragment:工程档案");
                // This view only records the click and opens nothing.
                break;
            case R.id.ll_violation: {
                FileUtil.writeClickToFile("WorkDeskFragment:工人违规");
                if (CommonHelper.isNotImitL("329")) {
                    ToastUtil.showNoAuthority();
                    return;
                }
                loginEntity = SPEngine.getSPEngine().getObjectFromShare();
                Intent intent = new Intent(_mActivity, WebViewActivity.class);
                intent.putExtra("url", BaseProjectConfig.H5BaseURL + "/pages/project/security/labour_services/violation.html?nowProjectId=" + loginEntity.getProjectId());
                startActivity(intent);
                break;
            }
            // The four message rows open the same list screen and differ only in the type string
            // they pass: "1" for tasks, "2" for notices, "3" for fire work and "4" for leave.
            case R.id.rl_task_message:
                FileUtil.writeClickToFile("WorkDeskFragment:任务信息");
                goToMessageList("1");
                break;
            case R.id.rl_leave_message:
                FileUtil.writeClickToFile("WorkDeskFragment:请假消息");
                goToMessageList("4");
                break;
            case R.id.rl_movefire_message:
                FileUtil.writeClickToFile("WorkDeskFragment:动火监管");
                goToMessageList("3");
                break;
            case R.id.rl_notify_message:
                FileUtil.writeClickToFile("WorkDeskFragment:通知信息");
                goToMessageList("2");
                break;
            case R.id.tv_project_archive:
                FileUtil.writeClickToFile("WorkDeskFragment:工人信息");
                if (CommonHelper.isNotImitL("271")) {
                    ToastUtil.showToast("没有权限");
                    return;
                }
                startActivity(new Intent(_mActivity, ProjectArchiveFirstActivity.class));
                break;
            // The three summary rows open their message screens directly, with no click record and
            // no permission check.
            case R.id.compositePreAlarm:
                PreAlarmMessageActivity.startAction(requireContext());
                break;
            case R.id.platformNotification:
                PlatMessageListActivity.startAction(requireContext());
                break;
            case R.id.workToDeal:
                MessageCenterActivity.startAction(requireActivity());
                break;
            default:
                break;
        }
    }

    /**
     * The type is sent as a String extra under "messageType", so the receiving screen must read it
     * as a string, not an int.
     */
    private void goToMessageList(String intentType) {
        Intent intent = new Intent(_mActivity, MessagelistActivity.class);
        intent.putExtra("messageType", intentType);
        startActivity(intent);
    }

}
