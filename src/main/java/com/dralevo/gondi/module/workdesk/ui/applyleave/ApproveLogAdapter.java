/*
 * Shows each approval-log entry as one item_approve_log row. A row holds the approver's nickname,
 * the time, a status label and an avatar loaded with Glide.
 */
package com.dralevo.gondi.module.workdesk.ui.applyleave;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.applyLeaveDetail;
import com.dralevo.gondi.module.helper.SpHelper;

import java.util.List;

/**
 * @description: 审批记录适配器
 */
public class ApproveLogAdapter extends BaseQuickAdapter<applyLeaveDetail.ApproveLogsBean, BaseViewHolder> {
    public ApproveLogAdapter(@Nullable List<applyLeaveDetail.ApproveLogsBean> data) {
        super(R.layout.item_approve_log, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, applyLeaveDetail.ApproveLogsBean item) {
        helper.setText(R.id.nickName, item.getNickname());
        helper.setText(R.id.addTime, item.getAddTime());


        int approveStatus = item.getApproveStatus();
        // Status 0 here labels the entry that submitted the request, not a pending state. Any
        // other unlisted code sets nothing, so a reused row keeps the label from its last binding.
        switch (approveStatus) {
            case 0:
                helper.setText(R.id.approveStatus, "发起请假审批");
                break;
            case 1:
                helper.setText(R.id.approveStatus, "已同意");
                break;
            case 2:
                helper.setText(R.id.approveStatus, "已拒绝");
                break;
            case 3:
                helper.setText(R.id.approveStatus, "已撤销");
                break;

        }

        ImageView avatar = (ImageView) helper.getView(R.id.avatar);
        String avatarUrl = item.getAvatar();

        // An empty avatar string loads nothing, so the ImageView is cleared.
        if (!avatarUrl.equals("")) {
            if (!avatarUrl.contains("http")) {
                avatarUrl = SpHelper.getImgBaseUrl() + avatarUrl;
            }
            Glide.with(helper.itemView.getContext()).load(avatarUrl).into(avatar);
        } else {
            Glide.with(helper.itemView.getContext()).load((String) null).into(avatar);
        }

    }


}
