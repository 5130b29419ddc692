package com.dralevo.gondi.module.workdesk.ui.drilltrain148;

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
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.workdesk.ui.drilltrain.AuditRecordAdapter;
import com.dralevo.gondi.module.workdesk.ui.drilltrain.DrillTrainModel;
import com.dralevo.gondi.module.workdesk.ui.drilltrain.DrillTrainModifyActivity;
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

import org.jetbrains.annotations.NotNull;

public class DrillTrainDetailActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.project_name)
    RelativeItem mProjecName;

    @BindView(R.id.company)
    RelativeItem mCompany;

    @BindView(R.id.locale)
    RelativeItem mLocale;

    @BindView(R.id.train_type)
    RelativeItem mTrainType;

    @BindView(R.id.start_time)
    RelativeItem mStartTime;

    @BindView(R.id.end_time)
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

    private String mTrainingId; //培训存储的id

    /**
     * Indexed by the server's levelType minus one: 1 gives "公司级", 2 gives "项目级", 3 gives "班组".
     */
    List<String> levels = Arrays.asList("公司级", "项目级", "班组");

    /**
     * An entry is set only when the server returns a non-empty URL for it. It stays null
     * otherwise, and the click handlers in bindEvent treat null as "no picture".
     */
    private String[] photos = new String[2];    //0:整体 1:细部 用于存储服务器获取到的图片
    private boolean fromMessage;    //是否从消息进入

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_drill_train_detail;
    }

    @Override
    protected void initView() {
        // Both extras are read before initData sends the request. A missing "trainingId" extra
        // leaves mTrainingId null.
        mTrainingId = this.getIntent().getStringExtra("trainingId");
        fromMessage = getIntent().getBooleanExtra("fromMessage", false);
    }

    @Override
    protected void initData() {
        // Every field is filled in the success callback, so views keep their layout values until
        // the response arrives.
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("trainingId", mTrainingId);
        Map stringRequestBodyMap = StringUtils.generateRequestBody(paramsMap);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().trainDetail(stringRequestBodyMap),
                new ProgressSubscriber<TrainDetailBean>(bean -> {

            mProjecName.getDescText().setText(bean.getEngineeringName());

            mCompany.getDescText().setText(bean.getCompanyName());

            mLocale.getDescText().setText(bean.getAddress());

            // levelType must be 1 to 3. Any other value throws IndexOutOfBoundsException here,
            // before the remaining fields are set.
            LogUtils.d("种类:" + levels.get(bean.getLevelType() - 1));
            mLevel.getDescText().setText(levels.get(bean.getLevelType()-1));

            mDuration.getDescText().setText(bean.getDuration());

            // Maps the record's trainingType code to a display name using the cached "train_type"
            // list. Values are compared as strings, so a value of 2 matches "2". There is no
            // break, so the last match wins. With no match the field keeps its layout text.
            List<TypeEntity> trainList = (List<TypeEntity>) SPEngine.getSPEngine().getObjectFromShare("train_type");

            for (int i = 0; i < trainList.size(); i++) {
                if (("" + trainList.get(i).getValue()).equals(bean.getTrainingType())) {
                    mTrainType.getDescText().setText(trainList.get(i).getName());
                }
            }

            mStartTime.getDescText().setText(bean.getStartTime());

            mEndTime.getDescText().setText(bean.getEndTime());

            // Shows the personnel count, e.g. three entries give "3人".
            mTvSelectNum.setText(bean.getPersonnels().size() + "人");

            mTvContent.setText(bean.getContent());

            // Creates one tag view per person. It is inflated with attachToRoot false because
            // TagFlowLayout adds the returned view itself.
            mFlowlayout.setAdapter(new TagAdapter<TrainDetailBean.PersonnelsBean>(bean.getPersonnels()) {
                @Override
                public View getView(FlowLayout parent, int position, TrainDetailBean.PersonnelsBean s) {
                    View view = LayoutInflater.from(DrillTrainDetailActivity.this).inflate(R.layout.item_content_flowlayout,
                            mFlowlayout, false);
                    TextView textView = (TextView) view.findViewById(R.id.tv_slect_name);
                    textView.setText(s.getPersonnelName());
                    return view;
                }
            });
            mTvTitle.setText(bean.getTitle());

            mRlRemarks.setText(bean.getRemark());

            //拿到整体图片
            if (!TextUtils.isEmpty(bean.getWholeFileUrl())) {
                // The processed URL is stored rather than the raw one, so the preview opens the
                // same address Glide loaded.
                String wholeUrl = CommonHelper.handleNetUrl(bean.getWholeFileUrl());
                photos[0] = wholeUrl;
                Glide.with(this).load(wholeUrl).placeholder(R.drawable.pic_nopic).into(wholeFileImg);
            }

            //拿到细部图片
            if (!TextUtils.isEmpty(bean.getDetailFileUrl())) {
                // Same handling as the whole-view picture, stored at index 1.
                String detailUrl = CommonHelper.handleNetUrl(bean.getDetailFileUrl());
                photos[1] = detailUrl;
                Glide.with(this).load(detailUrl).placeholder(R.drawable.pic_nopic).into(detailFileImg);
            }

            showFromMessageView(bean);
            showAuditRecord(bean.getAuditRecords());
        }, this));
    }

    //是否从消息进入
    private void showFromMessageView(TrainDetailBean bean) {
        if (fromMessage) {
            //1-已通过 2-已拒绝
            int auditStatus = bean.getAuditStatus();
            switch (auditStatus) {
                case 0:
                case 3:
                    //如果审核人是自己，则出现审核操作控件
                    String userId = SPEngine.getSPEngine().getObjectFromShare().getInfo().getId();
                    if (userId.equals(bean.getAuditUser())) {
                        handleAuditorOperation(bean);
                    }
                    break;
                case 1:
                    break;
                case 2:
                    String auditId = SPEngine.getSPEngine().getObjectFromShare().getInfo().getId();
                    if (auditId.equals("" + bean.getAddUser())) {
                        modifyRecordView.setVisibility(View.VISIBLE);
                        modifyRecordBtn.setOnClickListener(v -> {
                            Intent intent = new Intent(DrillTrainDetailActivity.this, DrillTrainModifyActivity.class);
                            intent.putExtra("trainingId", mTrainingId);
                            startActivityForResult(intent, 1);
                        });
                    }
                    break;
                default:
                    break;
            }

        }
    }

    /**
     * Shows the pass/refuse controls. Pass submits auditStatus 1, returns RESULT_OK with
     * messageStatus 1 to the caller, and closes the page.
     */
    private void handleAuditorOperation(TrainDetailBean bean) {
        operationActionView.setVisibility(View.VISIBLE);
        passBtn.setOnClickListener(v -> {
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("auditStatus", 1);
            paramsMap.put("trainingId", mTrainingId);
            DrillTrainModel.auditTraining(this, StringUtils.generateRequestBody(paramsMap), anyEntityBaseResponse -> {
                Intent intent = new Intent();
                intent.putExtra("messageStatus", 1);
                setResult(RESULT_OK, intent);
                finish();
            });
        });
        refuseBtn.setOnClickListener(v -> handleRefuseOperation(bean));
    }

    /**
     * Replaces the action bar with the remark input. A refusal submits auditStatus 2 with the
     * remark and returns messageStatus 2.
     */
    private void handleRefuseOperation(TrainDetailBean bean) {
        operationActionView.setVisibility(View.GONE);
        refuseView.setVisibility(View.VISIBLE);
        sendBtn.setOnClickListener(v -> {
            String remark = rectifyContentEt.getEditableText().toString();
            // An empty remark blocks submission. A whitespace-only remark still passes, because
            // isEmpty checks only the length.
            if (TextUtils.isEmpty(remark)) {
                ToastUtil.showToast("请先输入整改内容");
                return;
            }
            Map<String, Object> paramsMap = new HashMap<>();
            paramsMap.put("auditStatus", 2);
            paramsMap.put("remarks", remark);
            paramsMap.put("trainingId", mTrainingId);
            DrillTrainModel.auditTraining(this, StringUtils.generateRequestBody(paramsMap), anyEntityBaseResponse -> {
                Intent intent = new Intent();
                intent.putExtra("messageStatus", 2);
                setResult(RESULT_OK, intent);
                finish();
            });
        });
    }

    //显示审核记录
    private void showAuditRecord(List<AuditRecordBean> recordBeans) {
        AuditRecordAdapter adapter = new AuditRecordAdapter(recordBeans);
        auditRecordRv.setAdapter(adapter);
    }

    @Override
    protected void bindEvent() {
        // A click before the detail loads, or after no URL came back, finds null and shows the
        // toast instead of a preview.
        wholeFileImg.setOnClickListener(v -> {
            //查看图片
            if (!TextUtils.isEmpty(photos[0])) {
                CommonHelper.preViewImg(this, photos[0]);
            } else {
                ToastUtil.showToast("无图片");
            }
        });

        detailFileImg.setOnClickListener(v -> {
            if (!TextUtils.isEmpty(photos[1])) {
                CommonHelper.preViewImg(this, photos[1]);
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
                // i indexes the list the widget passes in, so chooseUri is the tapped picture.
                FileUtil.writeClickToFile("DrillTrainDetailActivity:onItemClicked:" + i + ":预览图片");
                Uri chooseUri = arrayList.get(i);
                CommonHelper.preViewImg(DrillTrainDetailActivity.this, chooseUri.toString(), "演练培训");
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
                Uri chooseUri = arrayList.get(i);
                CommonHelper.preViewImg(DrillTrainDetailActivity.this, chooseUri.toString(), "演练培训");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //页面跳转来的结果
        if (resultCode == RESULT_OK) {
            if (requestCode == 1) {
                Intent intent = new Intent();
                intent.putExtra("messageStatus", 3);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    /**
     * 启动页面，加上自己所需的参数
     *
     * @param context
     * @param trainingIds
     */
    public static void start(Context context, String trainingIds) {
        Intent intent = new Intent(context,
                com.dralevo.gondi.module.workdesk.ui.drilltrain.DrillTrainDetailActivity.class);
        intent.putExtra("trainingId", trainingIds);
        context.startActivity(intent);
    }
}
