/*
 * Binds DrillTrainActivity's four required views, found in the given root or by default in the
 * window's decor view, to the activity's fields; unbind sets them to null. A missing view or a
 * view of the wrong type makes findRequiredViewAsType throw while binding, so the layout must
 * contain all four ids.
 */
package com.dralevo.gondi.module.workdesk.ui.drilltrain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class DrillTrainActivity_ViewBinding implements Unbinder {
  private DrillTrainActivity target;

  @UiThread
  public DrillTrainActivity_ViewBinding(DrillTrainActivity target) {
    // The decor view is the default root, so the activity's content view must already be set when
    // this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrillTrainActivity_ViewBinding(DrillTrainActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.mFlFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'mFlFragmentContainer'", FrameLayout.class);
    target.mTvAddApply = Utils.findRequiredViewAsType(source, R.id.tv_add_apply, "field 'mTvAddApply'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    DrillTrainActivity target = this.target;
    // unbind can succeed only once; target is nulled right after this check, so a second call
    // throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecylerview = null;
    target.mFlFragmentContainer = null;
    target.mTvAddApply = null;
  }
}
