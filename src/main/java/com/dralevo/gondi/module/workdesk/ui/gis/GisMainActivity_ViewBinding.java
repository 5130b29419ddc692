/*
 * Connects the two buttons to GisMainActivity.onClick through debouncing listeners and keeps the
 * views so unbind() can detach them; unbind() may run only once.
 */
package com.dralevo.gondi.module.workdesk.ui.gis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;

public class GisMainActivity_ViewBinding implements Unbinder {
  private GisMainActivity target;

  private View view2131230817;

  private View view2131230819;

  @UiThread
  public GisMainActivity_ViewBinding(GisMainActivity target) {
    // Views are looked up from the window's decor view, so the content view must be set before
    // construction.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public GisMainActivity_ViewBinding(final GisMainActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws if the id is missing; the string names the binding in that error.
    view = Utils.findRequiredView(source, R.id.bt_gis_list, "method 'onClick'");
    view2131230817 = view;
    // DebouncingOnClickListener ignores a click that follows another too quickly.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.bt_location, "method 'onClick'");
    view2131230819 = view;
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
    // A second call throws because the first one cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    target = null;

    // Listeners are removed and references dropped, so the binding stops holding the activity's
    // views.
    view2131230817.setOnClickListener(null);
    view2131230817 = null;
    view2131230819.setOnClickListener(null);
    view2131230819 = null;
  }
}
