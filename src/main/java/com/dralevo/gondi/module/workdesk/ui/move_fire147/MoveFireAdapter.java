/*
 * Fills one list row from a MoveFireEntity: add time, project, company and position are copied
 * straight into their TextViews, and the numeric fire status chooses the status label and its
 * colour. BaseQuickAdapter calls convert for each row it binds.
 */
package com.dralevo.gondi.module.workdesk.ui.move_fire147;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.MoveFireEntity;

import java.util.List;

public class MoveFireAdapter extends BaseQuickAdapter<MoveFireEntity, BaseViewHolder> {
   

    /**
     * The row layout and the initial data go straight to BaseQuickAdapter; the annotation allows a
     * null list.
     */
    public MoveFireAdapter(int layoutResId, @Nullable List<MoveFireEntity> data) {
        super(layoutResId, data);
    }


    @Override
    protected void convert(BaseViewHolder helper, MoveFireEntity item) {
        TextView tvProjectName = helper.getView(R.id.tv_project_name);
        TextView tvCompanyName = helper.getView(R.id.tv_company);
        TextView tvPosition = helper.getView(R.id.tv_position);
        TextView tvStatus = helper.getView(R.id.tv_status);

        TextView tMoveDate= helper.getView(R.id.tv_add_time);
        tMoveDate.setText(item.getAddTime());
        tvProjectName.setText(item.getProjectName());
        tvCompanyName.setText(item.getCompanyName());
        tvPosition.setText(item.getPosition());

        // Only statuses 0 and 1 are mapped. Any other value leaves the status view's text and
        // colour as the holder last had them.
        switch (item.getUseFireStatus()){
            //useFireStatus 0:待处理 1:已完成
            case 0://待处理
                tvStatus.setTextColor(Color.parseColor("#ff5270"));
                tvStatus.setText("待处理");
                break;
            case 1://已完成
                tvStatus.setTextColor(Color.parseColor("#3C7AFF"));
                tvStatus.setText("已完成");
                break;
            default:
                break;
        }
    }
}
