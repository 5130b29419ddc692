/*
 * Binds AreaData items to list rows, showing each area's name and a selection marker.
 */
package com.dralevo.gondi.http.register;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;

import java.util.List;

public class AreaAdapter extends BaseQuickAdapter<AreaData, BaseViewHolder> {

    public AreaAdapter(@Nullable List<AreaData> data) {
        super(R.layout.item_area_adapter, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AreaData item) {
        helper.setText(R.id.areaName, item.getAreaName());
        // The marker's visibility follows isSelected, so a changed selection shows only once the
        // row is bound again.
        helper.setVisible(R.id.areaChoose, item.isSelected());
    }

}
