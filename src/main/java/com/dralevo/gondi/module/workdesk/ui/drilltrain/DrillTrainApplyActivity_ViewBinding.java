/*
 * Binds DrillTrainApplyActivity's form views from the decor view or a given root, and routes
 * clicks on nine of them to the activity's single onClick. Each clickable view is also kept in its
 * own field so that unbind can detach its listener, while the other views are only assigned. The
 * listeners are DebouncingOnClickListener instances, which ignore a tap that arrives before the
 * previous one has been handled. unbind sets every bound field to null, then removes and drops
 * each stored listener, and it may be called only once.
 */
package com.dralevo.gondi.module.workdesk.ui.drilltrain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;

public class DrillTrainApplyActivity_ViewBinding implements Unbinder {
  /**
   * Set in the constructor and cleared first in unbind; a null value marks the binding as
   * released.
   */
  private DrillTrainApplyActivity target;

  /**
   * These fields hold the views that received a click listener, kept only so unbind can remove
   * those listeners.
   */
  private View startTimeClickView;
  private View endTimeClickView;
  private View selectNameClickView;
  private View projecNameClickView;
  private View companyClickView;
  private View levelClickView;
  private View trainTypeClickView;
  private View trainTeamClickView;
  private View auditorRiClickView;

  @UiThread
  public DrillTrainApplyActivity_ViewBinding(DrillTrainApplyActivity target) {
    // The decor view is the default root, so setContentView must already have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrillTrainApplyActivity_ViewBinding(final DrillTrainApplyActivity target, View source) {
    this.target = target;

    // This variable is reused for each clickable view: the view is found untyped, cast for the
    // field, stored for unbind and then given a listener.
    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // The description names both the field and the method and appears in the exception if the id
    // is missing from the layout.
    view = Utils.findRequiredView(source, R.id.start_time, "field 'mStartTime' and method 'onClick'");
    // castView checks that the view is a RelativeItem, so a wrong type fails here while binding.
    target.mStartTime = Utils.castView(view, R.id.start_time, "field 'mStartTime'", RelativeItem.class);
    startTimeClickView = view;
    // Every click view forwards the tapped view to the same target.onClick, so the activity has to
    // tell the views apart by the view it receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.end_time, "field 'mEndTime' and method 'onClick'");
    target.mEndTime = Utils.castView(view, R.id.end_time, "field 'mEndTime'", RelativeItem.class);
    endTimeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Plain input fields are only assigned; they have no listener to clean up.
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.select_name, "field 'mSelectName' and method 'onClick'");
    target.mSelectName = Utils.castView(view, R.id.select_name, "field 'mSelectName'", RelativeItem.class);
    selectNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
    view = Utils.findRequiredView(source, R.id.projec_name, "field 'mProjecName' and method 'onClick'");
    target.mProjecName = Utils.castView(view, R.id.projec_name, "field 'mProjecName'", RelativeItem.class);
    projecNameClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.company, "field 'mCompany' and method 'onClick'");
    target.mCompany = Utils.castView(view, R.id.company, "field 'mCompany'", RelativeItem.class);
    companyClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.level, "field 'mLevel' and method 'onClick'");
    target.mLevel = Utils.castView(view, R.id.level, "field 'mLevel'", RelativeItem.class);
    levelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.train_type, "field 'mTrainType' and method 'onClick'");
    target.mTrainType = Utils.castView(view, R.id.train_type, "field 'mTrainType'", RelativeItem.class);
    trainTypeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.train_team, "field 'mTrainTeam' and method 'onClick'");
    target.mTrainTeam = Utils.castView(view, R.id.train_team, "field 'mTrainTeam'", RelativeItem.class);
    trainTeamClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The image pickers, locale and title views are bound without any click handling.
    target.mMultiImageView = Utils.findRequiredViewAsType(source, R.id.multi_image_view, "field 'mMultiImageView'", MultiPictureView.class);
    target.mRlDrilltrainLocale = Utils.findRequiredViewAsType(source, R.id.rl_drilltrain_locale, "field 'mRlDrilltrainLocale'", RelativeItem.class);
    target.mTvDrilltrainLocale = Utils.findRequiredViewAsType(source, R.id.tv_drilltrain_locale, "field 'mTvDrilltrainLocale'", TextView.class);
    target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeItem.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mMultiImageView1 = Utils.findRequiredViewAsType(source, R.id.multi_image_view1, "field 'mMultiImageView1'", MultiPictureView.class);
    // auditorRi is the ninth and last click view and shares the same onClick.
    view = Utils.findRequiredView(source, R.id.auditorRi, "field 'auditorRi' and method 'onClick'");
    target.auditorRi = Utils.castView(view, R.id.auditorRi, "field 'auditorRi'", RelativeItem.class);
    auditorRiClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    DrillTrainApplyActivity target = this.target;
    // A second call throws, because target was already cleared by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling these fields drops the activity's references to the views.
    target.mTitleBar = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mEtContent = null;
    target.mSelectName = null;
    target.mEtRemark = null;
    target.mProjecName = null;
    target.mCompany = null;
    target.mLevel = null;
    target.mTrainType = null;
    target.mTrainTeam = null;
    target.mMultiImageView = null;
    target.mRlDrilltrainLocale = null;
    target.mTvDrilltrainLocale = null;
    target.mRlTitle = null;
    target.mTvTitle = null;
    target.mMultiImageView1 = null;
    target.auditorRi = null;

    // Each anonymous listener holds target, so detaching it keeps a view that outlives the
    // activity from keeping the activity reachable.
    startTimeClickView.setOnClickListener(null);
    startTimeClickView = null;
    endTimeClickView.setOnClickListener(null);
    endTimeClickView = null;
    selectNameClickView.setOnClickListener(null);
    selectNameClickView = null;
    projecNameClickView.setOnClickListener(null);
    projecNameClickView = null;
    companyClickView.setOnClickListener(null);
    companyClickView = null;
    levelClickView.setOnClickListener(null);
    levelClickView = null;
    trainTypeClickView.setOnClickListener(null);
    trainTypeClickView = null;
    trainTeamClickView.setOnClickListener(null);
    trainTeamClickView = null;
    auditorRiClickView.setOnClickListener(null);
    auditorRiClickView = null;
  }
}
