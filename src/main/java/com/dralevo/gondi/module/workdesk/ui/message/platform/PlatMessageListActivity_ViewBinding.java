/*
 * Wires PlatMessageListActivity's three @BindView fields to their views through ButterKnife and
 * clears them again on unbind.
 */
package com.dralevo.gondi.module.workdesk.ui.message.platform;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class PlatMessageListActivity_ViewBinding implements Unbinder {
  private PlatMessageListActivity target;

  @UiThread
  public PlatMessageListActivity_ViewBinding(PlatMessageListActivity target) {
    // With only the activity given, lookups start from its window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public PlatMessageListActivity_ViewBinding(PlatMessageListActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if an id is absent or has another type, so a layout missing
    // title_bar, recylerview or fl_fragment_container fails here.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.mFlFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'mFlFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    PlatMessageListActivity target = this.target;
    // target is nulled on the first unbind, so a second call throws instead of clearing the fields
    // twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecylerview = null;
    target.mFlFragmentContainer = null;
  }
}
