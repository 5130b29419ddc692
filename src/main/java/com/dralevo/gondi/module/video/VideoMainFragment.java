/*
 * Shows the current project's cameras in a two-column grid, opens live playback for online ones,
 * and keeps a video SDK session logged in for the selected project. queryCameraByEngineering fills
 * three lists: the shown list, filtered by camera ids saved under the user's name; a copy that
 * search filters; and the unfiltered list handed to the camera menu screen. A project switch
 * arrives as an EventBus message of type 16. It resets the engineering filter, reloads the list
 * and fetches the SDK account, which then logs out, sets the server and logs in on a background
 * thread. onResume reloads the list each time.
 */
package com.dralevo.gondi.module.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.telephony.TelephonyManager;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.business.adapter.DataAdapteeImpl;
import com.android.business.adapter.DataAdapterInterface;
import com.android.business.entity.UserInfo;
import com.android.business.exception.BusinessException;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.codingending.library.FairySearchView;
import com.example.dhcommonlib.util.PreferencesHelper;
import com.dralevo.gondi.FireAdaptationUtil;
import com.dralevo.gondi.MainActivity;
import com.dralevo.gondi.MessageEvent;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseFragment;
import com.dralevo.gondi.base.LoadPageHolder;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.EngineerEntity;
import com.dralevo.gondi.entity.VideoListEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.register.DHSdkAccountBean;
import com.dralevo.gondi.http.register.DHSdkAccountData;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.module.project_mess.BottomMenuDialog;
import com.dralevo.gondi.module.project_mess.MenuCallback;
import com.dralevo.gondi.module.project_mess.level.AppProject;
import com.dralevo.gondi.module.project_mess.level.LevelProjectData;
import com.dralevo.gondi.module.video.adapter.VideoMainAdapter;
import com.dralevo.gondi.module.video.group.GroupHelper;
import com.dralevo.gondi.module.workdesk.TotalNumEntity;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.GridAverageGapItemDecoration;
import com.dralevo.gondi.view.dialog.DialogCallBack;

import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 视频：主页
 */
public class VideoMainFragment extends BaseFragment {
    @BindView(R.id.icet_search)
    FairySearchView mIcetSearch;
    @BindView(R.id.fl_fragment_container)
    FrameLayout mFlFragmentContainer;

    /**
     * Switches the container between its empty and content states, chosen from the list size after
     * each query.
     */
    private LoadPageHolder mLoadPageHolder;

    @BindView(R.id.tv_slect_project)
    TextView tv_slect_project;

    @BindView(R.id.projectMenuAction)
    TextView projectMenuAction;
    /**
     * Engineering names for the picker, rebuilt on each click with "全部" appended last, so index i
     * of names matches index i of the engineering list for every entry but the last.
     */
    List<String> names = new ArrayList<String>();
    private VideoMainAdapter adapter;
    /**
     * Null until initView obtains it; if initView returned early, the account reply in
     * getDHSdkAccount obtains it instead.
     */
    private DataAdapterInterface dataAdapterInterface;
    private DHSdkAccountData dhSdkAccountData;
    /**
     * Set false only after the SDK instance is obtained, so the lookup in initView runs once per
     * fragment instance.
     */
    private Boolean isfist = true;
    /**
     * An empty string means no engineering filter and is sent to the query as it is.
     */
    private String mEngineeringid = "";
    /**
     * Project of the current list; starts empty, and onMessageEvent compares incoming project ids
     * against it to skip reloading the same project.
     */
    private String mProjectId = "";

    private MainActivity mainActivity;

    /**
     * videoList is what the grid shows, videoListSearch is the source searchResetData filters, and
     * allVideoList keeps every camera of the last reply regardless of the saved selection.
     */
    List<VideoListEntity> videoList = new ArrayList<VideoListEntity>();
    List<VideoListEntity> videoListSearch = new ArrayList<VideoListEntity>();
    ArrayList<VideoListEntity> allVideoList = new ArrayList<>();

