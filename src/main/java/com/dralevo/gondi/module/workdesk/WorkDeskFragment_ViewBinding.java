/*
 * Connects a WorkDeskFragment to the views of its layout. The constructor looks up each required
 * view under source and stores the typed ones in the fragment's fields. It attaches debouncing
 * click listeners that all forward to the fragment's single onViewClicked. unbind reverses this
 * once: it nulls the fragment fields, detaches every listener and drops the held views. The
 * constructor must run before unbind, and unbind may be called only once per instance.
 */
package com.dralevo.gondi.module.workdesk;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.RelativeTaskItem;

public class WorkDeskFragment_ViewBinding implements Unbinder {
  /**
   * Set by the constructor and cleared by unbind; a null value is how unbind detects that bindings
   * were already cleared.
   */
  private WorkDeskFragment target;

  /**
   * Each of these fifteen View fields keeps one clickable view so that unbind can remove its
   * listener later. Views that are only looked up and get no listener (projectMenuAction,
   * scanCodeImg, recyclerView, mTvData) have no such field.
   */
  private View view2131231327;

  private View view2131231335;

  private View view2131231324;

  private View view2131231326;

  private View view2131231145;

  private View view2131230884;

  private View view2131231685;

  private View view2131231242;

  private View view2131231132;

  private View view2131231133;

  private View view2131231136;

  private View view2131231129;

  private View view2131231134;

  private View view2131231613;

  private View view2131231144;

