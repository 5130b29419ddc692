/*
 * Renders a message list with one row per WaitDealMsgData, and convert sends each row to the
 * helper for its item type. Most helpers fill the shared ids tv_nickname, tv_add_time, tv_des,
 * tv_dot and tv_msgStatus, then map the item's numeric status codes to a label and a colour. For
 * type 3, the isOctArea flag, read once when the adapter is built, picks one of two fire-work
 * views. The view used for that area compares the signed-in account id with user fields on the
 * item, so the same status can read as pending for one user and as done for another.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.pager;

import android.graphics.Color;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.google.gson.Gson;
import com.dralevo.gondi.MyApplication;
import com.dralevo.gondi.R;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.ApplyleaveEntity;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.bean.WaitDealMsgData;

import java.util.List;

/**
 * Chooses a layout and binding by WaitDealMsgData.getItemType(). Codes 1, 3, 4, 5, 8 and 9 are
 * registered, and every other code is hidden in convert.
 */
public class EachMsgAdapter extends BaseMultiItemQuickAdapter<WaitDealMsgData, BaseViewHolder> {
    /**
     * Fixed at construction, so a later change to MyApplication.isOctArea() has no effect on an
     * adapter that already exists.
     */
    private boolean isOctArea;

    /**
     * Types 8 and 9 share one layout, but convert binds them through different helpers: 8 shows
     * content and audit status, and 9 shows the title and a handled state.
     */
    public EachMsgAdapter(List<WaitDealMsgData> data) {
        super(data);
        //任务指令
        addItemType(1, R.layout.item_task_message);
        //动火通知
        addItemType(3, R.layout.item_move_fire_message);
        //请假申请
        addItemType(4, R.layout.item_leave_message);
        //维修记录
        addItemType(5, R.layout.item_maintain_record_message);
        //安委会
        addItemType(9, R.layout.item_message_sure_message);
        //演练
        addItemType(8, R.layout.item_message_sure_message);

        isOctArea = MyApplication.isOctArea();
    }


    @Override
    protected void convert(BaseViewHolder baseViewHolder, WaitDealMsgData entity) {
        // The type code passed to addItemType decides the inflated layout, and this switch decides
        // how that layout is filled. A new type must be added in both places.
        switch (entity.getItemType()) {
            case 1:
                showTaskMessageView(baseViewHolder, entity);
                break;
            case 3:
                // Both fire-work helpers use item_move_fire_message. They differ in the text1
                // label, in which field fills tv_1 and in how the status is worked out.
                if (isOctArea) {
                    showMoveFireMessageView(baseViewHolder, entity);
                } else {
                    showMoveFireMessageView147(baseViewHolder, entity);
                }
                break;
            case 4:
                showLeaveMessageView(baseViewHolder, entity);
                break;
            case 5:
                showMaintainRecordMessageView(baseViewHolder, entity);
                break;
            case 9:
                showMessageSureView(baseViewHolder, entity);
                break;
            case 8:
                showDrillAuditView(baseViewHolder, entity);
                break;
            default:
                // Rows whose type has no branch are hidden instead of bound.
                baseViewHolder.itemView.setVisibility(View.GONE);
        }
    }

