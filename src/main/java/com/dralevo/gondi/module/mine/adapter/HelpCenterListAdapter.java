/*
 * Shows a list of strings, putting each one into the fileNameTv text of an item_help_center_list
 * row, and has no other state or behaviour.
 */
package com.dralevo.gondi.module.mine.adapter;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;

import java.util.List;

public class HelpCenterListAdapter extends BaseQuickAdapter<String, BaseViewHolder> {
    public HelpCenterListAdapter(@Nullable List<String> data) {
        super(R.layout.item_help_center_list, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, String fileName) {
        helper.setText(R.id.fileNameTv, fileName);
    }
}
