/*
 * Lists a worker's work types, each row labelled with a "工种:" prefix and holding an iv_modify
 * button whose clicks go to the adapter's child-click listener.
 */
package com.dralevo.gondi.module.workdesk.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.WorkerDetailsEntity;
import com.dralevo.gondi.module.helper.CommonHelper;

import java.util.List;

public class WorkTypesAdapter extends BaseQuickAdapter<WorkerDetailsEntity.WorkTypesBean, BaseViewHolder> {

    public WorkTypesAdapter(int layoutResId, @Nullable List<WorkerDetailsEntity.WorkTypesBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkerDetailsEntity.WorkTypesBean item) {
        helper.setText(R.id.tv_typeName, "工种:" + item.getTypeName());
        helper.addOnClickListener(R.id.iv_modify);
        // The button is only ever hidden here, never shown, so when the check is false its
        // visibility comes from the layout.
        if (CommonHelper.isNotImitL("all")) {
            helper.setGone(R.id.iv_modify, false);
        }
    }

}
