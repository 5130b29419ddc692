/*
 * Binds the four views of SelectReceiverActivity to its fields by id and clears them again on
 * unbind. Each lookup throws if the id is missing or the view has another type. unbind may run
 * once; a second call throws.
 */
package com.dralevo.gondi.module.workdesk.ui.move_fire147;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class SelectReceiverActivity_ViewBinding implements Unbinder {
  private SelectReceiverActivity target;

  @UiThread
  public SelectReceiverActivity_ViewBinding(SelectReceiverActivity target) {
    // Uses the window's decor view as the search root, so all four ids must be in the activity's
    // content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectReceiverActivity_ViewBinding(SelectReceiverActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.mRecyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectReceiverActivity target = this.target;
    // A null target marks the bindings as already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.tv_ok = null;
    target.tv_select_num = null;
  }
}
