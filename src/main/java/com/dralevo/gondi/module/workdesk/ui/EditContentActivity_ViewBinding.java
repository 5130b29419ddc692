/*
 * Connects EditContentActivity's mTitleBar and mEtModify fields to views under a root view,
 * failing at once if either id is missing or has the wrong type, and clears both fields again in
 * unbind. The one-argument constructor uses the activity's window decor view as that root.
 */
package com.dralevo.gondi.module.workdesk.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class EditContentActivity_ViewBinding implements Unbinder {
  private EditContentActivity target;

  @UiThread
  public EditContentActivity_ViewBinding(EditContentActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public EditContentActivity_ViewBinding(EditContentActivity target, View source) {
    this.target = target;

    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mEtModify = Utils.findRequiredViewAsType(source, R.id.et_modify, "field 'mEtModify'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    EditContentActivity target = this.target;
    // unbind works only once: the target is set to null first, so a second call throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mEtModify = null;
  }
}
