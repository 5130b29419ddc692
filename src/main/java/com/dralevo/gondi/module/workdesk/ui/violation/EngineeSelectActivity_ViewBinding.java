/*
 * Binds the title bar, recycler view and fragment container fields of EngineeSelectActivity to
 * views found by id, and nulls them on unbind. The one-argument constructor roots the lookups at
 * the window's decor view. findRequiredViewAsType needs each view to be present and of the given
 * class. After one unbind the target is null, and a second call throws.
 */
package com.dralevo.gondi.module.workdesk.ui.violation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class EngineeSelectActivity_ViewBinding implements Unbinder {
    private EngineeSelectActivity target;

    @UiThread
    public EngineeSelectActivity_ViewBinding(EngineeSelectActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public EngineeSelectActivity_ViewBinding(EngineeSelectActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
        target.mFlFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'mFlFragmentContainer'", FrameLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        EngineeSelectActivity target = this.target;
        // Target is nulled on the first unbind, so this check blocks clearing the fields twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Releasing these references lets the views be freed with the activity.
        target.mTitleBar = null;
        target.mRecylerview = null;
        target.mFlFragmentContainer = null;
    }
}
