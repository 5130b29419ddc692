/*
 * Wires a VideoMainFragment's view fields and its menu-button click handler to views found under a
 * given root view, and undoes that wiring on unbind. The constructor looks up each required view
 * by id, casts it to the field's type, and keeps the iv_menu view so unbind can later detach its
 * listener. Unbind clears the stored target first, so a second call throws.
 */
package com.dralevo.gondi.module.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.codingending.library.FairySearchView;
import com.dralevo.gondi.R;

public class VideoMainFragment_ViewBinding implements Unbinder {
    private VideoMainFragment target;
    /**
     * Holds the iv_menu view from construction until unbind, so that unbind can remove the click
     * listener it was given.
     */
    private View                 view2131231098;

    @UiThread
    public VideoMainFragment_ViewBinding(final VideoMainFragment target, View source) {
        this.target = target;

        View view;
        target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
        target.tv_slect_project = Utils.findRequiredViewAsType(source, R.id.tv_slect_project, "field 'tv_slect_project'", TextView.class);
        target.mIcetSearch = Utils.findRequiredViewAsType(source, R.id.icet_search, "field 'mIcetSearch'", FairySearchView.class);
        target.mFlFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'mFlFragmentContainer'", FrameLayout.class);
        target.projectMenuAction = Utils.findRequiredViewAsType(source, R.id.projectMenuAction, "field 'projectMenuAction'", TextView.class);
        view = Utils.findRequiredView(source, R.id.iv_menu, "method 'onClick'");
        view2131231098 = view;
        // DebouncingOnClickListener passes each accepted click to doClick, which calls the
        // fragment's onClick with no arguments; the clicked view is not forwarded.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick();
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reading and then nulling the target before the fields are cleared makes unbind one-shot:
        // a second call finds null and throws instead of touching the fragment again.
        VideoMainFragment target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecylerview = null;
        target.tv_slect_project = null;
        target.mIcetSearch = null;
        target.mFlFragmentContainer = null;
        target.projectMenuAction = null;

        view2131231098.setOnClickListener(null);
        view2131231098 = null;
    }
}
