/*
 * Shows one engineering project as a card: newInstance stores the entity in the arguments bundle,
 * onCreate reads it back, and onCreateView fills the name, start and planned completion dates, a
 * day count, an image and a colored status label from it. Tapping the card opens
 * GisDetailsActivity with a relative page path that carries the project's id. The day count comes
 * from getDurationTime, which parses both date strings as year-month-day.
 */
package com.dralevo.gondi.module.workdesk.ui.gis;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.EngineerListEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.module.helper.SpHelper;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class BottomBannerFragment extends Fragment {

    /**
     * Bundle key shared by newInstance and onCreate; both must use the same value, or onCreate
     * reads null.
     */
    private static String key = "engineer";
    private EngineerListEntity engineerListEntity;

    /**
     * Puts the entity in the fragment's arguments as a Serializable, so it is still there when the
     * fragment is recreated from saved state; EngineerListEntity must therefore be serializable.
     */
    public static BottomBannerFragment newInstance(EngineerListEntity engineerListEntity) {
        Bundle mBundle = new Bundle();
        BottomBannerFragment mFragment = new BottomBannerFragment();
        mBundle.putSerializable(key, engineerListEntity);
        mFragment.setArguments(mBundle);
        return mFragment;
    }


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Needs the arguments set by newInstance: a fragment built any other way has no arguments,
        // getArguments() returns null, and this line throws.
        engineerListEntity = (EngineerListEntity) getArguments().getSerializable(key);

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_gis_banner, container, false);

        TextView mTvEngineeringName = contentView.findViewById(R.id.tv_engineeringName);
        TextView mTvStartDate = contentView.findViewById(R.id.tv_startDate);
        TextView mTvPlanCompletiondate = contentView.findViewById(R.id.tv_planCompletiondate);
        TextView mTvDay = contentView.findViewById(R.id.tv_days);
        ImageView mIvImg = contentView.findViewById(R.id.iv_img);
        TextView mTvStatus = contentView.findViewById(R.id.tv_engineeringStatus);
        mTvEngineeringName.setText(engineerListEntity.getEngineeringName());
        mTvStartDate.setText("开工时间: " + engineerListEntity.getStartDate());
        mTvPlanCompletiondate.setText("竣工时间: " + engineerListEntity.getPlanCompletionDate());
        // The count is computed from the raw date strings, so this text is empty when either date
        // fails to parse or both fall on the same day.
        mTvDay.setText(getDurationTime(engineerListEntity.getStartDate(), engineerListEntity.getPlanCompletionDate()));
        // The stored image path is appended to the base URL from SpHelper, and Glide loads it into
        // the ImageView asynchronously.
        Glide.with(getActivity())
                .load(SpHelper.getImgBaseUrl() + engineerListEntity.getImageUrl())
                .into(mIvImg);

        // Codes 1 to 9 each pick a label; codes 1 and 2 get their own colors and 3 to 9 share one.
        // Any other code goes to default, which leaves the status view as the layout defines it.
        switch (engineerListEntity.getEngineeringStatus()) {
            //开工
            case 1:
                setEngineeringStatus(mTvStatus, "开工", "#FFFF9542");
                break;
            //停工
            case 2:
                setEngineeringStatus(mTvStatus, "停工", "#FFFA5151");
                break;
            //复工
            case 3:
                setEngineeringStatus(mTvStatus, "复工", "#FF3C7AFF");
                break;
            //结束
            case 4:
                setEngineeringStatus(mTvStatus, "结束", "#FF3C7AFF");
                break;
            //立项
            case 5:
                setEngineeringStatus(mTvStatus, "立项", "#FF3C7AFF");
                break;
            case 6:
                setEngineeringStatus(mTvStatus, "专规", "#FF3C7AFF");
                break;
            case 7:
                setEngineeringStatus(mTvStatus, "实施主体", "#FF3C7AFF");
                break;
            case 8:
                setEngineeringStatus(mTvStatus, "竣工", "#FF3C7AFF");
                break;
            case 9:
                setEngineeringStatus(mTvStatus, "已交互", "#FF3C7AFF");
                break;
            default:
                break;
        }
        // Builds the same relative path as GisListActivity's item click, and GisDetailsActivity
        // puts its H5 base URL in front before loading it. The click is written to the click log
        // file before the activity starts.
        contentView.setOnClickListener(v -> {
            String url = "/pages/project/list_details.html?engineeringId=" + engineerListEntity.getEngineeringId();
            Intent intent = new Intent(getActivity(), GisDetailsActivity.class);
            intent.putExtra("url", url);
            FileUtil.writeClickToFile("BottomBannerFragment:点击view获取url:" + url);
            startActivity(intent);
        });
        return contentView;
    }

    /**
     * Sets the label and its text color. The third argument is an ARGB color string such as
     * "#FFFA5151" that Color.parseColor accepts; a string it cannot parse throws
     * IllegalArgumentException.
     */
    private void setEngineeringStatus(TextView mTvStatus, String mainTask, String imgUrl) {
        mTvStatus.setText(mainTask);
        mTvStatus.setTextColor(Color.parseColor(imgUrl));
    }

    /**
     * 两个日期相差多少天
     *
     * @param date1 前面的日期
     * @param date2 后面的日期
     * @return 相差天数
     */
    private String getDurationTime(String date1, String date2) {
        // A new formatter is made on each call. It expects dash-separated year-month-day text, and
        // parse(String) ignores any text after the date part.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        Date d2;
        try {
            d2 = sdf.parse(date2);
            Date d1 = sdf.parse(date1);
            // Milliseconds between the two parsed midnights, divided by 86,400,000 with integer
            // division. A completion ten days after the start gives 864,000,000 / 86,400,000 = 10,
            // shown as "10天"; a completion before the start gives a negative count.
            long day = (d2.getTime() - d1.getTime()) / (60 * 60 * 24 * 1000);
            StringBuffer sb = new StringBuffer();
            // A zero-day difference yields an empty string rather than "0天".
            if (day != 0) {
                sb.append(day + "天");
            }
            return sb.toString();
        } catch (ParseException e) {
            // On a parse failure the stack trace is printed and the duration view shows nothing.
            e.printStackTrace();
            return "";
        }
    }


}
