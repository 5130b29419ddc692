/*
 * Supplies the grid of work-desk function tiles: BaseQuickAdapter inflates item_function_adapter
 * for each WorkDeskFunc and calls convert to fill it, with Glide drawing the item's drawable and
 * the text view showing its name.
 */
package com.dralevo.gondi.module.workdesk;

import android.support.annotation.Nullable;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;

import java.util.List;

public class FunctionAdapter extends BaseQuickAdapter<WorkDeskFunc, BaseViewHolder> {
  public FunctionAdapter(@Nullable List<WorkDeskFunc> data) {
    super(R.layout.item_function_adapter, data);
  }

  /**
   * Runs on every bind, including recycled rows, so both the image and the text are overwritten
   * each time and no stale tile content survives reuse.
   */
  @Override protected void convert(BaseViewHolder helper, WorkDeskFunc item) {
    ImageView itemImg = helper.getView(R.id.itemImg);
    Glide.with(mContext).load(item.getDrawable()).into(itemImg);
    helper.setText(R.id.itemTv, item.getName());
  }
}
