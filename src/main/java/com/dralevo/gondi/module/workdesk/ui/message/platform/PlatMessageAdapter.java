/*
 * Fills each platform-message row from a MessListEntity: avatar through CommonHelper, nickname,
 * time, title, a category name looked up in SpHelper by the category code, an unread dot, and a
 * reader line built as HTML with read users colored.
 */
package com.dralevo.gondi.module.workdesk.ui.message.platform;

import android.support.annotation.Nullable;
import android.text.Html;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.MessListEntity;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.helper.SpHelper;

import java.util.List;

public class PlatMessageAdapter extends BaseQuickAdapter<MessListEntity, BaseViewHolder> {
    public PlatMessageAdapter(@Nullable List<MessListEntity> data) {
        super(R.layout.item_plat_message, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessListEntity item) {
        ImageView iv_head_img = helper.getView(R.id.iv_head_img);
        CommonHelper.setHeadImg(item.getAvatar(), iv_head_img);
        helper.setText(R.id.tv_nickname, item.getNickname());
        // Only hasRead equal to 0 shows the dot; any other value hides it, which
        // PlatMessageListActivity relies on after it sets the value to 1.
        if (item.getHasRead() == 0) {
            helper.setVisible(R.id.tv_dot, true);
        } else {
            helper.setVisible(R.id.tv_dot, false);
        }
        helper.setText(R.id.tv_add_time, item.getAddTime());
        helper.setText(R.id.tv_des, item.getMessageTitle());
        //解析消息分类
        String messageCategoryName = SpHelper.getMessageCategoryName(item.getMessageCategory());
        helper.setText(R.id.text1, "类型: ");
        helper.setText(R.id.tv_1, messageCategoryName);
        //通知阅读人信息，已读的高亮显示
        String readerStr = "";
        for (MessListEntity.NoticeUsersBean noticeUser : item.getNoticeUsers()) {
            String nickname = noticeUser.getNickname();
            // Each name ends with a space that is not trimmed, so read A and unread B give "阅读人:
            // <font color = #3C7AFF>A</font> B " for Html.fromHtml.
            if (noticeUser.getHasRead() == 1) {
                readerStr += "<font color = #3C7AFF>" + nickname + "</font>"+" ";
            }  else{
                readerStr += nickname + " ";
            }
        }
        helper.setText(R.id.tv_noticeUsers, Html.fromHtml("阅读人: " + readerStr));
    }
}
