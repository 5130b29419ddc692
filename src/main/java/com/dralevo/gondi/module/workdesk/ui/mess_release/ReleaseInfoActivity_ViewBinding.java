/*
 * ButterKnife view binding for ReleaseInfoActivity: the constructor finds the title bar, the list
 * and the release image by id in a source view and stores them in the activity's fields, and
 * unbind clears them.
 */
package com.dralevo.gondi.module.workdesk.ui.mess_release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class ReleaseInfoActivity_ViewBinding implements Unbinder {
  private ReleaseInfoActivity target;

  @UiThread
  public ReleaseInfoActivity_ViewBinding(ReleaseInfoActivity target) {
    // Without a source view, the lookup uses the window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReleaseInfoActivity_ViewBinding(ReleaseInfoActivity target, View source) {
    this.target = target;

    // A missing id or a wrong view type makes findRequiredViewAsType throw, naming the field.
    target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.imageView = Utils.findRequiredViewAsType(source, R.id.releaseMsgImg, "field 'imageView'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ReleaseInfoActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.titleBar = null;
    target.recyclerView = null;
    target.imageView = null;
  }
}
