/*
 * Connects GisDetailsActivity's fields and click handler to the views in its layout. The
 * constructor looks up each view by id, assigns it to the matching field, and hooks the left
 * toolbar view to onViewClicked; unbind undoes all of this. A lookup throws, naming the field, if
 * a required view is missing or has the wrong type.
 */
package com.dralevo.gondi.module.workdesk.ui.gis;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;

public class GisDetailsActivity_ViewBinding implements Unbinder {
    private GisDetailsActivity target;

    /**
     * Kept so that unbind can remove the click listener from the same view.
     */
    private View view2131231594;

    @UiThread
    public GisDetailsActivity_ViewBinding(GisDetailsActivity target) {
        // With no explicit root, the search covers the window's whole decor view, so the content
        // view must already be set before this constructor runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public GisDetailsActivity_ViewBinding(final GisDetailsActivity target, View source) {
        this.target = target;

        View view;
        view = Utils.findRequiredView(source, R.id.tv_left_text, "field 'mTvLeftText' and method 'onViewClicked'");
        target.mTvLeftText = Utils.castView(view, R.id.tv_left_text, "field 'mTvLeftText'", ImageView.class);
        view2131231594 = view;
        // DebouncingOnClickListener drops a repeated click that arrives in quick succession, so a
        // double tap calls onViewClicked once.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onViewClicked();
            }
        });
        target.mTvCenterText = Utils.findRequiredViewAsType(source, R.id.tv_center_text, "field 'mTvCenterText'", TextView.class);
        target.mLlContainer = Utils.findRequiredViewAsType(source, R.id.ll_container, "field 'mLlContainer'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        GisDetailsActivity target = this.target;
        // A second unbind throws, because the first one cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // The fields are nulled so the activity no longer holds these views after unbinding.
        target.mTvLeftText = null;
        target.mTvCenterText = null;
        target.mLlContainer = null;

        view2131231594.setOnClickListener(null);
        view2131231594 = null;
    }
}
