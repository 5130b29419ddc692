/*
 * Builds a vertical, centred column in code: a 24 dp icon above an 11 sp title with a 2 dp gap.
 * setSelected is overridden so that each change of selected state also swaps the icon resource and
 * the title colour. The constructor calls it with false, so a new tab starts with the normal icon
 * and grey text.
 */
package com.dralevo.gondi.view;

import android.content.Context;
import android.support.annotation.DrawableRes;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.dralevo.gondi.R;

/**
 * One BottomBar tab: its icon over its title. Selected, it shows the selected icon and the accent
 * text colour; otherwise the normal icon and grey text.
 */
public class BottomBarTab extends LinearLayout {

    private final ImageView icon;
    private final TextView title;
    private final int selectedIcon;
    private final int normalIcon;

    public BottomBarTab(Context context, @DrawableRes int selectedIcon, @DrawableRes int normalIcon, String title) {
        super(context);
        this.selectedIcon = selectedIcon;
        this.normalIcon = normalIcon;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        int pad = dp(6);
        setPadding(0, pad, 0, pad);

        icon = new ImageView(context);
        addView(icon, new LayoutParams(dp(24), dp(24)));

        this.title = new TextView(context);
        this.title.setText(title);
        this.title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 11);
        LayoutParams titleParams = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        titleParams.topMargin = dp(2);
        addView(this.title, titleParams);
        // The icon and title already exist at this point, so the override can style them. The tab
        // stays unselected until BottomBar marks it.
        setSelected(false);
    }

    @Override
    public void setSelected(boolean selected) {
        // Keeps the View's own selected state in step with the icon and colour set below.
        super.setSelected(selected);
        icon.setImageResource(selected ? selectedIcon : normalIcon);
        title.setTextColor(getResources().getColor(selected ? R.color._3C7AFF : R.color._999999));
    }

    private int dp(float value) {
        // Converts dp to pixels, rounding to the nearest: 6 dp at density 2.75 gives 16.5 + 0.5,
        // which is truncated to 17.
        return (int) (value * getResources().getDisplayMetrics().density + 0.5f);
    }
}
