/*
 * Connects the four annotated ValidateCode fields to their views by id and clears them again on
 * unbind.
 */
package com.dralevo.gondi.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.PhoneCode;
import com.dralevo.gondi.view.TitleBar;

public class ValidateCode_ViewBinding implements Unbinder {
  private ValidateCode target;

  @UiThread
  public ValidateCode_ViewBinding(ValidateCode target) {
    // Without an explicit root view, lookups run against the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ValidateCode_ViewBinding(ValidateCode target, View source) {
    this.target = target;

    // Each lookup is required and typed, so a missing id or a view of another class fails here at
    // binding time rather than later.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mTitel = Utils.findRequiredViewAsType(source, R.id.titel, "field 'mTitel'", TextView.class);
    target.mPc1 = Utils.findRequiredViewAsType(source, R.id.pc_1, "field 'mPc1'", PhoneCode.class);
    target.mTvGetcode = Utils.findRequiredViewAsType(source, R.id.tv_getcode, "field 'mTvGetcode'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ValidateCode target = this.target;
    // A second unbind throws, since target is nulled on the first call; the fields are then nulled
    // so the activity no longer holds its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mTitel = null;
    target.mPc1 = null;
    target.mTvGetcode = null;
  }
}
