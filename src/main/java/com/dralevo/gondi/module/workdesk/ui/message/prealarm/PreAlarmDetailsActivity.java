/*
 * Shows the details of one pre-alarm message, fetched in initData with the messageUserId and
 * overSign that startAction puts into the launching Intent. showData fills the views and, from
 * overSign, the reply or service records and sendType, sets either isNeedReply or isNeedMaintain,
 * reveals the matching bottom panel and creates the shared params map holding relaId. The
 * listeners in bindEvent read those flags: the submit button either checks and posts a reply with
 * the picked photo paths, or swaps in the dispatch panel. In that panel, the people chosen through
 * SelectPersonActivity come back in onActivityResult as comma-joined ids that addAlarmService
 * sends. After a successful reply, dispatch or close request the activity shows a toast and
 * finishes.
 */
package com.dralevo.gondi.module.workdesk.ui.message.prealarm;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.SelectReceiverEntity;
import com.dralevo.gondi.entity.SerMap;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.AddPhotoSingleton;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.workdesk.ui.SelectPersonActivity;
import com.dralevo.gondi.module.workdesk.ui.mess_release.NoticeUsers;
import com.dralevo.gondi.module.workdesk.ui.message.prealarm.bean.PreAlarmDetailData;
import com.dralevo.gondi.module.workdesk.ui.message.prealarm.bean.PreAlarmDetailEntity;
import com.dralevo.gondi.module.workdesk.ui.message.prealarm.bean.ReplyContentData;
import com.dralevo.gondi.module.workdesk.ui.message.prealarm.bean.ServiceData;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.TitleBar;
import com.dralevo.gondi.view.dialog.DialogCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 * 预警消息详情页
 */
public class PreAlarmDetailsActivity extends BaseActivity {

    @BindView(R.id.tvAlarmTitle)
    TextView alarmTitleTv;
    @BindView(R.id.tvAddUserName)
    TextView addUserNameTv;
    @BindView(R.id.tvAlarmStatus)
    TextView alarmStatusTv;
    @BindView(R.id.tvAlarmContent)
    TextView alarmContentTv;
    @BindView(R.id.tvTriggerEventTime)
    TextView triggerEventTimeTv;
    @BindView(R.id.tvSecondEventTime)
    TextView secondEventTimeTv;
    @BindView(R.id.tvThirdEventTime)
    TextView thirdEventTimeTv;
    @BindView(R.id.tvHasReadNum)
    TextView hasReadNumTv;
    @BindView(R.id.tvReceivers)
    TextView receiversTv;
    @BindView(R.id.btnSubmit)
    TextView submitBtn;
    @BindView(R.id.titleBar)
    TitleBar titleBar;

    @BindView(R.id.mpvDisplayPhoto)
    MultiPictureView displayPhotoMpv;
    @BindView(R.id.etReplyContent)
    EditText replyContentEt;
    @BindView(R.id.mpvUploadPhoto)
    MultiPictureView uploadPhotoMpv;
    //已回复信息
    @BindView(R.id.clDisplayReplyContent)
    ConstraintLayout displayReplyContentLayout;
    @BindView(R.id.tvReplyContent)
    TextView replyContentTv;
    @BindView(R.id.clReplyContent)
    ConstraintLayout replyContentLayout;
    @BindView(R.id.secondGroup)
    Group secondGroup;
    @BindView(R.id.thirdGroup)
    Group thirdGroup;
    @BindView(R.id.bottomViewLayout)
    ConstraintLayout bottomViewLayout;
    @BindView(R.id.bottomViewGroup1)
    Group bottomViewGroup1;
    @BindView(R.id.bottomViewGroup2)
    Group bottomViewGroup2;
    @BindView(R.id.btnSubmitMaintain)
    TextView submitMaintainBtn;
    @BindView(R.id.btnCloseAlarm)
    TextView closeAlarmBtn;
    @BindView(R.id.btnMaintainPersonnel)
    ConstraintLayout maintainPersonnelBtn;
    @BindView(R.id.tvMaintainPersonnel)
    TextView maintainPersonnelTv;
    @BindView(R.id.clSubmitMaintain)
    ConstraintLayout submitMaintainLayout;

    /**
     * Set to true only in showData, when overSign is 2, no reply exists yet and sendType is not 2;
     * it makes the submit button check input and post a reply.
     */
    private boolean isNeedReply = false;//默认不需要回复
    /**
     * Set to true only in showData, when overSign is 3, there are no service records and sendType
     * is not 2; it makes the submit button reveal the dispatch panel instead of sending anything.
     */
    private boolean isNeedMaintain = false;//默认不需要维修
    /**
     * Local paths of the photos picked for the reply, kept in the same order as uploadPhotoMpv's
     * items so that one delete index fits both; the list is created only in the reply branch of
     * showData.
     */
    private List<String> paths;
    /**
     * Request fields shared by the reply, dispatch and close calls; showData creates the map with
     * relaId, and replyAlarmRecord and addAlarmService add their own keys to it before sending.
     */
    private Map<String, Object> params;
    /**
     * Sent to the person picker as the selectBean extra and replaced by the picker's selectdata
     * result.
     */
    private ArrayList<SelectReceiverEntity> selecs = new ArrayList<>();//已选维修人员
    /**
     * Comma-joined ids of the chosen maintenance people, built in onActivityResult and sent as
     * userId.
     */
    private String ids;


