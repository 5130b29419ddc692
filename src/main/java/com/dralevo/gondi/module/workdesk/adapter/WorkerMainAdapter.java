/*
 * Binds one worker per row: an avatar, the person's name, and three labelled lines for company,
 * team and ID number.
 */
package com.dralevo.gondi.module.workdesk.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.WorkerMainEntity;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.helper.SpHelper;

import java.util.List;

public class WorkerMainAdapter extends BaseQuickAdapter<WorkerMainEntity, BaseViewHolder> {

    public WorkerMainAdapter(int layoutResId, @Nullable List<WorkerMainEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, WorkerMainEntity item) {
        ImageView iv_icon = helper.getView(R.id.iv_head_img);
        // The avatar path is always prefixed with SpHelper.getImgBaseUrl(), and the same default
        // drawable covers both loading and a failed load.
        Glide.with(mContext).load(SpHelper.getImgBaseUrl() + item.getAvatar()).centerCrop().error(R.drawable.ic_default_image).placeholder(R.drawable.ic_default_image).into(iv_icon);

        // Each labelled line joins a grey label and a black value through
        // CommonHelper.TextColorTransfor, and Html.fromHtml turns the joined string into styled
        // text; the two spaces after each colon belong to the label.
        helper.setText(R.id.tv_proName, Html.fromHtml(CommonHelper.TextColorTransfor("单位名称:  ", "#999999") + CommonHelper.TextColorTransfor(item.getCompanyName(), "#000000")));
        helper.setText(R.id.tv_className, Html.fromHtml(CommonHelper.TextColorTransfor("班组名称:  ", "#999999") + CommonHelper.TextColorTransfor(item.getTeamName(), "#000000")));
        helper.setText(R.id.tv_idCard, Html.fromHtml(CommonHelper.TextColorTransfor("身份证号:  ", "#999999") + CommonHelper.TextColorTransfor(item.getIdCard(), "#000000")));
        helper.setText(R.id.tv_nickname, item.getPersonnelName());

    }
}