    public static VideoMainFragment newInstance() {
        Bundle args = new Bundle();
        VideoMainFragment fragment = new VideoMainFragment();
        fragment.setArguments(args);
        return fragment;
    }

    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Gives the group helper the host activity, so group loading after a later login has a
        // context.
        GroupHelper.getInstance().setContext(_mActivity);
    }


    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_video_main;
    }

    @Override
    protected void initView() {
        mainActivity = (MainActivity) getActivity();
        mLoadPageHolder = new LoadPageHolder(mFlFragmentContainer);
        // Stays empty until a query returns at least one camera.
        mLoadPageHolder.setLoadState(LoadPageHolder.LoadState.EMPTY);
        // EventBus throws on a second registration, so the check keeps repeated initView calls
        // harmless.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        tv_slect_project.setText("全部");
        if (isfist) {
            // When the isNotImitL check for "259" is true, initView stops here: no SDK instance,
            // grid layout, adapter or search listener is set up.
            if (CommonHelper.isNotImitL("259")) return;
            //初始化sdk
            dataAdapterInterface = DataAdapteeImpl.getInstance();
            isfist = false;
        }
        GridLayoutManager gridLayoutManager = new GridLayoutManager(_mActivity, 2, GridLayoutManager.VERTICAL, false);

        mRecylerview.setLayoutManager(gridLayoutManager);
        // Adding the decoration only when none exists keeps the gaps from stacking if initView
        // runs again on the same RecyclerView.
        if (mRecylerview.getItemDecorationCount() == 0) {
            GridAverageGapItemDecoration gridAverageGapItemDecoration = new GridAverageGapItemDecoration(10f, 16, 6f);
            mRecylerview.addItemDecoration(gridAverageGapItemDecoration);
        }

        // The adapter starts on videoList; each query refills that list and sets it on the adapter
        // again.
        adapter = new VideoMainAdapter(R.layout.layout_item_video_main, videoList);

        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                final VideoListEntity entity = (VideoListEntity) adapter.getItem(position);
                // Only status 1 opens playback; any other status just logs the click and shows a
                // toast.
                if (entity.getCameraStatus() == 1) { //在线才播放
                    FileUtil.writeClickToFile("VideoMainFragment:在线" + entity.getCameraName());
                    Intent intent = new Intent(getActivity(), PlayOnlineActivity.class);
                    // The whole camera entity travels in the intent under the key
                    // channel_info_list.
                    intent.putExtra("channel_info_list", entity);
                    startActivity(intent);
                } else {
                    FileUtil.writeClickToFile("VideoMainFragment:离线" + entity.getCameraName());
                    ToastUtil.showToast("离线");
                }
            }
        });
        mRecylerview.setAdapter(adapter);

        // Every text change re-filters the grid through searchResetData.
        mIcetSearch.setOnEditChangeListener(s -> {
            searchResetData(s);
        });
    }

    /**
     * 双击返回键退出
     */
    private long mPressedTime;

    @Override
    public boolean onBackPressedSupport() {
        FileUtil.writeClickToFile("VideoMainFragment:手机返回键");
        long mNowTime = System.currentTimeMillis();
        // Example: mPressedTime starts at 0, so a press at 10000 ms shows the toast and stores
        // 10000. A press at 11500 ms gives a gap of 1500, which is not over 2000, so the activity
        // finishes. A gap of exactly 2000 also exits.
        if ((mNowTime - mPressedTime) > 2000) {//比较两次按键时间差

            Toast.makeText(_mActivity, "再按一次退出程序", Toast.LENGTH_SHORT).show();
            mPressedTime = mNowTime;
        } else {//退出程序
            FileUtil.writeClickToFile("VideoMainFragment:手机返回键两次：退出");
            _mActivity.finish();
        }
        // Returning true consumes the back press in both branches.
        return true;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {

    }

    /**
     * 切换项目时刷新页面
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMessageEvent(MessageEvent messageEvent) {
        // Type 16 carries a project id: a different id resets the engineering label and filter,
        // reloads the saved ids, queries that project with no engineering filter and fetches its
        // SDK account.
        if (messageEvent.getType() == 16) {
            LogUtils.i("projectId=" + messageEvent.getMessage());
            // Same project as already shown: nothing is reloaded and the SDK session is kept.
            if (messageEvent.getMessage().equals(mProjectId)) {
                return;
            } else {
                tv_slect_project.setText("全部");
                mEngineeringid = "";
                mProjectId = messageEvent.getMessage();
                // Saved ids are reloaded first, so the query below filters with the current
                // selection.
                addSelectCameraIds();
                queryCameraByEngineering("", mProjectId);
                getDHSdkAccount(mProjectId);
            }
        } else if (messageEvent.getType() == 17) {
            // Type 17 only renames the project menu label, and the null check skips that when the
            // view is not bound.
            if (projectMenuAction != null) {
                projectMenuAction.setText(messageEvent.getMessage());
            }
        }
    }


    /**
     * Requests the SDK account for a project on the io scheduler and handles the reply on the main
     * thread. On code "0" with data, it logs out any existing session, or obtains the SDK instance
     * if none exists, then sets the server address and logs in. Other codes and errors are only
     * written to the log file, and a code "0" reply with no data does nothing.
     */
    private void getDHSdkAccount(String projectId) {
        LogUtils.i("getDHSdkAccount");
        Map<String, Object> params = new HashMap<>();
        params.put("projectId", projectId);
        Map<String, RequestBody> requestBody = StringUtils.generateRequestBody(params);
        RequestBusiness.getInstance()
                .getAPI().getDHSdkAccount(requestBody)
                .subscribeOn(Schedulers.io())
                .unsubscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Observer<DHSdkAccountBean>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                        LogUtils.i("onSubscribe");
                    }

                    @Override
                    public void onNext(DHSdkAccountBean dhSdkAccountBean) {
                        LogUtils.i("onNext");
                        if (dhSdkAccountBean != null && dhSdkAccountBean.getCode().equals("0")) {
                            if (dhSdkAccountBean.getData() == null) return;
                            FileUtil.writeFile("设置DHSdk的ip和端口，以及登录账号密码成功");
                            DHSdkAccountData data = dhSdkAccountBean.getData();
                            LogUtils.i("requestIp:" + data.getRequestIp() + "\naccount:" + data.getAccount());
                            // A logout failure is logged and does not stop the new login below.
                            if (dataAdapterInterface != null) {
                                try {
                                    int logout = dataAdapterInterface.logout();
                                    LogUtils.i("DHSdk logout :" + logout);
                                } catch (BusinessException e) {
                                    LogUtils.e("DHSdk logout :" + e);
                                    e.printStackTrace();
                                }
                            } else {
                                dataAdapterInterface = DataAdapteeImpl.getInstance();
                            }
                            // The port is fixed as the string "9000", which setIPPort parses to
                            // the int 9000.
                            setIPPort(data.getRequestIp(), "9000");
                            login(data.getAccount(), data.getPassword());
                        } else {
                            FileUtil.writeFile("设置DHSdk的ip和端口，以及登录账号密码失败");
                        }

                    }

                    @Override
                    public void onError(Throwable e) {
                        LogUtils.i("onError:" + e);
                        FileUtil.writeFile("获取大华Sdk账号出现异常：" + e.toString());
                    }

                    @Override
                    public void onComplete() {
                        LogUtils.i("onComplete");
                    }
                });
    }

    /**
     * The login username, used as the storage key for that user's saved camera ids.
     */
    private String usernamekey;
    /**
     * Camera ids chosen for this user, loaded by addSelectCameraIds; an empty set means every
     * camera is shown.
     */
    TreeSet<String> selectCameraIds = new TreeSet<>();

    @Override
    protected void initData() {
        usernamekey = SpHelper.getLoginEntity().getInfo().getUsername();

        // Tapping the engineering label fetches engineering for the logged-in project, not for
        // mProjectId, then opens the picker.
        tv_slect_project.setOnClickListener(v -> {
            String projectId = SpHelper.getLoginEntity().getProjectId();
            RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getEngineeringList(projectId), new ProgressSubscriber<EngineerEntity>(new SubscriberOnNextListener<EngineerEntity>() {
                @Override
                public void onNext(EngineerEntity data) {
                    names.clear();
                    List<EngineerEntity.EngineeringListBean> engineeringList = data.getEngineeringList();
                    for (EngineerEntity.EngineeringListBean engineeringListBean : engineeringList) {
                        names.add(engineeringListBean.getEngineeringName());
                    }
                    // Added after the loop so it sits past the last engineering entry.
                    names.add("全部");
                    showSelectDialog(engineeringList);
                }
            }, _mActivity));

        });

        // Picking a project in the bottom menu renames the label, posts type 18 carrying the
        // project, then type 16 carrying its id. This fragment is registered too, so it receives
        // the 16 and reloads through onMessageEvent.
        projectMenuAction.setOnClickListener(v -> {
            RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getLevelProjectList(), new ProgressSubscriber<LevelProjectData>(new SubscriberOnNextListener<LevelProjectData>() {

                @Override
                public void onNext(LevelProjectData levelProjectData) {
                    FireAdaptationUtil.updateSource(levelProjectData);
                    new BottomMenuDialog(requireActivity(), levelProjectData, new MenuCallback() {
                        @Override
                        public void onSelect(AppProject menu) {
                            projectMenuAction.setText(menu.getProjectName());
                            MessageEvent event = new MessageEvent(18);
                            event.setAppProject(menu);
                            EventBus.getDefault().post(event);

                            MessageEvent messageEvent = new MessageEvent(16);
                            messageEvent.setMessage(menu.getProjectId());
                            EventBus.getDefault().post(messageEvent);
                        }
                    }).show();
                }
            }, requireActivity()));
        });

    }


    /**
     * Shows names as a bottom picker. A choice clears the search box, shows the chosen name, maps
     * it to an engineering id and reloads. Example: with engineering A and B, names is [A, B, 全部];
     * index 1 gives B's id, and index 2 matches 全部 and clears the filter. The project id is read
     * again from the login entity and replaces any project set by onMessageEvent.
     */
    final void showSelectDialog(List<EngineerEntity.EngineeringListBean> engineeringList) {
        DialogUtils.showBottomSelectDialog(_mActivity, names, new DialogCallBack() {
            @Override
            public void onClick(int index) {
                mIcetSearch.setSearchText("");
                String company = names.get(index);
                tv_slect_project.setText(company);
                if (company.equals("全部")) {
                    mEngineeringid = "";
                } else {
                    mEngineeringid = engineeringList.get(index).getEngineeringId();
                }
                mProjectId = SpHelper.getLoginEntity().getProjectId();
                queryCameraByEngineering(mEngineeringid, mProjectId);
            }
        });
    }

    /**
     * Sends an empty cameraName, so there is no name filter, plus engineeringId and projectId, and
     * rebuilds the three lists from the reply.
     */
    public void queryCameraByEngineering(String engineeringId, String projectId) {
        Map<String, Object> mParam = new HashMap<>();
        mParam.put("cameraName", "");
        mParam.put("engineeringId", engineeringId);
        mParam.put("projectId", projectId);
        LogUtils.d("engineeringId:-->" + engineeringId + "   projectId:-->" + projectId);
        Map<String, RequestBody> requestBody = StringUtils.generateRequestBody(mParam);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().queryCameraByEngineering(requestBody), new ProgressSubscriber<List<VideoListEntity>>(new SubscriberOnNextListener<List<VideoListEntity>>() {
            @Override
            public void onNext(List<VideoListEntity> list) {
                // When the "259" check is true, the reply is dropped and the lists keep their old
                // contents.
                if (CommonHelper.isNotImitL("259")) {
                    return;
                }
                videoList.clear();
                videoListSearch.clear();
                allVideoList.clear();

                // Example: reply [A, B, C] with saved ids {A, C} gives videoList and
                // videoListSearch [A, C]; with no saved ids both get [A, B, C].
                if (selectCameraIds.size() > 0) {
                    for (VideoListEntity data : list) {
                        boolean contains = selectCameraIds.contains(data.getCameraId());
                        if (contains) {
                            videoList.add(data);
                            videoListSearch.add(data);
                        }
                    }
                } else {
                    videoList.addAll(list);
                    videoListSearch.addAll(list);
                }

                // An empty result shows the empty state.
                if (videoList.size() > 0) {
                    mLoadPageHolder.setLoadState(LoadPageHolder.LoadState.SUCCESS);
                } else {
                    mLoadPageHolder.setLoadState(LoadPageHolder.LoadState.EMPTY);
                }

                // allVideoList gets the whole reply, even when the grid is filtered.
                allVideoList.addAll(list);

                // adapter is null when initView returned early; the lists still update, but
                // nothing is redrawn.
                if (adapter != null) {
                    adapter.setNewData(videoList);
                    adapter.notifyDataSetChanged();
                }

            }
        }, _mActivity, false));
    }


    /**
     * Registers the adapter implementation by class name, then points it at the server. A
     * BusinessException is only logged with its description, and the caller still goes on to log
     * in.
     */
    private void setIPPort(String str1, String str2) {
        try {
            dataAdapterInterface.createDataAdapter("com.android.business.adapter.DataAdapteeImpl");
            dataAdapterInterface.initServer(str1, Integer.parseInt(str2));
        } catch (BusinessException e) {
            LogUtils.e("设置大华IPPort:" + e.getMessage() + "\nerrorDescription:" + e.errorDescription);
            e.printStackTrace();
        }
    }

    /**
     * Runs the SDK login on a new thread, off the main thread; the outcome is only logged, plus
     * the group steps on success.
     */
    private void login(String account, String password) {
        LogUtils.d("开始登录");
        new Thread(new Runnable() {
            UserInfo mUserInfo;

            @Override
            public void run() {
                final String DEVICE_CLIENT_TYPE = "1";
                final int LANGUAGE = 2;
                try {
                    // The device id from TelephonyManager is sent as the client id. Any exception
                    // here, such as a missing permission, leaves mUserInfo null and takes the
                    // failure branch.
                    TelephonyManager tm = (TelephonyManager) _mActivity.getSystemService(Context.TELEPHONY_SERVICE);
                    String clientId1 = tm.getDeviceId();
                    mUserInfo = dataAdapterInterface.login(account, password, DEVICE_CLIENT_TYPE, clientId1, LANGUAGE);
                } catch (BusinessException e) {
                    LogUtils.d("e:" + e.getMessage());
                    e.printStackTrace();
                    mUserInfo = null;
                } catch (Exception e) {
                    LogUtils.d("e:" + e.getMessage());
                    e.printStackTrace();
                    mUserInfo = null;
                }
                if (mUserInfo != null) {
                    LogUtils.d("登录成功");
                    // groupId may come back as a String or a Long; null or any other type stores
                    // an empty string.
                    Object tempObj = mUserInfo.getExtandAttributeValue("groupId");
                    String groupIdStr = "";
                    if (tempObj instanceof String) {
                        groupIdStr = (String) tempObj;
                    } else if (tempObj instanceof Long) {
                        groupIdStr = ((Long) tempObj).toString();
                    }
                    PreferencesHelper.getInstance(_mActivity).set("USER_GROUPID", groupIdStr);

                    // Group loading starts on this background thread, and only after a successful
                    // login.
                    VideoMainFragment.this.getGroupList();
                } else {
                    LogUtils.d("登录失败");
                }
            }
        }).start();
    }

    /**
     * Holds the current search result; the adapter shows this list while a search term is active.
     */
    private List<VideoListEntity> searchData = new ArrayList<>();

    /**
     * 搜索：置换数据
     */
    public void searchResetData(String string) {
        // Rebuilt from videoListSearch, so search stays within the saved-camera filter. An empty
        // term copies every entry; otherwise a case-sensitive substring test keeps matches, e.g.
        // "Gate" keeps "North Gate" but not "north gate".
        searchData.clear();
        if (string.equals("")) {
            searchData.addAll(videoListSearch);
        } else {
            for (int i = 0; i < videoListSearch.size(); i++) {
                if (videoListSearch.get(i).getCameraName().indexOf(string) >= 0) {
                    searchData.add(videoListSearch.get(i));
                }
            }
        }
        adapter.setNewData(searchData);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onResume() {
        super.onResume();

        // Each resume reloads the saved ids and queries again with the current filters, so changes
        // to the saved selection show up when the fragment returns.
        addSelectCameraIds();
        queryCameraByEngineering(mEngineeringid, mProjectId);
    }

    private void addSelectCameraIds() {
        selectCameraIds.clear();
        // The stored value is cast to a TreeSet of strings; null or empty leaves selectCameraIds
        // empty, which turns filtering off.
        TreeSet<String> objectFromShare = (TreeSet<String>) SPEngine.getSPEngine().getObjectFromShare(usernamekey);
        if (objectFromShare != null && objectFromShare.size() > 0) {
            selectCameraIds.addAll(objectFromShare);
        }
    }

    @OnClick({R.id.iv_cemera})
    public void onClick() {

        // When the "339" check is true, the menu is refused with a toast.
        if (CommonHelper.isNotImitL("339")) {
            FileUtil.writeClickToFile("VideoMainFragment:菜单:没有权限");
            ToastUtil.showToast("没有权限");
            return;
        }

        FileUtil.writeClickToFile("VideoMainFragment:菜单");
        Intent intent = new Intent(_mActivity, VideoMenuAcitivy.class);
        // Passes the unfiltered list, so the menu receives every camera of the last reply.
        intent.putExtra("cameranames", allVideoList);
        startActivity(intent);
    }

    private void getGroupList() {
        GroupHelper.getInstance().LoadAllGroup();
    }


    @Override
    public void onDestroyView() {
        // Matches the registration in initView, so a recreated view can register again.
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Updates the unread badge: 0 hides it, 5 shows "5", and anything over 99, such as 150, shows
     * "99+".
     */
    private void getTotalMessageNum() {
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getTotalMessageNum(), new ProgressSubscriber<TotalNumEntity>(new SubscriberOnNextListener<TotalNumEntity>() {
            @Override
            public void onNext(TotalNumEntity entity) {
                int totalNum = entity.getTotalNum();
                LogUtils.d("unread msg total-->" + totalNum);
                if (totalNum == 0) {
                    mainActivity.badgeText.setVisibility(View.GONE);
                } else {
                    mainActivity.badgeText.setVisibility(View.VISIBLE);
                    if (totalNum > 99) {
                        mainActivity.badgeText.setText("99+");
                    } else {
                        mainActivity.badgeText.setText(totalNum + "");
                    }
                }
            }
        }, _mActivity));
    }
}
