/*
 * Links the activity's three @BindView fields to views found under a root view, and sets them back
 * to null on unbind. The one-argument constructor uses the window's decor view as that root. Each
 * findRequiredViewAsType call passes the field name, so a missing view or one of the wrong type is
 * reported by field.
 */
package com.dralevo.gondi.module.workdesk.ui.project_archive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class ProjectArchiveFirstActivity_ViewBinding implements Unbinder {
  private ProjectArchiveFirstActivity target;

  @UiThread
  public ProjectArchiveFirstActivity_ViewBinding(ProjectArchiveFirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ProjectArchiveFirstActivity_ViewBinding(ProjectArchiveFirstActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.mFlFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'mFlFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ProjectArchiveFirstActivity target = this.target;
    // unbind works only once: target is set to null first, so a second call throws
    // IllegalStateException instead of clearing the fields again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mRecylerview = null;
    target.mFlFragmentContainer = null;
  }
}