    @Override
    protected void initData() {
        Intent intent = getIntent();
        String messageUserId = intent.getStringExtra("messageUserId");
        // overSign falls back to 1 when the extra is missing; startAction always sets both extras.
        int overSign = intent.getIntExtra("overSign", 1);
        getPreAlarmDetailsData(messageUserId, overSign);
    }


    /**
     * 获取消息详情
     *
     * @param messageUserId
     * @param overSign
     */
    private void getPreAlarmDetailsData(String messageUserId, int overSign) {
        // StringUtils turns the fields into a RequestBody map, and ProgressSubscriber passes the
        // parsed PreAlarmDetailEntity on to showData.
        final Map<String, Object> requestMap = new HashMap<>();
        requestMap.put("messageUserId", messageUserId);
        requestMap.put("overSign", overSign);
        Map<String, RequestBody> paramsMap = StringUtils.generateRequestBody(requestMap);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getPreAlarmMessageDetails(paramsMap), new ProgressSubscriber<>(
                (SubscriberOnNextListener<PreAlarmDetailEntity>) entity -> {
                    //将实体类中的数据显示在界面
                    showData(entity);
                }, PreAlarmDetailsActivity.this));
    }


    private void showData(@NotNull PreAlarmDetailEntity entity) {
        PreAlarmDetailData detail = entity.getDetail();
        alarmTitleTv.setText(detail.getMessageTitle());
        addUserNameTv.setText(detail.getAddUserName());

        //预警状态  0 未处理 1 处理中 2 已处理
        switch (detail.getWarnStatus()) {
            case 0://未处理
                alarmStatusTv.setText("未处理");
                alarmStatusTv.setTextColor(Color.RED);
                break;
            case 1://处理中
                alarmStatusTv.setText("处理中");
                alarmStatusTv.setTextColor(Color.parseColor("#ff9900"));
                break;
            case 2://已处理
                alarmStatusTv.setText("已处理");
                alarmStatusTv.setTextColor(Color.GREEN);
                break;
        }
        alarmContentTv.setText(detail.getContent());
        triggerEventTimeTv.setText(detail.getAddTime());
        // The second and third time rows are shown only when their text is non-empty; otherwise
        // their groups keep the visibility the layout gives them.
        if (!TextUtils.isEmpty(detail.getSecondTime())) {
            secondGroup.setVisibility(View.VISIBLE);
            secondEventTimeTv.setText(detail.getSecondTime());
        }
        if (!TextUtils.isEmpty(detail.getThirdTime())) {
            thirdGroup.setVisibility(View.VISIBLE);
            thirdEventTimeTv.setText(detail.getThirdTime());
        }
        // Here hasRead is a count: a value of 3 shows as "3人已读". In the receiver list below it is
        // a per-user flag instead.
        hasReadNumTv.setText(detail.getHasRead() + "人已读");

        //收件人列表 收件人需要根据hasRead判断是否已读，已读为蓝色，反之黑色
        List<NoticeUsers> hasReadList = entity.getHasReadList();
        // Each name is followed by a space, and read users (flag 1) are wrapped in a font tag so
        // that Html.fromHtml colours them. For example, A read and B unread gives "<font color =
        // #3C7AFF>A</font> B ".
        StringBuilder sendUserNames = new StringBuilder();
        for (NoticeUsers hasReadUser : hasReadList) {
            sendUserNames.append(hasReadUser.getHasRead() == 1 ? "<font color = #3C7AFF>" + hasReadUser.getNickname() + "</font>" : hasReadUser.getNickname());
            sendUserNames.append(" ");
        }
        receiversTv.setText(Html.fromHtml(sendUserNames.toString()));

        //判断底部View显示状态
        if (detail.getOverSign() == 2) {//此预警需要处理
            // An existing reply is only shown, with its photos; no flag is set, so the page stays
            // view-only.
            if (entity.getReplyContent() != null) {//且 已回复了
                ReplyContentData replyContent = entity.getReplyContent();
                displayReplyContentLayout.setVisibility(View.VISIBLE);
                replyContentTv.setText(replyContent.getContent());

                // The stored file entries go through CommonHelper.handleNetUrls, and each
                // resulting URL is added to the display view as a Uri; tapping one opens the
                // preview bound in bindEvent.
                List<String> fileList = replyContent.getFileList();
                if (fileList != null && fileList.size() != 0) {
                    List<String> netUrls = CommonHelper.handleNetUrls(fileList);
                    for (String url : netUrls) {
                        Uri uri = Uri.parse(url);
                        displayPhotoMpv.addItem(uri);
                    }
                }
            } else {//未回复
                // sendType 2 returns before any flag, list or panel is set up, so the user can
                // only read the message.
                if (detail.getSendType() == 2){
                    //只读
                    return;
                }
                isNeedReply = true;
                // Created here so that the photo-picker callbacks and the submit check have a list
                // to work on.
                paths = new ArrayList<>();
                bottomViewLayout.setVisibility(View.VISIBLE);
                bottomViewGroup1.setVisibility(View.VISIBLE);
                replyContentLayout.setVisibility(View.VISIBLE);

                // relaId is the base of the reply request; replyAlarmRecord later adds content and
                // file to this map.
                params = new HashMap<>();
                params.put("relaId", detail.getRelaId());
            }
        } else if (detail.getOverSign() == 3) {//此预警需要派单维修
            List<ServiceData> serviceList = entity.getServiceList();
            // When service records already exist, only a log line is written, and the bottom panel
            // and both flags stay untouched.
            if (serviceList != null && serviceList.size() > 0) {//已有维修记录
                LogUtils.i("多条维修记录");
            } else {//未派单
                if (detail.getSendType() == 2){
                    //只读
                    return;
                }
                isNeedMaintain = true;
                bottomViewLayout.setVisibility(View.VISIBLE);
                bottomViewGroup1.setVisibility(View.VISIBLE);

                // This relaId-only map later gets userId in addAlarmService and is also what
                // closeAlarm sends.
                params = new HashMap<>();
                params.put("relaId", detail.getRelaId());
            }
        }

    }

    @Override
    protected void bindEvent() {
        //浏览图片
        displayPhotoMpv.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(@NotNull View view, int i, @NotNull ArrayList<Uri> arrayList) {
                // Opens a preview of all the displayed reply photos, starting at the tapped index.
                CommonHelper.preViewMoreImg(PreAlarmDetailsActivity.this, arrayList, i);
            }
        });

        //提交回复、派单 按钮 切换底部按钮的显示 并展开对应的布局
        submitBtn.setOnClickListener(v -> {
            // A reply is sent only with non-empty text and at least one photo; otherwise a toast
            // explains what is missing and nothing is posted.
            if (isNeedReply) {//此预警需要处理
                if (TextUtils.isEmpty(replyContentEt.getEditableText().toString())) {
                    ToastUtil.showToast("请输入回复内容");
                    return;
                }
                if (paths.size() == 0) {
                    ToastUtil.showToast("请上传图片");
                    return;
                }
                replyAlarmRecord();
            } else if (isNeedMaintain) {//此预警需要派单
                //切换底部按钮显示
                submitMaintainLayout.setVisibility(View.VISIBLE);
                // Hides the first button group and shows the second one, which holds the buttons
                // for picking people, submitting the dispatch and closing the alarm that are bound
                // below.
                bottomViewGroup1.setVisibility(View.GONE);
                bottomViewGroup2.setVisibility(View.VISIBLE);
            }
        });

        //添加图片
        uploadPhotoMpv.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(@NotNull View view) {

                // Index 0 of the bottom sheet opens the gallery; any other index opens the camera.
                DialogUtils.showBottomSelectDialog(PreAlarmDetailsActivity.this, Arrays.asList("图库", "拍照"), new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        if (which == 0) {//图库
                            AddPhotoSingleton.INSTANCE.intoGallery(PreAlarmDetailsActivity.this, new AddPhotoSingleton.onUploadSuccessCallback() {
                                @Override
                                public void successCallback(String path, Uri uri, String name) {
                                    // The path and the Uri are added together so that paths stays
                                    // index-aligned with the picture view.
                                    paths.add(path);
                                    uploadPhotoMpv.addItem(uri);
                                }
                            });
                        } else {//拍照
                            AddPhotoSingleton.INSTANCE.intoCamera(PreAlarmDetailsActivity.this, new AddPhotoSingleton.onUploadSuccessCallback() {
                                @Override
                                public void successCallback(String path, Uri uri, String name) {
                                    paths.add(path);
                                    uploadPhotoMpv.addItem(uri);
                                }
                            });
                        }
                    }
                }).show();
            }
        });

        uploadPhotoMpv.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(@NotNull View view, int i) {
                // The same index is removed from both paths and the view; removing it from only
                // one would make later deletes and the submitted file list drop the wrong photo.
                paths.remove(i);
                uploadPhotoMpv.removeItem(i);
            }
        });
        uploadPhotoMpv.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(@NotNull View view, int i, @NotNull ArrayList<Uri> arrayList) {
                CommonHelper.preViewMoreImg(PreAlarmDetailsActivity.this, arrayList, i);
            }
        });

        //选择维修人员
        maintainPersonnelBtn.setOnClickListener(v -> {
            // The project id from the object stored by SPEngine is wrapped in a SerMap under
            // "map". Request code 0 is the one onActivityResult handles.
            String projectId = SPEngine.getSPEngine().getObjectFromShare().getProjectId();
            HashMap<String, Object> map = new HashMap<>();
            map.put("projectId", projectId);
            Intent intent = new Intent(this, SelectPersonActivity.class);
            SerMap serMap = new SerMap();
            serMap.setMap(map);
            intent.putExtra("map", serMap);
            intent.putExtra("selectype", 0);
            intent.putExtra("selecTilel", "选择维修人员");
            intent.putExtra("selectBean", selecs);
            startActivityForResult(intent, 0);
        });

        //提交维修
        submitMaintainBtn.setOnClickListener(v -> {
            // The label is filled only in onActivityResult, so this check passes only after people
            // have been picked.
            if (TextUtils.isEmpty(maintainPersonnelTv.getText())) {
                ToastUtil.showToast("请选择维修人员");
                return;
            }
            addAlarmService();
        });

        //关闭预警
        closeAlarmBtn.setOnClickListener(v -> {
            // Sends params as showData left them, plus any keys an earlier call added.
            closeAlarm();
        });


    }


    /**
     * 回复预警
     */
    private void replyAlarmRecord() {
        params.put("content", replyContentEt.getEditableText().toString());

        StringBuilder filePathsSB = new StringBuilder();
        for (String path : paths) {
            filePathsSB.append(path);
            filePathsSB.append(",");
        }
        // Paths are joined with commas and the trailing comma is removed, so ["a.jpg","b.jpg"]
        // becomes "a.jpg,b.jpg"; the submit check guarantees that at least one path exists.
        params.put("file", filePathsSB.deleteCharAt(filePathsSB.length() - 1).toString());

        Map<String, RequestBody> paramsMap = StringUtils.generateRequestBody(params);

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().replyAlarmRecord(paramsMap), new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                // On success the page closes, so the reply cannot be submitted twice from this
                // screen.
                ToastUtil.showToast("提交成功");
                finish();
            }
        }, PreAlarmDetailsActivity.this));

    }

    /**
     * 派单维修
     */
    private void addAlarmService() {
        // ids comes from onActivityResult and goes into the map alongside the relaId set by
        // showData.
        params.put("userId", ids);
        Map<String, RequestBody> paramsMap = StringUtils.generateRequestBody(params);

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().addAlarmService(paramsMap), new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                ToastUtil.showToast("提交成功");
                finish();
            }
        }, PreAlarmDetailsActivity.this));
    }

    /**
     * 关闭预警
     */
    private void closeAlarm() {
        Map<String, RequestBody> paramsMap = StringUtils.generateRequestBody(params);

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().closeAlarm(paramsMap), new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                ToastUtil.showToast("提交成功");
                finish();
            }
        }, PreAlarmDetailsActivity.this));

    }

    //跳转到预警消息详情
    public static void startAction(Activity activity, String messageUserId, int overSign) {
        // Only builds the two extras that initData reads, then starts the detail page.
        Intent intent = new Intent(activity, PreAlarmDetailsActivity.class);
        intent.putExtra("messageUserId", messageUserId);
        intent.putExtra("overSign", overSign);
        activity.startActivity(intent);
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // -1 is Activity.RESULT_OK; only request code 0, the person picker, is handled here.
        if (-1 == resultCode) {
            if (requestCode == 0) {
                selecs = (ArrayList<SelectReceiverEntity>) data.getSerializableExtra("selectdata");
                // Names and ids are joined in parallel with commas and the last comma is dropped
                // from each. Picking A (id 7) and B (id 9) gives the label "A,B" and ids "7,9".
                StringBuffer stringBuffer = new StringBuffer();
                StringBuffer idBuffer = new StringBuffer();
                for (SelectReceiverEntity selectBean : selecs) {
                    String name = selectBean.getNickname();
                    String id = selectBean.getId();
                    stringBuffer.append(name);
                    stringBuffer.append(",");

                    idBuffer.append(id);
                    idBuffer.append(",");
                }
                String namess = stringBuffer.deleteCharAt(stringBuffer.length() - 1).toString();
                ids = idBuffer.deleteCharAt(idBuffer.length() - 1).toString();
                LogUtils.d("ids:" + ids);
                // Filling the label is what lets the submit-maintenance check pass.
                maintainPersonnelTv.setText(namess);
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_pre_alarm_details;
    }

    @Override
    protected void initView() {

    }


}
