/*
 * Binds the three view fields of MainActivity. The constructor looks each view up by id in the
 * given source view, which is the window's decor view by default, and fails if a view is missing
 * or has the wrong type; unbind releases the target and sets the fields to null.
 */
package com.dralevo.gondi;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.view.BottomBar;

public class MainActivity_ViewBinding implements Unbinder {
    private MainActivity target;

    @UiThread
    public MainActivity_ViewBinding(MainActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MainActivity_ViewBinding(MainActivity target, View source) {
        this.target = target;

        target.mFlFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'mFlFragmentContainer'", FrameLayout.class);
        target.BottomBar = Utils.findRequiredViewAsType(source, R.id.bottomBar, "field 'BottomBar'", BottomBar.class);
        target.badgeText = Utils.findRequiredViewAsType(source, R.id.badgeText, "field 'badgeText'", TextView.class);
    }

    @CallSuper
    @Override
    public void unbind() {
        MainActivity target = this.target;
        // A second unbind finds target already null and throws.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        target.mFlFragmentContainer = null;
        target.BottomBar = null;
        target.badgeText = null;
    }
}
