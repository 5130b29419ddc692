/*
 * Wires a DrillTrainApplyActivity to its layout: seventeen views are looked up by id and stored in
 * the activity's fields, and eight of them also get a click listener that forwards to the
 * activity's single onClick method. The clickable views are kept in this object's own fields so
 * unbind can remove their listeners. unbind then clears both the activity fields and those
 * references, and it may run only once.
 */
package com.dralevo.gondi.module.workdesk.ui.drilltrain148;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;

public class DrillTrainApplyActivity_ViewBinding implements Unbinder {

    private DrillTrainApplyActivity target;

    /**
     * Each of these eight fields holds one clickable view so unbind can detach its listener:
     * view2131231426 holds start_time, view2131230943 end_time, view2131231387 select_name,
     * view2131231252 projec_name, view2131230880 company, view2131231117 level, view2131231499
     * train_type and view2131230795 auditorRi.
     */
    private View view2131231426;
    private View view2131230943;
    private View view2131231387;
    private View view2131231252;
    private View view2131230880;
    private View view2131231117;
    private View view2131231499;
    private View view2131230795;

    @UiThread
    public DrillTrainApplyActivity_ViewBinding(DrillTrainApplyActivity target) {
        // Searches from the decor view, so all seventeen ids must be in the inflated content.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DrillTrainApplyActivity_ViewBinding(final DrillTrainApplyActivity target, View source) {
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        View view;
        // Clickable views are found untyped first and cast in a second step, so the plain View can
        // be stored and given a listener; both steps throw if the id is missing or the class is
        // wrong, and the message names the field and the method.
        view = Utils.findRequiredView(source, R.id.start_time, "field 'mStartTime' and method 'onClick'");
        target.mStartTime = Utils.castView(view, R.id.start_time, "field 'mStartTime'", RelativeItem.class);
        view2131231426 = view;
        // DebouncingOnClickListener drops clicks that arrive before it re-enables itself on the
        // next main-thread pass, so a quick double tap calls onClick once; onClick receives the
        // tapped view and must tell the eight sources apart by it.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.end_time, "field 'mEndTime' and method 'onClick'");
        target.mEndTime = Utils.castView(view, R.id.end_time, "field 'mEndTime'", RelativeItem.class);
        view2131230943 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        // The text fields, image pickers, locale row and title row get no listener, so they need
        // no entry in the view fields.
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        view = Utils.findRequiredView(source, R.id.select_name, "field 'mSelectName' and method 'onClick'");
        target.mSelectName = Utils.castView(view, R.id.select_name, "field 'mSelectName'", RelativeItem.class);
        view2131231387 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", EditText.class);
        view = Utils.findRequiredView(source, R.id.projec_name, "field 'mProjecName' and method 'onClick'");
        target.mProjecName = Utils.castView(view, R.id.projec_name, "field 'mProjecName'", RelativeItem.class);
        view2131231252 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.company, "field 'mCompany' and method 'onClick'");
        target.mCompany = Utils.castView(view, R.id.company, "field 'mCompany'", RelativeItem.class);
        view2131230880 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.level, "field 'mLevel' and method 'onClick'");
        target.mLevel = Utils.castView(view, R.id.level, "field 'mLevel'", RelativeItem.class);
        view2131231117 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        view = Utils.findRequiredView(source, R.id.train_type, "field 'mTrainType' and method 'onClick'");
        target.mTrainType = Utils.castView(view, R.id.train_type, "field 'mTrainType'", RelativeItem.class);
        view2131231499 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
        target.mMultiImageView = Utils.findRequiredViewAsType(source, R.id.multi_image_view, "field 'mMultiImageView'", MultiPictureView.class);
        target.mRlDrilltrainLocale = Utils.findRequiredViewAsType(source, R.id.rl_drilltrain_locale, "field 'mRlDrilltrainLocale'", RelativeItem.class);
        target.mTvDrilltrainLocale = Utils.findRequiredViewAsType(source, R.id.tv_drilltrain_locale, "field 'mTvDrilltrainLocale'", TextView.class);
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeItem.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mMultiImageView1 = Utils.findRequiredViewAsType(source, R.id.multi_image_view1, "field 'mMultiImageView1'", MultiPictureView.class);
        // auditorRi is the last clickable view and goes through the same find, cast, store and
        // listen steps as the others.
        view = Utils.findRequiredView(source, R.id.auditorRi, "field 'auditorRi' and method 'onClick'");
        target.auditorRi = Utils.castView(view, R.id.auditorRi, "field 'auditorRi'", RelativeItem.class);
        view2131230795 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onClick(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        DrillTrainApplyActivity target = this.target;
        // A second unbind finds target null and throws before touching anything.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Activity fields are cleared before the listeners, but both must go, because a listener
        // left on a view would keep a reference to the activity through the captured target.
        target.mTitleBar = null;
        target.mStartTime = null;
        target.mEndTime = null;
        target.mEtContent = null;
        target.mSelectName = null;
        target.mEtRemark = null;
        target.mProjecName = null;
        target.mCompany = null;
        target.mLevel = null;
        target.mTrainType = null;
        target.mMultiImageView = null;
        target.mRlDrilltrainLocale = null;
        target.mTvDrilltrainLocale = null;
        target.mRlTitle = null;
        target.mTvTitle = null;
        target.mMultiImageView1 = null;
        target.auditorRi = null;
        // Removing each listener and then dropping the stored view leaves nothing in this object
        // or on the views that points back at the activity.
        view2131231426.setOnClickListener(null);
        view2131231426 = null;
        view2131230943.setOnClickListener(null);
        view2131230943 = null;
        view2131231387.setOnClickListener(null);
        view2131231387 = null;
        view2131231252.setOnClickListener(null);
        view2131231252 = null;
        view2131230880.setOnClickListener(null);
        view2131230880 = null;
        view2131231117.setOnClickListener(null);
        view2131231117 = null;
        view2131231499.setOnClickListener(null);
        view2131231499 = null;
        view2131230795.setOnClickListener(null);
        view2131230795 = null;
    }
}
