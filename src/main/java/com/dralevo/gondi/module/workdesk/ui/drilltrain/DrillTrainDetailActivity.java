package com.dralevo.gondi.module.workdesk.ui.drilltrain;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.bumptech.glide.Glide;
import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.TrainDetailBean;
import com.dralevo.gondi.entity.TypeEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.workdesk.ui.drilltrain.bean.AuditRecordBean;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 * Description: 演练培训详情页
 */
public class DrillTrainDetailActivity extends BaseActivity {

    /**
     * Views below are injected by DrillTrainDetailActivity_ViewBinding; each id must exist in
     * activity_drill_train_detail with the declared type.
     */
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.projectNameRi)
    RelativeItem mProjecName;
    @BindView(R.id.company)
    RelativeItem mCompany;
    @BindView(R.id.locale)
    RelativeItem mLocale;
    @BindView(R.id.train_type)
    RelativeItem mTrainType;
    @BindView(R.id.train_team)
    RelativeItem mTrainTeam;
    @BindView(R.id.startTimeRi)
    RelativeItem mStartTime;
    @BindView(R.id.endTimeRi)
    RelativeItem mEndTime;
    @BindView(R.id.tv_select_num)
    TextView mTvSelectNum;
    @BindView(R.id.flowlayout)
    TagFlowLayout mFlowlayout;
    @BindView(R.id.rl_remarks)
    TextView mRlRemarks;
    @BindView(R.id.multi_image_view)
    MultiPictureView mMultiImageView;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.level)
    RelativeItem mLevel;
    @BindView(R.id.duration)
    RelativeItem mDuration;

    @BindView(R.id.multi_image_view1)
    MultiPictureView mMultiImageView1;
    @BindView(R.id.wholeFileImg)
    ImageView wholeFileImg;
    @BindView(R.id.detailFileImg)
    ImageView detailFileImg;


    @BindView(R.id.auditorRi)
    RelativeItem auditorRi;

    @BindView(R.id.statusRi)
    RelativeItem statusRi;

    @BindView(R.id.auditRecordRv)
    RecyclerView auditRecordRv;

    @BindView(R.id.operationActionView)
    ConstraintLayout operationActionView;

    @BindView(R.id.passBtn)
    TextView passBtn;

    @BindView(R.id.refuseBtn)
    TextView refuseBtn;

    @BindView(R.id.refuseView)
    LinearLayout refuseView;

    @BindView(R.id.rectifyContentEt)
    EditText rectifyContentEt;

    @BindView(R.id.sendBtn)
    TextView sendBtn;


    @BindView(R.id.modifyRecordView)
    LinearLayout modifyRecordView;

    @BindView(R.id.modifyRecordBtn)
    TextView modifyRecordBtn;


    private String mTrainingId;
    private boolean fromMessage;

    /**
     * Indexed by levelType - 1, so levelType must be 1..3: 1 gives "公司级" and 3 gives "班组". Any
     * other value throws IndexOutOfBoundsException inside onNext.
     */
    List<String> levels = Arrays.asList("公司级", "项目级", "班组");
    /**
     * Slot 0 holds the whole-file image URL and slot 1 the detail-file image URL. Each stays null
     * until onNext fills it, and the click handlers in bindEvent read these slots.
     */
    private String[] photos = new String[2];

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_drill_train_detail;
    }

    @Override
    protected void initView() {
        // start() only puts "trainingId", so this is the only extra that launch path supplies.
        mTrainingId = getIntent().getStringExtra("trainingId");
        // Defaults to false when absent, as with start(). showFromMessageView then does nothing.
        fromMessage = getIntent().getBooleanExtra("fromMessage", false);
    }

    @Override
    protected void initData() {
        // The request map carries only trainingId; it is converted to RequestBody parts before the
        // call.
        Map<String, Object> map = new HashMap<>();
        map.put("trainingId", mTrainingId);
        Map<String, RequestBody> mapRequest = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().trainDetail(mapRequest), new ProgressSubscriber<>(new SubscriberOnNextListener<TrainDetailBean>() {
            @Override
            public void onNext(final TrainDetailBean trainDetailBean) {
                //项目名称
                mProjecName.getDescText().setText(trainDetailBean.getEngineeringName());
                //单位名称
                mCompany.getDescText().setText(trainDetailBean.getCompanyName());
                //演练地点
                mLocale.getDescText().setText(trainDetailBean.getAddress());
                // Reads the same levelType - 1 index as the next line, so an out-of-range level
                // fails here first.
                LogUtils.d("种类:" + levels.get(trainDetailBean.getLevelType() - 1));
                mLevel.getDescText().setText(levels.get(trainDetailBean.getLevelType() - 1));
                mDuration.getDescText().setText(trainDetailBean.getDuration());
                // The cached type list is compared to trainingType as strings; getValue() + ""
                // turns the value into text, e.g. 1 becomes "1". With no match the row keeps its
                // previous text; with several matches the last one wins.
                List<TypeEntity> trainTypes = (List<TypeEntity>) SPEngine.getSPEngine().getObjectFromShare("train_type");
                // Assumes the "train_type" cache is present; a null result would throw here.
                for (int i = 0; i < trainTypes.size(); i++) {
                    if ((trainTypes.get(i).getValue() + "").equals(trainDetailBean.getTrainingType())) {
                        mTrainType.getDescText().setText(trainTypes.get(i).getName());
                    }
                }
                // Only trainingType "1" shows the team row; every other type hides it and empties
                // its text.
                if ("1".equals(trainDetailBean.getTrainingType())) {
                    //培训班组
                    mTrainTeam.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(trainDetailBean.getTeamName())) {
                        mTrainTeam.setDescText(trainDetailBean.getTeamName());
                    } else {
                        mTrainTeam.setDescText("");
                    }

                } else {
                    mTrainTeam.setVisibility(View.GONE);
                    mTrainTeam.setDescText("");
                }
                mStartTime.getDescText().setText(trainDetailBean.getStartTime());
                mEndTime.getDescText().setText(trainDetailBean.getEndTime());

                // The count comes from the personnels list size, e.g. 3 entries show "3人". The
                // same list feeds the tag adapter below.
                mTvSelectNum.setText(trainDetailBean.getPersonnels().size() + "人");
                mTvContent.setText(trainDetailBean.getContent());

                mFlowlayout.setAdapter(new TagAdapter<TrainDetailBean.PersonnelsBean>(trainDetailBean.getPersonnels()) {

                    @Override
                    public View getView(FlowLayout parent, int position, TrainDetailBean.PersonnelsBean s) {
                        // Inflated against mFlowlayout with attachToRoot false, so it gets the
                        // flow layout's params while TagFlowLayout adds the view itself.
                        View view = LayoutInflater.from(DrillTrainDetailActivity.this).inflate(R.layout.item_content_flowlayout,
                                mFlowlayout, false);
                        TextView textview = (TextView) view.findViewById(R.id.tv_slect_name);
                        textview.setText(s.getPersonnelName());

                        return view;
                    }
                });
                //主标题
                mTvTitle.setText(trainDetailBean.getTitle());
                //备注
                mRlRemarks.setText(trainDetailBean.getRemark());
                //整体图片
                if (!TextUtils.isEmpty(trainDetailBean.getWholeFileUrl())) {
                    // photos[0] is set only for a non-empty URL; otherwise it stays null and
                    // tapping the image shows "无图片".
                    String fileUrl = CommonHelper.handleNetUrl(trainDetailBean.getWholeFileUrl());
                    photos[0] = fileUrl;
                    Glide.with(DrillTrainDetailActivity.this)
                            .load(fileUrl)
                            .placeholder(R.drawable.pic_nopic)
                            .into(wholeFileImg);
                }

                //明细图片
                if (!TextUtils.isEmpty(trainDetailBean.getDetailFileUrl())) {
                    // Same rule for photos[1] and the detail image.
                    String fileUrl = CommonHelper.handleNetUrl(trainDetailBean.getDetailFileUrl());
                    photos[1] = fileUrl;
                    Glide.with(DrillTrainDetailActivity.this)
                            .load(fileUrl)
                            .placeholder(R.drawable.pic_nopic)
                            .into(detailFileImg);
                }
                showFromMessageView(trainDetailBean);
                showAuditRecord(trainDetailBean.getAuditRecords());
            }
        }, DrillTrainDetailActivity.this));


    }

    /**
     * Acts only when the screen was opened with fromMessage. Statuses 0 and 3 give the auditor
     * pass/refuse controls, and status 2 lets the adder open the modify screen. Status 1 and
     * unlisted statuses change nothing.
     */
    private void showFromMessageView(TrainDetailBean trainDetailBean) {
        //根据审核状态给出处理情况
        if (fromMessage) {
            // The user id is prefixed with "" so it can be compared as a string against
            // getAuditUser() and getAddUser().
            String currentId = "" + SPEngine.getSPEngine().getObjectFromShare().getInfo().getId();
            switch (trainDetailBean.getAuditStatus()) {
                case 0:
                case 3: {
                    //判断当前用户是否是审核人，只有审核人才会显示审核view
                    if (currentId.equals(trainDetailBean.getAuditUser())) {
                        handleAuditorOperation(trainDetailBean);
                    }
                    break;
                }

                case 1: {
                    return;
                }
                case 2: {
                    //判断是否是添加人
                    if (currentId.equals("" + trainDetailBean.getAddUser())) {
                        modifyRecordView.setVisibility(View.VISIBLE);
                        modifyRecordBtn.setOnClickListener(v -> {
                            Intent intent = new Intent(DrillTrainDetailActivity.this, DrillTrainModifyActivity.class);
                            intent.putExtra("trainingId", mTrainingId);
                            // Request code 1 is what onActivityResult checks before reporting
                            // messageStatus 3.
                            startActivityForResult(intent, 1);
                        });
                    }
                    break;
                }
            }
        }
    }


    /**
     * 处理审核人操作
     */
    private void handleAuditorOperation(TrainDetailBean trainDetailBean) {
        // Shows the pass/refuse bar; the refuse path hides it again in favour of the rectify form.
        operationActionView.setVisibility(View.VISIBLE);
        passBtn.setOnClickListener(v -> {
            Map<String, Object> params = new HashMap<>();
            // auditStatus 1 means pass; on success the caller receives messageStatus 1 and this
            // screen closes.
            params.put("auditStatus", 1);
            params.put("trainingId", mTrainingId);
            DrillTrainModel.auditTraining(DrillTrainDetailActivity.this, StringUtils.generateRequestBody(params), new SubscriberOnNextListener<Object>() {
                @Override
                public void onNext(Object o) {
                    Intent intent = new Intent();
                    intent.putExtra("messageStatus", 1);
                    // The result only reaches a caller that started this screen for a result;
                    // start() does not.
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        });
        refuseBtn.setOnClickListener(v -> handleRefuseOperation(trainDetailBean));
    }


    /**
     * 处理不通过操作
     */
    private void handleRefuseOperation(TrainDetailBean trainDetailBean) {
        // Swaps the pass/refuse bar for the rectify input, so both are never shown together.
        operationActionView.setVisibility(View.GONE);
        refuseView.setVisibility(View.VISIBLE);
        sendBtn.setOnClickListener(v -> {
            String rectifyContent = rectifyContentEt.getEditableText().toString();
            // Empty rectify text blocks the request and only shows a toast, so no refusal is sent
            // without remarks.
            if (TextUtils.isEmpty(rectifyContent)) {
                ToastUtil.showToast("请先输入整改内容");
                return;
            }
            Map<String, Object> params = new HashMap<>();
            // auditStatus 2 means not passed and must carry "remarks"; on success the caller
            // receives messageStatus 2.
            params.put("auditStatus", 2);
            params.put("remarks", rectifyContent);
            params.put("trainingId", mTrainingId);
            DrillTrainModel.auditTraining(DrillTrainDetailActivity.this, StringUtils.generateRequestBody(params), new SubscriberOnNextListener<Object>() {
                @Override
                public void onNext(Object o) {
                    Intent intent = new Intent();
                    intent.putExtra("messageStatus", 2);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            });
        });
    }


    private void showAuditRecord(List<AuditRecordBean> auditRecord) {
        AuditRecordAdapter auditRecordAdapter = new AuditRecordAdapter(auditRecord);
        auditRecordRv.setAdapter(auditRecordAdapter);

    }

    @Override
    protected void bindEvent() {
        // The images' click handlers read photos[], which is filled only after the detail response
        // arrives. A tap before that sees null and shows "无图片".
        wholeFileImg.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(photos[0])) {
                CommonHelper.preViewImg(DrillTrainDetailActivity.this, photos[0]);
            } else {
                ToastUtil.showToast("无图片");
            }

        });
        detailFileImg.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(photos[1])) {
                CommonHelper.preViewImg(DrillTrainDetailActivity.this, photos[1]);
            } else {
                ToastUtil.showToast("无图片");
            }
        });




        mMultiImageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.writeClickToFile("DrillTrainDetailActivity:mMultiImageView.setOnClickListener:获取图片列表");
                mMultiImageView.getList();
            }
        });

        mMultiImageView.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(@NotNull View view, int i, @NotNull ArrayList<Uri> arrayList) {
                // The clicked index i is written to the click log before it is used to pick the
                // URI from the list.
                FileUtil.writeClickToFile("DrillTrainDetailActivity:onItemClicked:" + i + ":预览图片");
                Uri uri = arrayList.get(i);
                CommonHelper.preViewImg(DrillTrainDetailActivity.this, uri.toString(), "演练培训");
            }
        });

        mMultiImageView1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.writeClickToFile("DrillTrainDetailActivity:mMultiImageView.setOnClickListener:获取图片列表");
                mMultiImageView1.getList();
            }
        });

        mMultiImageView1.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(@NotNull View view, int i, @NotNull ArrayList<Uri> arrayList) {
                FileUtil.writeClickToFile("DrillTrainDetailActivity:onItemClicked:" + i + ":预览图片");
                Uri uri = arrayList.get(i);
                CommonHelper.preViewImg(DrillTrainDetailActivity.this, uri.toString(), "演练培训");
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the modify screen (request code 1) is relayed. It becomes
        // messageStatus 3 and this screen closes; other results are left alone.
        if (RESULT_OK == resultCode && 1 == requestCode) {
            Intent intent = new Intent();
            intent.putExtra("messageStatus", 3);
            setResult(RESULT_OK, intent);
            finish();
        }

    }

    /**
     * Puts only trainingId and uses startActivity, so fromMessage stays false and no result comes
     * back to the caller.
     */
    public static void start(Context context, String trainingId) {
        Intent intent = new Intent(context, DrillTrainDetailActivity.class);
        intent.putExtra("trainingId", trainingId);
        context.startActivity(intent);
    }

}
