/*
 * Wires the activity's annotated fields and click handler using ButterKnife. The constructor looks
 * up each required view under the source view and assigns it to the activity. The three clickable
 * rows get debounced listeners that forward to onClick. unbind clears the fields and listeners,
 * and calling it a second time throws.
 */
package com.dralevo.gondi.module.workdesk.ui.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;

public class WorkTypeUpdataActivity_ViewBinding implements Unbinder {
  private WorkTypeUpdataActivity target;

  /**
   * The clickable rows are kept here so unbind can remove their listeners.
   */
  private View view2131231236;

  private View view2131231062;

  private View view2131231064;

  @UiThread
  public WorkTypeUpdataActivity_ViewBinding(WorkTypeUpdataActivity target) {
    // Uses the window's decor view as the root to search.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkTypeUpdataActivity_ViewBinding(final WorkTypeUpdataActivity target, View source) {
    this.target = target;

    View view;
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
    // findRequiredView throws when the id is absent, and the description names the field and
    // method in that error.
    view = Utils.findRequiredView(source, R.id.perWorkType, "field 'mPerWorkType' and method 'onClick'");
    target.mPerWorkType = Utils.castView(view, R.id.perWorkType, "field 'mPerWorkType'", RelativeItem.class);
    view2131231236 = view;
    // The debounced listener forwards the click to onClick, which branches on the view id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isMain, "field 'mIsMain' and method 'onClick'");
    target.mIsMain = Utils.castView(view, R.id.isMain, "field 'mIsMain'", RelativeItem.class);
    view2131231062 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.isSpecial, "field 'mIsSpecial' and method 'onClick'");
    target.mIsSpecial = Utils.castView(view, R.id.isSpecial, "field 'mIsSpecial'", RelativeItem.class);
    view2131231064 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    // Views without click handlers are only looked up and cast to their declared type.
    target.specialTypeView = Utils.findRequiredViewAsType(source, R.id.specialTypeView, "field 'specialTypeView'", LinearLayout.class);
    target.certNumberRi = Utils.findRequiredViewAsType(source, R.id.certNumberRi, "field 'certNumberRi'", RelativeItem.class);
    target.firstTimeRi = Utils.findRequiredViewAsType(source, R.id.firstTimeRi, "field 'firstTimeRi'", RelativeItem.class);
    target.validTimeRi = Utils.findRequiredViewAsType(source, R.id.validTimeRi, "field 'validTimeRi'", RelativeItem.class);
    target.certFileMpv = Utils.findRequiredViewAsType(source, R.id.certFileMpv, "field 'certFileMpv'", MultiPictureView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkTypeUpdataActivity target = this.target;
    // Clearing target first is what makes a repeat call detectable.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTitleBar = null;
    target.mPerWorkType = null;
    target.mIsMain = null;
    target.mIsSpecial = null;
    target.specialTypeView = null;
    target.certNumberRi = null;
    target.firstTimeRi = null;
    target.validTimeRi = null;
    target.certFileMpv = null;

    // Listeners are removed so the views no longer hold references into the activity.
    view2131231236.setOnClickListener(null);
    view2131231236 = null;
    view2131231062.setOnClickListener(null);
    view2131231062 = null;
    view2131231064.setOnClickListener(null);
    view2131231064 = null;
  }
}
