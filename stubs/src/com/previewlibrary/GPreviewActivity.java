// Stand-in for the ZoomPreviewPicture library (not served by any registry): the picture preview screen, built in code.
package com.previewlibrary;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.previewlibrary.enitity.IThumbViewInfo;

import java.util.ArrayList;

import uk.co.senab2.photoview2.PhotoView;

/**
 * Pages through the pictures GPreviewBuilder passed, each in a PhotoView drawn by the
 * ZoomMediaLoader's loader, starting at the current index, with a "2/5" indicator for
 * IndicatorType.Number. A subclass may give a layout in setContentLayout(): it is inflated over
 * the pictures (so its background should be transparent), e.g. for a back button.
 */
public class GPreviewActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final ArrayList<IThumbViewInfo> data = getIntent().getParcelableArrayListExtra(GPreviewBuilder.KEY_DATA);
        final int count = data == null ? 0 : data.size();
        final boolean singleFling = getIntent().getBooleanExtra(GPreviewBuilder.KEY_SINGLE_FLING, false);
        boolean numbered = getIntent().getSerializableExtra(GPreviewBuilder.KEY_TYPE) == GPreviewBuilder.IndicatorType.Number;

        FrameLayout root = new FrameLayout(this);
        root.setBackgroundColor(Color.BLACK);
        ViewPager pager = new ViewPager(this);
        pager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return count;
            }

            @Override
            public boolean isViewFromObject(View view, Object object) {
                return view == object;
            }

            @Override
            public Object instantiateItem(ViewGroup container, int position) {
                PhotoView photo = new PhotoView(GPreviewActivity.this);
                ZoomMediaLoader.getInstance().getLoader().displayImage(GPreviewActivity.this, data.get(position).getUrl(), photo);
                if (singleFling) {
                    photo.setOnClickListener(v -> finish());
                }
                container.addView(photo);
                return photo;
            }

            @Override
            public void destroyItem(ViewGroup container, int position, Object object) {
                container.removeView((View) object);
            }
        });
        root.addView(pager);

        final TextView indicator = new TextView(this);
        indicator.setTextColor(Color.WHITE);
        indicator.setTextSize(16);
        indicator.setVisibility(numbered && count > 1 ? View.VISIBLE : View.GONE);
        int margin = Math.round(24 * getResources().getDisplayMetrics().density);
        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(-2, -2, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL);
        params.bottomMargin = margin;
        root.addView(indicator, params);
        pager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                indicator.setText((position + 1) + "/" + count);
            }
        });
        int index = Math.max(0, Math.min(count - 1, getIntent().getIntExtra(GPreviewBuilder.KEY_INDEX, 0)));
        pager.setCurrentItem(index);
        indicator.setText((index + 1) + "/" + count);

        if (setContentLayout() != 0) {
            getLayoutInflater().inflate(setContentLayout(), root, true);
        }
        setContentView(root);
    }

    /** The layout a subclass shows over the pictures, or 0 for none. */
    public int setContentLayout() {
        return 0;
    }
}
