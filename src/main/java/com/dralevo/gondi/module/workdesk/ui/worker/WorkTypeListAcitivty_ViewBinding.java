/*
 * Connects WorkTypeListAcitivty's title bar and list fields to their views under a root view,
 * which defaults to the window's decor view, and sets them back to null in unbind.
 */
package com.dralevo.gondi.module.workdesk.ui.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class WorkTypeListAcitivty_ViewBinding implements Unbinder {
    private WorkTypeListAcitivty target;

    @UiThread
    public WorkTypeListAcitivty_ViewBinding(WorkTypeListAcitivty target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public WorkTypeListAcitivty_ViewBinding(WorkTypeListAcitivty target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        WorkTypeListAcitivty target = this.target;
        // A second unbind call throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mRecylerview = null;
    }
}
