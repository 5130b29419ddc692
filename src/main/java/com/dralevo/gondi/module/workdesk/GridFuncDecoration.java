/*
 * Adds pixel spacing around the cells of a four-column grid: the first and last columns get outer
 * side margins, and every row after the first gets a top gap.
 */
package com.dralevo.gondi.module.workdesk;

import android.graphics.Rect;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.View;

public class GridFuncDecoration extends RecyclerView.ItemDecoration {

  @Override
  public void getItemOffsets(@NonNull Rect outRect, @NonNull View view,
      @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
    int position = parent.getChildAdapterPosition(view);
    int cloumn = 4;
    // For example, position 7 gives column 3, so it gets right = 32 and top = 60; position 2 gives
    // column 2, with no side margin and top 0.
    int column = position % cloumn;
    outRect.left = 0;
    outRect.top = 0;
    if (column == 0) {
      outRect.left = 32;
    }
    if (column == cloumn - 1) {
      outRect.right = 32;
    }
    if (position > cloumn - 1) {
      outRect.top = 60;
    }
  }
}
