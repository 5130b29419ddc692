/*
 * Fills each release-message row from a MessageList item: Glide loads the avatar from the stored
 * image base URL plus the item's avatar path, text fields go straight to their views, and the
 * notified users become one HTML line with readers colored.
 */
package com.dralevo.gondi.module.workdesk.ui.mess_release;

import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.helper.SpHelper;

import java.util.List;

public class ReleaseInfoAdapter extends BaseQuickAdapter<MessageList, BaseViewHolder> {
    public ReleaseInfoAdapter(@Nullable List<MessageList> data) {
        super(R.layout.item_release_info, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageList item) {
        String imgBaseUrl = SpHelper.getImgBaseUrl();
        ImageView headImg = helper.getView(R.id.headImg);
        Glide.with(helper.itemView.getContext()).load(imgBaseUrl + item.getAvatar()).placeholder(R.drawable.pic_touxiang).into(headImg);
        helper.setText(R.id.nameText, item.getNickname());
        helper.setText(R.id.timeText, item.getAddTime());
        helper.setText(R.id.contentText, item.getContent());
        helper.setText(R.id.projectNameTv, item.getProjectName());
        helper.setText(R.id.messageTypeTv, item.getMessageCategory());
        List<NoticeUsers> noticeUsers = item.getNoticeUsers();
        StringBuilder stringBuilder=new StringBuilder();
        for (NoticeUsers noticeUser : noticeUsers) {
            // Escaping keeps a < or & in a nickname as visible text when Html.fromHtml later
            // parses the line.
            String userName = TextUtils.htmlEncode(String.valueOf(noticeUser.getNickname()));
            // Only hasRead equal to 1 colors the name; any other value leaves it plain. For read A
            // and unread B the text is "<font color = #3C7AFF>A</font> B " until trim drops the
            // final space.
            if(noticeUser.getHasRead()==1){
                stringBuilder.append("<font color = #3C7AFF>"+userName+"</font>");
                stringBuilder.append(" ");
            }else{
                stringBuilder.append(userName);
                stringBuilder.append(" ");
            }

        }
        helper.setText(R.id.readerText, Html.fromHtml(stringBuilder.toString().trim()));
    }
}
