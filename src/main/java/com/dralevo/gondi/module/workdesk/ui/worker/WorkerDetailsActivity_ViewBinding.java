/*
 * Binds the worker-details screen's views to fields of a WorkerDetailsActivity, and later removes
 * those bindings. The constructor finds each view by id under a root view and assigns it to the
 * matching activity field. Eleven of those views also get a debounced click listener that forwards
 * to the activity's single onClick method. Those eleven views are also kept in this object's own
 * fields so that unbind can detach their listeners. unbind resets every activity field the
 * constructor assigned and clears the listeners, and a second call throws instead of repeating the
 * work.
 */
package com.dralevo.gondi.module.workdesk.ui.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;

public class WorkerDetailsActivity_ViewBinding implements Unbinder {
  /**
   * The activity being bound. The constructor sets it and unbind nulls it first, which is how
   * unbind detects that it has already run.
   */
  private WorkerDetailsActivity target;

  /**
   * Views that received a click listener. Each listener holds a reference to the activity, and
   * these views are kept here only so unbind can call setOnClickListener(null) on each one. This
   * is needed because unbind nulls the matching activity fields before it reaches the listeners.
   */
  private View personnelNameView;
  private View idCardView;
  private View issuingAuthorityView;
  private View endValidView;
  private View nationView;
  private View residenceAddressView;
  private View familyAddressView;
  private View resideNumberView;
  private View jobNumberView;
  private View phoneNumberView;
  private View tvReasonView;

