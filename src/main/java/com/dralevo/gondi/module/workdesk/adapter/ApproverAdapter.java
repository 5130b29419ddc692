/*
 * Binds one approval log entry per row: the approver avatar loaded through Glide from the image
 * base URL plus the entry's avatar path, a status phrase from getApproveStatus, the entry time and
 * the approver's nickname.
 */
package com.dralevo.gondi.module.workdesk.adapter;

import android.support.annotation.Nullable;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.applyLeaveDetail;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.view.CircleImageView;

import java.util.List;

public class ApproverAdapter extends BaseQuickAdapter<applyLeaveDetail.ApproveLogsBean, BaseViewHolder> {
    public ApproverAdapter(int layoutResId, @Nullable List<applyLeaveDetail.ApproveLogsBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, applyLeaveDetail.ApproveLogsBean entity) {

        CircleImageView view = helper.getView(R.id.iv_approver_img);
        String imgUrl = SpHelper.getImgBaseUrl() + entity.getAvatar();

        Glide.with(mContext)
                .load(imgUrl)
                .into(view);

        helper.setText(R.id.tv_statu1, getApproveStatus(entity.getApproveStatus()));
        helper.setText(R.id.tv_approv_time, entity.getAddTime());
        helper.setText(R.id.tv_text2, entity.getNickname());

    }

    /**
     * Maps a log status code to its label. Code 0 marks the submission of the leave request rather
     * than a decision, and codes outside 0 to 3 yield an empty string, which blanks the status
     * text.
     */
    private String getApproveStatus(int status) {
        String state = "";
        switch (status) {
            case 0:
                state = "发起请假审批";
                break;
            case 1:
                state = "已同意";
                break;
            case 2:
                state = "已拒绝";
                break;
            case 3:
                state = "已撤销";
                break;
            default:
                break;
        }
        return state;
    }
}
