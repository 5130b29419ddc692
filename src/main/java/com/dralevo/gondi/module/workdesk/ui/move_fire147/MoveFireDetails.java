/*
 * Shows one hot-work permit and lets the supervisor (group 7) or the safety officer (group 8)
 * attach a photo to their sign-off. initView reads the intent ids, disables submit and marks the
 * message read. initData loads the detail and decides which grids the current user may edit.
 * bindEvent wires the grids, the previews and submit, and it needs mTv_submit, which initView
 * sets. Photos are kept in two parallel lists, one of URLs and one of the grid each came from;
 * add, delete, submit and the submit button's state all read them. A successful submit returns a
 * status count to the caller, and revoke cancels the permit and closes the page.
 */
package com.dralevo.gondi.module.workdesk.ui.move_fire147;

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
 * 动火作业 147详情
 */
public class MoveFireDetails extends BaseActivity {

    @BindView(R.id.tv_project)
    RelativeItem mProjecName;
    @BindView(R.id.tv_company)
    RelativeItem mCompanyName;
    @BindView(R.id.engineeringName)
    RelativeItem mEngineeringName;
    @BindView(R.id.tv_start_time)
    RelativeItem startTime;
    @BindView(R.id.tv_end_time)
    RelativeItem endTime;
    @BindView(R.id.tv_part)
    TextView tvPart;
    @BindView(R.id.tv_description)
    TextView tvDescription;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.tv_apply_name)
    RelativeItem mApplyName;
    @BindView(R.id.iv_img6)
    ImageView mIvImg6;
    @BindView(R.id.multi_image_view2)
    MultiPictureView mMultiImageView2;
    @BindView(R.id.iv_img7)
    ImageView mIvImg7;
    @BindView(R.id.tv_jianli)
    TextView mTvJianli;
    @BindView(R.id.tv_time_7)
    TextView mTvTime7;
    @BindView(R.id.tv_anquanyuan)
    TextView mTvAnquanYuan;
    @BindView(R.id.tv_time_8)
    TextView mTvTime8;
    @BindView(R.id.iv_img8)
    ImageView mIvImg8;
    @BindView(R.id.tv_zonbao)
    TextView mTvZonbao;
    @BindView(R.id.tv_time_6)
    TextView mTvTime6;
    @BindView(R.id.multi_image_view3)
    MultiPictureView mMultiImageView3;
    @BindView(R.id.rl_revoke)
    RelativeLayout mRlRevoke;
    /**
     * The title bar's right-hand text acts as the submit button. It starts disabled, and
     * submitColor enables it only while a photo URL is held.
     */
    private TextView mTv_submit;

    /**
     * The bottom sheet has this single option, so position 0, which opens the camera, is the only
     * position it can report.
     */
    List<String> listName = Arrays.asList("拍照");
    private String useFireId;
    private String useFireFileId;
    /**
     * initData sets these file ids for groups 7 and 8 only when it makes that group's grid
     * editable. Submit picks one according to the grid that owns the first URL.
     */
    private String useFireFileId7;
    private String useFireFileId8;
    /**
     * These are parallel lists: index k of fileUrls is an uploaded URL, and index k of urlOwners
     * is the grid it was added to. They must be grown and shrunk together, or urlIndexOf and
     * submit pair the wrong entries.
     */
    private List<String> fileUrls = new ArrayList<>();
    private List<MultiPictureView> urlOwners = new ArrayList<>();
    private String fileUrl6;
    private String fileUrl7;
    private String fileUrl8;
    /**
     * These are the reference times for the 48-hour upload window. The end time is used when
     * present, otherwise the add time.
     */
    private String endTimeStr;
    private String addTimeStr;

    /**
     * isTimeoutUpload parses the time strings with this pattern. A string in any other form throws
     * ParseException there, and the upload is then allowed.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    private String messageUserId;
    /**
     * The count starts at 0. initData subtracts the statuses of groups 7 and 8, and a successful
     * submit adds 2.
     */
    int statusCount =0;//提交成功后回传给上一页的消息状态

    @Override
    protected void initView() {
        // Submit stays disabled until a photo is added.
        mTv_submit = mTitleBar.getRightTextView();
        mTv_submit.setEnabled(false);
        useFireId = getIntent().getStringExtra("useFireId");
        useFireFileId = getIntent().getStringExtra("useFireFileId");
        messageUserId = getIntent().getStringExtra("messageUserId");
        // A null or empty messageUserId skips marking the message read. In initData a null one
        // also keeps both grids read-only and hides submit.
        if (messageUserId != null && !messageUserId.equals("")) {
            readMessage();
        }
    }

    /**
     * The button's enabled state and colour follow fileUrls alone: any held URL enables submit,
     * and an empty list greys it out. This runs after every add and every delete.
     */
    private void submitColor() {
        if (fileUrls.size() > 0) {
            mTv_submit.setTextColor(getResources().getColor(R.color._3C7AFF));
            mTv_submit.setEnabled(true);
        } else {
            mTv_submit.setTextColor(getResources().getColor(R.color._999999));
            mTv_submit.setEnabled(false);
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_move_fire_details_147;
    }

    /**
     * 将该消息标记为已读
     */
    private void readMessage() {
        // The reply is ignored in onNext, so nothing on this page waits for the message to be
        // marked read.
        Map<String, Object> map = new HashMap<>();
        map.put("messageUserId", messageUserId);
        Map<String, RequestBody> requestBodyMap = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().readMessage(requestBodyMap),
                new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {

                    }
                }, MoveFireDetails.this));
    }

    @Override
    protected void initData() {
        // The permit is loaded by useFireId. If the server returns a null entity, only a toast is
        // shown and the fields stay empty.
        Map<String, Object> map = new HashMap<>();
        map.put("useFireId", useFireId);
        Map<String, RequestBody> requestBodyMap = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().moveFireDetail(requestBodyMap),
                new ProgressSubscriber<>(new SubscriberOnNextListener<MoveFireDetailEntity>() {

                    @Override
                    public void onNext(MoveFireDetailEntity entity) {
                        if (entity != null) {
                            LogUtils.d("messageUserId-->" + messageUserId);
                            getGroupId(entity);
                            // Maps each group id to whether the logged-in user is that group's
                            // uid. The map is used below to decide which grids this user may edit.
                            Map<Integer, Boolean> map = getGroupMap(entity);
                            mProjecName.getDescText().setText(entity.getProjectName());
                            mApplyName.getDescText().setText(entity.getApplyNickname());
                            mCompanyName.getDescText().setText(entity.getCompanyName());
                            mEngineeringName.getDescText().setText(entity.getEngineeringName());
                            startTime.getDescText().setText(entity.getStartTime());
                            endTime.getDescText().setText(entity.getEndTime());
                            tvPart.setText(entity.getPosition());
                            tvDescription.setText(entity.getDescription());
                            // These are stored for isTimeoutUpload, which needs them after this
                            // callback has returned.
                            endTimeStr = entity.getEndTime();
                            addTimeStr = entity.getAddTime();
                            LogUtils.i("endTimeStr = " + endTimeStr);
                            // Group 6 is display only: its photo, signer and time are shown, but
                            // it never gets an editable grid.
                            MoveFireDetailEntity.GroupsBean bean6 = getGroupsBean(entity, "6");
                            if (bean6 != null) {
                                fileUrl6 = bean6.getFileUrl();
                                if (!TextUtils.isEmpty(fileUrl6)) {
                                    LoadImg(fileUrl6, mIvImg6);
                                }
                                mTvZonbao.setText(bean6.getNickname());
                                mTvTime6.setText(bean6.getAddTime());
                            }

                            MoveFireDetailEntity.GroupsBean bean7 = getGroupsBean(entity, "7");
                            if (bean7 != null) {
                                mTvJianli.setText(bean7.getNickname());
                                mTvTime7.setText(bean7.getUpdateTime());
                                fileUrl7 = bean7.getFileUrl();
                                // The grid replaces the static image only when group 7 has no
                                // photo yet, the current user owns group 7, the page has a
                                // messageUserId and CommonHelper.isCannotEdit("all") is false.
                                // Otherwise the stored photo is loaded read-only.
                                if (TextUtils.isEmpty(fileUrl7) && map.get(7) && messageUserId != null && !CommonHelper.isCannotEdit("all")) {
                                    mIvImg7.setVisibility(View.GONE);
                                    mMultiImageView2.setVisibility(View.VISIBLE);
                                    // Each editable group keeps its own file id; submit sends the
                                    // one whose grid the sent picture came from.
                                    useFireFileId7 = bean7.getUseFireFileId();
                                } else {
                                    mIvImg7.setVisibility(View.VISIBLE);
                                    mMultiImageView2.setVisibility(View.GONE);
                                    LoadImg(fileUrl7, mIvImg7);
                                }
                            }
                            MoveFireDetailEntity.GroupsBean bean8 = getGroupsBean(entity, "8");
                            if (bean8 != null) {
                                mTvAnquanYuan.setText(bean8.getNickname());
                                mTvTime8.setText(bean8.getUpdateTime());
                                fileUrl8 = bean8.getFileUrl();
                                // The same four conditions as for group 7 apply here to the safety
                                // officer's group 8 and its grid.
                                if (TextUtils.isEmpty(fileUrl8) && map.get(8) && messageUserId != null && !CommonHelper.isCannotEdit("all")) {
                                    mIvImg8.setVisibility(View.GONE);
                                    mMultiImageView3.setVisibility(View.VISIBLE);
                                    useFireFileId8 = bean8.getUseFireFileId();
                                } else {
                                    mIvImg8.setVisibility(View.VISIBLE);
                                    mMultiImageView3.setVisibility(View.GONE);
                                    LoadImg(fileUrl8, mIvImg8);
                                }
                            }

                            // Submit is hidden unless the user owns group 7 or 8, the page has a
                            // messageUserId and editing is allowed. Boolean.TRUE.equals treats a
                            // group that is missing from the map as not owned.
                            if ((!Boolean.TRUE.equals(map.get(7)) && !Boolean.TRUE.equals(map.get(8))) || messageUserId == null || CommonHelper.isCannotEdit("all")) {
                                mTv_submit.setVisibility(View.GONE);
                            }
                            // Each present group subtracts its status. Example: group 7 at 1 and
                            // group 8 at 0 give -1, which a successful submit raises to 1; both at
                            // 0 give 0, which becomes 2.
                            if (bean7 != null) {
                                statusCount=statusCount-bean7.getUseFireStatus();
                            }
                            if (bean8 != null) {
                                statusCount-=bean8.getUseFireStatus();
                            }
                        } else {
                            ToastUtil.showToast("无效数据");
                        }

                    }
                }, MoveFireDetails.this));
    }

    /**
     * Compares the stored user id with each group's uid turned into a string. If two groups share
     * a group id, the later one overwrites the earlier entry.
     */
    private Map<Integer, Boolean> getGroupMap(MoveFireDetailEntity entity) {
        String userId = SPEngine.getSPEngine().getObjectFromShare().getInfo().getId();
        Map<Integer, Boolean> map = new HashMap<>();
        List<MoveFireDetailEntity.GroupsBean> groupsBeans = entity.getGroups();
        for (MoveFireDetailEntity.GroupsBean bean : groupsBeans) {
            int uid = bean.getUid();
            map.put(bean.getGroupId(), userId.equals("" + uid));
        }
        return map;
    }

    /**
     * Returns the group id of the first group whose nickname equals the logged-in user's nickname,
     * or 0 when none matches.
     */
    private int getGroupId(MoveFireDetailEntity response) {

        String userName = SPEngine.getSPEngine().getObjectFromShare().getInfo().getNickname();
        List<MoveFireDetailEntity.GroupsBean> groupsBeans = response.getGroups();
        for (int i = 0; i < groupsBeans.size(); i++) {
            if (userName.equals(groupsBeans.get(i).getNickname())) {
                return groupsBeans.get(i).getGroupId();
            }
        }
        return 0;
    }


    /**
     * The dialog lists only the camera entry, so position 0 is the only case handled.
     */
    private void showBBottomSelect(final MultiPictureView multiImageView) {
        DialogUtils.showBottomSelectDialog(MoveFireDetails.this, listName, new DialogCallBack() {
            @Override
            public void onClick(int position) {
                if (position == 0) {
                    FileUtil.writeClickToFile("MoveFireDetails:dialog:相机");
                    initCamera(multiImageView);
                }

            }
        });
    }


    /**
     * Stored paths are relative, so the image base URL is put in front. The no-picture drawable
     * shows while loading.
     */
    private void LoadImg(String url, ImageView imageView) {
        Glide.with(this).load(SpHelper.getImgBaseUrl() + url).placeholder(R.drawable.pic_nopic).fallback(R.drawable.pic_nopic).into(imageView);
    }

    /**
     * The singleton uploads the captured photo and calls back with the server URL, the local Uri
     * and a compressed path. Only the first two are used, through setImgs.
     */
    private void initCamera(final MultiPictureView multiImageView) {
        AddPhotoSingleton.INSTANCE.intoCamera(this, new AddPhotoSingleton.onUploadSuccessCallback() {
            @Override
            public void successCallback(String url, Uri uri, String compressPath) {
                setImgs(url, uri, multiImageView);
            }
        });
    }

    /**
     * The URL and the picture item are appended together, and the owning view is recorded beside
     * each URL so the delete callbacks can find it.
     */
    private void setImgs(String url, Uri uri, final MultiPictureView multiImageView) {

        fileUrls.add(url);
        urlOwners.add(multiImageView);
        multiImageView.addItem(uri);
        submitColor();
    }

    /**
     * Turns the i-th item of one grid into its index in the shared lists by counting only the
     * entries that grid owns. Example: owners [grid2, grid3, grid2], grid2 and i=1 pass over index
     * 0, skip index 1 and return 2. Because of the && short-circuit, i drops only on an owner
     * match. Returns -1 if the grid owns fewer than i+1 entries.
     */
    private int urlIndexOf(MultiPictureView view, int i) {
        for (int k = 0; k < urlOwners.size(); k++) {
            if (urlOwners.get(k) == view && i-- == 0) {
                return k;
            }
        }
        return -1;
    }

    /**
     * Same flow as initCamera: the uploaded URL and Uri are added to the given grid through
     * setImgs.
     */
    private void intoGallery(final MultiPictureView multiImageView) {
        AddPhotoSingleton.INSTANCE.intoCamera(this, new AddPhotoSingleton.onUploadSuccessCallback() {
            @Override
            public void successCallback(String url, Uri uri, String compressPath) {
                setImgs(url, uri, multiImageView);
            }
        });
    }


    @Override
    protected void bindEvent() {
        //监理点击加号时
        mMultiImageView2.setAddClickCallback((view) -> {
            FileUtil.writeClickToFile("MoveFireDetails:监理上传图片");
            // Adding is refused once more than 48 hours have passed since the permit's end time,
            // or since its add time when there is no end time.
            if (isTimeoutUpload()) {
                ToastUtil.showToast("上传时间超过48小时，禁止上传");
                return;
            }
            showBBottomSelect(mMultiImageView2);
        });
        // A delete must drop the grid item and the matching entry of both lists, then refresh
        // submit. urlIndexOf reads only urlOwners, so removing the grid item first does not shift
        // the lookup.
        mMultiImageView2.setDeleteClickCallback((view, i) -> {
            FileUtil.writeClickToFile("MoveFireDetails:监理删除图片");
            mMultiImageView2.removeItem(i);
            // Removes the URL that belongs to this view's item, which keeps the lists aligned.
            int k2 = urlIndexOf(mMultiImageView2, i);
            fileUrls.remove(k2);
            urlOwners.remove(k2);
            submitColor();
        });
        mMultiImageView2.setItemClickCallback((view, i, list) -> {
            FileUtil.writeClickToFile("MoveFireDetails:监理预览图片:" + i);
            LogUtils.d("i" + i);
            // Grid items are local Uris, so they are previewed as they are, without the base URL.
            CommonHelper.preViewImg(this, list.get(i).toString());
        });

        //进入图片预览
        mIvImg6.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // With no stored path there is nothing to preview, so only a toast is shown.
                if (TextUtils.isEmpty(fileUrl6)) {
                    FileUtil.writeClickToFile("MoveFireDetails:总包预览无图片");
                    ToastUtil.showToast("无图片");
                    return;
                }
                FileUtil.writeClickToFile("MoveFireDetails:总包预览图片");
                // The stored path is relative, so the base URL is put in front, as in LoadImg.
                Uri parse = Uri.parse(SpHelper.getImgBaseUrl() + fileUrl6);
                CommonHelper.preViewImg(MoveFireDetails.this, parse.toString());
            }
        });

        // The same preview as for group 6, used for the supervisor's stored photo while the grid
        // is hidden.
        mIvImg7.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(fileUrl7)) {
                    FileUtil.writeClickToFile("MoveFireDetails:监理预览无图片");
                    ToastUtil.showToast("无图片");
                    return;
                }
                FileUtil.writeClickToFile("MoveFireDetails:监理预览图片");
                Uri parse = Uri.parse(SpHelper.getImgBaseUrl() + fileUrl7);
                CommonHelper.preViewImg(MoveFireDetails.this, parse.toString());
            }
        });

        // The same preview again, for the safety officer's stored photo.
        mIvImg8.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (TextUtils.isEmpty(fileUrl8)) {
                    FileUtil.writeClickToFile("MoveFireDetails:安全员预览无图片");
                    ToastUtil.showToast("无图片");
                    return;
                }
                FileUtil.writeClickToFile("MoveFireDetails:安全员预览图片");
                Uri parse = Uri.parse(SpHelper.getImgBaseUrl() + fileUrl8);
                CommonHelper.preViewImg(MoveFireDetails.this, parse.toString());
            }
        });
        //安全员点击加号时
        mMultiImageView3.setAddClickCallback((view) -> {
            FileUtil.writeClickToFile("MoveFireDetails:安全员上传图片");
            // The same 48-hour check as the supervisor grid.
            if (isTimeoutUpload()) {
                ToastUtil.showToast("上传时间超过48小时，禁止上传");
                return;
            }
            showBBottomSelect(mMultiImageView3);
        });
        mMultiImageView3.setDeleteClickCallback((view, i) -> {
            FileUtil.writeClickToFile("MoveFireDetails:安全员删除图片");
            mMultiImageView3.removeItem(i);
            // The same paired removal as for the supervisor grid, here counting only entries that
            // grid3 owns.
            int k3 = urlIndexOf(mMultiImageView3, i);
            fileUrls.remove(k3);
            urlOwners.remove(k3);
            submitColor();
        });
        mMultiImageView3.setItemClickCallback((view, i, list) -> {
            FileUtil.writeClickToFile("MoveFireDetails:安全员预览图片:" + i);
            LogUtils.d("i" + i);
            CommonHelper.preViewImg(this, list.get(i).toString());
        });

        //提交图片
        mTv_submit.setOnClickListener((View v) -> {
            FileUtil.writeClickToFile("MoveFireDetails:提交");
            // Submit can be clicked only while fileUrls holds a URL, so index 0 exists here. Any
            // further URLs are never sent.
            Map<String, Object> map = new HashMap<>();
            // Only the first collected URL is sent, together with the file id of the group whose
            // grid it came from.
            map.put("useFireFileId", urlOwners.get(0) == mMultiImageView2 ? useFireFileId7 : useFireFileId8);
            map.put("fileUrl", fileUrls.get(0));
            LogUtils.d("map:" + map.toString());
            Map<String, RequestBody> requestBodyMap = StringUtils.generateRequestBody(map);
            RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().moveFireUpdate(requestBodyMap),
                    new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                        @Override
                        public void onNext(Object o) {
                            Intent intent =new Intent();
                            // The 2 is added to the value built in initData, and the result goes
                            // back to the caller as messageStatus before the page closes.
                            statusCount += 2;
                            intent.putExtra("messageStatus",statusCount);
                            setResult(RESULT_OK,intent);
                            Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                            finish();
                        }
                    }, this));
        });

    }

    /**
     * Compares the wanted id with each group id turned into a string. Returns the first match, or
     * null when the group is absent.
     */
    private MoveFireDetailEntity.GroupsBean getGroupsBean(MoveFireDetailEntity response, String groupId) {
        List<MoveFireDetailEntity.GroupsBean> groupsBeans = response.getGroups();
        for (MoveFireDetailEntity.GroupsBean bean : groupsBeans) {
            if (groupId.equals("" + bean.getGroupId())) {
                return bean;
            }
        }
        return null;
    }

    private boolean isTimeoutUpload() {
        String timeStr = TextUtils.isEmpty(endTimeStr) ? addTimeStr : endTimeStr;
        try {
            // 48 hours in milliseconds is 172,800,000. The product fits in int arithmetic before
            // it is widened to long.
            long time48 = 2 * 24 * 60 * 60 * 1000;
            long date1 = dateFormat.parse(timeStr).getTime();

            long date2 = new Date().getTime();
            // The test is strictly greater, so exactly 48 hours still allows an upload. Example: a
            // reference time 49 hours ago gives 176,400,000 ms, which exceeds the limit and
            // returns true.
            if ((date2 - date1) > time48) {
                return true;
            } else {
                return false;
            }
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Revoke sends only useFireId. On success it shows a toast and closes the page without setting
     * a result.
     */
    @OnClick(R.id.rl_revoke)
    public void onClick() {
        FileUtil.writeClickToFile("MoveFireDetails:撤销");
        Map<String, Object> map = new HashMap<>();
        map.put("useFireId", useFireId);
        Map<String, RequestBody> requestBodyMap = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().canfire(requestBodyMap),
                new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object o) {
                        Toast.makeText(getApplicationContext(), "撤销成功", Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }, this));

    }
}
