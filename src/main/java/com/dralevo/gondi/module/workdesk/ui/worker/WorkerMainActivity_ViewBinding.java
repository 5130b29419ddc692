/*
 * Binds the nine views of the worker-list screen to WorkerMainActivity's fields and resets them in
 * unbind. No listeners are installed here, because the activity attaches its own handlers in
 * bindEvent, so unbind only has fields to clear.
 */
package com.dralevo.gondi.module.workdesk.ui.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codingending.library.FairySearchView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class WorkerMainActivity_ViewBinding implements Unbinder {
  private WorkerMainActivity target;

  @UiThread
  public WorkerMainActivity_ViewBinding(WorkerMainActivity target) {
    // Searches under the window's decor view, so the activity's content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WorkerMainActivity_ViewBinding(WorkerMainActivity target, View source) {
    this.target = target;

    // Each lookup throws IllegalStateException naming its field if the id is missing or the view
    // is not of the given class. The id ll_search2 is bound, as a LinearLayout, to the field
    // mRlSearchView.
    target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
    target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    target.mLlSearch = Utils.findRequiredViewAsType(source, R.id.ll_search, "field 'mLlSearch'", LinearLayout.class);
    target.mRlSearchView = Utils.findRequiredViewAsType(source, R.id.ll_search2, "field 'mRlSearchView'", LinearLayout.class);
    target.mEditSearch = Utils.findRequiredViewAsType(source, R.id.edit_search, "field 'mEditSearch'", EditText.class);
    target.mRlCompanyName = Utils.findRequiredViewAsType(source, R.id.rl_companyName, "field 'mRlCompanyName'", RelativeLayout.class);
    target.mSearchView = Utils.findRequiredViewAsType(source, R.id.searchView, "field 'mSearchView'", FairySearchView.class);
    target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_companyName, "field 'mTvCompanyName'", TextView.class);
    target.mFlFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'mFlFragmentContainer'", FrameLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    WorkerMainActivity target = this.target;
    // A second unbind throws, because target is nulled here before the fields are reset.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Resets only the bound fields. Listeners the activity set on these views are not detached
    // here.
    target.mTitleBar = null;
    target.mRecylerview = null;
    target.mLlSearch = null;
    target.mRlSearchView = null;
    target.mEditSearch = null;
    target.mRlCompanyName = null;
    target.mSearchView = null;
    target.mTvCompanyName = null;
    target.mFlFragmentContainer = null;
  }
}
