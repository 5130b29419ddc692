/*
 * Binds each leave application to one list row. The applicant avatar is loaded through Glide from
 * the image base URL plus the entity's avatar path. The nickname, total duration, start–end range,
 * reason and submission time are written as text, and the approval status code picks a label and
 * color. The library calls convert for each row it binds, so every view here is set again on each
 * bind.
 */
package com.dralevo.gondi.module.workdesk.adapter;

import android.content.res.Resources;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.ApplyleaveEntity;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.view.CircleImageView;

import java.util.List;

public class ApplyleaveAdapter extends BaseQuickAdapter<ApplyleaveEntity, BaseViewHolder> {


    public ApplyleaveAdapter(int layoutResId, @Nullable List<ApplyleaveEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ApplyleaveEntity item) {

        CircleImageView iv_icon = helper.getView(R.id.iv_icon);
        String avatar = item.getAvatar();

        // The same default portrait is the placeholder while loading and the fallback when the
        // load fails, so the circle is never left empty.
        Glide.with(mContext)
                .load(SpHelper.getImgBaseUrl() + avatar)
                .error(R.drawable.pic_touxiang)
                .placeholder(R.drawable.pic_touxiang)
                .into(iv_icon);

        TextView tv_content = helper.getView(R.id.tv_content);
        tv_content.setText(item.getNickname());

        TextView tv_duration = helper.getView(R.id.tv_duration);
        // CommonHelper formats the span between start and end time, and the result is wrapped as
        // the title's total: "请假审批（共" + result + ")".
        String durationTime = CommonHelper.getDurationTime(item.getStartTime(), item.getEndTime());
        tv_duration.setText("请假审批（共" + durationTime + ")");

        TextView mTv_leave_time = (TextView) helper.getView(R.id.tv_leave_time);
        mTv_leave_time.setText(String.format("请假时间：%s ~ %s", item.getStartTime(), item.getEndTime()));

        TextView mTv_reason = (TextView) helper.getView(R.id.tv_reason);
        mTv_reason.setText(String.format("请假事由：%s", item.getReason()));

        TextView mTv_data = (TextView) helper.getView(R.id.tv_data);
        mTv_data.setText(item.getAddTime());

        TextView mTv_status = (TextView) helper.getView(R.id.tv_status);

        int approveStatus = item.getApproveStatus();
        Resources resources = mTv_status.getResources();
        // Codes 0 to 3 map to pending, approved, rejected and withdrawn, and approved and rejected
        // share one color. Any other code leaves the text and color the view already had.
        switch (approveStatus) {
            case 0:
                mTv_status.setText("待审批");
                mTv_status.setTextColor(resources.getColor(R.color._FF6136));
                break;
            case 1:
                mTv_status.setText("已同意");
                mTv_status.setTextColor(resources.getColor(R.color._3C7AFF));
                break;
            case 2:
                mTv_status.setText("已拒绝");
                mTv_status.setTextColor(resources.getColor(R.color._3C7AFF));
                break;
            case 3:
                mTv_status.setText("已撤销");
                mTv_status.setTextColor(resources.getColor(R.color._999999));
                break;
            default:
                break;
        }

    }


}
