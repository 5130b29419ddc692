/*
 * Binds the four views of the receiver-selection screen to SelectReceiverActivity's fields through
 * ButterKnife's required lookups, and unbind() nulls them again; no click handlers are wired here.
 */
package com.dralevo.gondi.module.workdesk.ui.move_fire;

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
    // Without an explicit root, lookups search the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectReceiverActivity_ViewBinding(SelectReceiverActivity target, View source) {
    this.target = target;

    // A missing id or wrong view class throws at bind time, with the quoted field name in the
    // message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRecyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'mRecyclerView'", RecyclerView.class);
    target.tv_ok = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'tv_ok'", TextView.class);
    target.tv_select_num = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'tv_select_num'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectReceiverActivity target = this.target;
    // A second unbind() fails fast rather than clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecyclerView = null;
    target.tv_ok = null;
    target.tv_select_num = null;
  }
}
