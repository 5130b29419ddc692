/*
 * Fills each of the activity's view fields by finding its id in a root view and checking that the
 * view has the expected type, and sets all of them back to null on unbind.
 */
package com.dralevo.gondi.module.workdesk.ui;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.codingending.library.FairySearchView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class SelectPersonActivity_ViewBinding implements Unbinder {
    private SelectPersonActivity target;

    @UiThread
    public SelectPersonActivity_ViewBinding(SelectPersonActivity target) {
        // Uses the window's decor view as the root, so the activity's layout must already be set
        // when this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SelectPersonActivity_ViewBinding(SelectPersonActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if the id is absent or the view has another type; the
        // quoted field name goes into that error message.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.mTitleBar, "field 'mTitleBar'", TitleBar.class);
        target.mIcetSearch = Utils.findRequiredViewAsType(source, R.id.icet_search, "field 'mIcetSearch'", FairySearchView.class);
        target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.mRecylerview, "field 'mRecylerview'", RecyclerView.class);
        target.mTvSelectNum = Utils.findRequiredViewAsType(source, R.id.mTvSelectNum, "field 'mTvSelectNum'", TextView.class);
        target.mTvOk = Utils.findRequiredViewAsType(source, R.id.mTvOk, "field 'mTvOk'", Button.class);
        target.mTvListTitle = Utils.findRequiredViewAsType(source, R.id.tv_list_title, "field 'mTvListTitle'", TextView.class);
        target.mTvSearchType = Utils.findRequiredViewAsType(source, R.id.tv_search_type, "field 'mTvSearchType'", TextView.class);
        target.mRlSearchType = Utils.findRequiredViewAsType(source, R.id.rl_search_type, "field 'mRlSearchType'", RelativeLayout.class);
        target.mText = Utils.findRequiredViewAsType(source, R.id.text, "field 'mText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        SelectPersonActivity target = this.target;
        // A second unbind call throws, because the first one clears target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling each field drops the activity's references to its views after unbinding.
        target.mTitleBar = null;
        target.mIcetSearch = null;
        target.mRecylerview = null;
        target.mTvSelectNum = null;
        target.mTvOk = null;
        target.mTvListTitle = null;
        target.mTvSearchType = null;
        target.mRlSearchType = null;
        target.mText = null;
    }
}
