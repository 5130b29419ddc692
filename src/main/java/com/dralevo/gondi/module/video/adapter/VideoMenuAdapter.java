/*
 * Renders each camera as its name and a checkbox whose checked state is read from the entity's
 * select flag on every bind, so after a refresh the box matches the model.
 */
package com.dralevo.gondi.module.video.adapter;

import android.support.annotation.Nullable;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.VideoListEntity;

import java.util.ArrayList;
import java.util.List;

/**
 * 视频列表和列表的适配器
 */

public class VideoMenuAdapter extends BaseQuickAdapter<VideoListEntity, BaseViewHolder> {

    public VideoMenuAdapter(int layoutResId, @Nullable ArrayList<VideoListEntity> list) {
        super(layoutResId, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, VideoListEntity item) {
        helper.setText(R.id.tv_cameraName, item.getCameraName());
        CheckBox checkBox = (CheckBox) helper.getView(R.id.cb_select);
        // Setting the state on each bind overwrites whatever a recycled row showed for an earlier
        // item.
        checkBox.setChecked(item.getSelect());
    }


    public interface onSelectkListener {
        void OnItemSelected(List<String> getChangeList);
    }

    private List<String> selects = new ArrayList<>();

}
