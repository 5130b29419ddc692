/*
 * Binds each reply of a task message to a row with author, time, text and avatar, and nests a list
 * of the reply's files. MyAdapter shows each file name. Tapping a file opens FileDisplayActivity
 * with the file's URL and name as extras. A new inner adapter and click listener are made on every
 * bind, so a recycled row points at its current reply's files.
 */
package com.dralevo.gondi.module.workdesk.adapter;

import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.FileDisplayActivity;
import com.dralevo.gondi.entity.TaskMsgDetailEntity;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.utils.LogUtils;

import java.util.List;

public class RevokeAdapter extends BaseQuickAdapter<TaskMsgDetailEntity.ReplysBean, BaseViewHolder> {


    public RevokeAdapter(int layoutResId, @Nullable List<TaskMsgDetailEntity.ReplysBean> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, TaskMsgDetailEntity.ReplysBean item) {
        helper.setText(R.id.user_name, item.getNickname());
        helper.setText(R.id.tv_add_time, item.getAddTime());
        helper.setText(R.id.tv_content, item.getContent());

        ImageView head = helper.getView(R.id.iv_head_img);
        CommonHelper.setHeadImg(item.getAvatar(), head);

        RecyclerView reply_recylerview = helper.getView(R.id.reply_recylerview);
        final List<TaskMsgDetailEntity.ReplysBean.FilesBean> files = item.getFiles();
        MyAdapter myAdapter = new MyAdapter(R.layout.item_mess_file, files);

        reply_recylerview.setAdapter(myAdapter);

        // The listener indexes the captured files list with the tapped position, which is the same
        // list MyAdapter displays.
        myAdapter.setOnItemClickListener(new OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                String fileUrl = files.get(position).getFileUrl();
                LogUtils.d("fileUrl:" + fileUrl);
                Intent intent = new Intent(mContext, FileDisplayActivity.class);
                // FileDisplayActivity gets the URL under "path" and the display name under
                // "title".
                intent.putExtra("path", fileUrl);
                intent.putExtra("title", files.get(position).getFileName());
                mContext.startActivity(intent);
            }
        });

    }

    /**
     * Static nested adapter that holds no reference to the outer adapter and only sets the file
     * name text.
     */
    static class MyAdapter extends BaseQuickAdapter<TaskMsgDetailEntity.ReplysBean.FilesBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<TaskMsgDetailEntity.ReplysBean.FilesBean> data) {
            super(layoutResId, data);
        }


        @Override
        protected void convert(BaseViewHolder helper, TaskMsgDetailEntity.ReplysBean.FilesBean item) {
            helper.setText(R.id.tv_fileName, item.getFileName());
        }


    }

}
