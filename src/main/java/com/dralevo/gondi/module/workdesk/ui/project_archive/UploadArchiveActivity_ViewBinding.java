/*
 * Binds the views of UploadArchiveActivity's layout into its annotated fields and wires the
 * bt_canle button to its onClick, in ButterKnife's generated binding form. The one-argument
 * constructor binds against the window's decor view. unbind clears every bound field and the click
 * listener, and a second unbind throws.
 */
package com.dralevo.gondi.module.workdesk.ui.project_archive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class UploadArchiveActivity_ViewBinding implements Unbinder {
  /**
   * Set to null by unbind, which is how a repeated unbind is detected.
   */
  private UploadArchiveActivity target;

  /**
   * Held only so that unbind can detach the click listener from the button.
   */
  private View btCanleView;

  @UiThread
  public UploadArchiveActivity_ViewBinding(UploadArchiveActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public UploadArchiveActivity_ViewBinding(final UploadArchiveActivity target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view has another type, naming the
    // quoted field in the message.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mImage = Utils.findRequiredViewAsType(source, R.id.image, "field 'mImage'", ImageView.class);
    target.mTvFileName = Utils.findRequiredViewAsType(source, R.id.tv_fileName, "field 'mTvFileName'", TextView.class);
    target.mProgressBar = Utils.findRequiredViewAsType(source, R.id.progressBar, "field 'mProgressBar'", ProgressBar.class);
    view = Utils.findRequiredView(source, R.id.bt_canle, "field 'mBtCanle' and method 'onClick'");
    target.mBtCanle = Utils.castView(view, R.id.bt_canle, "field 'mBtCanle'", Button.class);
    btCanleView = view;
    // The debouncing listener filters rapid repeat clicks, so a double tap does not toggle upload
    // and cancel at once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick();
      }
    });
    target.mTvProgressNum = Utils.findRequiredViewAsType(source, R.id.tv_progressNum, "field 'mTvProgressNum'", TextView.class);
    target.mIvModifyText = Utils.findRequiredViewAsType(source, R.id.iv_modifyText, "field 'mIvModifyText'", ImageView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    UploadArchiveActivity target = this.target;
    // Guards against a second unbind once target has already been cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mImage = null;
    target.mTvFileName = null;
    target.mProgressBar = null;
    target.mBtCanle = null;
    target.mTvProgressNum = null;
    target.mIvModifyText = null;

    btCanleView.setOnClickListener(null);
    btCanleView = null;
  }
}
