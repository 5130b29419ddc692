/*
 * Renders the reply history of a maintenance request as a vertical timeline of
 * item_maintain_record rows. For each row, convert hides the connector line above the first item
 * and below the last, then fills in the name, time and a status label. Replies (status 1) also
 * show the reply text and their photos, and tapping a photo opens a full preview.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.maintain;

import android.app.Activity;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.view.View;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.maintain.bean.ReplyBean;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class MaintainRecordAdapter extends BaseQuickAdapter<ReplyBean, BaseViewHolder> {
    public MaintainRecordAdapter(@Nullable List<ReplyBean> data) {
        super(R.layout.item_maintain_record, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ReplyBean item) {
        // With three rows, row 0 shows only its bottom line, row 2 only its top line, and row 1
        // both lines; a single row shows neither.
        if (helper.getAdapterPosition() == 0) {
            helper.setVisible(R.id.topLine, false);
        } else {
            helper.setVisible(R.id.topLine, true);
        }
        if (helper.getAdapterPosition() == getItemCount() - 1) {
            helper.setVisible(R.id.bottomLine,false);
        }else {
            helper.setVisible(R.id.bottomLine,true);
        }
        helper.setText(R.id.initiatingUserTv, item.getReplyNickname());
        helper.setText(R.id.initiatingTimeTv, item.getCreateTime());
        helper.setText(R.id.messageStatusTv, getMessageStatusStr(item.getServiceStatus()));



        // setGone's flag means "visible", so groupAll is hidden for non-reply records and shown
        // for replies.
        if (item.getServiceStatus() != 1) {
            helper.setGone(R.id.groupAll, false);
            helper.setText(R.id.textView1, "发布人");
        } else {
            helper.setGone(R.id.groupAll, true);
            helper.setText(R.id.textView1, "主抄送人");
            List<String> files = item.getFiles();
            MultiPictureView imgs = helper.getView(R.id.rectificationImgMpv);
            // Rows are recycled, so the picture view is emptied before this record's images are
            // added; otherwise an earlier row's photos would remain. CommonHelper.handleNetUrl
            // turns each file path into a full URL.
            imgs.clearItem();
            for (String s : files) {
                imgs.addItem(Uri.parse(CommonHelper.handleNetUrl(s)));
            }
            imgs.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
                @Override
                public void onItemClicked(@NotNull View view, int position, @NotNull ArrayList<Uri> photoUris) {
                    CommonHelper.preViewMoreImg((Activity) mContext,photoUris,position);
                }
            });
            helper.setText(R.id.rectificationContentTv, item.getContent());
        }
    }

    /**
     * Codes 0 to 3 map to the publish, reply, complete and re-maintain labels; any other code
     * gives an empty string.
     */
    private String getMessageStatusStr(int serviceStatus) {
        String result = "";
        switch (serviceStatus) {
            case 0:
                result = "发布维修记录";
                break;
            case 1:
                result = "回复维修记录";
                break;
            case 2:
                result = "提交完成维修";
                break;
            case 3:
                result = "提交重新维修";
                break;
        }
        return result;
    }
}
