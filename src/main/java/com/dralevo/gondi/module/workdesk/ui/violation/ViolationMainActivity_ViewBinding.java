/*
 * Connects ViolationMainActivity's view fields to the views of its layout by id and clears them
 * again on unbind. The one-argument constructor looks the views up under the activity window's
 * decor view; unbind nulls every field and refuses a second call.
 */
package com.dralevo.gondi.module.workdesk.ui.violation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.CardView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class ViolationMainActivity_ViewBinding implements Unbinder {
  private ViolationMainActivity target;

  @UiThread
  public ViolationMainActivity_ViewBinding(ViolationMainActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ViolationMainActivity_ViewBinding(ViolationMainActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if a view id is missing from the layout or has another type,
    // so a layout change fails at bind time, not later on first use.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.mFlFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'mFlFragmentContainer'", FrameLayout.class);
    target.mTvAddApply = Utils.findRequiredViewAsType(source, R.id.tv_add_apply, "field 'mTvAddApply'", ImageView.class);
    target.mCbAllSelect = Utils.findRequiredViewAsType(source, R.id.cb_all_select, "field 'mCbAllSelect'", CheckBox.class);
    target.mBtDel = Utils.findRequiredViewAsType(source, R.id.bt_del, "field 'mBtDel'", Button.class);
    target.mBottomBar = Utils.findRequiredViewAsType(source, R.id.bottom_bar, "field 'mBottomBar'", CardView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ViolationMainActivity target = this.target;
    // target is nulled just below, so a second unbind lands here and throws instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecylerview = null;
    target.mFlFragmentContainer = null;
    target.mTvAddApply = null;
    target.mCbAllSelect = null;
    target.mBtDel = null;
    target.mBottomBar = null;
  }
}
