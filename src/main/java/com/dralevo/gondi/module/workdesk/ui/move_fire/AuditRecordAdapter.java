/*
 * Binds the audit records of a move_fire detail into timeline rows built from
 * adapter_audit_record_move_fire. For each row, convert sets the connector lines through
 * handleLeftView, fills the user type, nickname, status name and time from the bean, and then
 * shows two optional sections. The remarks section appears only when there are remarks and is
 * tinted with the bean's status color. The signature image section appears only when there is a
 * file, which Glide loads with a placeholder.
 */
package com.dralevo.gondi.module.workdesk.ui.move_fire;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.MoveFireDetailEntity;
import com.dralevo.gondi.module.helper.CommonHelper;

import java.util.List;

public class AuditRecordAdapter extends BaseQuickAdapter<MoveFireDetailEntity.AuditRecordBean, BaseViewHolder> {

    public AuditRecordAdapter(@Nullable List<MoveFireDetailEntity.AuditRecordBean> data) {
        super(R.layout.adapter_audit_record_move_fire, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoveFireDetailEntity.AuditRecordBean bean) {
        // Registering imgRect lets the host's item-child click listener receive taps on the
        // signature image.
        helper.addOnClickListener(R.id.imgRect);
        handleLeftView(helper);
        helper.setText(R.id.textView1, bean.getUserTypeString());
        helper.setText(R.id.nicknameTv, bean.getNickname());
        helper.setText(R.id.statusTv, bean.getStatusNameByStatus());
        helper.setText(R.id.addTimeTv, bean.getAddTime());

        // 当备注为空时隐藏
        if (!TextUtils.isEmpty(bean.getRemarks())) {
            helper.setGone(R.id.group, true);
            helper.setText(R.id.rectificationReasonTv, bean.getRemarks());
            // getStatusNameTextColor supplies a color resource id, which is resolved to a color
            // through the context's resources.
            helper.setTextColor(R.id.rectificationReasonTv, mContext.getResources().getColor(bean.getStatusNameTextColor()));
        } else {
            helper.setGone(R.id.group, false);
        }

        // group1 holds the signature image and is hidden when singFile is null or empty.
        if (!TextUtils.isEmpty(bean.getSingFile())) {
            helper.setGone(R.id.group1, true);
            ImageView imgRect = helper.getView(R.id.imgRect);
            // The placeholder appears until the image loads, and the URL is normalized by
            // CommonHelper.handleNetUrl first.
            Glide.with(imgRect.getContext()).load(CommonHelper.handleNetUrl(bean.getSingFile())).placeholder(R.drawable.img_nopic_rect).into(imgRect);
        } else {
            helper.setGone(R.id.group1, false);
        }
    }

    /**
     * Hides the top line on the first row and the bottom line on the last row; setVisible keeps
     * the hidden lines' space.
     */
    private void handleLeftView(BaseViewHolder helper) {
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.topLine, false);
        } else {
            helper.setVisible(R.id.topLine, true);
        }
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.bottomLine, false);
        } else {
            helper.setVisible(R.id.bottomLine, true);
        }
    }
}
