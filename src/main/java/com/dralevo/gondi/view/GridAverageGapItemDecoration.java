package com.dralevo.gondi.view;

import android.content.res.Resources;
import android.graphics.Rect;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

/**
 * Spacing for a GridLayoutManager list so that every column gets the same width: gapHorizontalDp
 * between columns, gapVerticalDp between rows, and edgePaddingDp along the list's four edges.
 */
public class GridAverageGapItemDecoration extends RecyclerView.ItemDecoration {

    private final int gapHorizontal;
    private final int gapVertical;
    private final int edgePadding;

    public GridAverageGapItemDecoration(float gapHorizontalDp, float gapVerticalDp, float edgePaddingDp) {
        float density = Resources.getSystem().getDisplayMetrics().density;
        gapHorizontal = (int) (gapHorizontalDp * density + 0.5f);
        gapVertical = (int) (gapVerticalDp * density + 0.5f);
        edgePadding = (int) (edgePaddingDp * density + 0.5f);
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION || !(parent.getLayoutManager() instanceof GridLayoutManager)) {
            return;
        }
        GridLayoutManager manager = (GridLayoutManager) parent.getLayoutManager();
        GridLayoutManager.SpanSizeLookup lookup = manager.getSpanSizeLookup();
        int spanCount = manager.getSpanCount();
        int column = lookup.getSpanIndex(position, spanCount);
        int row = lookup.getSpanGroupIndex(position, spanCount);
        int lastRow = lookup.getSpanGroupIndex(state.getItemCount() - 1, spanCount);

        // each column gives up the same total width: both edges plus the gaps, shared out evenly
        int share = (2 * edgePadding + (spanCount - 1) * gapHorizontal) / spanCount;
        outRect.left = edgePadding + column * (gapHorizontal - share);
        outRect.right = share - outRect.left;
        outRect.top = row == 0 ? edgePadding : gapVertical;
        outRect.bottom = row == lastRow ? edgePadding : 0;
    }
}
