/*
 * Shows a single leave request, identified by the askForLeaveId extra, and lets the user approve
 * or reject it. initView sets up the approver list over the datas list and marks the linked
 * message as read when a messageUserId is given. initData maps leave type values to names from
 * saved leave types. Each onResume reloads the detail, fills the header, times, duration, type and
 * status, and refills the approval log. Agree and reject check an edit permission, ask for
 * confirmation, and post the decision. They then return it to the caller as "messageStatus" with
 * RESULT_OK before finishing.
 */
package com.dralevo.gondi.module.workdesk.ui.task_list;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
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
import com.dralevo.gondi.module.workdesk.adapter.ApproverAdapter;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.CircleImageView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class AppleyLeaveActivity extends BaseActivity {
    @BindView(R.id.iv_head_img)
    CircleImageView mIvHeadImg;
    @BindView(R.id.tv_nickname)
    TextView mTvNickname;
    @BindView(R.id.tv_company_name)
    TextView mTvCompanyName;
    @BindView(R.id.tv_statu)
    TextView mTvStatu;
    @BindView(R.id.tv_add_time)
    TextView mTvAddTime;
    @BindView(R.id.tv_start_time)
    TextView mTvStartTime;
    @BindView(R.id.tv_end_time)
    TextView mTvEndTime;
    @BindView(R.id.tv_type)
    TextView mTvType;
    @BindView(R.id.tv_reason)
    TextView mTvReason;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.tv_agree)
    TextView mTvAgree;
    @BindView(R.id.tv_cancel)
    TextView mTvCancel;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;
    @BindView(R.id.rl_revoke)
    RelativeLayout mRlRevoke;
    private int mAskForLeaveId;
    private String mStatus;
    private ApproverAdapter approverAdapter;
    /**
     * Maps a leave type value, as returned by getType(), to its display name. It is filled in
     * initData; on duplicate values the later entry wins.
     */
    HashMap<String, String> leaveTypeMap = new HashMap<>();
    private String messageUserId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_appley_leave;
    }

    @Override
    protected void initView() {
        // Falls back to 0 when the extra is missing, and that 0 is then sent as the id.
        mAskForLeaveId = getIntent().getIntExtra("askForLeaveId", 0);
        messageUserId = getIntent().getStringExtra("messageUserId");
        // datas is initialised at construction, so it is non-null here. refreshData clears and
        // refills this same list instance and then notifies the adapter.
        approverAdapter = new ApproverAdapter(R.layout.item_approver, datas);
        mRecylerview.setAdapter(approverAdapter);
        // Marks the message read only when the screen was opened with a messageUserId; the
        // response is ignored.
        if (messageUserId != null) {
            readMessage();
        }
    }

    @Override
    protected void initData() {
        for (LeaveTypeEntity leavetypeEntity : SpHelper.getLeaveTypeEntitys()) {
            leaveTypeMap.put(leavetypeEntity.getValue(), leavetypeEntity.getName());
        }
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads the detail every time the screen comes to the foreground, not only on creation.
        refreshData();
    }

    private void readMessage() {
        Map<String, Object> map = new HashMap<>();
        map.put("messageUserId", messageUserId);
        Map<String, RequestBody> requestBody = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().readMessage(requestBody)
                , new ProgressSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object data) {

                    }
                }, this));
    }

    private void refreshData() {
        Map<String, Object> map = new HashMap<>();
        // The only request parameter is the id read in initView.
        map.put("askForLeaveId", mAskForLeaveId);
        Map<String, RequestBody> requestBody = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().applyLeaveDetail(requestBody)
                , new ProgressSubscriber<>(new SubscriberOnNextListener<applyLeaveDetail>() {
                    @Override
                    public void onNext(applyLeaveDetail applyLeaveDetail) {
                        //头像昵称公司
                        CommonHelper.setHeadImg(applyLeaveDetail.getAvatar(), mIvHeadImg);
                        mTvNickname.setText(applyLeaveDetail.getNickname());
                        // The company name comes from locally stored user info, not from the leave
                        // detail.
                        mTvCompanyName.setText(SPEngine.getSPEngine().getObjectFromShare().getInfo().getCompanyName());
                        //申请时间
                        mTvAddTime.setText(applyLeaveDetail.getAddTime());
                        //开始时间
                        mTvStartTime.setText(applyLeaveDetail.getStartTime());
                        //结束时间
                        mTvEndTime.setText(applyLeaveDetail.getEndTime());
                        //休假时长
                        mTvDuration.setText(CommonHelper.getDurationTime(applyLeaveDetail.getStartTime(), applyLeaveDetail.getEndTime()));
                        //理由
                        mTvReason.setText(applyLeaveDetail.getReason());
                        //休假类型
                        String leaveType = leaveTypeMap.get(applyLeaveDetail.getType());
                        // A type value with no entry in leaveTypeMap gives null, and the field
                        // then shows empty.
                        mTvType.setText(leaveType);
                        //状态
                        int approveStatus = applyLeaveDetail.getApproveStatus();
                        // Besides returning the label, this call also switches list and revoke
                        // visibility and the status colour.
                        String status = getApproveStatus(approveStatus);
                        mTvStatu.setText(status);
                        //列表
                        List<applyLeaveDetail.ApproveLogsBean> approveLogs = applyLeaveDetail.getApproveLogs();
                        // Replaced in place, so the adapter built in initView shows the new log
                        // after notifyDataSetChanged.
                        datas.clear();
                        datas.addAll(approveLogs);
                        approverAdapter.notifyDataSetChanged();
                    }
                }, this));
    }

    /**
     * 0:提交-待审批，1：通过-已同意，2：拒绝-已拒绝，3：撤销-已撤销
     */
    private String getApproveStatus(int approveStatus) {
        // A status outside 0 to 3 returns an empty string and leaves visibility and colour as they
        // were.
        String status = "";
        switch (approveStatus) {
            case 0: {
                // While pending, the approval log is hidden and the revoke area is shown. Every
                // decided status does the reverse.
                mRecylerview.setVisibility(View.GONE);
                mRlRevoke.setVisibility(View.VISIBLE);
                status = "待审批";
                mTvStatu.setTextColor(Color.parseColor("#FF6136"));
                break;
            }
            case 1: {
                mRecylerview.setVisibility(View.VISIBLE);
                mRlRevoke.setVisibility(View.GONE);
                status = "已同意";
                mTvStatu.setTextColor(Color.parseColor("#3C7AFF"));
                break;
            }
            case 2: {
                mRecylerview.setVisibility(View.VISIBLE);
                mRlRevoke.setVisibility(View.GONE);
                status = "已拒绝";
                mTvStatu.setTextColor(Color.parseColor("#3C7AFF"));
                break;
            }
            case 3: {
                mRecylerview.setVisibility(View.VISIBLE);
                mRlRevoke.setVisibility(View.GONE);
                status = "已撤销";
                mTvStatu.setTextColor(Color.parseColor("#A1A5B4"));
                break;
            }
        }
        return status;
    }

    /**
     * The list the approver adapter was built over; its contents change, but it is never
     * reassigned.
     */
    private List<applyLeaveDetail.ApproveLogsBean> datas = new ArrayList<>();

    @OnClick({R.id.tv_agree, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                // isCannotEdit("all") returning true means no permission, so the else branch only
                // logs and shows a no-authority toast.
                if (!CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("AppleyLeaveActivity:请假审批：同意");
                    DialogUtils.showChooseDialog(this, "", "是否同意", "取消", "确定", i -> {
                        // Only i == -1 from the dialog goes on to the request; any other value
                        // does nothing.
                        if (i == -1) {
                            FileUtil.writeClickToFile("AppleyLeaveActivity:请假审批：确认同意");
                            approveLeave(1);
                        }
                    });
                } else {
                    FileUtil.writeClickToFile("AppleyLeaveActivity:请假审批：同意：无操作权限");
                    ToastUtil.showNoAuthority();
                }
                break;
            case R.id.tv_cancel:
                // Same permission check and confirmation as agree, but a confirmed reject sends
                // status 2.
                if (!CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("AppleyLeaveActivity:请假审批：拒绝");
                    DialogUtils.showChooseDialog(this, "", "是否拒绝", "取消", "确定", i -> {
                        if (i == -1) {
                            FileUtil.writeClickToFile("AppleyLeaveActivity:请假审批：确认拒绝");
                            approveLeave(2);
                        }
                    });
                } else {
                    FileUtil.writeClickToFile("AppleyLeaveActivity:请假审批：拒绝：无操作权限");
                    ToastUtil.showNoAuthority();
                }
                break;
        }
    }

    /**
     * status 同意传1，拒绝传2
     */
    private void approveLeave(int approveStatus) {
        // Posts the id and the decision. On success it chooses the toast by status, for example 2
        // gives the reject message, and returns the same value to the caller.
        Map<String, Object> requestParams = new HashMap<>();
        requestParams.put("askForLeaveId", mAskForLeaveId);
        requestParams.put("approveStatus", approveStatus);
        Map<String, RequestBody> requestBody = StringUtils.generateRequestBody(requestParams);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().approveLeave(requestBody),
                new ProgressSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object obj) {
                        if (approveStatus == 1) {
                            ToastUtil.showToast("同意审批成功");
                        } else {
                            ToastUtil.showToast("拒绝审批成功");
                        }
                        Intent intent = new Intent();
                        // The caller receives the decision under "messageStatus" together with
                        // RESULT_OK.
                        intent.putExtra("messageStatus", approveStatus);
                        setResult(Activity.RESULT_OK, intent);
                        finish();

                    }
                }, this));
    }
}
