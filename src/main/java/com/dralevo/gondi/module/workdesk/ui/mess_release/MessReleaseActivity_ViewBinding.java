/*
 * ButterKnife view binding for MessReleaseActivity: the constructor looks up each bound view by id
 * in a source view and stores it in the matching field of the activity, and unbind clears those
 * fields. Binding has to finish before the activity uses any of these views.
 */
package com.dralevo.gondi.module.workdesk.ui.mess_release;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;

public class MessReleaseActivity_ViewBinding implements Unbinder {
  private MessReleaseActivity target;

  @UiThread
  public MessReleaseActivity_ViewBinding(MessReleaseActivity target) {
    // With no source given, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MessReleaseActivity_ViewBinding(MessReleaseActivity target, View source) {
    this.target = target;

    // findRequiredViewAsType throws when the id is missing or the view has the wrong type, and the
    // message names the field.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRlMessType = Utils.findRequiredViewAsType(source, R.id.rl_mess_type, "field 'mRlMessType'", RelativeItem.class);
    target.mRlEngineering = Utils.findRequiredViewAsType(source, R.id.rl_engineering, "field 'mRlEngineering'", RelativeItem.class);
    target.mRlSelcetPerson = Utils.findRequiredViewAsType(source, R.id.rl_selcet_person, "field 'mRlSelcetPerson'", RelativeItem.class);
    target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
    target.mMultiImageView = Utils.findRequiredViewAsType(source, R.id.multi_image_view, "field 'mMultiImageView'", MultiPictureView.class);
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.titleEt = Utils.findRequiredViewAsType(source, R.id.et_title, "field 'titleEt'", EditText.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MessReleaseActivity target = this.target;
    // A second call to unbind throws, because the first call already set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field releases the views held by the activity.
    target.mTitleBar = null;
    target.mRlMessType = null;
    target.mRlEngineering = null;
    target.mRlSelcetPerson = null;
    target.mEtContent = null;
    target.mMultiImageView = null;
    target.mRecylerview = null;
    target.titleEt = null;
  }
}
