/*
 * Binds AdminMsgData rows to the item_admin_message layout, showing avatar, nickname, company,
 * position and leave duration. Each text row is a grey label plus a black value, both built by
 * CommonHelper.TextColorTransfor and rendered through Html.fromHtml, so the two parts keep their
 * own colours inside one TextView. The raw duration is turned into display text by
 * CommonHelper.getDurationTime.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.pager;

import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.bean.AdminMsgData;

import java.util.List;

public class AdminMsgAdapter extends BaseQuickAdapter<AdminMsgData, BaseViewHolder> {
    public AdminMsgAdapter(@Nullable List<AdminMsgData> data) {
        super(R.layout.item_admin_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, AdminMsgData item) {
        ImageView iv = helper.getView(R.id.iv_icon);
        CommonHelper.setHeadImg(item.getAvatar(), iv);
        helper.setText(R.id.tv_nickname, item.getNickname());

        String avatar = item.getAvatar();
        // Builds the avatar URL by appending the avatar path to SpHelper.getImgBaseUrl().
        // pic_touxiang is shown while the image loads and if the load fails. This request targets
        // the same view that CommonHelper.setHeadImg was just given.
        Glide.with(mContext)
                .load(SpHelper.getImgBaseUrl() + avatar)
                .error(R.drawable.pic_touxiang)
                .placeholder(R.drawable.pic_touxiang)
                .into(iv);
        //公司
        helper.setText(R.id.tv_company, Html.fromHtml(CommonHelper.TextColorTransfor("公司: ", "#999999") + CommonHelper.TextColorTransfor(item.getCompanyName(), "#000000")));
        //职位
        helper.setText(R.id.tv_position, Html.fromHtml(CommonHelper.TextColorTransfor("职位: ", "#999999") + CommonHelper.TextColorTransfor(item.getPosition(), "#000000")));
        //请假时间
        helper.setText(R.id.tv_duration, Html.fromHtml(CommonHelper.TextColorTransfor("请假时间: ", "#999999") + CommonHelper.TextColorTransfor(CommonHelper.getDurationTime(item.getDuration()), "#000000")));
    }
}
