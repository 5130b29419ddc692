/*
 * RecyclerView adapter that fills one item_pre_alarm_message row per PreAlarmData, showing title,
 * sender, time, an unread dot and a colour-coded warning status label.
 */
package com.dralevo.gondi.module.workdesk.ui.message.prealarm;

import android.graphics.Color;
import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.workdesk.ui.message.prealarm.bean.PreAlarmData;

import java.util.List;

public class PreAlarmAdapter extends BaseQuickAdapter<PreAlarmData, BaseViewHolder> {

    public PreAlarmAdapter(@Nullable List<PreAlarmData> data) {
        super(R.layout.item_pre_alarm_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, PreAlarmData item) {
        helper.setText(R.id.tv_content, item.getMessageTitle());
        helper.setText(R.id.tv_addUserName, item.getAddUserName());
        helper.setText(R.id.tv_add_time, item.getAddTime());
        // The dot shows only when hasRead is exactly 0; any other value hides it.
        helper.setVisible(R.id.tv_dot, item.getHasRead() == 0);
        // Only status values 0, 1 and 2 have a case; any other value leaves the status label's
        // text and colour unchanged.
        switch (item.getWarnStatus()) {
            case 0://未处理
                helper.setText(R.id.tv_alarmStatus, "未处理");
                helper.setTextColor(R.id.tv_alarmStatus, Color.RED);
                break;
            case 1://处理中
                helper.setText(R.id.tv_alarmStatus, "处理中");
                helper.setTextColor(R.id.tv_alarmStatus, Color.parseColor("#ff9900"));
                break;
            case 2://已处理
                helper.setText(R.id.tv_alarmStatus, "已处理");
                helper.setTextColor(R.id.tv_alarmStatus, Color.GREEN);
                break;
        }
    }
}
