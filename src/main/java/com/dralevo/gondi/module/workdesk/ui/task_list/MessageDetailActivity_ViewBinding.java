/*
 * Connects a MessageDetailActivity to its layout through Butter Knife. The constructor finds each
 * required view under a root and stores it, cast to the field's type, in the activity's matching
 * field, and unbind nulls those same fields. No click listeners are attached here; the activity
 * registers its own handlers in bindEvent. unbind may be called only once, and the binding must be
 * created after the activity's content view is set.
 */
package com.dralevo.gondi.module.workdesk.ui.task_list;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class MessageDetailActivity_ViewBinding implements Unbinder {
  /**
   * Activity receiving the views; unbind nulls it to mark the binding as spent.
   */
  private MessageDetailActivity target;

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target) {
    // Defaults the search root to the window decor view, which contains the content layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessageDetailActivity_ViewBinding(MessageDetailActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup throws, with the field name in its message, if the id is missing from the layout
    // or the view has the wrong type. Every bound field is therefore non-null once the constructor
    // returns.
    view = Utils.findRequiredView(source, R.id.messageTitleTv, "field 'messageTitleTv'");
    target.messageTitleTv = Utils.castView(view, R.id.messageTitleTv, "field 'messageTitleTv'", TextView.class);
    view = Utils.findRequiredView(source, R.id.title_bar, "field 'mTitleBar'");
    target.mTitleBar = Utils.castView(view, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    view = Utils.findRequiredView(source, R.id.iv_head_img, "field 'mIvHeadImg'");
    // Only ImageView is required here, while the leave screen binds the same id as a
    // CircleImageView; each cast follows its own activity's field type.
    target.mIvHeadImg = Utils.castView(view, R.id.iv_head_img, "field 'mIvHeadImg'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.tv_name, "field 'mTvName'");
    target.mTvName = Utils.castView(view, R.id.tv_name, "field 'mTvName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_add_time, "field 'mTvAddTime'");
    target.mTvAddTime = Utils.castView(view, R.id.tv_add_time, "field 'mTvAddTime'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_has_readName, "field 'mTvHasReadName'");
    target.mTvHasReadName = Utils.castView(view, R.id.tv_has_readName, "field 'mTvHasReadName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_read_num, "field 'mTvReadNum'");
    target.mTvReadNum = Utils.castView(view, R.id.tv_read_num, "field 'mTvReadNum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.recylerview, "field 'mRecylerview'");
    target.mRecylerview = Utils.castView(view, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    view = Utils.findRequiredView(source, R.id.ll_task_type, "field 'mLlTaskType'");
    target.mLlTaskType = Utils.castView(view, R.id.ll_task_type, "field 'mLlTaskType'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.tv_content, "field 'tv_content'");
    target.tv_content = Utils.castView(view, R.id.tv_content, "field 'tv_content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_MessageCategory, "field 'mTvMessageCategory'");
    target.mTvMessageCategory = Utils.castView(view, R.id.tv_MessageCategory, "field 'mTvMessageCategory'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_people_name, "field 'mTvPeopleName'");
    target.mTvPeopleName = Utils.castView(view, R.id.tv_people_name, "field 'mTvPeopleName'", TextView.class);
    // deviceInfoView, num1 to num3 and deviceInfoRv are bound even though the activity shows them
    // only for type "7" messages, so the layout must always contain them.
    view = Utils.findRequiredView(source, R.id.deviceInfoView, "field 'deviceInfoView'");
    target.deviceInfoView = Utils.castView(view, R.id.deviceInfoView, "field 'deviceInfoView'", LinearLayout.class);
    view = Utils.findRequiredView(source, R.id.num1, "field 'num1'");
    target.num1 = Utils.castView(view, R.id.num1, "field 'num1'", TextView.class);
    view = Utils.findRequiredView(source, R.id.num2, "field 'num2'");
    target.num2 = Utils.castView(view, R.id.num2, "field 'num2'", TextView.class);
    view = Utils.findRequiredView(source, R.id.num3, "field 'num3'");
    target.num3 = Utils.castView(view, R.id.num3, "field 'num3'", TextView.class);
    view = Utils.findRequiredView(source, R.id.deviceInfoRv, "field 'deviceInfoRv'");
    target.deviceInfoRv = Utils.castView(view, R.id.deviceInfoRv, "field 'deviceInfoRv'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessageDetailActivity target = this.target;
    // A second unbind throws, because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Releases the activity's references to its views so it stops holding the view tree.
    target.messageTitleTv = null;
    target.mTitleBar = null;
    target.mIvHeadImg = null;
    target.mTvName = null;
    target.mTvAddTime = null;
    target.mTvHasReadName = null;
    target.mTvReadNum = null;
    target.mRecylerview = null;
    target.mLlTaskType = null;
    target.tv_content = null;
    target.mTvMessageCategory = null;
    target.mTvPeopleName = null;
    target.deviceInfoView = null;
    target.num1 = null;
    target.num2 = null;
    target.num3 = null;
    target.deviceInfoRv = null;
  }
}