    /**
     * 安委会
     */
    private void showMessageSureView(BaseViewHolder baseViewHolder, WaitDealMsgData entity) {
        baseViewHolder.setText(R.id.tv_nickname, entity.getNickname());
        // The unread dot shows only when hasRead is exactly 0; the same rule appears in every
        // helper that sets tv_dot.
        baseViewHolder.setVisible(R.id.tv_dot, entity.getHasRead() == 0);
        baseViewHolder.setText(R.id.tv_add_time, entity.getAddTime());
        baseViewHolder.setText(R.id.tv_des, entity.getMessageTitle());
        baseViewHolder.setText(R.id.tv_msgStatus, entity.getAuditStatusString());
        baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(entity.getAuditStatusColor()));
        // The text and colour shown at the end come from messageStatus. A value of 0 gives 未处理 in
        // colorAccent, and any other value, such as 2, gives 已处理 in _3C7AFF.
        if (entity.getMessageStatus() == 0) {
            baseViewHolder.setText(R.id.tv_msgStatus, "未处理");
            baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color.colorAccent));
        } else {
            baseViewHolder.setText(R.id.tv_msgStatus, "已处理");
            baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color._3C7AFF));
        }
    }

    /**
     * 演练
     */
    private void showDrillAuditView(BaseViewHolder baseViewHolder, WaitDealMsgData entity) {
        baseViewHolder.setText(R.id.tv_nickname, entity.getNickname());
        baseViewHolder.setVisible(R.id.tv_dot, entity.getHasRead() == 0);
        baseViewHolder.setText(R.id.tv_add_time, entity.getAddTime());
        // Unlike the type 9 view, the description here comes from getContent rather than
        // getMessageTitle.
        baseViewHolder.setText(R.id.tv_des, entity.getContent());
        // The label and colour both come from the entity. getAuditStatusColor must return a colour
        // resource id, because it is passed to getResources().getColor.
        baseViewHolder.setText(R.id.tv_msgStatus, entity.getAuditStatusString());
        baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(entity.getAuditStatusColor()));
    }

    /**
     * 维修记录
     */
    private void showMaintainRecordMessageView(BaseViewHolder baseViewHolder, WaitDealMsgData entity) {
        baseViewHolder.setText(R.id.tv_nickname, entity.getNickname());
        baseViewHolder.setVisible(R.id.tv_dot, entity.getHasRead() == 0);
        baseViewHolder.setText(R.id.tv_add_time, entity.getAddTime());
        baseViewHolder.setText(R.id.tv_des, entity.getMessageTitle());
        //消息状态 0-未处理 1-处理中 2-已处理 3-重新维修
        switch (entity.getMessageStatus()) {
            case 0:
                baseViewHolder.setText(R.id.tv_msgStatus, "未处理");
                break;
            case 1:
                baseViewHolder.setText(R.id.tv_msgStatus, "处理中");
                break;
            case 2:
                baseViewHolder.setText(R.id.tv_msgStatus, "已处理");
                break;
            case 3:
                baseViewHolder.setText(R.id.tv_msgStatus, "重新维修");
                break;
        }

    }

    /**
     * 动火监控
     */
    private void showMoveFireMessageView(BaseViewHolder baseViewHolder, WaitDealMsgData data) {
        baseViewHolder.setText(R.id.tv_nickname, data.getNickname());
        baseViewHolder.setText(R.id.tv_add_time, data.getAddTime());
        baseViewHolder.setText(R.id.text1, "工程名称 ");
        baseViewHolder.setText(R.id.text2, "动火部位 ");
        // account is the signed-in user's id, read from the object kept in shared preferences. The
        // chain needs that object and its info to be present. Because account is the receiver of
        // each equals call below, a null user field on the item compares as false instead of
        // throwing.
        String account = SPEngine.getSPEngine().getObjectFromShare().getInfo().getId();
        baseViewHolder.setVisible(R.id.tv_dot, data.getHasRead() == 0);
        //安全员  监火员
        if (account.equals(data.getSafetyUserId()) ||
                account.equals(data.getSuperviseUserId())) {
            if (data.getMessageFireStatus() == 0) {
                baseViewHolder.setText(R.id.tv_msgStatus, "待处理");
                baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color.colorAccent));
            } else {
                baseViewHolder.setText(R.id.tv_msgStatus, "已处理");
                baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color._3C7AFF));
            }
            //其他人
        } else {
            // For every other viewer, messageStatus decides, and some codes show pending only to
            // one role. For example, with status 3, a viewer whose id equals getTutelageUser()
            // sees 待确认 in colorAccent, while anyone else sees 已处理. Status 0 is pending for all
            // viewers and 1 is done for all. Codes above 7 set nothing.
            switch (data.getMessageStatus()) {
                case 0:
                    baseViewHolder.setText(R.id.tv_msgStatus, "待处理");
                    baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color.colorAccent));
                    break;
                case 1:
                    baseViewHolder.setText(R.id.tv_msgStatus, "已处理");
                    baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color._3C7AFF));
                    break;
                case 2:
                    // Status 2 is pending for both the audit user and the inspect engineer.
                    if (account.equals(data.getAuditUser()) || account.equals(data.getInspectEngineer())) {
                        baseViewHolder.setText(R.id.tv_msgStatus, "待处理");
                        baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color.colorAccent));
                    } else {
                        baseViewHolder.setText(R.id.tv_msgStatus, "已处理");
                        baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color._3C7AFF));
                    }
                    break;
                case 3:
                    if (account.equals(data.getTutelageUser())) {
                        baseViewHolder.setText(R.id.tv_msgStatus, "待确认");
                        baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color.colorAccent));
                    } else {
                        baseViewHolder.setText(R.id.tv_msgStatus, "已处理");
                        baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color._3C7AFF));
                    }
                    break;
                case 4:
                    if (account.equals(data.getAddUser())) {
                        baseViewHolder.setText(R.id.tv_msgStatus, "待确认");
                        baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color.colorAccent));
                    } else {
                        baseViewHolder.setText(R.id.tv_msgStatus, "已处理");
                        baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color._3C7AFF));
                    }
                    break;
                case 5:
                    // Status 5 reads 已驳回 for every viewer in this branch, shown in colorAccent.
                    baseViewHolder.setText(R.id.tv_msgStatus, "已驳回");
                    baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color.colorAccent));
                    break;
                case 6:
                    if (account.equals(data.getAuditUser())) {
                        baseViewHolder.setText(R.id.tv_msgStatus, "待确认");
                        baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color.colorAccent));
                    } else {
                        baseViewHolder.setText(R.id.tv_msgStatus, "已处理");
                        baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color._3C7AFF));
                    }
                    break;
                case 7:
                    if (account.equals(data.getInspectEngineer())) {
                        baseViewHolder.setText(R.id.tv_msgStatus, "待确认");
                        baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color.colorAccent));
                    } else {
                        baseViewHolder.setText(R.id.tv_msgStatus, "已处理");
                        baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color._3C7AFF));
                    }
                    break;
            }
        }
        // These three fields are filled whichever status branch ran: company into tv_des,
        // engineering name into tv_1 and position into tv_2.
        baseViewHolder.setText(R.id.tv_des, data.getCompanyName());
        baseViewHolder.setText(R.id.tv_1, data.getEngineeringName());
        baseViewHolder.setText(R.id.tv_2, data.getPosition());
    }

    /**
     * 动火监控147
     */
    private void showMoveFireMessageView147(BaseViewHolder baseViewHolder, WaitDealMsgData entity) {
        // This variant makes no account comparison, so every viewer sees the same status for a
        // given item.
        baseViewHolder.setText(R.id.tv_nickname, entity.getNickname());
        baseViewHolder.setText(R.id.tv_add_time, entity.getAddTime());
        baseViewHolder.setText(R.id.text1, "项目名称 ");
        baseViewHolder.setText(R.id.text2, "动火部位 ");
        baseViewHolder.setVisible(R.id.tv_dot, entity.getHasRead() == 0);
        int messageFireStatus = entity.getMessageFireStatus();
        // messageFireStatus 0 shows 待处理 and 1 shows 已完成. Any other value leaves tv_msgStatus
        // untouched.
        if (messageFireStatus == 0) {
            baseViewHolder.setText(R.id.tv_msgStatus, "待处理");
            baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color.colorAccent));
        } else if (messageFireStatus == 1) {
            baseViewHolder.setText(R.id.tv_msgStatus, "已完成");
            baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color._3C7AFF));
        }
        // tv_des carries the message title here rather than the company name, and tv_1 carries the
        // project name rather than the engineering name.
        baseViewHolder.setText(R.id.tv_des, entity.getMessageTitle());
        baseViewHolder.setText(R.id.tv_1, entity.getProjectName());
        baseViewHolder.setText(R.id.tv_2, entity.getPosition());
    }

    /**
     * 请假申请
     */
    private void showLeaveMessageView(BaseViewHolder baseViewHolder, WaitDealMsgData entity) {
        // This view sets no nickname; the row's header slot, tv_add_time, shows the leave summary
        // instead.
        baseViewHolder.setVisible(R.id.tv_dot, entity.getHasRead() == 0);
        String content = entity.getContent();
        Gson gson = new Gson();
        // content must hold a JSON object with the leave fields. Gson throws on malformed text and
        // returns null for null content, and either case stops the rest of this binding. A new
        // Gson and a fresh parse are made on every bind.
        ApplyleaveEntity applyleaveEntity = gson.fromJson(content, ApplyleaveEntity.class);
        // The period is shown as start and end joined by "~", exactly as they appear in the JSON.
        baseViewHolder.setText(R.id.tv_1, applyleaveEntity.getStartTime() + "~" + applyleaveEntity.getEndTime());
        baseViewHolder.setText(R.id.tv_2, applyleaveEntity.getReason());
        // The header wraps the total length in parentheses, as 请假审批(共…).
        // CommonHelper.getDurationTime works out that length from the two time strings.
        baseViewHolder.setText(R.id.tv_add_time, "请假审批(共" + CommonHelper.getDurationTime(applyleaveEntity.getStartTime(), applyleaveEntity.getEndTime()) + ")");
        // tv_3 names the operating user with an action, and the status label takes a fixed colour.
        // 0 is pending in #FF6136, 1 (agreed) and 2 (refused) are in #3C7AFF, and 3 (withdrawn) is
        // in #A1A5B4. Codes above 3 set neither text.
        switch (entity.getMessageStatus()) {
            case 0:
                baseViewHolder.setText(R.id.tv_3, entity.getOperateUser() + "提交了该审核");
                baseViewHolder.setText(R.id.tv_msgStatus, "待审批");
                baseViewHolder.setTextColor(R.id.tv_msgStatus, Color.parseColor("#FF6136"));
                break;
            case 1:
                baseViewHolder.setText(R.id.tv_3, entity.getOperateUser() + "已同意");
                baseViewHolder.setText(R.id.tv_msgStatus, "已同意");
                baseViewHolder.setTextColor(R.id.tv_msgStatus, Color.parseColor("#3C7AFF"));
                break;
            case 2:
                baseViewHolder.setText(R.id.tv_3, entity.getOperateUser() + "已拒绝");
                baseViewHolder.setText(R.id.tv_msgStatus, "已拒绝");
                baseViewHolder.setTextColor(R.id.tv_msgStatus, Color.parseColor("#3C7AFF"));
                break;
            case 3:
                baseViewHolder.setText(R.id.tv_3, entity.getOperateUser() + "已撤销");
                baseViewHolder.setText(R.id.tv_msgStatus, "已撤销");
                baseViewHolder.setTextColor(R.id.tv_msgStatus, Color.parseColor("#A1A5B4"));
                break;
        }
    }

    /**
     * 工程通知
     */
    private void showTaskMessageView(BaseViewHolder baseViewHolder, WaitDealMsgData entity) {
        baseViewHolder.setText(R.id.tv_nickname, entity.getNickname());
        baseViewHolder.setVisible(R.id.tv_dot, entity.getHasRead() == 0);
        baseViewHolder.setText(R.id.tv_add_time, entity.getAddTime());
        baseViewHolder.setText(R.id.tv_des, entity.getMessageTitle());
        /**  回复期限 0：无限期 其他：天数**/
        int replyPeriod = entity.getReplyPeriod();
        // A period of 0 shows 无限期. Any other value is a count of days, so 3 shows "3天".
        if (replyPeriod == 0) {
            baseViewHolder.setText(R.id.tv_1, "无限期");
        } else {
            baseViewHolder.setText(R.id.tv_1, replyPeriod + "天");
        }
        /**  任务主题 1安全 2质量 4进度 5设计**/
        switch (entity.getMessageCategory()) {
            case 1:
                baseViewHolder.setText(R.id.tv_2, "安全");
                break;
            case 2:
                baseViewHolder.setText(R.id.tv_2, "质量");
                break;
            case 4:
                baseViewHolder.setText(R.id.tv_2, "进度");
                break;
            case 5:
                baseViewHolder.setText(R.id.tv_2, "设计");
                break;
        }

        // Blue is set first, so statuses that set no colour of their own (1, 2, 3, 6, 7, 10) keep
        // it. Statuses 4, 5 and 9 switch to colorAccent, 8 switches to _999999, and any other code
        // changes only the colour, keeping the previous text.
        baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color._3C7AFF));
        /**  消息状态 1.已发布 2.整改完成 3.已结束 4.退回整改 5.已逾期 6.已整改 7.未整改 8.已撤回 9审核中 10已审核**/
        switch (entity.getMessageStatus()) {
            case 1:
                baseViewHolder.setText(R.id.tv_msgStatus, "已发布");
                break;
            case 2:
                baseViewHolder.setText(R.id.tv_msgStatus, "整改完成");
                break;
            case 3:
                baseViewHolder.setText(R.id.tv_msgStatus, "已结束");
                break;
            case 4:
                baseViewHolder.setText(R.id.tv_msgStatus, "退回整改");
                baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color.colorAccent));
                break;
            case 5:
                baseViewHolder.setText(R.id.tv_msgStatus, "已逾期");
                baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color.colorAccent));
                break;
            case 6:
                baseViewHolder.setText(R.id.tv_msgStatus, "已整改");
                break;
            case 7:
                baseViewHolder.setText(R.id.tv_msgStatus, "未整改");
                break;
            case 9:
                baseViewHolder.setText(R.id.tv_msgStatus, "审核中");
                baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color.colorAccent));
                break;
            case 10:
                baseViewHolder.setText(R.id.tv_msgStatus, "已审核");
                break;
            case 8:
                baseViewHolder.setText(R.id.tv_msgStatus, "已撤回");
                baseViewHolder.setTextColor(R.id.tv_msgStatus, mContext.getResources().getColor(R.color._999999));
                break;
        }
    }
}
