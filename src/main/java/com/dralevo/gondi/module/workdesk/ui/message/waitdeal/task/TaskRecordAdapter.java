/*
 * Binds each reply record of a task message into one row of a vertical timeline and picks which
 * parts of the row to show from the record's message status. convert runs for every row: it first
 * sets the connector lines by position, then the status label from getMessageStatusStr, then takes
 * one of three branches. Status 100 shows the reviewer with an optional review comment. Status 6
 * shows the reply user, the attached images and the content. Every other status shows only the
 * publisher. Tapping an image opens CommonHelper.preViewMoreImg with the whole image list and the
 * tapped index.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.task;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.TaskMsgDetailEntity;
import com.dralevo.gondi.module.helper.CommonHelper;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Rows are inflated from item_task_record; group1, group2 and group3 are view groups that each
 * branch shows or hides with setGone.
 */
public class TaskRecordAdapter extends BaseQuickAdapter<TaskMsgDetailEntity.ReplyData, BaseViewHolder> {

    public TaskRecordAdapter(@Nullable List<TaskMsgDetailEntity.ReplyData> data) {
        super(R.layout.item_task_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskMsgDetailEntity.ReplyData item) {

        // setVisible hides with INVISIBLE, so the row keeps its layout space. The first row loses
        // its top line and the last row loses its bottom line, so a one-item list hides both.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.topLine, false);
        } else {
            helper.setVisible(R.id.topLine, true);
        }
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.bottomLine, false);
        } else {
            helper.setVisible(R.id.bottomLine, true);
        }

        helper.setText(R.id.messageStatusTv, getMessageStatusStr(item.getMessageStatus()));
        // Each branch sets group1, group2 and group3 itself, because a recycled holder would
        // otherwise keep the visibility left by its previous item.
        if (item.getMessageStatus() == 100) {
            helper.setGone(R.id.group1, false);
            helper.setGone(R.id.group2, false);
            helper.setText(R.id.textView1, "审核人");
            helper.setText(R.id.initiatingUserTv, item.getInitiatingUser());
            helper.setText(R.id.initiatingTimeTv, item.getInitiatingTime());

            // The review comment section appears only when content is non-empty; a null or empty
            // content hides group3.
            if (TextUtils.isEmpty(item.getContent())) {
                helper.setGone(R.id.group3, false);
            } else {
                helper.setGone(R.id.group3, true);
                helper.setText(R.id.textView4, "审核批语：");
                helper.setText(R.id.rectificationContentTv, item.getContent());
            }
        } else if (item.getMessageStatus() == 6) {
            // Only status 6 makes all three groups visible.
            helper.setGone(R.id.group1, true);
            helper.setGone(R.id.group2, true);
            helper.setGone(R.id.group3, true);

            helper.setText(R.id.textView1, "主抄送人");
            // The reply user and reply time fill both the header fields and the reply fields.
            helper.setText(R.id.initiatingUserTv, item.getReplyUser());
            helper.setText(R.id.initiatingTimeTv, item.getReplyTime());

            helper.setText(R.id.replyUserTv, item.getReplyUser());
            helper.setText(R.id.replyTimeTv, item.getReplyTime());

            List<TaskMsgDetailEntity.FilesBean> rectificationImgList = item.getFiles();
            MultiPictureView multiPictureView = helper.getView(R.id.rectificationImgMpv);
            // Without clearing first, a recycled view would keep the previous row's images and add
            // these to them.
            multiPictureView.clearItem();
            for (TaskMsgDetailEntity.FilesBean s : rectificationImgList) {
                // Each file URL goes through CommonHelper.handleNetUrl before it is parsed into a
                // Uri.
                multiPictureView.addItem(Uri.parse(CommonHelper.handleNetUrl(s.getFileUrl())));
            }
            multiPictureView.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
                @Override
                public void onItemClicked(@NotNull View view, int i, @NotNull ArrayList<Uri> arrayList) {
                    // The cast requires the adapter's context to be an Activity.
                    CommonHelper.preViewMoreImg((Activity) mContext, arrayList, i);
                }
            });
            helper.setText(R.id.rectificationContentTv, item.getContent());
        } else {
            // This branch covers every status except 100 and 6, including values that
            // getMessageStatusStr does not map.
            helper.setGone(R.id.group1, false);
            helper.setGone(R.id.group2, false);
            helper.setGone(R.id.group3, false);

            helper.setText(R.id.textView1, "发布人");
            helper.setText(R.id.initiatingUserTv, item.getInitiatingUser());
            helper.setText(R.id.initiatingTimeTv, item.getInitiatingTime());
        }
    }

    // 任务状态 1 已发 7 整改中 2 完成并提交审核 6 已整改 100 已审核 4 已退回 3 已结束  8 已撤销  5 已逾期
    private String getMessageStatusStr(int status) {
        // A status with no case returns this empty string, so a status such as 9 leaves the status
        // text blank.
        String ret = "";
        switch (status) {
            case 1:
                ret = "已发布";
                break;
            case 2:
                ret = "整改完成";
                break;
            case 3:
                ret = "已结束";
                break;
            case 4:
                ret = "退回整改";
                break;
            case 5:
                ret = "已逾期";
                break;
            case 6:
                ret = "已整改";
                break;
            case 7:
                ret = "整改中";
                break;
            case 8:
                ret = "已撤销";
                break;
            case 100:
                ret = "已审核";
                break;
        }
        return ret;
    }
}
