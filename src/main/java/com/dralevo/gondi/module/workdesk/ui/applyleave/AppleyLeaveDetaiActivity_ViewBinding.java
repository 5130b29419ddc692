/*
 * Connects the activity's annotated fields to the views in its layout by resource id. It also
 * routes clicks on the revoke row to the activity's onClick through a debouncing listener. unbind
 * reverses the setup: it clears every field, detaches the click listener and marks the binding as
 * spent. That means it can run only once per instance.
 */
package com.dralevo.gondi.module.workdesk.ui.applyleave;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.CircleImageView;

public class AppleyLeaveDetaiActivity_ViewBinding implements Unbinder {
    private AppleyLeaveDetaiActivity target;

    /**
     * Kept only so that unbind can remove the click listener it set on the revoke row.
     */
    private View view2131231332;

    @UiThread
    public AppleyLeaveDetaiActivity_ViewBinding(AppleyLeaveDetaiActivity target) {
        // Searches the window's decor view, so any view in the activity's content can be found.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AppleyLeaveDetaiActivity_ViewBinding(final AppleyLeaveDetaiActivity target, View source) {
        this.target = target;

        View view;
        // Each required lookup fails at once if the id is absent from the layout or the view has
        // another type, so the layout and the fields must stay in step.
        target.mIvHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'mIvHeadImg'", CircleImageView.class);
        target.mTvStatu = Utils.findRequiredViewAsType(source, R.id.tv_statu, "field 'mTvStatu'", TextView.class);
        target.mTvAddTime = Utils.findRequiredViewAsType(source, R.id.tv_add_time, "field 'mTvAddTime'", TextView.class);
        target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
        target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
        target.mTvType = Utils.findRequiredViewAsType(source, R.id.tv_type, "field 'mTvType'", TextView.class);
        target.mTvStartTime = Utils.findRequiredViewAsType(source, R.id.tv_start_time, "field 'mTvStartTime'", TextView.class);
        target.mTvEndTime = Utils.findRequiredViewAsType(source, R.id.tv_end_time, "field 'mTvEndTime'", TextView.class);
        target.mTvDuration = Utils.findRequiredViewAsType(source, R.id.tv_duration, "field 'mTvDuration'", TextView.class);
        target.mTvReason = Utils.findRequiredViewAsType(source, R.id.tv_reason, "field 'mTvReason'", TextView.class);
        // One lookup serves both the mRlRevoke field and the click handler; the description string
        // names both for the error message.
        view = Utils.findRequiredView(source, R.id.rl_revoke, "field 'mRlRevoke' and method 'onClick'");
        target.mRlRevoke = Utils.castView(view, R.id.rl_revoke, "field 'mRlRevoke'", RelativeLayout.class);
        view2131231332 = view;
        // The debouncing listener drops clicks that arrive in quick succession, so a double tap
        // does not open two confirmation dialogs.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.onClick();
            }
        });
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AppleyLeaveDetaiActivity target = this.target;
        // A second call throws, because target has already been set to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.mIvHeadImg = null;
        target.mTvStatu = null;
        target.mTvAddTime = null;
        target.mTvNickname = null;
        target.mTvCompanyName = null;
        target.mTvType = null;
        target.mTvStartTime = null;
        target.mTvEndTime = null;
        target.mTvDuration = null;
        target.mTvReason = null;
        target.mRlRevoke = null;
        target.recyclerView = null;

        // Removing the listener drops the view's reference to the activity through the anonymous
        // click handler.
        view2131231332.setOnClickListener(null);
        view2131231332 = null;
    }
}
