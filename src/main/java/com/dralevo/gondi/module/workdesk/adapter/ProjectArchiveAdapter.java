/*
 * Binds each project archive entity to a row showing its folder name, plus the user name and add
 * time when the layout has views for them.
 */
package com.dralevo.gondi.module.workdesk.adapter;

import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.ProjectArchiveEntity;

import java.util.List;

public class ProjectArchiveAdapter extends BaseQuickAdapter<ProjectArchiveEntity, BaseViewHolder> {

    public ProjectArchiveAdapter(int layoutResId, @Nullable List<ProjectArchiveEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ProjectArchiveEntity item) {
        helper.setText(R.id.tv_folderName,item.getFolderName());
        TextView username = helper.getView(R.id.tv_nickname);
        // getView returns null when the layout has no view with that id, so one adapter can serve
        // layouts without the name or time fields. tv_folderName is set without such a check.
        if (username != null) {
            username.setText(item.getUserName());
        }
        TextView time = helper.getView(R.id.time);
        if (time!=null) {
            time.setText(item.getAddTime());
        }
    }
}
