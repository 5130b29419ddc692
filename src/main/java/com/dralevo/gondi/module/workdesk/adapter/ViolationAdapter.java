/*
 * Binds violation records into list rows showing name, description, time and a checkbox that
 * mirrors each record's select flag. The isDel flag picks the mode: in delete mode the checkbox
 * shows and no thumbnail loads, otherwise the checkbox is hidden and a clickable thumbnail is
 * loaded. After setIsDel, rows show the new mode only once they are bound again.
 */
package com.dralevo.gondi.module.workdesk.adapter;

import android.app.Activity;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.ViolationEntity;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.utils.ToastUtil;

import java.util.List;

public class ViolationAdapter extends BaseQuickAdapter<ViolationEntity.ListBean, BaseViewHolder> {

    private Boolean isDel;

    public ViolationAdapter(int layoutResId, @Nullable List<ViolationEntity.ListBean> data, Boolean isDel) {
        super(layoutResId, data);
        this.isDel = isDel;
    }

    public void setIsDel(Boolean aBoolean) {
        isDel = aBoolean;
    }

    @Override
    protected void convert(final BaseViewHolder helper, final ViolationEntity.ListBean item) {

        // Rows are recycled, so any pending image load, old picture and click listener are cleared
        // first; otherwise a reused row could show or open another record's image.
        ImageView iv_icon = helper.getView(R.id.iv_icon);
        Glide.with(mContext).clear(iv_icon);
        iv_icon.setImageDrawable(null);
        iv_icon.setOnClickListener(null);
        if (isDel) {
            helper.setGone(R.id.cb_select, true);
        } else {
            helper.setGone(R.id.cb_select, false);
            iv_icon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // When CommonHelper.isNotImitL("all") is true the preview is blocked with a
                    // toast.
                    if (CommonHelper.isNotImitL("all")) {
                        ToastUtil.showToast("没有权限");
                        return;
                    }
                    //违章
                    String imgUrl = item.getImgUrl();
                    // The preview gets the whole comma-separated string, while the thumbnail below
                    // uses only its first entry.
                    CommonHelper.preViewMoreImg((Activity) mContext, imgUrl);
                }
            });


            if (!TextUtils.isEmpty(item.getImgUrl())) {
                // imgUrl may hold several comma-separated paths. For "a.jpg,b.jpg",
                // SpHelper.getImgBaseUrl() + "a.jpg" is loaded with centerCrop, while a path
                // containing "https" is loaded as given and without centerCrop.
                String[] split = item.getImgUrl().split(",");
                String url = split[0];
                if (url.contains("https")) {
                    Glide.with(mContext).load(url).placeholder(R.drawable.bitmap).into(iv_icon);
                } else {
                    Glide.with(mContext).load(SpHelper.getImgBaseUrl() + url).placeholder(R.drawable.bitmap).centerCrop().into(iv_icon);
                }
            }
        }
        helper.setText(R.id.name, item.getNickname());
        helper.setText(R.id.tv_des, item.getViolationDesc());
        helper.setText(R.id.tv_add_time, item.getAddTime());
        CheckBox cb_select = helper.getView(R.id.cb_select);
        // The checkbox is set from item.getSelect() on every bind, and this adapter never writes
        // the box's state back to the item.
        cb_select.setChecked(item.getSelect());
    }

}
