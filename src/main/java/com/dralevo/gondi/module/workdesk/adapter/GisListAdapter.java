/*
 * Binds engineering projects to rows: name, start date and planned completion date as text, the
 * days left from today to completion, a cover image loaded through Glide from the image base URL,
 * and a status code turned into a label and color. getDurationTime does the day arithmetic on
 * "yyyy-MM-dd" strings and is public.
 */
package com.dralevo.gondi.module.workdesk.adapter;

import android.graphics.Color;
import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.EngineerListEntity;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.utils.LogUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class GisListAdapter extends BaseQuickAdapter<EngineerListEntity, BaseViewHolder> {

    public GisListAdapter(int layoutResId, @Nullable List<EngineerListEntity> data) {
        super(layoutResId, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, EngineerListEntity item) {

        helper.setText(R.id.tv_engineeringName, item.getEngineeringName());

        LogUtils.d("item.getStartDate():" + item.getStartDate());

        helper.setText(R.id.tv_startDate, "开工时间: " + item.getStartDate());
        helper.setText(R.id.tv_planCompletiondate, "竣工时间: " + item.getPlanCompletionDate());

        // Today is formatted in the same "yyyy-MM-dd" pattern so both ends parse to the start of a
        // day and the gap is in whole days. Today goes in as the start time.
        String durationTime = getDurationTime(new SimpleDateFormat("yyyy-MM-dd").format(new Date()), item.getPlanCompletionDate());
        LogUtils.d("durationTime:" + durationTime);
        helper.setText(R.id.tv_days, "剩余天数：" + durationTime);

        ImageView view = helper.getView(R.id.iv_img);
        String imageUrl = SpHelper.getImgBaseUrl() + item.getImageUrl();

        Glide.with(mContext)
                .load(imageUrl)
                .into(view);

        int engineeringStatus = item.getEngineeringStatus();

        // Codes 1 to 9 each have a label. Codes 1 and 2 get their own orange and red, and the rest
        // share blue. A code outside that range changes nothing, so the row keeps whatever status
        // the view held before.
        switch (engineeringStatus) {
            case 1:
                helper.setText(R.id.tv_engineeringStatus, "开工");
                helper.setTextColor(R.id.tv_engineeringStatus, Color.parseColor("#FFFF9542"));
                break;
            case 2:
                helper.setText(R.id.tv_engineeringStatus, "停工 ");
                helper.setTextColor(R.id.tv_engineeringStatus, Color.parseColor("#FFFA5151"));
                break;
            case 3:
                helper.setText(R.id.tv_engineeringStatus, "复工 ");
                helper.setTextColor(R.id.tv_engineeringStatus, Color.parseColor("#FF3C7AFF"));
                break;
            case 4:
                helper.setText(R.id.tv_engineeringStatus, "结束 ");
                helper.setTextColor(R.id.tv_engineeringStatus, Color.parseColor("#FF3C7AFF"));
                break;
            case 5:
                helper.setText(R.id.tv_engineeringStatus, "立项 ");
                helper.setTextColor(R.id.tv_engineeringStatus, Color.parseColor("#FF3C7AFF"));
                break;
            case 6:
                helper.setText(R.id.tv_engineeringStatus, "专规 ");
                helper.setTextColor(R.id.tv_engineeringStatus, Color.parseColor("#FF3C7AFF"));
                break;
            case 7:
                helper.setText(R.id.tv_engineeringStatus, "实施主体 ");
                helper.setTextColor(R.id.tv_engineeringStatus, Color.parseColor("#FF3C7AFF"));
                break;
            case 8:
                helper.setText(R.id.tv_engineeringStatus, "竣工 ");
                helper.setTextColor(R.id.tv_engineeringStatus, Color.parseColor("#FF3C7AFF"));
                break;
            case 9:
                helper.setText(R.id.tv_engineeringStatus, "已交互 ");
                helper.setTextColor(R.id.tv_engineeringStatus, Color.parseColor("#FF3C7AFF"));
                break;
        }

    }

    /**
     * Returns Time2 minus Time1 in whole days followed by "天". Ten days apart gives "10天", and an
     * end three days before the start gives "-3天". The same day gives an empty string because zero
     * is skipped. Unparseable input prints the stack trace and also returns "".
     */
    public String getDurationTime(String Time1, String Time2) {
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        try {
            Date parse1 = format.parse(Time2);//结束时间
            Date parse2 = format.parse(Time1);//开始时间

            long diff = parse1.getTime() - parse2.getTime();

            // Integer division truncates toward zero with 86,400,000 ms per day, so a 129,600,000
            // ms gap (36 hours) yields 1.
            long day = diff / (24 * 60 * 60 * 1000);

            StringBuffer sbDate = new StringBuffer();

            if (day != 0) {
                sbDate.append(day + "天");
            }
            return sbDate.toString();

        } catch (ParseException e) {
            e.printStackTrace();
        }
        return "";
    }
}
