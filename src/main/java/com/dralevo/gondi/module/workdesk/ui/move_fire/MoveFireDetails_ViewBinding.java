/*
 * Binds the move-fire details screen's views to the fields of MoveFireDetails and routes taps on
 * the revoke row to its onClick(), using ButterKnife's lookup helpers. The constructor fills every
 * field from the given root view, and unbind() later nulls those fields and detaches the one click
 * listener, so each binding can be cleared only once.
 */
package com.dralevo.gondi.module.workdesk.ui.move_fire;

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
   * Kept so unbind() can reach the same activity; it is nulled there, which is also how a second
   * unbind() is detected.
   */
  private MoveFireDetails target;

  /**
   * The revoke row is kept apart from the target's field so its listener can still be removed
   * after the field is cleared.
   */
  private View view2131231332;

  @UiThread
  public MoveFireDetails_ViewBinding(MoveFireDetails target) {
    // With no explicit root, lookups search the activity window's whole decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MoveFireDetails_ViewBinding(final MoveFireDetails target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is not of the stated class, and
    // the quoted text names the field in that error, so a layout change fails here rather than
    // later with a null field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mProjecName = Utils.findRequiredViewAsType(source, R.id.projecName, "field 'mProjecName'", RelativeItem.class);
    target.mApplyName = Utils.findRequiredViewAsType(source, R.id.applyName, "field 'mApplyName'", RelativeItem.class);
    target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'mCompanyName'", RelativeItem.class);
    target.mEngineeringName = Utils.findRequiredViewAsType(source, R.id.engineeringName, "field 'mEngineeringName'", RelativeItem.class);
    target.mTvZonbao = Utils.findRequiredViewAsType(source, R.id.tv_zonbao, "field 'mTvZonbao'", TextView.class);
    target.mIvImg6 = Utils.findRequiredViewAsType(source, R.id.iv_img6, "field 'mIvImg6'", ImageView.class);
    target.mTvTime6 = Utils.findRequiredViewAsType(source, R.id.tv_time_6, "field 'mTvTime6'", TextView.class);
    target.mTvJianli = Utils.findRequiredViewAsType(source, R.id.tv_jianli, "field 'mTvJianli'", TextView.class);
    target.mIvImg7 = Utils.findRequiredViewAsType(source, R.id.iv_img7, "field 'mIvImg7'", ImageView.class);
    target.mTvTime7 = Utils.findRequiredViewAsType(source, R.id.tv_time_7, "field 'mTvTime7'", TextView.class);
    target.mTvAnquanYuan = Utils.findRequiredViewAsType(source, R.id.tv_anquanyuan, "field 'mTvAnquanYuan'", TextView.class);
    target.mIvImg8 = Utils.findRequiredViewAsType(source, R.id.iv_img8, "field 'mIvImg8'", ImageView.class);
    target.mTvTime8 = Utils.findRequiredViewAsType(source, R.id.tv_time_8, "field 'mTvTime8'", TextView.class);
    target.mMultiImageView2 = Utils.findRequiredViewAsType(source, R.id.multiImage_view2, "field 'mMultiImageView2'", MultiPictureView.class);
    target.mMultiImageView3 = Utils.findRequiredViewAsType(source, R.id.multiImage_view3, "field 'mMultiImageView3'", MultiPictureView.class);
    target.tvPart = Utils.findRequiredViewAsType(source, R.id.tv_part, "field 'tvPart'", TextView.class);
    target.tvDescription = Utils.findRequiredViewAsType(source, R.id.tv_description, "field 'tvDescription'", TextView.class);
    target.startTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'startTime'", RelativeItem.class);
    target.endTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'endTime'", RelativeItem.class);
    // The revoke row is found once and then cast, because the same view both fills mRlRevoke and
    // receives the click handler.
    view = Utils.findRequiredView(source, R.id.rl_revoke, "field 'mRlRevoke' and method 'onClick'");
    target.mRlRevoke = Utils.castView(view, R.id.rl_revoke, "field 'mRlRevoke'", RelativeLayout.class);
    view2131231332 = view;
    // ButterKnife's debouncing listener drops taps that arrive before the previous one has been
    // released, so a quick double tap calls onClick() once.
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
    // Calling unbind() twice fails fast instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // The field is cleared before the views so this binding no longer holds the activity.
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

    // The anonymous listener captures target, so it must be removed to stop the view keeping the
    // activity reachable.
    view2131231332.setOnClickListener(null);
    view2131231332 = null;
  }
}
