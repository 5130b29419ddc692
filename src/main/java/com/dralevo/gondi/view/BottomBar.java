/*
 * Tabs are kept in the order they are added. Each tab's click listener holds the index it was
 * added at, and select compares that index with currentPosition to tell a reselect from a switch.
 * On a switch the two tabs' selected states are updated before the listener is told.
 */
package com.dralevo.gondi.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Horizontal row of equally wide BottomBarTabs. The first tab added starts selected; tapping a tab
 * selects it and tells the listener.
 */
public class BottomBar extends LinearLayout {

    private final List<BottomBarTab> tabs = new ArrayList<>();
    /**
     * Starts at 0, so addItem marks the first tab added as selected and every later tab as not
     * selected.
     */
    private int currentPosition = 0;
    private OnTabSelectedListener listener;

    public BottomBar(Context context) {
        this(context, null);
    }

    public BottomBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
    }

    public BottomBar addItem(BottomBarTab tab) {
        // A tab's index is the list size before it is added: the third tab gets 2. The click
        // lambda below keeps this index.
        final int position = tabs.size();
        tabs.add(tab);
        tab.setSelected(position == currentPosition);
        tab.setOnClickListener(v -> select(position));
        // Width 0 with weight 1 gives each tab an equal share of the row: with four tabs, each
        // gets a quarter.
        addView(tab, new LayoutParams(0, LayoutParams.WRAP_CONTENT, 1));
        return this;
    }

    public void setOnTabSelectedListener(OnTabSelectedListener listener) {
        this.listener = listener;
    }

    private void select(int position) {
        int prePosition = currentPosition;
        // Tapping the tab that is already current changes no state and only reports a reselect.
        if (position == prePosition) {
            if (listener != null) {
                listener.onTabReselected(position);
            }
            return;
        }
        currentPosition = position;
        tabs.get(prePosition).setSelected(false);
        tabs.get(position).setSelected(true);
        if (listener != null) {
            // Both callbacks run after the selected states are updated. onTabSelected gets the new
            // and the previous index, then onTabUnselected gets the previous index.
            listener.onTabSelected(position, prePosition);
            listener.onTabUnselected(prePosition);
        }
    }

    public interface OnTabSelectedListener {
        void onTabSelected(int position, int prePosition);

        void onTabUnselected(int position);

        void onTabReselected(int position);
    }
}
