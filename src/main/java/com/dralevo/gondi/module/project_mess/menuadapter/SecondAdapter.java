/*
 * Binds each SecondOrg of the list it is given to one picker row, writing only the region name;
 * the projects under a region are not read here.
 */
package com.dralevo.gondi.module.project_mess.menuadapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.project_mess.level.SecondOrg;

import java.util.List;

/**
 * Second step of BottomMenuDialog: the regions of the chosen company.
 */
public class SecondAdapter extends BaseQuickAdapter<SecondOrg, BaseViewHolder> {

    public SecondAdapter(List<SecondOrg> data) {
        // Uses the same row layout as TopAdapter and ProjectAdapter, so every step of the picker
        // looks alike.
        super(R.layout.item_project_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, SecondOrg item) {
        helper.setText(R.id.tv_menu_name, item.getOrgName());
    }
}
