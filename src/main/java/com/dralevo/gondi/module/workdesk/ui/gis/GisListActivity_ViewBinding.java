/*
 * Looks up GisListActivity's RecyclerView and container layout by id and assigns them to its
 * fields; unbind nulls them again, and there are no listeners to remove. A missing view, or one of
 * the wrong type, fails during the lookup.
 */
package com.dralevo.gondi.module.workdesk.ui.gis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;

public class GisListActivity_ViewBinding implements Unbinder {
    private GisListActivity target;

    @UiThread
    public GisListActivity_ViewBinding(GisListActivity target) {
        // Searches the activity's whole decor view, so the layout must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GisListActivity_ViewBinding(GisListActivity target, View source) {
        this.target = target;

        target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
        target.cl_container = Utils.findRequiredViewAsType(source, R.id.cl_container, "field 'cl_container'", RelativeLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GisListActivity target = this.target;
        // Calling unbind a second time throws, because the first call cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mRecylerview = null;
        target.cl_container = null;
    }
}