  @UiThread public WorkDeskFragment_ViewBinding(final WorkDeskFragment target, View source) {
    this.target = target;

    // One local is reused for every lookup; its value is copied into the matching field before the
    // next lookup replaces it.
    View view;
    // findRequiredView throws if the id is not found under source. The description string names
    // the field and method so that the failure message says which binding is missing.
    view = Utils.findRequiredView(source, R.id.rl_notify_message, "field 'mRlNotifyMessage' and method 'onViewClicked'");
    // castView checks that the found view is a RelativeTaskItem before assigning it, so a layout
    // that uses a different widget type for this id fails here rather than later.
    target.mRlNotifyMessage = Utils.castView(view, R.id.rl_notify_message, "field 'mRlNotifyMessage'", RelativeTaskItem.class);
    view2131231327 = view;
    // The debouncing listener ignores clicks that arrive while an earlier click is still being
    // handled. A rapid double tap therefore reaches onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // Every listener forwards the clicked view p0. That view is the only thing that tells the
        // shared handler which item was tapped.
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_task_message, "field 'mRlTaskMessage' and method 'onViewClicked'");
    target.mRlTaskMessage = Utils.castView(view, R.id.rl_task_message, "field 'mRlTaskMessage'", RelativeTaskItem.class);
    view2131231335 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_leave_message, "field 'mRlLeaveMessage' and method 'onViewClicked'");
    target.mRlLeaveMessage = Utils.castView(view, R.id.rl_leave_message, "field 'mRlLeaveMessage'", RelativeTaskItem.class);
    view2131231324 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rl_movefire_message, "field 'mRlMovefireMessage' and method 'onViewClicked'");
    target.mRlMovefireMessage = Utils.castView(view, R.id.rl_movefire_message, "field 'mRlMovefireMessage'", RelativeTaskItem.class);
    view2131231326 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_worker_mess, "field 'mLlWorkerMess' and method 'onViewClicked'");
    target.mLlWorkerMess = Utils.castView(view, R.id.ll_worker_mess, "field 'mLlWorkerMess'", LinearLayout.class);
    view2131231145 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // This view only needs a reference and no click handling, so it is bound by type in one step
    // and no View field is kept for it.
    target.projectMenuAction = Utils.findRequiredViewAsType(source, R.id.projectMenuAction, "field 'projectMenuAction'", TextView.class);
    view = Utils.findRequiredView(source, R.id.compositePreAlarm, "field 'compositePreAlarmItem' and method 'onViewClicked'");
    target.compositePreAlarmItem = Utils.castView(view, R.id.compositePreAlarm, "field 'compositePreAlarmItem'", RelativeTaskItem.class);
    view2131230884 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.workToDeal, "field 'workToDealItem' and method 'onViewClicked'");
    target.workToDealItem = Utils.castView(view, R.id.workToDeal, "field 'workToDealItem'", RelativeTaskItem.class);
    view2131231685 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.platformNotification, "field 'platformNotificationItem' and method 'onViewClicked'");
    target.platformNotificationItem = Utils.castView(view, R.id.platformNotification, "field 'platformNotificationItem'", RelativeTaskItem.class);
    view2131231242 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // scanCodeImg, recyclerView and mTvData are bound the same way: field only, no listener, and
    // nothing for unbind to detach apart from nulling the field.
    target.scanCodeImg = Utils.findRequiredViewAsType(source, R.id.scanCodeImg, "field 'scanCodeImg'", ImageView.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.functionRecycler, "field 'recyclerView'", RecyclerView.class);
    target.mTvData = Utils.findRequiredViewAsType(source, R.id.tv_data, "field 'mTvData'", TextView.class);
    // ll_gis and the six lookups after it are click targets only. The fragment gets no field for
    // them, so this class's own field is the only reference kept for detaching the listener.
    view = Utils.findRequiredView(source, R.id.ll_gis, "method 'onViewClicked'");
    view2131231132 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_leave, "method 'onViewClicked'");
    view2131231133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_move_fire, "method 'onViewClicked'");
    view2131231136 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_drill_training, "method 'onViewClicked'");
    view2131231129 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_mess_release, "method 'onViewClicked'");
    view2131231134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tv_project_archive is bound for clicks in the same way as the ll_ views, even though it is a
    // text view.
    view = Utils.findRequiredView(source, R.id.tv_project_archive, "method 'onViewClicked'");
    view2131231613 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ll_violation, "method 'onViewClicked'");
    view2131231144 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Callers must not invoke this twice, because a second call throws. It runs in three steps: mark
   * the binding cleared, null the fragment's view fields, then detach and forget each listener
   * view.
   */
  @Override
  @CallSuper public void unbind() {
    WorkDeskFragment target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The target is cleared before anything else, so any later call sees null and throws instead
    // of repeating the teardown.
    this.target = null;

    // Nulling these fields stops the fragment from holding views after its layout is gone.
    target.mRlNotifyMessage = null;
    target.mRlTaskMessage = null;
    target.mRlLeaveMessage = null;
    target.mRlMovefireMessage = null;
    target.mLlWorkerMess = null;
    target.projectMenuAction = null;
    target.compositePreAlarmItem = null;
    target.workToDealItem = null;
    target.platformNotificationItem = null;
    target.scanCodeImg = null;
    target.recyclerView = null;
    target.mTvData = null;

    // Each anonymous listener captured the final target parameter. Removing the listeners keeps
    // the views from referencing the fragment through them.
    view2131231327.setOnClickListener(null);
    view2131231327 = null;
    view2131231335.setOnClickListener(null);
    view2131231335 = null;
    view2131231324.setOnClickListener(null);
    view2131231324 = null;
    view2131231326.setOnClickListener(null);
    view2131231326 = null;
    view2131231145.setOnClickListener(null);
    view2131231145 = null;
    view2131230884.setOnClickListener(null);
    view2131230884 = null;
    view2131231685.setOnClickListener(null);
    view2131231685 = null;
    view2131231242.setOnClickListener(null);
    view2131231242 = null;
    view2131231132.setOnClickListener(null);
    view2131231132 = null;
    view2131231133.setOnClickListener(null);
    view2131231133 = null;
    view2131231136.setOnClickListener(null);
    view2131231136 = null;
    view2131231129.setOnClickListener(null);
    view2131231129 = null;
    view2131231134.setOnClickListener(null);
    view2131231134 = null;
    view2131231613.setOnClickListener(null);
    view2131231613 = null;
    view2131231144.setOnClickListener(null);
    view2131231144 = null;
  }
}
