/*
 * Displays one hot-work record loaded by its useFireId and lets the signed-in user attach a photo
 * to the group 7 or group 8 step and submit it, or revoke the record. initData fetches the detail,
 * fills the text rows and three image slots (groups 6, 7 and 8), and decides for groups 7 and 8
 * whether a fixed image or an editable picture grid is shown by comparing each group's uid with
 * the stored user id. Photos taken through the camera helper land in fileUrls and fileViews, which
 * drive the submit button's enabled state and the request that submit sends. The load also records
 * the end and add times used to refuse uploads more than 48 hours late, and a status count that is
 * returned to the caller as messageStatus after a successful submit.
 */
package com.dralevo.gondi.module.workdesk.ui.move_fire;

import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.MoveFireDetailEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.AddPhotoSingleton;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;
import com.dralevo.gondi.view.dialog.DialogCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 动火作业详情
 */
public class MoveFireDetails extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.projecName)
    RelativeItem mProjecName;
    @BindView(R.id.applyName)
    RelativeItem mApplyName;
    @BindView(R.id.companyName)
    RelativeItem mCompanyName;
    @BindView(R.id.engineeringName)
    RelativeItem mEngineeringName;
    @BindView(R.id.startTime)
    RelativeItem startTime;
    @BindView(R.id.endTime)
    RelativeItem endTime;

    @BindView(R.id.multiImageView2)
    MultiPictureView mMultiImageView2;
    @BindView(R.id.multiImageView3)
    MultiPictureView mMultiImageView3;

    /**
     * Holds a single option, so the bottom dialog offers one choice, and only index 0 (the camera)
     * does anything in showBBottomSelect.
     */
    List<String> listName = Arrays.asList("拍照");
    @BindView(R.id.rl_revoke)
    RelativeLayout mRlRevoke;

    /**
     * Paired with fileViews by index: entry i is an uploaded server URL and fileViews entry i is
     * the grid that produced it, so both lists keep the same length.
     */
    private List<String> fileUrls = new ArrayList<>();
    private List<MultiPictureView> fileViews = new ArrayList<>();
    private TextView mTv_submit;
    private String useFireFileId;
    /**
     * Set only when group 7's grid is made editable, and sent by submit when the first photo came
     * from mMultiImageView2.
     */
    private String useFireFileId7;
    private String useFireFileId8;
    /**
     * Read from the intent, and used to identify the record for both the detail load and the
     * revoke request.
     */
    private String useFireId;

    @BindView(R.id.tv_part)
    TextView tvPart;
    @BindView(R.id.tv_description)
    TextView tvDescription;

    /**
     * These are server-relative paths. LoadImg and the preview listeners prefix them with
     * SpHelper.getImgBaseUrl(), and an empty value makes the preview click show a toast instead.
     */
    private String fileUrl6;
    private String fileUrl7;
    private String fileUrl8;
    @BindView(R.id.iv_img6)
    ImageView mIvImg6;
    @BindView(R.id.tv_zonbao)
    TextView mTvZonbao;
    @BindView(R.id.tv_time_6)
    TextView mTvTime6;

    @BindView(R.id.iv_img7)
    ImageView mIvImg7;
    @BindView(R.id.tv_jianli)
    TextView mTvJianli;
    @BindView(R.id.tv_time7)
    TextView mTvTime7;
    @BindView(R.id.iv_img8)
    ImageView mIvImg8;
    @BindView(R.id.tv_anquanyuan)
    TextView mTvAnquanYuan;
    @BindView(R.id.tv_time8)
    TextView mTvTime8;

    /**
     * Null when the screen opens without this extra, which keeps the group 7 and 8 slots as fixed
     * images and hides submit.
     */
    private String messageUserId;
    /**
     * Starts at 0, has the useFireStatus of groups 7 and 8 subtracted after the load, and has 2
     * added on a successful submit. For example, statuses 1 and 0 give -1, and 1 is then returned
     * as messageStatus.
     */
    int statusCount = 0;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_move_fire_details;
    }

    @Override
    protected void initView() {
        // The title bar's right text acts as the submit button. It starts disabled until
        // submitColor sees at least one uploaded photo.
        mTv_submit = mTitleBar.getRightTextView();
        mTv_submit.setEnabled(false);
        useFireId = getIntent().getStringExtra("useFireId");
        useFireFileId = getIntent().getStringExtra("useFireFileId");
        messageUserId = getIntent().getStringExtra("messageUserId");
        // Marks the message read only when the screen was opened with a message id.
        if (messageUserId != null && !messageUserId.equals("")) {
            readMessage();
        }

    }

    /**
     * 提交按钮颜色
     */
    private void submitColor() {
        // The enabled state follows fileUrls: adding the first photo turns the button blue and
        // clickable, and deleting the last one greys it out again, so submit is only clickable
        // while a photo is present.
        if (fileUrls.size() > 0) {
            mTv_submit.setTextColor(getResources().getColor(R.color._3C7AFF));
            mTv_submit.setEnabled(true);
        } else {
            mTv_submit.setTextColor(getResources().getColor(R.color._999999));
            mTv_submit.setEnabled(false);
        }
    }

    /**
     * 消息已读
     */
    private void readMessage() {
        // Sends messageUserId through the shared request helper, and its onNext does nothing with
        // the response.
        Map<String, Object> map = new HashMap<>();
        map.put("messageUserId", messageUserId);
        Map<String, RequestBody> bodyMap = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI()
                        .readMessage(bodyMap),
                new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object moveFireFinishEntity) {

                    }
                }, this));
    }

    @Override
    protected void initData() {
        // Requests the detail for useFireId. All screen setup, including the times, URLs and
        // visibility used later, happens inside onNext.
        Map<String, Object> map = new HashMap<>();
        map.put("useFireId", useFireId);
        Map<String, RequestBody> bodyMap = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI()
                        .moveFireDetail(bodyMap),
                new ProgressSubscriber<MoveFireDetailEntity>(new SubscriberOnNextListener<MoveFireDetailEntity>() {
                    @Override
                    public void onNext(MoveFireDetailEntity moveFireDetailEntity) {
                        LogUtils.d("messageUserId-->" + messageUserId);
                        getGroupId(moveFireDetailEntity);
                        // groupMap answers, for each group id, whether the signed-in user owns
                        // that group. The visibility checks below read entries 7 and 8.
                        Map<Integer, Boolean> groupMap = getGroupMap(moveFireDetailEntity);
                        mProjecName.getDescText().setText(moveFireDetailEntity.getProjectName());
                        mApplyName.getDescText().setText(moveFireDetailEntity.getApplyNickname());
                        mCompanyName.getDescText().setText(moveFireDetailEntity.getCompanyName());
                        mEngineeringName.getDescText().setText(moveFireDetailEntity.getEngineeringName());
                        startTime.getDescText().setText(moveFireDetailEntity.getStartTime());
                        endTime.getDescText().setText(moveFireDetailEntity.getEndTime());
                        tvPart.setText(moveFireDetailEntity.getPosition());
                        tvDescription.setText(moveFireDetailEntity.getDescription());

                        // Kept for isTimeoutUpload, which measures the 48-hour limit from the end
                        // time, or from the add time when no end time is set.
                        endTimeStr = moveFireDetailEntity.getEndTime();
                        addTimeStr = moveFireDetailEntity.getAddTime();
                        LogUtils.i("endTimeStr = " + endTimeStr);

                        // Group 6 is only ever a fixed image, loaded when it has a file path. Its
                        // time comes from addTime, while groups 7 and 8 show updateTime.
                        MoveFireDetailEntity.GroupsBean groupsBean6 = getGroupsBean(moveFireDetailEntity, "6");
                        fileUrl6 = groupsBean6.getFileUrl();
                        if (!TextUtils.isEmpty(fileUrl6)) {
                            LoadImg(fileUrl6, mIvImg6);
                        }
                        mTvZonbao.setText(groupsBean6.getNickname());
                        mTvTime6.setText(groupsBean6.getAddTime());

                        MoveFireDetailEntity.GroupsBean groupsBean7 = getGroupsBean(moveFireDetailEntity, "7");
                        mTvJianli.setText(groupsBean7.getNickname());
                        mTvTime7.setText(groupsBean7.getUpdateTime());
                        fileUrl7 = groupsBean7.getFileUrl();

                        // The fixed image wins if the group already has a file, the user does not
                        // own group 7, there is no messageUserId, or editing is blocked. Only when
                        // all four conditions fail does the picker grid appear and the group's
                        // file id get stored for submit. For example, an owner with no file who
                        // arrived from a message gets the grid.
                        if (!TextUtils.isEmpty(fileUrl7) || !groupMap.get(7) || messageUserId == null || CommonHelper.isCannotEdit("all")) {
                            mIvImg7.setVisibility(View.VISIBLE);
                            mMultiImageView2.setVisibility(View.GONE);
                            LoadImg(fileUrl7, mIvImg7);
                        } else {
                            mIvImg7.setVisibility(View.GONE);
                            mMultiImageView2.setVisibility(View.VISIBLE);
                            useFireFileId7 = groupsBean7.getUseFireFileId();
                        }


                        MoveFireDetailEntity.GroupsBean groupsBean8 = getGroupsBean(moveFireDetailEntity, "8");
                        mTvAnquanYuan.setText(groupsBean8.getNickname());
                        mTvTime8.setText(groupsBean8.getUpdateTime());
                        fileUrl8 = groupsBean8.getFileUrl();
                        // Applies the same rule as group 7, here to group 8 and mMultiImageView3.
                        if (!TextUtils.isEmpty(fileUrl8) || !groupMap.get(8) || messageUserId == null || CommonHelper.isCannotEdit("all")) {
                            mIvImg8.setVisibility(View.VISIBLE);
                            mMultiImageView3.setVisibility(View.GONE);
                            LoadImg(fileUrl8, mIvImg8);
                        } else {
                            mIvImg8.setVisibility(View.GONE);
                            mMultiImageView3.setVisibility(View.VISIBLE);
                            // Kept apart from group 7's id; submit picks the id of the grid that
                            // the sent URL came from.
                            useFireFileId8 = groupsBean8.getUseFireFileId();
                        }

                        // Because && binds tighter than ||, submit is hidden when the user owns
                        // neither group, when there is no messageUserId, or when editing is
                        // blocked. Owning just one of groups 7 or 8 keeps it visible.
                        if (!groupMap.get(7) && !groupMap.get(8) || messageUserId == null || CommonHelper.isCannotEdit("all")) {
                            mTv_submit.setVisibility(View.GONE);
                        }


                        // Uses the statuses as they were loaded, before any submit happens.
                        statusCount = statusCount - groupsBean7.getUseFireStatus();
                        statusCount = statusCount - groupsBean8.getUseFireStatus();
                    }
                }, this));
    }

    /**
     * Builds a map from group id to an owner flag by comparing the stored user id string with each
     * group's uid turned into text. If two groups share an id, the later group's flag is kept.
     */
    private Map<Integer, Boolean> getGroupMap(MoveFireDetailEntity moveFireDetailEntity) {
        String userId = SPEngine.getSPEngine().getObjectFromShare().getInfo().getId();
        Map<Integer, Boolean> map = new HashMap<>();
        List<MoveFireDetailEntity.GroupsBean> groups = moveFireDetailEntity.getGroups();
        for (MoveFireDetailEntity.GroupsBean groupsBean : groups) {
            map.put(groupsBean.getGroupId(), userId.equals(groupsBean.getUid() + ""));
        }
        return map;
    }

    /**
     * Returns the id of the first group whose nickname exactly equals the stored user's nickname,
     * or 0 when none matches.
     */
    private int getGroupId(MoveFireDetailEntity moveFireDetailEntity) {
        String nickName = SPEngine.getSPEngine().getObjectFromShare().getInfo().getNickname();
        List<MoveFireDetailEntity.GroupsBean> groups = moveFireDetailEntity.getGroups();
        for (int i = 0; i < groups.size(); i++) {
            if (nickName.equals(groups.get(i).getNickname())) {
                return groups.get(i).getGroupId();
            }
        }
        return 0;
    }

    /**
     * Passes the tapped grid through to initCamera, so the uploaded photo is added to the grid
     * that asked for it.
     */
    private void showBBottomSelect(MultiPictureView multiImageView) {
        DialogUtils.showBottomSelectDialog(this, listName, new DialogCallBack() {
            @Override
            public void onClick(int i) {
                switch (i) {
                    case 0:
                        FileUtil.writeClickToFile("MoveFireDetails:dialog:相机");
                        initCamera(multiImageView);
                        break;
                    default:
                        break;
                }
            }
        });
    }


    private void LoadImg(String fileUrl, ImageView imageView) {
        // Prefixes the server-relative path with the image base URL. pic_nopic is used as both the
        // placeholder and the fallback.
        Glide.with(this).load(SpHelper.getImgBaseUrl() + fileUrl)
                .placeholder(R.drawable.pic_nopic).fallback(R.drawable.pic_nopic).into(imageView);
    }

    /**
     * After the camera helper reports a successful upload, setImgs receives the server file URL
     * for submission and the local Uri for display.
     */
    private void initCamera(MultiPictureView multiImageView) {
        AddPhotoSingleton.INSTANCE.intoCamera(this, new AddPhotoSingleton.onUploadSuccessCallback() {

            @Override
            public void successCallback(String fileUrl, Uri uri, String path) {
                MoveFireDetails.this.setImgs(fileUrl, uri, multiImageView);
            }
        });
    }

    private void setImgs(String fileUrl, Uri uri, MultiPictureView multiImageView) {
        // The URL list and the grid are added to together, and each delete callback removes the
        // matching entry from both.
        fileUrls.add(fileUrl);
        fileViews.add(multiImageView);
        multiImageView.addItem(uri);
        submitColor();
    }

    /**
     * Maps a grid-relative position to an index in the shared lists by counting only that grid's
     * entries. For example, with fileViews [grid2, grid3, grid2] and position 1 in grid2, it skips
     * index 1 and returns 2. It returns -1 when the grid has fewer than position+1 entries.
     */
    private int urlIndex(MultiPictureView multiImageView, int position) {
        for (int i = 0; i < fileViews.size(); i++) {
            // Because && short-circuits, the decrement runs only when the grid matches, and
            // position is compared before it is decremented.
            if (fileViews.get(i) == multiImageView && position-- == 0) {
                return i;
            }
        }
        return -1;
    }

    private void intoGallery(MultiPictureView multiImageView) {
        AddPhotoSingleton.INSTANCE.intoCamera(this, new AddPhotoSingleton.onUploadSuccessCallback() {
            @Override
            public void successCallback(String fileUrl, Uri uri, String path) {
                MoveFireDetails.this.setImgs(fileUrl, uri, multiImageView);
            }
        });
    }

    private String endTimeStr;
    private String addTimeStr;
    /**
     * The server times are parsed with this pattern. A string that does not parse makes
     * isTimeoutUpload return false.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Returns true when more than 48 hours have passed since the end time, or since the add time
     * when the end time is empty. For example, an end time 49 hours ago gives 176,400,000 ms and
     * blocks the upload, while exactly 48 hours still allows it.
     */
    private boolean isTimeoutUpload() {
        String timeEnd;
        if (TextUtils.isEmpty(endTimeStr)) {
            timeEnd = addTimeStr;
        } else {
            timeEnd = endTimeStr;
        }

        try {
            Date parse = dateFormat.parse(timeEnd);
            long l1 = parse.getTime();
            long l2 = new Date().getTime() - l1;
            // 1000 * 60 * 60 * 48 is 172,800,000, which fits in an int, so the comparison with the
            // long difference is exact.
            if (l2 > 1000 * 60 * 60 * 48) {
                return true;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return false;
    }

    @Override
    protected void bindEvent() {
        // Both upload grids check the 48-hour limit before opening the dialog, so a blocked upload
        // only shows the toast.
        mMultiImageView2.setAddClickCallback(view -> {
            FileUtil.writeClickToFile("MoveFireDetails:监理上传图片");
            if (isTimeoutUpload()) {
                ToastUtil.showToast("上传时间超过48小时，禁止上传");
                return;
            }

            showBBottomSelect(mMultiImageView2);
        });

        mMultiImageView2.setDeleteClickCallback((view, position) -> {
            FileUtil.writeClickToFile("MoveFireDetails:监理删除图片");
            // The grid item is removed first. urlIndex counts through fileViews rather than the
            // grid, so this order does not change the index it finds.
            mMultiImageView2.removeItem(position);
            int index = urlIndex(mMultiImageView2, position);
            fileUrls.remove(index);
            fileViews.remove(index);
            submitColor();
        });

        // The preview uses the grid's own list entry at position, which is the local Uri added by
        // setImgs, not the server URL.
        mMultiImageView2.setItemClickCallback((view, position, list) -> {
            FileUtil.writeClickToFile("MoveFireDetails:监理预览图片:" + position);
            LogUtils.d("i" + position);
            CommonHelper.preViewImg(this, list.get(position).toString());
        });

        // Each fixed image previews the full URL built from the base URL plus the stored path, or
        // shows a toast when that group has no file.
        mIvImg6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(fileUrl6)) {
                    FileUtil.writeClickToFile("MoveFireDetails:总包预览无图片");
                    ToastUtil.showToast("无图片");
                    return;
                }
                FileUtil.writeClickToFile("MoveFireDetails:总包预览图片");
                Uri uri = Uri.parse(SpHelper.getImgBaseUrl() + fileUrl6);

                CommonHelper.preViewImg(MoveFireDetails.this, uri.toString());
            }
        });

        mIvImg7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(fileUrl7)) {
                    FileUtil.writeClickToFile("MoveFireDetails:监理预览无图片");
                    ToastUtil.showToast("无图片");
                    return;
                }
                FileUtil.writeClickToFile("MoveFireDetails:监理预览图片");
                Uri uri = Uri.parse(SpHelper.getImgBaseUrl() + fileUrl7);
                CommonHelper.preViewImg(MoveFireDetails.this, uri.toString());
            }
        });


        mIvImg8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(fileUrl8)) {
                    FileUtil.writeClickToFile("MoveFireDetails:安全员预览无图片");
                    ToastUtil.showToast("无图片");
                    return;
                }
                FileUtil.writeClickToFile("MoveFireDetails:安全员预览图片");
                Uri uri = Uri.parse(SpHelper.getImgBaseUrl() + fileUrl8);
                CommonHelper.preViewImg(MoveFireDetails.this, uri.toString());
            }
        });


        mMultiImageView3.setAddClickCallback(view -> {
            FileUtil.writeClickToFile("MoveFireDetails:安全员上传图片");
            if (isTimeoutUpload()) {
                ToastUtil.showToast("上传时间超过48小时，禁止上传");
                return;
            }
            showBBottomSelect(mMultiImageView3);
        });

        mMultiImageView3.setDeleteClickCallback((view, position) -> {
            FileUtil.writeClickToFile("MoveFireDetails:安全员删除图片");
            mMultiImageView3.removeItem(position);
            int index = urlIndex(mMultiImageView3, position);
            fileUrls.remove(index);
            fileViews.remove(index);
            submitColor();
        });

        mMultiImageView3.setItemClickCallback((view, position, list) -> {
            FileUtil.writeClickToFile("MoveFireDetails:安全员预览图片:" + position);
            LogUtils.d("i" + position);
            CommonHelper.preViewImg(this, list.get(position).toString());
        });

        // Sends only the first entry of fileUrls. The file id is chosen by which grid that entry
        // came from, so a mMultiImageView3 photo at the head of the list goes out with group 8's
        // id.
        mTv_submit.setOnClickListener(view -> {
            FileUtil.writeClickToFile("MoveFireDetails:提交");
            Map<String, Object> map = new HashMap<>();
            map.put("useFireFileId", fileViews.get(0) == mMultiImageView2 ? useFireFileId7 : useFireFileId8);
            map.put("fileUrl", fileUrls.get(0));
            LogUtils.d("map:" + map.toString());
            Map<String, RequestBody> bodyMap = StringUtils.generateRequestBody(map);
            RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI()
                            .moveFireUpdate(bodyMap),
                    new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
                        @Override
                        public void onNext(Object moveFireFinishEntity) {
                            Intent intent = new Intent();
                            // Adds 2 to the count set during the load to form the value reported
                            // back. For example, statuses 0 and 0 yield 2.
                            statusCount += 2;
                            intent.putExtra("messageStatus", statusCount);
                            // Returns RESULT_OK with messageStatus to the screen that started this
                            // one for a result, and finish then closes this screen after the
                            // toast.
                            setResult(RESULT_OK, intent);
                            Toast.makeText(MoveFireDetails.this.getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }, this));
        });
    }

    /**
     * Matches groups by comparing type with the group id turned into text, so "7" finds group id
     * 7. It returns the first match, or null when the detail has no such group.
     */
    private MoveFireDetailEntity.GroupsBean getGroupsBean(MoveFireDetailEntity moveFireDetailEntity, String type) {
        List<MoveFireDetailEntity.GroupsBean> groups = moveFireDetailEntity.getGroups();
        for (MoveFireDetailEntity.GroupsBean groupsBean : groups) {
            if (type.equals(groupsBean.getGroupId() + "")) {
                return groupsBean;
            }
        }
        return null;
    }

    /**
     * Sends useFireId with the revoke request. On success it shows a toast and closes the screen
     * without setting a result, unlike submit.
     */
    @OnClick(R.id.rl_revoke)
    public void onClick() {
        FileUtil.writeClickToFile("MoveFireDetails:撤销");
        Map<String, Object> map = new HashMap<>();
        map.put("useFireId", useFireId);
        Map<String, RequestBody> bodyMap = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI()
                        .canfire(bodyMap),
                new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object moveFireFinishEntity) {
                        Toast.makeText(MoveFireDetails.this.getApplicationContext(), "撤销成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }, this));
    }

}
