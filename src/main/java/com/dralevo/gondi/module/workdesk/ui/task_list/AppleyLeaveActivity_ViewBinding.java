/*
 * Wires an AppleyLeaveActivity to its layout through Butter Knife. The constructor looks up each
 * required view under a root and stores it, cast to the field's type, in the matching activity
 * field. It also hooks the cancel and agree buttons to the activity's single onClick handler.
 * unbind reverses this by nulling every field and detaching both click listeners, and it may run
 * only once per binding. The binding must be created after the activity's content view exists,
 * because every lookup is required.
 */
package com.dralevo.gondi.module.workdesk.ui.task_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.CircleImageView;

public class AppleyLeaveActivity_ViewBinding implements Unbinder {
  /**
   * Activity being filled in; unbind sets it to null, which is how a second unbind is detected.
   */
  private AppleyLeaveActivity target;

  /**
   * Cancel button, kept only so unbind can remove its click listener.
   */
  private View viewSource1;

  /**
   * Agree button, kept for the same reason as the cancel button.
   */
  private View viewSource2;

  @UiThread
  public AppleyLeaveActivity_ViewBinding(AppleyLeaveActivity target) {
    // Uses the window's decor view as the search root, so the activity's content must already be
    // set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AppleyLeaveActivity_ViewBinding(final AppleyLeaveActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws an exception naming the field when the id is absent, and castView
    // throws if the view is not a CircleImageView. A layout change therefore fails here rather
    // than as a later null.
    view = Utils.findRequiredView(source, R.id.iv_head_img, "field 'mIvHeadImg'");
    target.mIvHeadImg = Utils.castView(view, R.id.iv_head_img, "field 'mIvHeadImg'", CircleImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_statu, "field 'mTvStatu'");
    target.mTvStatu = Utils.castView(view, R.id.tv_statu, "field 'mTvStatu'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_time, "field 'mTvAddTime'");
    target.mTvAddTime = Utils.castView(view, R.id.tv_add_time, "field 'mTvAddTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_nickname, "field 'mTvNickname'");
    target.mTvNickname = Utils.castView(view, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_company_name, "field 'mTvCompanyName'");
    target.mTvCompanyName = Utils.castView(view, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_type, "field 'mTvType'");
    target.mTvType = Utils.castView(view, R.id.tv_type, "field 'mTvType'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_start_time, "field 'mTvStartTime'");
    target.mTvStartTime = Utils.castView(view, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_end_time, "field 'mTvEndTime'");
    target.mTvEndTime = Utils.castView(view, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_duration, "field 'mTvDuration'");
    target.mTvDuration = Utils.castView(view, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_reason, "field 'mTvReason'");
    target.mTvReason = Utils.castView(view, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_cancel, "field 'mTvCancel' and method 'onClick'");
    target.mTvCancel = Utils.castView(view, R.id.tv_cancel, "field 'mTvCancel'", TextView.class);
    viewSource1 = view;
    // The debouncing listener drops a click that follows too quickly after an accepted one, so a
    // double tap on cancel does not reach onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Agree goes to the same onClick as cancel, so the activity must tell the two apart by the
    // clicked view.
    view = Utils.findRequiredView(source, R.id.tv_agree, "field 'mTvAgree' and method 'onClick'");
    target.mTvAgree = Utils.castView(view, R.id.tv_agree, "field 'mTvAgree'", TextView.class);
    viewSource2 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_revoke, "field 'mRlRevoke'");
    target.mRlRevoke = Utils.castView(view, R.id.rl_revoke, "field 'mRlRevoke'", RelativeLayout.class);
    view = Utils.findRequiredView(source, R.id.recylerview, "field 'mRecylerview'");
    target.mRecylerview = Utils.castView(view, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    AppleyLeaveActivity target = this.target;
    // Because target is cleared before anything else, any second call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Drops the activity's references to its views so it no longer holds the view tree.
    target.mIvHeadImg = null;
    target.mTvStatu = null;
    target.mTvAddTime = null;
    target.mTvNickname = null;
    target.mTvCompanyName = null;
    target.mTvType = null;
    target.mTvStartTime = null;
    target.mTvEndTime = null;
    target.mTvDuration = null;
    target.mTvReason = null;
    target.mTvCancel = null;
    target.mTvAgree = null;
    target.mRlRevoke = null;
    target.mRecylerview = null;

    // Removing the listeners stops both views from holding references back to the activity.
    viewSource1.setOnClickListener(null);
    viewSource1 = null;
    viewSource2.setOnClickListener(null);
    viewSource2 = null;
  }
}
