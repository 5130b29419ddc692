/*
 * Finds the title bar and the RecyclerView of the pre-alarm message list by id and stores them in
 * PreAlarmMessageActivity's fields. The one-argument constructor searches the window's decor view.
 * unbind nulls both fields and may be called only once: it clears the stored target, and a second
 * call throws IllegalStateException.
 */
package com.dralevo.gondi.module.workdesk.ui.message.prealarm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class PreAlarmMessageActivity_ViewBinding implements Unbinder {
    private PreAlarmMessageActivity target;

    @UiThread
    public PreAlarmMessageActivity_ViewBinding(PreAlarmMessageActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreAlarmMessageActivity_ViewBinding(PreAlarmMessageActivity target, View source) {
        this.target = target;

        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        // The lookup throws if the id is missing or the view is not a RecyclerView. The quoted
        // field name appears in that error.
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PreAlarmMessageActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.titleBar = null;
        target.recyclerView = null;
    }
}
