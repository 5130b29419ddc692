package com.dralevo.gondi.module.workdesk.ui.drilltrain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DrillTrainDetailActivity_ViewBinding implements Unbinder {
  private DrillTrainDetailActivity target;

  @UiThread
  public DrillTrainDetailActivity_ViewBinding(DrillTrainDetailActivity target) {
    // Looks views up from the window's decor view, so the activity's content view must already be
    // set when this runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public DrillTrainDetailActivity_ViewBinding(DrillTrainDetailActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is missing or the view has another type. The quoted
    // field name only appears in that error message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mProjecName = Utils.findRequiredViewAsType(source, R.id.projectNameRi, "field 'mProjecName'", RelativeItem.class);
    target.mCompany = Utils.findRequiredViewAsType(source, R.id.company, "field 'mCompany'", RelativeItem.class);
    target.mLocale = Utils.findRequiredViewAsType(source, R.id.locale, "field 'mLocale'", RelativeItem.class);
    target.mTrainType = Utils.findRequiredViewAsType(source, R.id.train_type, "field 'mTrainType'", RelativeItem.class);
    target.mTrainTeam = Utils.findRequiredViewAsType(source, R.id.train_team, "field 'mTrainTeam'", RelativeItem.class);
    target.mStartTime = Utils.findRequiredViewAsType(source, R.id.startTimeRi, "field 'mStartTime'", RelativeItem.class);
    target.mEndTime = Utils.findRequiredViewAsType(source, R.id.endTimeRi, "field 'mEndTime'", RelativeItem.class);
    target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mTvSelectNum'", TextView.class);
    target.mFlowlayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowlayout'", TagFlowLayout.class);
    target.mRlRemarks = Utils.findRequiredViewAsType(source, R.id.rl_remarks, "field 'mRlRemarks'", TextView.class);
    target.mMultiImageView = Utils.findRequiredViewAsType(source, R.id.multi_image_view, "field 'mMultiImageView'", MultiPictureView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
    target.mLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevel'", RelativeItem.class);
    target.mDuration = Utils.findRequiredViewAsType(source, R.id.duration, "field 'mDuration'", RelativeItem.class);
    target.mMultiImageView1 = Utils.findRequiredViewAsType(source, R.id.multi_image_view1, "field 'mMultiImageView1'", MultiPictureView.class);
    target.wholeFileImg = Utils.findRequiredViewAsType(source, R.id.wholeFileImg, "field 'wholeFileImg'", ImageView.class);
    target.detailFileImg = Utils.findRequiredViewAsType(source, R.id.detailFileImg, "field 'detailFileImg'", ImageView.class);
    target.auditorRi = Utils.findRequiredViewAsType(source, R.id.auditorRi, "field 'auditorRi'", RelativeItem.class);
    target.statusRi = Utils.findRequiredViewAsType(source, R.id.statusRi, "field 'statusRi'", RelativeItem.class);
    target.auditRecordRv = Utils.findRequiredViewAsType(source, R.id.auditRecordRv, "field 'auditRecordRv'", RecyclerView.class);
    target.operationActionView = Utils.findRequiredViewAsType(source, R.id.operationActionView, "field 'operationActionView'", ConstraintLayout.class);
    target.passBtn = Utils.findRequiredViewAsType(source, R.id.passBtn, "field 'passBtn'", TextView.class);
    target.refuseBtn = Utils.findRequiredViewAsType(source, R.id.refuseBtn, "field 'refuseBtn'", TextView.class);
    target.refuseView = Utils.findRequiredViewAsType(source, R.id.refuseView, "field 'refuseView'", LinearLayout.class);
    target.rectifyContentEt = Utils.findRequiredViewAsType(source, R.id.rectifyContentEt, "field 'rectifyContentEt'", EditText.class);
    target.sendBtn = Utils.findRequiredViewAsType(source, R.id.sendBtn, "field 'sendBtn'", TextView.class);
    target.modifyRecordView = Utils.findRequiredViewAsType(source, R.id.modifyRecordView, "field 'modifyRecordView'", LinearLayout.class);
    target.modifyRecordBtn = Utils.findRequiredViewAsType(source, R.id.modifyRecordBtn, "field 'modifyRecordBtn'", TextView.class);
  }

  /**
   * Must be called at most once per binding; a second call throws IllegalStateException.
   */
  @Override
  @CallSuper
  public void unbind() {
    DrillTrainDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // target is cleared before the fields, so a repeated unbind() fails at the check above instead
    // of touching the activity again.
    this.target = null;

    // Nulling every field drops the activity's references to its views; any use of them after
    // unbind sees null.
    target.mTitleBar = null;
    target.mProjecName = null;
    target.mCompany = null;
    target.mLocale = null;
    target.mTrainType = null;
    target.mTrainTeam = null;
    target.mStartTime = null;
    target.mEndTime = null;
    target.mTvSelectNum = null;
    target.mFlowlayout = null;
    target.mRlRemarks = null;
    target.mMultiImageView = null;
    target.mTvContent = null;
    target.mTvTitle = null;
    target.mLevel = null;
    target.mDuration = null;
    target.mMultiImageView1 = null;
    target.wholeFileImg = null;
    target.detailFileImg = null;
    target.auditorRi = null;
    target.statusRi = null;
    target.auditRecordRv = null;
    target.operationActionView = null;
    target.passBtn = null;
    target.refuseBtn = null;
    target.refuseView = null;
    target.rectifyContentEt = null;
    target.sendBtn = null;
    target.modifyRecordView = null;
    target.modifyRecordBtn = null;
  }
}
