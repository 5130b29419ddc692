/*
 * Wires HelpCenterActivity's recyclerView field to the view with id recyclerView and clears that
 * field on unbind.
 */
package com.dralevo.gondi.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;

public class HelpCenterActivity_ViewBinding implements Unbinder {
    private HelpCenterActivity target;

    @UiThread
    public HelpCenterActivity_ViewBinding(HelpCenterActivity target) {
        // With no source view given, the lookup searches the activity window's whole decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public HelpCenterActivity_ViewBinding(HelpCenterActivity target, View source) {
        this.target = target;

        // findRequiredViewAsType throws if no view with this id exists or the view is not a
        // RecyclerView.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        HelpCenterActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any second unbind call hit the IllegalStateException above.
        this.target = null;

        target.recyclerView = null;
    }
}
