package com.dralevo.gondi.module.project_mess.menuadapter;

import android.graphics.Color;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.module.project_mess.level.AppProject;

import java.util.List;

/**
 * Last step of BottomMenuDialog: the projects of the chosen region. The project the user is on
 * now is shown in blue.
 */
public class ProjectAdapter extends BaseQuickAdapter<AppProject, BaseViewHolder> {

    public ProjectAdapter(List<AppProject> data) {
        super(R.layout.item_project_menu, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AppProject item) {
        boolean current = item.getProjectId() != null
                && item.getProjectId().equals(SpHelper.getLoginEntity().getProjectId());
        helper.setText(R.id.tv_menu_name, item.getProjectName())
                .setTextColor(R.id.tv_menu_name, current ? mContext.getResources().getColor(R.color._3C7AFF) : Color.parseColor("#333333"));
    }
}
