/*
 * Connects ForgetPasswordActivity's three view fields to their layout ids and sends clicks on next
 * to the activity's onClick. The required-view lookups fail with an error naming the field if an
 * id is missing from the layout. unbind reverses everything: it nulls the fields and removes the
 * click listener, and it may be called only once.
 */
package com.dralevo.gondi.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;

public class ForgetPasswordActivity_ViewBinding implements Unbinder {
  private ForgetPasswordActivity target;

  private View view2131231208;

  @UiThread
  public ForgetPasswordActivity_ViewBinding(ForgetPasswordActivity target) {
    // Searches the whole window by starting from the decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPasswordActivity_ViewBinding(final ForgetPasswordActivity target, View source) {
    this.target = target;

    View view;
    target.mEditText = Utils.findRequiredViewAsType(source, R.id.editText, "field 'mEditText'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next, "field 'mNext' and method 'onClick'");
    target.mNext = Utils.castView(view, R.id.next, "field 'mNext'", TextView.class);
    // Kept so unbind can remove the click listener later.
    view2131231208 = view;
    // DebouncingOnClickListener drops rapid repeated taps, so one burst of taps sends one request.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mBtnClear = Utils.findRequiredViewAsType(source, R.id.btn_clear, "field 'mBtnClear'", ImageButton.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPasswordActivity target = this.target;
    // A second unbind call fails, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mEditText = null;
    target.mNext = null;
    target.mBtnClear = null;

    view2131231208.setOnClickListener(null);
    view2131231208 = null;
  }
}
