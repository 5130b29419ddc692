/*
 * Binds each hot-work application entity to a row of the shared message item layout. The row shows
 * the fixed 动火申请 title and field labels, the applicant, time, company, engineering name and
 * location. It also shows an audit status whose text comes from the entity and whose color comes
 * from the status code. The unread dot is always hidden.
 */
package com.dralevo.gondi.module.workdesk.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.MoveFireEntity;

import java.util.List;

public class MoveFireAdapter extends BaseQuickAdapter<MoveFireEntity, BaseViewHolder> {

    public MoveFireAdapter(int layoutResId, @Nullable List<MoveFireEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MoveFireEntity item) {
        helper.setText(R.id.messageType,"动火申请");
        helper.setText(R.id.tv_nickname, item.getUserName());
        helper.setText(R.id.tv_add_time, item.getAddTime());
        helper.setText(R.id.text1, "工程名称 ");
        helper.setText(R.id.text2, "动火部位 ");
        helper.setVisible(R.id.tv_dot,false);
        helper.setText(R.id.tv_des, item.getCompanyName());
        helper.setText(R.id.tv_1, item.getEngineeringName());
        helper.setText(R.id.tv_2, item.getPosition());

        TextView textSure = helper.getView(R.id.tv_msgStatus);
        textSure.setText( item.getAuditStatusString());
        // Code 1 is blue and 5 is red. Codes 2 to 4 share dark grey with every other code, so only
        // 1 and 5 stand out.
        switch (item.getAuditStatus()) {
            case 1:
                textSure.setTextColor(Color.parseColor("#3C7AFF"));
                break;
            case 2:
            case 3:
            case 4:
                textSure.setTextColor(Color.parseColor("#333333"));
                break;
            case 5:
                textSure.setTextColor(Color.parseColor("#ff5270"));
                break;
            default:
                textSure.setTextColor(Color.parseColor("#333333"));

                break;
        }

    }


}
