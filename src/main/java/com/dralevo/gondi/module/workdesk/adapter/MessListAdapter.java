/*
 * Binds each message entity to a list row whose layout depends on a message type string fixed at
 * construction. Type "1" shows a deadline, a category and one of seven status labels. Type "2"
 * shows the content and a reader list with readers in color. Type "3" parses JSON content for
 * project and location and sets the unread dot from the current user's entry. Type "4" parses
 * leave request JSON and shows its approval state, with MessageStatusHandle filling the approver
 * line. Avatar, nickname and the item-level unread dot are set for every type before the branch.
 */
package com.dralevo.gondi.module.workdesk.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.text.Html;
import android.text.TextUtils;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dralevo.gondi.R;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.ApplyleaveEntity;
import com.dralevo.gondi.entity.MessListEntity;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.utils.LogUtils;

import java.util.List;

public class MessListAdapter extends BaseQuickAdapter<MessListEntity, BaseViewHolder> {
    /**
     * Set once per adapter, so every row of one list takes the same branch in convert; values
     * other than "1" to "4" get only the shared header fields.
     */
    private String messageType;
    public MessListAdapter(int layoutResId, @Nullable List<MessListEntity> data, String messageType) {
        super(layoutResId, data);
        this.messageType = messageType;
    }

    @Override
    protected void convert(BaseViewHolder helper, MessListEntity item) {
        ImageView imageView = helper.getView(R.id.iv_head_img);
        CommonHelper.setHeadImg(item.getAvatar(), imageView);
        helper.setText(R.id.tv_nickname, item.getNickname());
        // hasRead 0 means unread and shows the dot; any other value hides it. Type 3 may replace
        // this below with the current user's own read flag.
        if (item.getHasRead() == 0) {
            helper.setVisible(R.id.tv_dot, true);
        } else {
            helper.setVisible(R.id.tv_dot, false);
        }
        // Type 4 writes its own leave summary into tv_add_time, so the add time is left out there.
        if (!messageType.equals("4")) {
            helper.setText(R.id.tv_add_time, item.getAddTime());
        }

        if (messageType.equals("1")) {
             //设置通用的布局
            helper.setVisible(R.id.rl_other, true);
            helper.setText(R.id.text1, "整改期限: ");
            helper.setText(R.id.text2, "任务类型: ");
            // In BaseViewHolder, setGone(id, true) makes a view visible and false removes it from
            // layout, while setVisible(id, false) only makes it invisible. Here the status is
            // shown and tv_3 is removed.
            helper.setGone(R.id.tv_msgStatus, true);
            helper.setGone(R.id.tv_3, false);

            helper.setGone(R.id.tv_des, true);
            helper.setText(R.id.tv_des, item.getContent());
            // needReply is shown as a day count: 0 gives 无限期 (no deadline) and 3 gives "3天".
            int needReply = item.getNeedReply();
            if (needReply == 0) {
                helper.setText(R.id.tv_1, "无限期");
            } else {
                helper.setText(R.id.tv_1, needReply + "天");
            }
            helper.setText(R.id.tv_2, SpHelper.getMessageCategoryName(item.getMessageCategory()));
            helper.setTextColor(R.id.tv_msgStatus,mContext.getResources().getColor(R.color._3C7AFF));
            // Codes 1 to 7 each map to one label; any other code sets no text here.
            switch (item.getMessageStatus()) {
                case 1:
                    helper.setText(R.id.tv_msgStatus, "已发布");
                    break;
                case 2:
                    helper.setText(R.id.tv_msgStatus, "整改完成");
                    break;
                case 3:
                    helper.setText(R.id.tv_msgStatus, "已结束");
                    break;
                case 4:
                    helper.setText(R.id.tv_msgStatus, "退回整改");
                    break;
                case 5:
                    helper.setText(R.id.tv_msgStatus, "已逾期");
                    break;
                case 6:
                    helper.setText(R.id.tv_msgStatus, "已整改");
                    break;
                case 7:
                    helper.setText(R.id.tv_msgStatus, "整改中");
                    break;
            }
        } else if (messageType.equals("2")) {
            helper.setVisible(R.id.tv_1, true);
            helper.setVisible(R.id.tv_des, true);
            helper.setVisible(R.id.rl_other, true);
            helper.setGone(R.id.text2, false);
            helper.setGone(R.id.tv_2, false);
            helper.setGone(R.id.tv_3, false);
            // Only the literal "</br>" tags are removed; the content is then set as a plain
            // string.
            helper.setText(R.id.tv_des, item.getContent().replace("</br>", ""));
            String messageCategory = SpHelper.getMessageCategoryName(item.getMessageCategory());
            helper.setText(R.id.text1, "类型: ");
            helper.setText(R.id.tv_1, messageCategory);
            String readers = "";
            List<MessListEntity.NoticeUsersBean> noticeUsers = item.getNoticeUsers();
            // Each reader is followed by a space, and readers with hasRead 1 are wrapped in a blue
            // font tag. If A has read and B has not, the string is "<font color = #3C7AFF>A</font>
            // B ", which Html.fromHtml turns into styled text after the 阅读人 label.
            for (MessListEntity.NoticeUsersBean noticeUser : noticeUsers) {

                readers+= noticeUser.getHasRead() == 1 ? "<font color = #3C7AFF>"+noticeUser.getNickname()+"</font>" : noticeUser.getNickname();
                readers+=" ";
            }
            helper.setVisible(R.id.tv_noticeUsers, true);
            helper.setText(R.id.tv_noticeUsers, Html.fromHtml("阅读人: " + readers));
        } else if (messageType.equals("3")) {

            helper.setVisible(R.id.rl_other, true);
            helper.setText(R.id.text1, "项目名称 ");
            helper.setText(R.id.text2, "动火部位 ");
            helper.setVisible(R.id.tv_3, false);

            List<MessListEntity.NoticeUsersBean> noticeUsers = item.getNoticeUsers();
            // The logged-in user's id comes from the object held by SPEngine. It is compared as a
            // string with each notice user's numeric id.
            String id = SPEngine.getSPEngine().getObjectFromShare().getInfo().getId();
            for (MessListEntity.NoticeUsersBean noticeUser : noticeUsers) {
                LogUtils.d("bean.getId():" +  noticeUser.getId()+"  id:"+id);
                // Only an entry matching the current user decides the dot. If none matches, the
                // item-level dot set above stays, and if several match, the last one wins.
                if (id.equals(noticeUser.getId()+"")) {
                    if (noticeUser.getHasRead() == 0) {
                        helper.setVisible(R.id.tv_dot, true);
                    } else {
                        helper.setVisible(R.id.tv_dot, false);
                    }
                }
            }
            // content 为 JSON，包含 projectName 和 engineeringName
            String content = item.getContent();
            // Parsing happens outside the try. A null result fails at the first getString inside
            // it, and the catch then clears tv_1, tv_2 and the status.
            JSONObject object = JSONObject.parseObject(content);
            try {
                String name = object.getString("projectName");
                String engineeringName = object.getString("engineeringName");
                helper.setText(R.id.tv_1, name);
                helper.setText(R.id.tv_2, engineeringName);
                helper.setVisible(R.id.tv_msgStatus, true);
                // Status 1 shows 待处理 in the accent color and 8 shows 已完成 in blue. Other codes make
                // the status view visible without setting its text or color.
                switch (item.getMessageStatus()) {
                    case 1:
                        helper.setText(R.id.tv_msgStatus, "待处理");
                        helper.setTextColor(R.id.tv_msgStatus,mContext.getResources().getColor(R.color.colorAccent));
                        break;
                    case 8:
                        helper.setText(R.id.tv_msgStatus, "已完成");
                        helper.setTextColor(R.id.tv_msgStatus,mContext.getResources().getColor(R.color._3C7AFF));
                        break;
                }
            } catch (Exception e) {
                LogUtils.d("type 3 content not parsed: " + e);
                helper.setText(R.id.tv_1, "");
                helper.setText(R.id.tv_2, "");
                helper.setText(R.id.tv_msgStatus, "");
                helper.setVisible(R.id.tv_msgStatus, false);
            }
        } else if (messageType.equals("4")) {
            LogUtils.d(item.getContent());
            helper.setVisible(R.id.rl_other, true);
            String content = item.getContent();
            // Gson reads the content into ApplyleaveEntity. Its start and end times fill tv_1 as
            // "start~end", and their duration goes into the add-time view.
            ApplyleaveEntity entity = new Gson().fromJson(content, ApplyleaveEntity.class);
            helper.setText(R.id.tv_1, entity.getStartTime() + "~" + entity.getEndTime());
            helper.setText(R.id.tv_2, entity.getReason());
            helper.setVisible(R.id.tv_msgStatus, true);
            helper.setText(R.id.tv_add_time, "请假审批(共" + CommonHelper.getDurationTime(entity.getStartTime(), entity.getEndTime()) + ")");
              // A revoked request takes priority over the message status. It is labelled in grey,
              // and convert returns before the switch.
              if (entity.getApproveStatus()==3){//代表已撤销
                MessageStatusHandle(helper, entity, "已撤销");
                helper.setTextColor(R.id.tv_msgStatus, Color.parseColor("#A1A5B4"));
                return;
            }
            // Code 1 names the submitter in tv_3 and shows 待审批 in orange. Codes 7 and 6 go through
            // MessageStatusHandle with the approver. Other codes set no status text.
            switch (item.getMessageStatus()) {

                case 1:
                    helper.setText(R.id.tv_3, item.getNickname() + "提交了该审核");
                    helper.setText(R.id.tv_msgStatus, "待审批");
                    helper.setTextColor(R.id.tv_msgStatus, Color.parseColor("#FF6136"));
                    break;
                case 7:
                    MessageStatusHandle(helper, entity, "已同意");
                    helper.setTextColor(R.id.tv_msgStatus, Color.parseColor("#3C7AFF"));
                    break;
                case 6:
                    MessageStatusHandle(helper, entity, "已拒绝");
                    helper.setTextColor(R.id.tv_msgStatus, Color.parseColor("#3C7AFF"));
                    break;

            }
        }
    }

    /**
     * Shows tv_3 only when the approver name is non-empty, since TextUtils treats null and ""
     * alike. It writes the name followed by the label into tv_3, so approver X with 已同意 gives
     * "X已同意", and the label alone into tv_msgStatus. A null name yields text starting with "null",
     * but tv_3 is gone then.
     */
    private void MessageStatusHandle(BaseViewHolder helper, ApplyleaveEntity entity, String context) {
        //获取审批人
        String approverName = entity.getApproverName();
        if (TextUtils.isEmpty(approverName)) {
            helper.setGone(R.id.tv_3, false);
        } else {
            helper.setGone(R.id.tv_3, true);
        }
        helper.setText(R.id.tv_3, approverName + context);
        helper.setText(R.id.tv_msgStatus, context);
    }
}
