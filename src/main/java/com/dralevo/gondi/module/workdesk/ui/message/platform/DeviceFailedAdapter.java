/*
 * Shows each FailedInfo as a row of item_device_failed, putting the company name, mt_type_name,
 * personnel name and device name into content1 through content4 in that order; no other field of
 * the record is displayed.
 */
package com.dralevo.gondi.module.workdesk.ui.message.platform;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;

import java.util.List;

public class DeviceFailedAdapter extends BaseQuickAdapter<FailedInfo, BaseViewHolder> {
    public DeviceFailedAdapter(@Nullable List<FailedInfo> data) {
        super(R.layout.item_device_failed, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, FailedInfo item) {
        helper.setText(R.id.content1,item.getCompany_name());
        helper.setText(R.id.content2,item.getMt_type_name());
        helper.setText(R.id.content3,item.getPersonnel_name());
        helper.setText(R.id.content4,item.getDevice_name());
    }
}
