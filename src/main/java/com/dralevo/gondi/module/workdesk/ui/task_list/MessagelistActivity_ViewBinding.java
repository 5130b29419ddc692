/*
 * Connects MessagelistActivity's title bar, recycler view and page container fields to their views
 * by id, and clears them again on unbind.
 */
package com.dralevo.gondi.module.workdesk.ui.task_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class MessagelistActivity_ViewBinding implements Unbinder {
  private MessagelistActivity target;

  @UiThread
  public MessagelistActivity_ViewBinding(MessagelistActivity target) {
    // With only the activity given, lookups search the whole window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessagelistActivity_ViewBinding(MessagelistActivity target, View source) {
    this.target = target;

    // Each lookup finds the view by id under source and casts it to the field's type. If the view
    // is missing, the description string names the field in the error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.mFlFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'mFlFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessagelistActivity target = this.target;
    // A second unbind throws, since target was cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fields drops the activity's references to its views after unbind.
    target.mTitleBar = null;
    target.mRecylerview = null;
    target.mFlFragmentContainer = null;
  }
}
