/*
 * Binds each leave entry to a row with an avatar, a nickname and three grey-label, black-value
 * lines for company, position and leave duration. The avatar is first set through CommonHelper.
 * Glide then loads the image base URL plus the avatar path into the same view.
 */
package com.dralevo.gondi.module.workdesk.adapter;

import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.MessListEntity;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.helper.SpHelper;

import java.util.List;

public class MessleaderAdapter extends BaseQuickAdapter<MessListEntity, BaseViewHolder> {
    private String messageType;

    public MessleaderAdapter(int layoutResId, @Nullable List<MessListEntity> data, String messageType) {
        super(layoutResId, data);
        this.messageType = messageType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessListEntity item) {
        ImageView imageView = (ImageView) helper.getView(R.id.iv_icon);
        CommonHelper.setHeadImg(item.getAvatar(), imageView);
        helper.setText(R.id.user_name, item.getNickname());

        String img = item.getAvatar();
        // While this load runs, and if it fails, the pic_touxiang drawable is shown.
        Glide.with(mContext).load(SpHelper.getImgBaseUrl() + img)
                .error(R.drawable.pic_touxiang)
                .placeholder(R.drawable.pic_touxiang)
                .into(imageView);
        // Each line is a grey label plus a black value built as HTML. The parsed spans are
        // passed to the view, so the colors are shown.
        helper.setText(R.id.tv_company, Html.fromHtml(CommonHelper.TextColorTransfor("公司: ", "#999999") + CommonHelper.TextColorTransfor(item.getCompanyName(), "#000000")));
        helper.setText(R.id.tv_position, Html.fromHtml(CommonHelper.TextColorTransfor("职位: ", "#999999") + CommonHelper.TextColorTransfor(item.getPosition(), "#000000")));
        // Unlike the leave rows in MessListAdapter, the duration here is formatted from one
        // duration value rather than from start and end times.
        helper.setText(R.id.tv_duration, Html.fromHtml(CommonHelper.TextColorTransfor("请假时间: ", "#999999") + CommonHelper.TextColorTransfor(CommonHelper.getDurationTime(item.getDuration()), "#000000")));


    }
}
