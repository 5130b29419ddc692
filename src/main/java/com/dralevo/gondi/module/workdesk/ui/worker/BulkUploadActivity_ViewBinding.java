/*
 * Connects BulkUploadActivity's three view fields to their views. The constructors look up
 * title_bar, recylerview and tv_add in the given view, by default the window's decor view, and
 * fail if one is missing or of another type. unbind nulls those fields and drops the activity, and
 * a second call throws IllegalStateException.
 */
package com.dralevo.gondi.module.workdesk.ui.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class BulkUploadActivity_ViewBinding implements Unbinder {
  private BulkUploadActivity target;

  @UiThread
  public BulkUploadActivity_ViewBinding(BulkUploadActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BulkUploadActivity_ViewBinding(BulkUploadActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.mTvAdd = Utils.findRequiredViewAsType(source, R.id.tv_add, "field 'mTvAdd'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    BulkUploadActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecylerview = null;
    target.mTvAdd = null;
  }
}
