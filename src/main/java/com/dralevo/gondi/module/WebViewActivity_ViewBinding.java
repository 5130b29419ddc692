/*
 * Connects WebViewActivity's header views to its fields after the layout is set. The back icon is
 * bound as an ImageView, and its taps call onViewClicked through a debouncing listener. unbind
 * releases the fields and that listener and may run only once.
 */
package com.dralevo.gondi.module;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;

public class WebViewActivity_ViewBinding implements Unbinder {
  private WebViewActivity target;

  /**
   * Holds the clicked view so unbind can remove its listener.
   */
  private View view2131231594;

  @UiThread
  public WebViewActivity_ViewBinding(WebViewActivity target) {
    // Looks views up from the window's decor view, so the content layout must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WebViewActivity_ViewBinding(final WebViewActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the layout lacks this id, so the layout must define both header views.
    view = Utils.findRequiredView(source, R.id.tv_left_text, "field 'mTvLeftText' and method 'onViewClicked'");
    target.mTvLeftText = Utils.castView(view, R.id.tv_left_text, "field 'mTvLeftText'", ImageView.class);
    view2131231594 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.mTvCenterText = Utils.findRequiredViewAsType(source, R.id.tv_center_text, "field 'mTvCenterText'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WebViewActivity target = this.target;
    // A second unbind call throws, because target is cleared on the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvLeftText = null;
    target.mTvCenterText = null;

    view2131231594.setOnClickListener(null);
    view2131231594 = null;
  }
}
