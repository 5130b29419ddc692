/*
 * Fills each row's tv_typeName with one WorkTypeListEntity's type name; the caller chooses the row
 * layout through the constructor, and that layout must contain tv_typeName.
 */
package com.dralevo.gondi.module.workdesk.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.WorkTypeListEntity;

import java.util.List;

public class WorkTypeListAdapter extends BaseQuickAdapter<WorkTypeListEntity, BaseViewHolder> {

    public WorkTypeListAdapter(int layoutResId, @Nullable List<WorkTypeListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkTypeListEntity item) {
        helper.setText(R.id.tv_typeName, item.getTypeName());
    }
}
