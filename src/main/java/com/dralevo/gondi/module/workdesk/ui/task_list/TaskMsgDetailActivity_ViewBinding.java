/*
 * Looks up the views of TaskMsgDetailActivity by id and stores them into its fields. It also wires
 * two buttons to the activity's onClick, and undoes all of this in unbind. The constructor must
 * run before the activity reads any of these fields. unbind must run at most once: it detaches
 * both click listeners through the saved view references and nulls every field it set. The second
 * call throws IllegalStateException because target is already null.
 */
package com.dralevo.gondi.module.workdesk.ui.task_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.view.RecyclerScrollView;
import com.dralevo.gondi.view.TitleBar;

public class TaskMsgDetailActivity_ViewBinding implements Unbinder {
  private TaskMsgDetailActivity target;

  /**
   * Kept only so unbind can remove this button's listener; the activity has no field for it.
   */
  private View tvAgreeView;

  private View tvCancelView;

  @UiThread
  public TaskMsgDetailActivity_ViewBinding(TaskMsgDetailActivity target) {
    // This form searches the activity's whole decor view for every id below.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TaskMsgDetailActivity_ViewBinding(final TaskMsgDetailActivity target, View source) {
    this.target = target;

    View view;
    // Unlike the other lookups, this id comes from com.dh.R rather than the app's R class. The
    // view is cast to RecyclerScrollView.
    target.scrollView = Utils.findRequiredViewAsType(source, com.dh.R.id.scrollView, "field 'scrollView'", RecyclerScrollView.class);
    // Header views follow: title bar, head image, name, add time and message title, each required
    // and cast to the field's declared type.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    target.mIvHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'mIvHeadImg'", ImageView.class);
    target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
    target.mTvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'mTvAddTime'", TextView.class);
    target.messageTitleTv = Utils.findRequiredViewAsType(source, R.id.messageTitleTv, "field 'messageTitleTv'", TextView.class);
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    // Views for the task type row, category, content and the two groups of people names, read
    // counts and read-name lists.
    target.mLlTaskType = Utils.findRequiredViewAsType(source, R.id.ll_task_type, "field 'mLlTaskType'", LinearLayout.class);
    target.mTvMessageCategory = Utils.findRequiredViewAsType(source, R.id.tv_MessageCategory, "field 'mTvMessageCategory'", TextView.class);
    target.mTvContent = Utils.findRequiredViewAsType(source, R.id.tv_content, "field 'mTvContent'", TextView.class);
    target.mTvPeopleName = Utils.findRequiredViewAsType(source, R.id.tv_people_name, "field 'mTvPeopleName'", TextView.class);
    target.mTvReadNum = Utils.findRequiredViewAsType(source, R.id.tv_read_num, "field 'mTvReadNum'", TextView.class);
    target.mTvHasReadName = Utils.findRequiredViewAsType(source, R.id.tv_has_readName, "field 'mTvHasReadName'", TextView.class);
    target.mTvMainPeopleName = Utils.findRequiredViewAsType(source, R.id.tv_main_people_name, "field 'mTvMainPeopleName'", TextView.class);
    target.mTvMainReadNum = Utils.findRequiredViewAsType(source, R.id.tv_main_read_num, "field 'mTvMainReadNum'", TextView.class);
    target.mTvHasMainReadName = Utils.findRequiredViewAsType(source, R.id.tv_has_main_readName, "field 'mTvHasMainReadName'", TextView.class);
    // Attachment pictures go in a MultiPictureView. The input field and reply list follow.
    target.mMultiImageView = Utils.findRequiredViewAsType(source, R.id.multi_image_view, "field 'mMultiImageView'", MultiPictureView.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mReplyRecylerview = Utils.findRequiredViewAsType(source, R.id.reply_recylerview, "field 'mReplyRecylerview'", RecyclerView.class);
    target.mRlReplyView = Utils.findRequiredViewAsType(source, R.id.rl_reply_view, "field 'mRlReplyView'", RelativeLayout.class);
    // Action rows and buttons follow; they are bound only as fields here, and no listener is
    // attached to them in this class.
    target.mLlRectification = Utils.findRequiredViewAsType(source, R.id.ll_rectification, "field 'mLlRectification'", LinearLayout.class);
    target.mRlRevoke = Utils.findRequiredViewAsType(source, R.id.rl_revoke, "field 'mRlRevoke'", RelativeLayout.class);
    target.retractView = Utils.findRequiredViewAsType(source, R.id.retractView, "field 'retractView'", RelativeLayout.class);
    target.retractBtn = Utils.findRequiredViewAsType(source, R.id.tv_retract, "field 'retractBtn'", TextView.class);
    target.rl_confirm = Utils.findRequiredViewAsType(source, R.id.rl_confirm, "field 'rl_confirm'", RelativeLayout.class);
    target.finishTv = Utils.findRequiredViewAsType(source, R.id.tv_finish, "field 'finishTv'", TextView.class);
    target.disagreeTv = Utils.findRequiredViewAsType(source, R.id.tv_disagree, "field 'disagreeTv'", TextView.class);
    target.auditBtnView = Utils.findRequiredViewAsType(source, R.id.auditBtnView, "field 'auditBtnView'", RelativeLayout.class);
    target.auditBtn = Utils.findRequiredViewAsType(source, R.id.btn_audit, "field 'auditBtn'", TextView.class);
    target.submitBtn = Utils.findRequiredViewAsType(source, R.id.btn_submit, "field 'submitBtn'", TextView.class);
    // The audit section's views, from the container through auditor, time, copy-to control and
    // comment input.
    target.auditCl = Utils.findRequiredViewAsType(source, R.id.cl_audit, "field 'auditCl'", ConstraintLayout.class);
    target.auditorTv = Utils.findRequiredViewAsType(source, R.id.auditorTv, "field 'auditorTv'", TextView.class);
    target.auditTimeTv = Utils.findRequiredViewAsType(source, R.id.auditTimeTv, "field 'auditTimeTv'", TextView.class);
    target.auditCCBtn = Utils.findRequiredViewAsType(source, R.id.auditCCBtn, "field 'auditCCBtn'", ConstraintLayout.class);
    target.auditCCTv = Utils.findRequiredViewAsType(source, R.id.auditCCTv, "field 'auditCCTv'", TextView.class);
    target.auditCommentEt = Utils.findRequiredViewAsType(source, R.id.auditCommentEt, "field 'auditCommentEt'", EditText.class);
    // Both tv_agree and tv_cancel call the same target.onClick, so the activity must tell them
    // apart by the view it receives.
    view = Utils.findRequiredView(source, R.id.tv_agree, "method 'onClick'");
    tvAgreeView = view;
    // DebouncingOnClickListener drops a repeat click that arrives too soon after the last, then
    // forwards the accepted click to doClick.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_cancel, "method 'onClick'");
    tvCancelView = view;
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
    // Reads target into a local before clearing the instance field, so the fields can still be
    // nulled through it.
    TaskMsgDetailActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The fields are cleared in the same order they were bound, which keeps this list easy to
    // check against the constructor.
    target.scrollView = null;
    target.mTitleBar = null;
    target.mIvHeadImg = null;
    target.mTvName = null;
    target.mTvAddTime = null;
    target.messageTitleTv = null;
    target.mRecylerview = null;
    target.mLlTaskType = null;
    target.mTvMessageCategory = null;
    target.mTvContent = null;
    target.mTvPeopleName = null;
    target.mTvReadNum = null;
    target.mTvHasReadName = null;
    target.mTvMainPeopleName = null;
    target.mTvMainReadNum = null;
    target.mTvHasMainReadName = null;
    target.mMultiImageView = null;
    target.mEtContent = null;
    target.mReplyRecylerview = null;
    target.mRlReplyView = null;
    target.mLlRectification = null;
    target.mRlRevoke = null;
    target.retractView = null;
    target.retractBtn = null;
    target.rl_confirm = null;
    target.finishTv = null;
    target.disagreeTv = null;
    target.auditBtnView = null;
    target.auditBtn = null;
    target.submitBtn = null;
    target.auditCl = null;
    target.auditorTv = null;
    target.auditTimeTv = null;
    target.auditCCBtn = null;
    target.auditCCTv = null;
    target.auditCommentEt = null;

    // Listeners are detached before the references are dropped, so the two buttons no longer point
    // back at the activity.
    tvAgreeView.setOnClickListener(null);
    tvAgreeView = null;
    tvCancelView.setOnClickListener(null);
    tvCancelView = null;
  }
}
