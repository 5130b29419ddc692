/*
 * Binds VideoMenuAcitivy's title bar, list, select-all row and checkbox fields to views found by
 * id, and clears those fields on unbind. Unbind nulls the stored target first, so a repeated call
 * throws IllegalStateException.
 */
package com.dralevo.gondi.module.video;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class VideoMenuAcitivy_ViewBinding implements Unbinder {
    private VideoMenuAcitivy target;

    @UiThread
    public VideoMenuAcitivy_ViewBinding(VideoMenuAcitivy target) {
        // Searches the whole window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public VideoMenuAcitivy_ViewBinding(VideoMenuAcitivy target, View source) {
        this.target = target;

        // Each lookup throws, naming the field, if the id is missing or the view is not of the
        // expected type.
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
        target.allSelectLayout = Utils.findRequiredViewAsType(source, R.id.allSelectLayout, "field 'allSelectLayout'", RelativeLayout.class);
        target.selectAll = Utils.findRequiredViewAsType(source, R.id.selectAll, "field 'selectAll'", CheckBox.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        VideoMenuAcitivy target = this.target;
        if (target == null)
            throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mTitleBar = null;
        target.mRecylerview = null;
        target.allSelectLayout = null;
        target.selectAll = null;
    }
}
