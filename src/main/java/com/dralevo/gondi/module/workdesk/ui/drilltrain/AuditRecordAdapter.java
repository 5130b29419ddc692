/*
 * Binds each audit record to one row of adapter_audit_record_drill. convert fills the record name,
 * nickname, status name and add time, and shows the remarks group only for refused records.
 * handleLeftView hides the top line on the first row and the bottom line on the last row, so the
 * connecting lines stop at both ends of the list.
 */
package com.dralevo.gondi.module.workdesk.ui.drilltrain;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.workdesk.ui.drilltrain.bean.AuditRecordBean;

import java.util.List;

public class AuditRecordAdapter extends BaseQuickAdapter<AuditRecordBean, BaseViewHolder>{

    public AuditRecordAdapter(@Nullable List<AuditRecordBean> data) {
        super(R.layout.adapter_audit_record_drill, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AuditRecordBean item) {
        handleLeftView(helper);
        helper.setText(R.id.textView1,item.getRecordNameByStatus());
        helper.setText(R.id.nicknameTv,item.getNickname());
        helper.setText(R.id.statusTv,item.getStatusNameByStatus());
        helper.setText(R.id.addTimeTv,item.getAddTime());
        // setGone(id, true) makes the group visible, so the rectification reason shows only when
        // the record is refused; every other status hides the whole group.
        if(item.isRefusedStatus()){
            helper.setGone(R.id.group,true);
            helper.setText(R.id.rectificationReasonTv, item.getRemarks());
        }else{
            helper.setGone(R.id.group,false);
        }
    }

    private void handleLeftView(BaseViewHolder helper) {
        if(helper.getAdapterPosition() == 0){
            helper.setVisible(R.id.topLine,false);
        }else{
            helper.setVisible(R.id.topLine,true);
        }
        // This relies on getItemCount at bind time, so for a three-item list only position 2 loses
        // its bottom line.
        if(helper.getAdapterPosition() == getItemCount() - 1){
            helper.setVisible(R.id.bottomLine,false);
        }else{
            helper.setVisible(R.id.bottomLine,true);
        }
    }
}
