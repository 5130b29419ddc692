/*
 * Binds the four views that DrillTrainActivity declares with @BindView to its fields, looking each
 * one up by id under the activity's decor view. unbind nulls them again and may run only once.
 */
package com.dralevo.gondi.module.workdesk.ui.drilltrain148;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class DrillTrainActivity_ViewBinding implements Unbinder {

    private DrillTrainActivity target;

    @UiThread
    public DrillTrainActivity_ViewBinding(DrillTrainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DrillTrainActivity_ViewBinding(DrillTrainActivity target, View source) {
        // Every lookup throws if the id is absent or the view has another class, so the layout
        // must contain all four ids.
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
        target.mFlFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'mFlFragmentContainer'", FrameLayout.class);
        target.mTvAddApply= Utils.findRequiredViewAsType(source, R.id.tv_add_apply, "field 'mTvAddApply'", ImageView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied to a local and the field is cleared first; a repeated unbind sees
        // null and throws IllegalStateException.
        DrillTrainActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mTitleBar = null;
        target.mRecylerview = null;
        target.mFlFragmentContainer = null;
        target.mTvAddApply = null;
    }
}
