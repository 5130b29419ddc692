/*
 * Shows the live stream of one camera channel, passed in through the intent, and lets the user
 * snapshot, switch stream quality, go full screen and steer the camera. initData builds a
 * PlayManager on the PlayWindow, registers two listeners and starts playback through playBatch,
 * getCameras and getCamera. The media listener turns play-status callbacks into Handler messages,
 * so the main thread maximizes the window, opens audio or stops a failed stream. Wheel presses and
 * releases pair onClickCloud, which toggles PTZ mode on the selected window, with
 * sendPTZOperation, which queues movement commands on a single background thread. onDestroy clears
 * pending messages, stops playback and shuts that thread down.
 */
package com.dralevo.gondi.module.video;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.Color;
import android.media.MediaScannerConnection;
import android.os.Build;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.business.adapter.DataAdapteeImpl;
import com.android.business.adapter.DataAdapterInterface;
import com.android.business.entity.ChannelInfo;
import com.android.business.exception.BusinessException;
import com.android.dahua.playmanager.IMediaPlayListener;
import com.android.dahua.playmanager.IOperationListener;
import com.android.dahua.playmanager.IPTZListener;
import com.android.dahua.playmanager.PlayManager;
import com.mm.Api.Camera;
import com.mm.Api.DPSRTCamera;
import com.mm.Api.DPSRTCameraParam;
import com.mm.uc.IWindowListener;
import com.mm.uc.PlayWindow;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.entity.VideoListEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.helper.HttpHelper;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.TitleBar;
import com.dralevo.gondi.view.WheelView;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class PlayOnlineActivity extends BaseActivity {

    private static final String TAG = PlayOnlineActivity.class
            .getSimpleName();
    /**
     * Stream type values passed to DPSRTCameraParam.setStreamType; getCamera starts with the
     * assist type and the stream button switches between main and assist.
     */
    public static final int Stream_Main_Type = 1;// 主码流
    public static final int Stream_Assist_Type = 2;// 辅助码流
    public static final int Stream_Third_Type = 3;// 主码流和辅助码流
    @BindView(R.id.iv_full)
    ImageView iv_full;
    /**
     * True while the view is landscape full screen; initCommonWindow reads it to choose between
     * display height and a 4:3 height.
     */
    private boolean isFull = false;
    @BindView(R.id.iv_capture)
    ImageView mIvCapture;
    @BindView(R.id.iv_voice)
    ImageView mIvVoice;
    @BindView(R.id.iv_stream_type)
    ImageView mIvStreamType;
    @BindView(R.id.ctrls)
    WheelView ctrls;
    @BindView(R.id.play_window)
    PlayWindow mPlayWin;

    @BindView(R.id.title_bar)
    TitleBar titleBar;
    /**
     * 实况回放管理
     */
    protected PlayManager mPlayManager;
    /**
     * Set in initData before any playback; getCamera, changeModeStream and the PTZ task all use it
     * for the SDK handle or PTZ commands.
     */
    private DataAdapterInterface dataAdapterInterface;
    /**
     * A single worker, so PTZ start and stop commands reach the adapter in the order the wheel
     * produced them; it is shut down in onDestroy.
     */
    private final ExecutorService mPtzExecutor = Executors.newSingleThreadExecutor();

    /**
     * Channel from the intent extra; getCamera reads its NVR channel, and the wheel handler reads
     * its camera name.
     */
    private VideoListEntity mVideoListEntity = null;


    protected Map<Integer, ChannelInfo> channelInfoMap = new HashMap<Integer, ChannelInfo>();
    /**
     * 播放事件 hander
     */
    @SuppressLint("HandlerLeak")
    protected Handler mPlayOnlineHander = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case KEY_Handler_Stream_Played:
                    int winIdx = (Integer) msg.obj;
                    // Only the selected window reacts to a finished start; statuses for other
                    // windows are dropped here.
                    if (winIdx != mPlayManager.getSelectedWindowIndex()) {
                        return;
                    }
                    // With a channel present, the playing window is maximized and pinch zoom is
                    // turned on for it.
                    if (mVideoListEntity != null) {
                        mPlayManager.maximizeWindow(winIdx);
                        mPlayManager.setEnableElectronZoom(winIdx, true);
                    }
                    // 音频播放
                    if (mPlayManager.isNeedOpenAudio(winIdx)) {
                        openAudio(winIdx);
                    }
                    refreshBtnState();
                    break;
                case KEY_Handler_Play_Failed:
                case KEY_Handler_Net_Error:
                    // Both failure kinds stop the window, but only a network abort shows a toast
                    // to the user.
                    if (msg.what == KEY_Handler_Net_Error) {
                        ToastUtil.showToast("播放错误");
                    }
                    winIdx = (Integer) msg.obj;
                    stopPlay(winIdx);
                    break;
                case KEY_Handler_First_Frame:
                    break;
                case KEY_Handler_Talk_Success:
                    break;

                default:
                    break;
            }
        }
    };

    public static final int KEY_Handler_Stream_Played = 1;
    public static final int KEY_Handler_First_Frame = 2;
    public static final int KEY_Handler_Net_Error = 3;
    public static final int KEY_Handler_Play_Failed = 4;
    public static final int KEY_Handler_Talk_Success = 7;
    public static final int KEY_Handler_Talk_failed = 8;


    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);

        // Immersive sticky mode is reapplied every time focus returns, because the system can show
        // the bars again when the window loses focus.
        if (hasFocus && Build.VERSION.SDK_INT >= 19) {

            View decorView = getWindow().getDecorView();
            decorView.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE
                    |View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                    |View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN
                    //全屏
                    |View.SYSTEM_UI_FLAG_FULLSCREEN
                    //隐藏导航栏
                    |View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                    |View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY);
        }

        // On API 19 and 20 the status bar is made translucent; on 21 and later the next block
        // clears that flag again and paints the bar transparent instead.
        if (Build.VERSION.SDK_INT >= 19) {
            Window window = getWindow();
            WindowManager.LayoutParams localLayoutParams = window.getAttributes();
            localLayoutParams.flags = (WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | localLayoutParams.flags);
            window.setAttributes(localLayoutParams);
        }
        if (Build.VERSION.SDK_INT >= 21)
        {
            Window window = getWindow();
//状态栏
            window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
//设置状态栏颜色
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(Color.TRANSPARENT);
        }
    }

    @SuppressLint("SourceLockedOrientationActivity")
    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        LogUtils.d("转先了");
        //检测屏幕的方向：纵向或横向
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            //当前为横屏， 在此处添加额外的处理代码
            isFull = true;
            PlayOnlineActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            ctrls.setVisibility(View.GONE);
            initCommonWindow();
            setFullScreen(PlayOnlineActivity.this);
        }
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        // Order matters: the adapter must exist before getCamera asks it for a handle, and the
        // listeners must be registered before playBatch so the first status callbacks reach the
        // handler.
        dataAdapterInterface = DataAdapteeImpl.getInstance();
        mPlayManager = new PlayManager();
        mPlayManager.init(this, 1, 1, mPlayWin);
        mPlayManager.setVideoTimeOut(10);
        mPlayManager.setOnMediaPlayListener(iMediaPlayListener);
        mPlayManager.setOnOperationListener(iOperationListener);

        initCommonWindow();
        // The extra must be present, because playBatch goes through getCamera, which reads the NVR
        // channel from this object without a null check.
        mVideoListEntity = (VideoListEntity) getIntent().getSerializableExtra("channel_info_list");
        playBatch();
    }

    private void onClickCapture() {
        // Snapshots are taken only from the selected window and only once it has played; otherwise
        // the click is logged and ignored.
        if (!mPlayManager.isPlayed(mPlayManager.getSelectedWindowIndex())) {
            FileUtil.writeClickToFile("PlayOnlineActivity:onClickCapture:!mPlayManager.isPlayed(mPlayManager.getSelectedWindowIndex())");
            return;
        }

        int curWinId = mPlayManager.getSelectedWindowIndex();

        // The name is the current time to the second, 14 digits plus .jpg, so two snapshots in the
        // same second target the same path.
        SimpleDateFormat dataFormat = new SimpleDateFormat("yyyyMMddHHmmss");
        String snappath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM).getPath() + "/Pictures/" + dataFormat.format(new Date());
        snappath += ".jpg";
        // Creates DCIM/Pictures if needed, since the snapshot call writes directly to the path.
        new File(snappath).getParentFile().mkdirs();
        // A return of 0 is treated as success; the media scan afterwards lets the gallery list the
        // new image.
        if (mPlayManager.snapShot(curWinId, snappath, true) == 0) {
            FileUtil.writeClickToFile("PlayOnlineActivity:onClickCapture:保存图片成功");
            Toast.makeText(this.getApplicationContext(), "保存图片成功", Toast.LENGTH_LONG).show();
            MediaScannerConnection.scanFile(this, new String[]{snappath}, null, null);
        } else {
            FileUtil.writeClickToFile("PlayOnlineActivity:onClickCapture:保存图片失败");
            Toast.makeText(this.getApplicationContext(), "保存图片失败", Toast.LENGTH_LONG).show();
        }
    }


    //监听器
    @SuppressLint("ClickableViewAccessibility")
    @Override
    protected void bindEvent() {
        iv_full.setOnClickListener(new View.OnClickListener() {
            @SuppressLint("SourceLockedOrientationActivity")
            @Override
            public void onClick(View view) {
                // Each tap flips isFull before initCommonWindow, so the window is resized for the
                // new mode; both branches still call setFullScreen.
                if (!isFull) {
                    FileUtil.writeClickToFile("PlayOnlineActivity:全屏");
                    isFull = true;
                    PlayOnlineActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
                    ctrls.setVisibility(View.GONE);
                    initCommonWindow();
                    setFullScreen(PlayOnlineActivity.this);
                } else {
                    FileUtil.writeClickToFile("PlayOnlineActivity:竖屏");
                    isFull = false;
                    PlayOnlineActivity.this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                    ctrls.setVisibility(View.VISIBLE);
                    initCommonWindow();
                    setFullScreen(PlayOnlineActivity.this);
                }
            }
        });

//方向盘
        ctrls.setWheelClickListener(new WheelView.WheelClickListener() {
            @Override
            public void onWheelClick(int index) {
                // Without the "338" permission the wheel only shows a no-authority toast and sends
                // nothing.
                if (CommonHelper.isCannotEdit("338")) { //判断是否有操作权限
                    LogUtils.i("onWheelClick:false");
                    FileUtil.writeClickToFile("PlayOnlineActivity:方向盘的点击事件:当前用户无权限操作");
                    ToastUtil.showNoAuthority();
                } else {
                    LogUtils.i("onWheelClick:true");
                    switch (index) {
                        //点击
                        case 0:
                            FileUtil.writeClickToFile("PlayOnlineActivity:方向盘的点击事件:右");
                            onClickCloud();
                            sendPTZOperation(getPtzOperation(IPTZListener.PtzOperation.right), false);
                            HttpHelper.handleOperationData(65537, mVideoListEntity.getCameraName() + "摄像头右移");
                            break;
                        case 1:
                            FileUtil.writeClickToFile("PlayOnlineActivity:方向盘的点击事件:下");
                            onClickCloud();
                            sendPTZOperation(getPtzOperation(IPTZListener.PtzOperation.down), false);
                            HttpHelper.handleOperationData(65537, mVideoListEntity.getCameraName() + "摄像头下移");
                            break;
                        case 2:
                            FileUtil.writeClickToFile("PlayOnlineActivity:方向盘的点击事件:左");
                            onClickCloud();
                            sendPTZOperation(getPtzOperation(IPTZListener.PtzOperation.left), false);
                            HttpHelper.handleOperationData(65537, mVideoListEntity.getCameraName() + "摄像头左移");
                            break;
                        case 3:
                            FileUtil.writeClickToFile("PlayOnlineActivity:方向盘的点击事件:上");
                            onClickCloud();
                            sendPTZOperation(getPtzOperation(IPTZListener.PtzOperation.up), false);
                            HttpHelper.handleOperationData(65537, mVideoListEntity.getCameraName() + "摄像头上移");
                            break;
                        //抬起事件
                        case 4:
                            FileUtil.writeClickToFile("PlayOnlineActivity:方向盘的抬起事件:右");
                            sendPTZOperation(getPtzOperation(IPTZListener.PtzOperation.right), true);
                            onClickCloud();
                            break;
                        case 5:
                            FileUtil.writeClickToFile("PlayOnlineActivity:方向盘的抬起事件:下");
                            sendPTZOperation(getPtzOperation(IPTZListener.PtzOperation.down), true);

                            onClickCloud();
                            break;
                        case 6:
                            FileUtil.writeClickToFile("PlayOnlineActivity:方向盘的抬起事件:左");
                            sendPTZOperation(getPtzOperation(IPTZListener.PtzOperation.left), true);

                            onClickCloud();
                            break;
                        case 7:
                            FileUtil.writeClickToFile("PlayOnlineActivity:方向盘的抬起事件:上");
                            sendPTZOperation(getPtzOperation(IPTZListener.PtzOperation.up), true);

                            onClickCloud();
                            break;
                        default:
                            break;
                    }
                }
            }
        });
    }

    private void startPlay(int id) {
        mPlayManager.play(id);
    }

    private void stopPlay(int id) {
        mPlayManager.stop(id);
    }

    private void stopAll() {
        mPlayManager.stopAll(true);
    }

    /**
     * Returns true only when the manager reports 0 for the open call.
     */
    public boolean openAudio(int winId) {
        int ret = mPlayManager.openAudio(winId);
        return ret == 0;
    }

    /**
     * 批处理流媒体播放
     */
    private void playBatch() {
        // getCameras always returns exactly one camera, so the get(0) in the log line has an
        // element to read.
        List<Camera> mCamers = getCameras();

        LogUtils.d("cameras:" + mCamers.get(0).getClass().getSimpleName());

        mPlayManager.playBatch(mCamers);
    }

    /**
     * 流媒体播放摄像机
     */
    private List<Camera> getCameras() {

        List<Camera> cameras = new ArrayList<>();
        // Builds the single camera for the channel passed in the intent.
        DPSRTCamera camera2 = getCamera(mVideoListEntity);
        cameras.add(camera2);
        return cameras;
    }

    /**
     * 获取nvr通道对应的摄像机
     *
     * @param channelInfo
     */
    private DPSRTCamera getCamera(VideoListEntity channelInfo) {
        // 获取中心IP 端口，和唯一标识

        DPSRTCameraParam param = new DPSRTCameraParam();
        LogUtils.d("nvrChannel:" + channelInfo.getNvrChannel());
        // The NVR channel string from the entity serves as the camera ID for the stream request.
        param.setCameraID(channelInfo.getNvrChannel());

        // If the adapter throws, the handle is left unset and the camera is still built and
        // returned.
        try {
            param.setDpHandle(String.valueOf(dataAdapterInterface.getDPSDKEntityHandle()));
        } catch (BusinessException e) {
            e.printStackTrace();
        }
        // Starts on the assist stream, which matches isStream starting as false in the stream
        // button toggle.
        param.setStreamType(Stream_Assist_Type);//默认标清
        param.setMediaType(3);// （1.video查询2.audio查询3，全部）
        param.setCheckPermission(true);
        param.setStartChannleIndex(-1);
        param.setSeparateNum(0);
        param.setTrackID("601");

        DPSRTCamera camera = new DPSRTCamera(param);
        return camera;
    }

    /**
     * Sizes the play window to the full display width; in portrait the height is three quarters of
     * the width, for example 1080 wide gives 1080 * 3 / 4 = 810, while full screen uses the
     * display height.
     */
    public void initCommonWindow() {
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);

        int w = dm.widthPixels;
        int h = dm.heightPixels;
        if (!isFull) {
            h = w * 3 / 4;
        }
        FrameLayout.LayoutParams lp = (FrameLayout.LayoutParams) mPlayWin.getLayoutParams();
        lp.width = w;
        lp.height = h;
        mPlayWin.setLayoutParams(lp);
        // forceLayout passes the new size to the play window itself, in addition to the layout
        // params.
        mPlayWin.forceLayout(w, h);
    }

    /**
     * 判断是否需要打开云台控制
     */
    private void onClickCloud() {
        LogUtils.i("onClickCloud");
        // Returns early when this check on "338" is true, so PTZ mode is not toggled.
        if (CommonHelper.isNotImitL("338")) { //判断是否有操作权限
            return;
        }
        if (!mPlayManager.isPlayed(mPlayManager.getSelectedWindowIndex())) {
            return;
        }

        // PTZ mode is toggled only for the selected window, and only while it is actually playing.
        int curWinId = mPlayManager.getSelectedWindowIndex();

        if (!mPlayManager.isPlaying(curWinId)) {
            return;
        }
        // When PTZ is already on, turning it off also restores the window if this method maximized
        // it, which the resume flag records.
        if (mPlayManager.isOpenPtz(curWinId)) {//云台已经开启了
            if (mPlayManager.setEnablePtz(curWinId, false) == 0) {
                if (mPlayManager.isResumeFlag(curWinId)) {
                    mPlayManager.setResumeFlag(curWinId, false);
                    mPlayManager.resumeWindow(curWinId);
                }
            }
        } else {
            // When turning PTZ on, a window that is not yet maximized is maximized and the resume
            // flag is set so the later toggle can undo it.
            if (mPlayManager.setEnablePtz(curWinId, true) == 0) {
                if (!mPlayManager.isWindowMax()) {
                    mPlayManager.setResumeFlag(curWinId, true);
                    mPlayManager.maximizeWindow(curWinId);
                }
            }
        }
    }

    /**
     * 设置云台控制事件，isStop false表示按下，true表示抬起
     *
     * @param optionEvent
     */
    private void sendPTZOperation(final ChannelInfo.PtzOperation optionEvent, final boolean isStop) {
        // getPtzOperation maps every input to some value, falling back to stop, so the callers in
        // this class always pass a non-null operation.
        if (optionEvent == null) {
            return;
        }

        // operatePTZ runs on a single background thread, so the UI thread does not wait on it.
        // Calls run one at a time, in the order they are sent.
        mPtzExecutor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // The channel is read inside the task; failures from operatePTZ are printed
                    // and the command is dropped. Once onDestroy shuts the executor down, further
                    // execute calls are rejected by the executor.
                    if (mVideoListEntity != null) {
                        dataAdapterInterface.operatePTZ(optionEvent, mVideoListEntity.getNvrChannel(), 4, isStop);
                    }

                } catch (BusinessException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * 播放窗口消息监听
     */
    private IMediaPlayListener iMediaPlayListener = new IMediaPlayListener() {
        @Override
        public void onPlayeStatusCallback(int id, PlayStatusType playStatueType) {
            // The window index travels in msg.obj; the handler casts it back to Integer.
            Message msg = Message.obtain();
            msg.obj = id;
            // 监听播放成功
            if (playStatueType == PlayStatusType.eStreamPlayed) {
                msg.what = KEY_Handler_Stream_Played;
                if (mPlayOnlineHander != null) {
                    mPlayOnlineHander.sendMessage(msg);
                }
            } else if (playStatueType == PlayStatusType.ePlayFirstFrame) {
                msg.what = KEY_Handler_First_Frame;
                if (mPlayOnlineHander != null) {
                    mPlayOnlineHander.sendMessage(msg);
                }
            }
            //接收到网络中断消息
            else if (playStatueType == PlayStatusType.eNetworkaAbort) {
                //send net error msg
                msg.what = KEY_Handler_Net_Error;
                if (mPlayOnlineHander != null) {
                    mPlayOnlineHander.sendMessage(msg);
                }
            } else if (playStatueType == PlayStatusType.ePlayFailed) {
                msg.what = KEY_Handler_Play_Failed;
                if (mPlayOnlineHander != null) {
                    mPlayOnlineHander.sendMessage(msg);
                }
            }
        }
    };
    /**
     * 窗口操作状态监听
     */
    private IOperationListener iOperationListener = new IOperationListener() {

        @Override
        public void onWindowSelected(int id) {
            Log.d(TAG, "onWindowSelected" + id);
            refreshBtnState();
        }

        @Override
        public void onPageChange(int totalPages, int curPage, int type) {
            Log.d(TAG, "onPageChange" + totalPages + curPage + type);
            if (type == 0) {
                // Only with one cell per page, zoom is turned off for curPage and turned on for
                // the index given by totalPages.
                if (mPlayManager.getPageCellNumber() == 1) {
                    mPlayManager.setEnableElectronZoom(curPage, false);
                    mPlayManager.setEnableElectronZoom(totalPages, true);
                }
                refreshBtnState();
            }
        }

        @Override
        public void onSplitNumber(int splitMode, int splitPage, int SplitPages, int windowNums) {
            Log.d(TAG, "onSplitNumber" + splitMode);
        }

        @Override
        public void onControlClick(int controlType, IWindowListener.ControlType controlId) {
            Log.d(TAG, "onControlClick" + controlId);
            // The refresh control restarts playback in the window whose index arrives as
            // controlType.
            if (controlId == IWindowListener.ControlType.Control_Reflash) {
                startPlay(controlType);
            }
        }

        @Override
        public void onSelectWinIndexChange(int prevSelectIndex, int curSelectIndex) {
            Log.d(TAG, "onSelectWinIndexChange:" + prevSelectIndex + ":" + curSelectIndex);
            // While a talk session is active, selection changes leave audio as it is.
            if (!mPlayManager.hasTalking()) {
                // 切换焦点要关闭原先窗口的语音
                if (mPlayManager.isOpenAudio(prevSelectIndex)) {
                    // Audio follows the selected window: the old window is closed but flagged to
                    // reopen, and the new one is opened if it is playing and flagged.
                    mPlayManager.closeAudio(prevSelectIndex);
                    mPlayManager.setNeedOpenAudio(prevSelectIndex, true);
                }
                // 如果窗口已经播放，则打开语音播放
                if (mPlayManager.isPlaying(curSelectIndex)
                        && mPlayManager.isNeedOpenAudio(curSelectIndex)) {
                    mPlayManager.openAudio(curSelectIndex);
                }

                refreshBtnState();
            }
        }

        @Override
        public void onWindowDBClick(int id, int isFullScreen) {
            Log.d(TAG, "onWindowDBClick" + isFullScreen + " winIndex:" + id + " isWindowMax:" + mPlayManager.isWindowMax());
            // A double click always leaves PTZ mode, clearing the resume flag so onClickCloud will
            // not try to restore the window later.
            if (mPlayManager.isOpenPtz(id)) {
                if (mPlayManager.setEnablePtz(id, false) == 0) {
                    mPlayManager.setResumeFlag(id, false);
                    //云台状态关闭ptz
                }
            }
            // Pinch zoom is enabled only when isFullScreen is 0 and disabled for any other value.
            mPlayManager.setEnableElectronZoom(id, isFullScreen != 0 ? false : true);
        }

        @Override
        public void onMoveWindowBegin(int id) {
            Log.d(TAG, "onMoveWindowBegin");
        }

        @Override
        public void onMovingWindow(int id, float pointx, float pointy) {
            Log.d(TAG, "onMovingWindow x:" + pointx + " y:" + pointy);
        }

        @Override
        public boolean onMoveWindowEnd(int winId, float pointx, float pointy) {
            Log.d(TAG, "onMoveWindowEnd x:" + pointx + " y:" + pointy);
            // Returns false for every drag end.
            return false;
        }
    };

    /**
     * Adds the full-screen window flag and clears the forced non-full-screen flag; the iv_full
     * handler calls it in both portrait and landscape.
     */
    public void setFullScreen(Activity activity) {
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        activity.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
    }

    /**
     * Maps each direction of the player's PTZ enum to the adapter's enum of the same name; any
     * other value, including null, becomes stop.
     */
    public static ChannelInfo.PtzOperation getPtzOperation(IPTZListener.PtzOperation ptzOperation) {
        ChannelInfo.PtzOperation optionEvent = ChannelInfo.PtzOperation.stop;
        if (ptzOperation == IPTZListener.PtzOperation.up) {
            optionEvent = ChannelInfo.PtzOperation.up;
        } else if (ptzOperation == IPTZListener.PtzOperation.down) {
            optionEvent = ChannelInfo.PtzOperation.down;
        } else if (ptzOperation == IPTZListener.PtzOperation.left) {
            optionEvent = ChannelInfo.PtzOperation.left;
        } else if (ptzOperation == IPTZListener.PtzOperation.right) {
            optionEvent = ChannelInfo.PtzOperation.right;
        } else if (ptzOperation == IPTZListener.PtzOperation.leftUp) {
            optionEvent = ChannelInfo.PtzOperation.leftUp;
        } else if (ptzOperation == IPTZListener.PtzOperation.leftDown) {
            optionEvent = ChannelInfo.PtzOperation.leftDown;
        } else if (ptzOperation == IPTZListener.PtzOperation.rightUp) {
            optionEvent = ChannelInfo.PtzOperation.rightUp;
        } else if (ptzOperation == IPTZListener.PtzOperation.rightDown) {
            optionEvent = ChannelInfo.PtzOperation.rightDown;
        }
        return optionEvent;
    }

    /**
     * Toggled by the voice button; the handler only changes the button's selected state.
     */
    private Boolean isVoice = false;
    private Boolean isStream = false;

    @OnClick({R.id.iv_capture, R.id.iv_stream_type, R.id.iv_voice})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.iv_capture:
                onClickCapture();// 抓拍
                break;
            case R.id.iv_voice:
                FileUtil.writeClickToFile("PlayOnlineActivity:静音");
                isVoice = !isVoice;
                mIvVoice.setSelected(isVoice);
                break;
            case R.id.iv_stream_type:
                FileUtil.writeClickToFile("PlayOnlineActivity:SD/HD切换");
                isStream = !isStream;
                mIvStreamType.setSelected(isStream);
                // Selected means main stream and unselected means assist stream, so each tap
                // switches quality on the selected window.
                if (isStream) {
                    changeModeStream(Stream_Main_Type);
                } else {
                    changeModeStream(Stream_Assist_Type);

                }
                break;
        }
    }

    /**
     * Restarts the selected window on another stream type by stopping it, copying the camera ID
     * and media type from the camera it was playing, and rebuilding the remaining fields as
     * getCamera does.
     */
    private void changeModeStream(int type) {
        int winIdx = mPlayManager.getSelectedWindowIndex();
        mPlayManager.stop(winIdx);
        // The cast holds for cameras created in this class, since both getCamera and this method
        // build DPSRTCamera objects.
        DPSRTCamera camera = (DPSRTCamera) mPlayManager.getWindowChannelInfo(winIdx).getCameraParam();
        DPSRTCameraParam param = new DPSRTCameraParam();
        param.setCameraID(camera.getCameraParam().getCameraID());
        try {
            param.setDpHandle(String.valueOf(dataAdapterInterface.getDPSDKEntityHandle()));
        } catch (BusinessException e) {
            e.printStackTrace();
        }
        param.setStreamType(type);
        param.setMediaType(camera.getCameraParam().getMediaType());
        param.setCheckPermission(true);
        param.setStartChannleIndex(-1);
        param.setSeparateNum(0);
        param.setTrackID("601");
        DPSRTCamera cameraNew = new DPSRTCamera(param);
        mPlayManager.playSingle(winIdx, cameraNew);
    }

    private void refreshBtnState() {
    }

    @Override
    protected void onDestroy() {
        // Pending status messages are removed first so none of them acts on windows after playback
        // has stopped.
        mPlayOnlineHander.removeCallbacksAndMessages(null);
        if (mPlayManager != null) {
            stopAll();
        }
        // shutdown lets PTZ commands already queued finish but accepts no new ones.
        mPtzExecutor.shutdown();
        super.onDestroy();
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_play_online;
    }
}
