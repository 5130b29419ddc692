/*
 * Binds each Org of the list it is given to one picker row, writing only orgName; orgId and the
 * region lists are not read here.
 */
package com.dralevo.gondi.module.project_mess.menuadapter;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.project_mess.level.Org;

import java.util.List;

/**
 * First step of BottomMenuDialog: one row per project company.
 */
public class TopAdapter extends BaseQuickAdapter<Org, BaseViewHolder> {

    public TopAdapter(List<Org> data) {
        // Uses the same row layout as SecondAdapter and ProjectAdapter.
        super(R.layout.item_project_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, Org item) {
        helper.setText(R.id.tv_menu_name, item.getOrgName());
    }
}
