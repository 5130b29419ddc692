/*
 * Binds IdentityProjectActivity's title bar, its select-all checkbox and the LinearLayout that
 * holds the project boxes, and clears them on unbind.
 */
package com.dralevo.gondi.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class IdentityProjectActivity_ViewBinding implements Unbinder {
    private IdentityProjectActivity target;

    @UiThread
    public IdentityProjectActivity_ViewBinding(IdentityProjectActivity target) {
        // Defaults the search root to the activity window's decor view.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdentityProjectActivity_ViewBinding(IdentityProjectActivity target, View source) {
        this.target = target;

        // Each lookup throws if the id is absent or the view is not of the named type.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.cb_all_select = Utils.findRequiredViewAsType(source, R.id.cb_all_select, "field 'cb_all_select'", CheckBox.class);
        target.mLLayout = Utils.findRequiredViewAsType(source, R.id.lLayout, "field 'mLLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IdentityProjectActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Dropping target before clearing the fields makes any second unbind throw.
        this.target = null;

        target.mTitleBar = null;
        target.cb_all_select = null;
        target.mLLayout = null;
    }
}