  @UiThread
  public WorkerDetailsActivity_ViewBinding(WorkerDetailsActivity target) {
    // Uses the window's decor view as the search root, so the activity's content view must already
    // be set. Otherwise every required lookup fails with an exception that names its field.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkerDetailsActivity_ViewBinding(final WorkerDetailsActivity target, View source) {
    this.target = target;

    // Scratch variable reused for the eleven clickable lookups. Each one is found untyped, cast
    // for the activity field, stored in its own field here, and then given a listener.
    View view;
    // findRequiredViewAsType throws IllegalStateException if the id is missing from the hierarchy
    // or the view is not of the given class. The quoted description goes into that message. A
    // layout change that drops or retypes a view therefore fails here, at bind time, instead of
    // later as a null or cast error.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mCompanyName = Utils.findRequiredViewAsType(source, R.id.companyName, "field 'mCompanyName'", RelativeItem.class);
    target.mSocialCreditCode = Utils.findRequiredViewAsType(source, R.id.socialCreditCode, "field 'mSocialCreditCode'", RelativeItem.class);
    target.mCompanyTypeName = Utils.findRequiredViewAsType(source, R.id.companyTypeName, "field 'mCompanyTypeName'", RelativeItem.class);
    target.mIvWprkerImg = Utils.findRequiredViewAsType(source, R.id.iv_wprker_img, "field 'mIvWprkerImg'", ImageView.class);
    // Clickable views are looked up in two steps so the same View object can be cast for the
    // activity field and also kept for listener removal. The description names both the field and
    // onClick, because either one makes the view required.
    view = Utils.findRequiredView(source, R.id.personnelName, "field 'mPersonnelName' and method 'onClick'");
    target.mPersonnelName = Utils.castView(view, R.id.personnelName, "field 'mPersonnelName'", RelativeItem.class);
    personnelNameView = view;
    // This listener ignores a repeat click that arrives before its re-enable has been posted back
    // to the main thread, so a quick double tap reaches onClick only once. All eleven listeners
    // call the same target.onClick, which can only tell the rows apart through the view it
    // receives.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.idCard, "field 'mIdCard' and method 'onClick'");
    target.mIdCard = Utils.castView(view, R.id.idCard, "field 'mIdCard'", RelativeItem.class);
    idCardView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.issuingAuthority, "field 'mIssuingAuthority' and method 'onClick'");
    target.mIssuingAuthority = Utils.castView(view, R.id.issuingAuthority, "field 'mIssuingAuthority'", RelativeItem.class);
    issuingAuthorityView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.endValid, "field 'mEndValid' and method 'onClick'");
    target.mEndValid = Utils.castView(view, R.id.endValid, "field 'mEndValid'", RelativeItem.class);
    endValidView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nation, "field 'mNation' and method 'onClick'");
    target.mNation = Utils.castView(view, R.id.nation, "field 'mNation'", RelativeItem.class);
    nationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound without a listener, unlike the clickable rows around it, so taps on this row are not
    // forwarded to onClick.
    target.mSex = Utils.findRequiredViewAsType(source, R.id.sex, "field 'mSex'", RelativeItem.class);
    view = Utils.findRequiredView(source, R.id.residenceAddress, "field 'mResidenceAddress' and method 'onClick'");
    target.mResidenceAddress = Utils.castView(view, R.id.residenceAddress, "field 'mResidenceAddress'", RelativeItem.class);
    residenceAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.familyAddress, "field 'mFamilyAddress' and method 'onClick'");
    target.mFamilyAddress = Utils.castView(view, R.id.familyAddress, "field 'mFamilyAddress'", RelativeItem.class);
    familyAddressView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.resideNumber, "field 'mResideNumber' and method 'onClick'");
    target.mResideNumber = Utils.castView(view, R.id.resideNumber, "field 'mResideNumber'", RelativeItem.class);
    resideNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Bound only as fields, with no listener, like the rest of the lookups that use
    // findRequiredViewAsType.
    target.mMaritalStatusName = Utils.findRequiredViewAsType(source, R.id.maritalStatusName, "field 'mMaritalStatusName'", RelativeItem.class);
    target.mEducationLevelName = Utils.findRequiredViewAsType(source, R.id.educationLevelName, "field 'mEducationLevelName'", RelativeItem.class);
    view = Utils.findRequiredView(source, R.id.jobNumber, "field 'mJobNumber' and method 'onClick'");
    target.mJobNumber = Utils.castView(view, R.id.jobNumber, "field 'mJobNumber'", RelativeItem.class);
    jobNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phoneNumber, "field 'mPhoneNumber' and method 'onClick'");
    target.mPhoneNumber = Utils.castView(view, R.id.phoneNumber, "field 'mPhoneNumber'", RelativeItem.class);
    phoneNumberView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    target.mTeamName = Utils.findRequiredViewAsType(source, R.id.teamName, "field 'mTeamName'", RelativeItem.class);
    target.mIsTraining = Utils.findRequiredViewAsType(source, R.id.isTraining, "field 'mIsTraining'", RelativeItem.class);
    target.mIsLeader = Utils.findRequiredViewAsType(source, R.id.isLeader, "field 'mIsLeader'", RelativeItem.class);
    target.mIsReplace = Utils.findRequiredViewAsType(source, R.id.isReplace, "field 'mIsReplace'", RelativeItem.class);
    target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
    // The only clickable view checked as a plain TextView. castView here expects TextView, so
    // replacing it with a RelativeItem in the layout would not fail this check, while the reverse
    // change would.
    view = Utils.findRequiredView(source, R.id.tv_reason, "field 'mTvReason' and method 'onClick'");
    target.mTvReason = Utils.castView(view, R.id.tv_reason, "field 'mTvReason'", TextView.class);
    tvReasonView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // The remaining lookups, down to the end of the constructor, only assign fields, so none of
    // these views appear in unbind's listener cleanup.
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.mEngineeringName = Utils.findRequiredViewAsType(source, R.id.engineeringName, "field 'mEngineeringName'", RelativeItem.class);
    target.mTvAddAddWorkType = Utils.findRequiredViewAsType(source, R.id.tv_add_addWorkType, "field 'mTvAddAddWorkType'", TextView.class);
    target.specialTypeView = Utils.findRequiredViewAsType(source, R.id.specialTypeView, "field 'specialTypeView'", LinearLayout.class);
    target.certNumberRi = Utils.findRequiredViewAsType(source, R.id.certNumberRi, "field 'certNumberRi'", RelativeItem.class);
    target.firstTimeRi = Utils.findRequiredViewAsType(source, R.id.firstTimeRi, "field 'firstTimeRi'", RelativeItem.class);
    target.validTimeRi = Utils.findRequiredViewAsType(source, R.id.validTimeRi, "field 'validTimeRi'", RelativeItem.class);
    target.certFileIv = Utils.findRequiredViewAsType(source, R.id.certFileIv, "field 'certFileIv'", ImageView.class);
    target.contractNoRi = Utils.findRequiredViewAsType(source, R.id.contractNoRi, "field 'contractNoRi'", RelativeItem.class);
    target.handleDateRi = Utils.findRequiredViewAsType(source, R.id.handleDateRi, "field 'handleDateRi'", RelativeItem.class);
    target.endDateRi = Utils.findRequiredViewAsType(source, R.id.endDateRi, "field 'endDateRi'", RelativeItem.class);
    target.contractFileMpv = Utils.findRequiredViewAsType(source, R.id.contractFileMpv, "field 'contractFileMpv'", MultiPictureView.class);
    target.workerPhotoTv = Utils.findRequiredViewAsType(source, R.id.workerPhotoTv, "field 'workerPhotoTv'", TextView.class);
    target.idCardContainer = Utils.findRequiredViewAsType(source, R.id.idCardContainer, "field 'idCardContainer'", RelativeLayout.class);
    target.idCardImg = Utils.findRequiredViewAsType(source, R.id.iv_idCard_img, "field 'idCardImg'", ImageView.class);
    target.mRecylerviewMaterias = Utils.findRequiredViewAsType(source, R.id.recylerview_materias, "field 'mRecylerviewMaterias'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerDetailsActivity target = this.target;
    // Copies target to a local and checks it for null, so a second unbind throws instead of
    // running again over fields that are already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Cleared before any other reset step, so any later unbind call fails the null check above
    // even if this call stops partway.
    this.target = null;

    // Resets every field the constructor assigned. Activity code that touches these views after
    // unbind will get a NullPointerException.
    target.mTitleBar = null;
    target.mCompanyName = null;
    target.mSocialCreditCode = null;
    target.mCompanyTypeName = null;
    target.mIvWprkerImg = null;
    target.mPersonnelName = null;
    target.mIdCard = null;
    target.mIssuingAuthority = null;
    target.mEndValid = null;
    target.mNation = null;
    target.mSex = null;
    target.mResidenceAddress = null;
    target.mFamilyAddress = null;
    target.mResideNumber = null;
    target.mMaritalStatusName = null;
    target.mEducationLevelName = null;
    target.mJobNumber = null;
    target.mPhoneNumber = null;
    target.mTeamName = null;
    target.mIsTraining = null;
    target.mIsLeader = null;
    target.mIsReplace = null;
    target.mTvDuration = null;
    target.mTvReason = null;
    target.mRecylerview = null;
    target.mEngineeringName = null;
    target.mTvAddAddWorkType = null;
    target.specialTypeView = null;
    target.certNumberRi = null;
    target.firstTimeRi = null;
    target.validTimeRi = null;
    target.certFileIv = null;
    target.contractNoRi = null;
    target.handleDateRi = null;
    target.endDateRi = null;
    target.contractFileMpv = null;
    target.workerPhotoTv = null;
    target.idCardContainer = null;
    target.idCardImg = null;
    target.mRecylerviewMaterias = null;

    // Removing each listener releases the listener's reference to the activity, and nulling the
    // stored view then drops this object's last link to it.
    personnelNameView.setOnClickListener(null);
    personnelNameView = null;
    idCardView.setOnClickListener(null);
    idCardView = null;
    issuingAuthorityView.setOnClickListener(null);
    issuingAuthorityView = null;
    endValidView.setOnClickListener(null);
    endValidView = null;
    nationView.setOnClickListener(null);
    nationView = null;
    residenceAddressView.setOnClickListener(null);
    residenceAddressView = null;
    familyAddressView.setOnClickListener(null);
    familyAddressView = null;
    resideNumberView.setOnClickListener(null);
    resideNumberView = null;
    jobNumberView.setOnClickListener(null);
    jobNumberView = null;
    phoneNumberView.setOnClickListener(null);
    phoneNumberView = null;
    tvReasonView.setOnClickListener(null);
    tvReasonView = null;
  }
}
