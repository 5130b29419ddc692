/*
 * Binds the views of a MoveFireDetails screen to its fields, wires one click handler, and later
 * releases them. The constructor looks up each view by id under a root view, casts it to the
 * field's type and stores it on the target. The revoke layout also gets a debounced listener that
 * calls target.onClick(). unbind() may run only once after binding: it nulls every field it set
 * and detaches that listener.
 */
package com.dralevo.gondi.module.workdesk.ui.move_fire147;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;

public class MoveFireDetails_ViewBinding implements Unbinder {
  /**
   * Kept until unbind() so the fields can be cleared. Null afterwards, which marks the binding as
   * already cleared.
   */
  private MoveFireDetails target;

  /**
   * Holds the revoke view so unbind() can remove its click listener without another lookup.
   */
  private View view7f080264;

  @UiThread
  public MoveFireDetails_ViewBinding(MoveFireDetails target) {
    // The window's decor view is the search root, so every id below must exist somewhere in the
    // activity's current content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoveFireDetails_ViewBinding(final MoveFireDetails target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws, naming the field, if the id is absent or the view has another
    // type, so the layout and the fields must stay in step.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
    target.mProjecName = Utils.findRequiredViewAsType(source, R.id.projecName, "field 'mProjecName'", RelativeItem.class);
    target.mApplyName = Utils.findRequiredViewAsType(source, R.id.applyName, "field 'mApplyName'", RelativeItem.class);
    target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'mCompanyName'", RelativeItem.class);
    target.mEngineeringName = Utils.findRequiredViewAsType(source, R.id.engineeringName, "field 'mEngineeringName'", RelativeItem.class);
    target.mTvZonbao = Utils.findRequiredViewAsType(source, R.id.tv_zonbao, "field 'mTvZonbao'", TextView.class);
    target.mIvImg6 = Utils.findRequiredViewAsType(source, R.id.iv_img6, "field 'mIvImg6'", ImageView.class);
    target.mTvTime6 = Utils.findRequiredViewAsType(source, R.id.tv_time_6, "field 'mTvTime6'", TextView.class);
    target.mTvJianli = Utils.findRequiredViewAsType(source, R.id.tv_jianli, "field 'mTvJianli'", TextView.class);
    target.mIvImg7 = Utils.findRequiredViewAsType(source, R.id.iv_img7, "field 'mIvImg7'", ImageView.class);
    target.mTvTime7 = Utils.findRequiredViewAsType(source, R.id.tv_time7, "field 'mTvTime7'", TextView.class);
    target.mTvAnquanYuan = Utils.findRequiredViewAsType(source, R.id.tv_anquan_yuan, "field 'mTvAnquanYuan'", TextView.class);
    target.mIvImg8 = Utils.findRequiredViewAsType(source, R.id.iv_img8, "field 'mIvImg8'", ImageView.class);
    target.mTvTime8 = Utils.findRequiredViewAsType(source, R.id.tv_time8, "field 'mTvTime8'", TextView.class);
    target.mMultiImageView2 = Utils.findRequiredViewAsType(source, R.id.multi_image_view2, "field 'mMultiImageView2'", MultiPictureView.class);
    target.mMultiImageView3 = Utils.findRequiredViewAsType(source, R.id.multi_image_view3, "field 'mMultiImageView3'", MultiPictureView.class);
    target.tvPart = Utils.findRequiredViewAsType(source, R.id.tv_part, "field 'tvPart'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", RelativeItem.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", RelativeItem.class);
    // Found first as a plain View so one reference serves both as the cast field and as the holder
    // of the listener.
    view = Utils.findRequiredView(source, R.id.rl_revoke, "field 'mRlRevoke' and method 'onClick'");
    target.mRlRevoke = Utils.castView(view, R.id.rl_revoke, "field 'mRlRevoke'", RelativeLayout.class);
    view7f080264 = view;
    // The debouncing listener drops clicks that come too close together, so a fast double tap
    // calls onClick() once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    MoveFireDetails target = this.target;
    // A second unbind() throws instead of silently repeating the cleanup.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mProjecName = null;
    target.mApplyName = null;
    target.mCompanyName = null;
    target.mEngineeringName = null;
    target.mTvZonbao = null;
    target.mIvImg6 = null;
    target.mTvTime6 = null;
    target.mTvJianli = null;
    target.mIvImg7 = null;
    target.mTvTime7 = null;
    target.mTvAnquanYuan = null;
    target.mIvImg8 = null;
    target.mTvTime8 = null;
    target.mMultiImageView2 = null;
    target.mMultiImageView3 = null;
    target.tvPart = null;
    target.tvDescription = null;
    target.startTime = null;
    target.endTime = null;
    target.mRlRevoke = null;

    // Removing the listener drops the anonymous class's hold on target. The stored view is then
    // nulled so it is not kept either.
    view7f080264.setOnClickListener(null);
    view7f080264 = null;
  }
}
