/*
 * Shows one leave request in full and lets the user revoke it while it is still pending. initView
 * reads the request id from the launching intent, and initData uses it to fetch the details. The
 * response fills the header views, the status label and the approval-log list. Clicking the revoke
 * row asks for confirmation, then sends a cancel request with the same id and closes the screen on
 * success. Both requests send the id stored by initView, so initView has to run before initData
 * and before any click.
 */
package com.dralevo.gondi.module.workdesk.ui.applyleave;

import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.LeaveTypeEntity;
import com.dralevo.gondi.entity.applyLeaveDetail;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.CircleImageView;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Description: 我的请假详情
 */
public class AppleyLeaveDetaiActivity extends BaseActivity {
    @BindView(R.id.iv_head_img)
    CircleImageView mIvHeadImg;
    @BindView(R.id.tv_statu)
    TextView mTvStatu;
    @BindView(R.id.tv_add_time)
    TextView mTvAddTime;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.tv_reason)
    TextView mTvReason;
    @BindView(R.id.rl_revoke)
    RelativeLayout mRlRevoke;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    /**
     * Read from the "askForLeaveId" extra; it stays 0 when the extra is absent, and 0 is then sent
     * to both the detail and cancel requests.
     */
    private int mAskForLeaveId;//请假id
    private String mStatus;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_my_appley_leave;
    }

    @Override
    protected void initView() {
        mAskForLeaveId = getIntent().getIntExtra("askForLeaveId", 0);
        LogUtils.d("mAskForLeaveId:" + mAskForLeaveId);

    }

    /**
     * Maps each leave-type value to its display name, so the type code in the response can be
     * shown as text; if two cached entries share a value, the later one wins.
     */
    HashMap<String, String> leaveTypeMap = new HashMap();
    @Override
    protected void initData() {
        // The leave types come from SpHelper's stored list rather than from this request, so the
        // map is filled before the detail request is even made.
        for (LeaveTypeEntity entity : SpHelper.getLeaveTypeEntitys()) {
            leaveTypeMap.put(entity.getValue(), entity.getName());
        }

        // A raw map with an int value; StringUtils.generateRequestBody turns it into the
        // RequestBody parts the API call expects.
        Map map = new HashMap();
        map.put("askForLeaveId", mAskForLeaveId);
        Map<String, RequestBody> params = StringUtils.generateRequestBody(map);

        // ProgressSubscriber is given this activity as its context, and onNext below runs only
        // when the request succeeds.
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().applyLeaveDetail(params),
                new ProgressSubscriber(new SubscriberOnNextListener<applyLeaveDetail>() {
                    @Override
                    public void onNext(applyLeaveDetail data) {
                        CommonHelper.setHeadImg(data.getAvatar(), mIvHeadImg);
                        mTvNickname.setText(data.getNickname());

                        // The company name is read from the locally stored user info, not from the
                        // response, so it shows the current user's company.
                        mTvCompanyName.setText(SPEngine.getSPEngine().getObjectFromShare().getInfo().getCompanyName());
                        mTvAddTime.setText(data.getAddTime());

                        mTvStartTime.setText(data.getStartTime());
                        mTvEndTime.setText(data.getEndTime());
                        // Duration is derived by CommonHelper from the same start and end strings
                        // that are shown above it.
                        mTvDuration.setText(CommonHelper.getDurationTime(data.getStartTime(), data.getEndTime()));

                        mTvReason.setText(data.getReason());
                        String type = data.getType();
                        // A type code that is missing from the cached list gives null here.
                        String s = leaveTypeMap.get(type);
                        mTvType.setText(s);

                        int approveStatus = data.getApproveStatus();
                        String status = getApproveStatus(approveStatus);
                        mTvStatu.setText(status);
                        mTvStatu.setTextColor(getResources().getColor(getApproveStatusColor(approveStatus)));
                        // Only status 0 (pending) keeps the revoke row visible; for example,
                        // status 1 shows "已同意" in the default colour and hides the row.
                        if (approveStatus != 0) {
                            mRlRevoke.setVisibility(View.GONE);
                        }

                        List<applyLeaveDetail.ApproveLogsBean> approveLogs = data.getApproveLogs();

                        // A new adapter is built from the log list of each response, replacing any
                        // earlier one.
                        ApproveLogAdapter adapter = new ApproveLogAdapter(approveLogs);
                        recyclerView.setAdapter(adapter);
                    }
                }, this));
    }

    @Override
    protected void bindEvent() {

    }

    /**
     * Reached through the debounced click listener that the view binding attaches to rl_revoke.
     */
    @OnClick(R.id.rl_revoke)
    public void onClick() {
        FileUtil.writeClickToFile("AppleyLeaveDetaiActivity:撤销：弹出撤销弹窗");
        // The dialog has an empty title; only the positive ("确定") button sends the cancel, and any
        // other choice just closes the dialog.
        DialogUtils.showChooseDialog(this, "", "是否撤销", "取消", "确定", which -> {
            if (which == DialogInterface.BUTTON_POSITIVE) {
                FileUtil.writeClickToFile("AppleyLeaveDetaiActivity:撤销弹窗：确定");
                Map map = new HashMap();
                map.put("askForLeaveId", mAskForLeaveId);
                Map<String, RequestBody> params = StringUtils.generateRequestBody(map);

                RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().applyLeaveCancel(params),
                        new ProgressSubscriber(new SubscriberOnNextListener() {
                            @Override
                            public void onNext(Object data) {
                                ToastUtil.showToast("撤销成功");
                                finish();
                            }
                        }, AppleyLeaveDetaiActivity.this));
            }
        });

    }

    /**
     * Maps status codes 0–3 to their labels; any other code returns an empty string, so the status
     * view is left blank.
     */
    private String getApproveStatus(int approveStatus) {
        String approveStatusStr = "";
        switch (approveStatus) {
            case 0:
                approveStatusStr = "待审批";
                break;
            case 1:
                approveStatusStr = "已同意";
                break;
            case 2:
                approveStatusStr = "已拒绝";
                break;
            case 3:
                approveStatusStr = "已撤销";
                break;

        }
        return approveStatusStr;
    }

    /**
     * Every code other than 0 and 3, including 1, 2 and unknown values, falls back to _3C7AFF; 0
     * uses _FF6136 and 3 uses _999999.
     */
    private int getApproveStatusColor(int approveStatus) {
        int ApproveStatusColor = R.color._3C7AFF;
        switch (approveStatus) {
            case 0:
                ApproveStatusColor = R.color._FF6136;
                break;
            case 3:
                ApproveStatusColor = R.color._999999;
                break;

        }
        return ApproveStatusColor;
    }
}
