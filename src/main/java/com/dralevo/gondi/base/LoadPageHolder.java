package com.dralevo.gondi.base;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Shows "暂无数据" in a list's container until the screen reports data (SUCCESS). The text is added
 * as the container's last child, over the list that shares the container.
 */
public class LoadPageHolder {

    public enum LoadState {
        EMPTY, SUCCESS
    }

    private final TextView emptyView;
    private final View[] contentViews;

    public LoadPageHolder(ViewGroup container) {
        this(container, new View[0]);
    }

    /**
     * @param contentViews views shown only in the SUCCESS state
     */
    public LoadPageHolder(ViewGroup container, View[] contentViews) {
        this.contentViews = contentViews;
        emptyView = new TextView(container.getContext());
        emptyView.setText("暂无数据");
        emptyView.setTextSize(15);
        emptyView.setTextColor(0xFF999999);
        emptyView.setGravity(Gravity.CENTER);
        emptyView.setVisibility(View.GONE);
        container.addView(emptyView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    public void setLoadState(LoadState state) {
        boolean success = state == LoadState.SUCCESS;
        emptyView.setVisibility(success ? View.GONE : View.VISIBLE);
        for (View view : contentViews) {
            view.setVisibility(success ? View.VISIBLE : View.GONE);
        }
    }
}
