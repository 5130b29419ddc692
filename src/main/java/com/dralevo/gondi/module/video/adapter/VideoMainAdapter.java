/*
 * Fills each camera row of the video list. The preview image is loaded with Glide from the
 * entity's preview address, the group and camera names go into two text views, and the status text
 * and the dot drawn at its left show whether the camera is online.
 */
package com.dralevo.gondi.module.video.adapter;

import android.support.annotation.Nullable;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.MyApplication;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.VideoListEntity;

import java.util.List;

/**
 * 描述：视频列表适配器
 */

public class VideoMainAdapter extends BaseQuickAdapter<VideoListEntity, BaseViewHolder> {

    public VideoMainAdapter(int layoutResId, @Nullable List<VideoListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListEntity item) {
        String cameraName = item.getCameraName();
        String previewPic = item.getPreviewPic();

        ImageView img_view = helper.getView(R.id.iv_icon);
        // Glide ties the load to the adapter's context, and into() replaces any earlier request
        // still loading into a recycled row's image.
        Glide.with(mContext).load(previewPic).into(img_view);

        helper.setText(R.id.tv_area1, item.getGroupName());
        TextView viewById1 = helper.getView(R.id.tv_area);
        viewById1.setText(cameraName);

        TextView viewById = helper.getView(R.id.tv_offline);
        // Only status 1 counts as online; every other value, such as 0 or any other code, shows
        // "离线" with the red dot.
        if (item.getCameraStatus() == 1) {
            helper.setText(R.id.tv_offline, "在线");
            viewById.setCompoundDrawablesWithIntrinsicBounds(MyApplication.getInstance().getResources().getDrawable(R.drawable.shape_green_yuan), null, null, null);
        } else {
            helper.setText(R.id.tv_offline, "离线");
            viewById.setCompoundDrawablesWithIntrinsicBounds(MyApplication.getInstance().getResources().getDrawable(R.drawable.shape_red_yuan), null, null, null);
        }
    }
}
