/*
 * Binds IdentitySureActivity's title bar and project layout fields to the views with matching ids,
 * and clears them again on unbind. The one-argument constructor searches the window's decor view.
 * findRequiredViewAsType fails when a view is missing or has another type. unbind works once; a
 * second call throws IllegalStateException because target is already null.
 */
package com.dralevo.gondi.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class IdentitySureActivity_ViewBinding implements Unbinder {
    private IdentitySureActivity target;

    @UiThread
    public IdentitySureActivity_ViewBinding(IdentitySureActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public IdentitySureActivity_ViewBinding(IdentitySureActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        target.mLLayout = Utils.findRequiredViewAsType(source, R.id.lLayout, "field 'mLLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        IdentitySureActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mLLayout = null;
    }
}
