/*
 * Binds training records to rows: the first file becomes the cover image, followed by content,
 * title, an optional team name, the add time and an audit status whose text and color come from
 * the entity.
 */
package com.dralevo.gondi.module.workdesk.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.TraninListEntity;
import com.dralevo.gondi.module.helper.CommonHelper;

import java.util.List;

public class DrillTrainAdapter extends BaseQuickAdapter<TraninListEntity, BaseViewHolder> {
    public DrillTrainAdapter(int layoutResId, @Nullable List<TraninListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TraninListEntity item) {

        // Clicks on the cover image are reported through the adapter's child-click listener rather
        // than the row click.
        helper.addOnClickListener(R.id.iv_icon);
        // 首张培训图片，没有时显示默认背景
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        List<String> files = item.getFiles();

        if (files != null && files.size() > 0) {
            Glide.with(mContext)
                    .load(CommonHelper.handleNetUrl(files.get(0)))
                    .into(iv_icon);
        } else {
            // Clearing the Glide request first stops an earlier load for a recycled row from later
            // replacing the default background.
            Glide.with(mContext).clear(iv_icon);
            iv_icon.setImageDrawable(null);
            iv_icon.setBackgroundResource(R.drawable.bg_ylpx);
        }

        helper.setText(R.id.tv_content, item.getContent());
        helper.setText(R.id.tv_title, "培训标题：" + item.getTitle());

        String teamName = item.getTeamName();
        if (TextUtils.isEmpty(teamName)) {
            // With no team name the line is hidden (setGone with false). The label is still reset,
            // so stale text from an earlier row cannot reappear.
            helper.setGone(R.id.tv_team, false);
            helper.setText(R.id.tv_team, "培训班组：");
        } else {
            helper.setGone(R.id.tv_team, true);
            helper.setText(R.id.tv_team, "培训班组：" + teamName);
        }
        helper.setText(R.id.tv_add_time, item.getAddTime());
        helper.setText(R.id.statusTv, item.getAuditStatusString());
        helper.setTextColor(R.id.statusTv, mContext.getResources().getColor(item.getAuditStatusColor()));

    }
}
