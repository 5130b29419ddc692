/*
 * Connects LoginActivity's bound fields to views found under a root view and routes clicks on four
 * of those views to its onViewClicked. The one-argument constructor uses the window's decor view
 * as that root. Each required lookup throws when the id is missing or the view has the wrong type,
 * naming the field in the message. unbind clears every field and listener; a second call throws
 * IllegalStateException.
 */
package com.dralevo.gondi.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;

public class LoginActivity_ViewBinding implements Unbinder {
  /**
   * Kept until unbind so the fields can be nulled; null afterwards marks the binding as cleared.
   */
  private LoginActivity target;

  /**
   * Views that received click listeners are kept so unbind can detach those listeners.
   */
  private View etPwdView;
  private View showPwdView;
  private View forgetPwdView;
  private View blackBtnView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.iv_logo, "field 'mIvLogo'", TextView.class);
    target.mEtAccount = Utils.findRequiredViewAsType(source, R.id.et_account, "field 'mEtAccount'", EditText.class);
    view = Utils.findRequiredView(source, R.id.et_pwd, "field 'mEtPwd' and method 'onViewClicked'");
    target.mEtPwd = Utils.castView(view, R.id.et_pwd, "field 'mEtPwd'", EditText.class);
    etPwdView = view;
    // DebouncingOnClickListener ignores repeat clicks that arrive before it re-enables itself on
    // the main thread, so rapid taps produce one onViewClicked call.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_showPwd, "field 'mIvShowPwd' and method 'onViewClicked'");
    target.mIvShowPwd = Utils.castView(view, R.id.iv_showPwd, "field 'mIvShowPwd'", ImageView.class);
    showPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_forgetPwd, "field 'mTvForgetPwd' and method 'onViewClicked'");
    target.mTvForgetPwd = Utils.castView(view, R.id.tv_forgetPwd, "field 'mTvForgetPwd'", TextView.class);
    forgetPwdView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.mMConstraintLayout = Utils.findRequiredViewAsType(source, R.id.mConstraintLayout, "field 'mMConstraintLayout'", ConstraintLayout.class);
    view = Utils.findRequiredView(source, R.id.blackBtn, "field 'mBlackBtn' and method 'onViewClicked'");
    target.mBlackBtn = Utils.castView(view, R.id.blackBtn, "field 'mBlackBtn'", TextView.class);
    blackBtnView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.view_divider1 = Utils.findRequiredView(source, R.id.view_divider1, "field 'view_divider1'");
    target.view_divider2 = Utils.findRequiredView(source, R.id.view_divider2, "field 'view_divider2'");
    target.mTvQuickLogin = Utils.findRequiredViewAsType(source, R.id.tv_quickLogin, "field 'mTvQuickLogin'", TextView.class);
      // registerView gets no listener here; its click handler is set in LoginActivity.bindEvent.
      target.registerView = Utils.findRequiredViewAsType(source,R.id.registerView,"field 'registerView'",TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mIvLogo = null;
    target.mEtAccount = null;
    target.mEtPwd = null;
    target.mIvShowPwd = null;
    target.mTvForgetPwd = null;
    target.mMConstraintLayout = null;
    target.mBlackBtn = null;
    target.view_divider1 = null;
    target.view_divider2 = null;
    target.mTvQuickLogin = null;
    target.registerView = null;

    // Detaching the listeners stops the kept views from holding the activity after unbinding.
    etPwdView.setOnClickListener(null);
    etPwdView = null;
    showPwdView.setOnClickListener(null);
    showPwdView = null;
    forgetPwdView.setOnClickListener(null);
    forgetPwdView = null;
    blackBtnView.setOnClickListener(null);
    blackBtnView = null;
  }
}
