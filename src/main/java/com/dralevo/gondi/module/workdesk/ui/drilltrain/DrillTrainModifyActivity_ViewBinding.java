/*
 * Looks up twenty views of a DrillTrainModifyActivity by resource id and stores each in a field of
 * that activity, then clears those fields again in unbind. Binding runs once, in the constructor
 * on the UI thread, and unbind may run only once after it. No click listeners are attached here,
 * so unbinding only drops view references.
 */
package com.dralevo.gondi.module.workdesk.ui.drilltrain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;
import com.zhy.view.flowlayout.TagFlowLayout;

public class DrillTrainModifyActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled; unbind sets it to null, which is how a second unbind is
     * detected.
     */
    private DrillTrainModifyActivity target;

    @UiThread
    public DrillTrainModifyActivity_ViewBinding(DrillTrainModifyActivity target) {
        // Uses the window's decor view as the search root, so every id below must be somewhere in
        // the activity's inflated layout; build this only after the content view is set, or the
        // lookups fail.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public DrillTrainModifyActivity_ViewBinding(DrillTrainModifyActivity target, View source) {
        // Each lookup below throws if its id is missing or the view is not of the given class, and
        // the quoted field description goes into that error message, so a layout change shows up
        // as a crash here rather than as a null field later.
        this.target = target;
        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
        target.mProjecName = Utils.findRequiredViewAsType(source, R.id.projecName, "field 'mProjecName'", RelativeItem.class);
        target.mCompany = Utils.findRequiredViewAsType(source, R.id.company, "field 'mCompany'", RelativeItem.class);
        target.mLocale = Utils.findRequiredViewAsType(source, R.id.rl_drilltrain_locale, "field 'mLocale'", RelativeItem.class);
        target.mTvDrilltrainLocale = Utils.findRequiredViewAsType(source, R.id.tv_drilltrain_locale, "field 'mTvDrilltrainLocale'", TextView.class);
        target.mLevel = Utils.findRequiredViewAsType(source, R.id.level, "field 'mLevel'", RelativeItem.class);
        target.mTrainType = Utils.findRequiredViewAsType(source, R.id.train_type, "field 'mTrainType'", RelativeItem.class);
        target.mTrainTeam = Utils.findRequiredViewAsType(source, R.id.train_team, "field 'mTrainTeam'", RelativeItem.class);
        target.mRlTitle = Utils.findRequiredViewAsType(source, R.id.rl_title, "field 'mRlTitle'", RelativeItem.class);
        target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title, "field 'mTvTitle'", TextView.class);
        target.mContentEt = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mContentEt'", EditText.class);
        target.mStartTime = Utils.findRequiredViewAsType(source, R.id.startTime, "field 'mStartTime'", RelativeItem.class);
        target.mEndTime = Utils.findRequiredViewAsType(source, R.id.endTime, "field 'mEndTime'", RelativeItem.class);
        target.mSelectName = Utils.findRequiredViewAsType(source, R.id.select_name, "field 'mSelectName'", RelativeItem.class);
        target.mSelectNumTv = Utils.findRequiredViewAsType(source, R.id.tv_select_num, "field 'mSelectNumTv'", TextView.class);
        target.mFlowLayout = Utils.findRequiredViewAsType(source, R.id.flowlayout, "field 'mFlowLayout'", TagFlowLayout.class);
        target.auditorRi = Utils.findRequiredViewAsType(source, R.id.auditorRi, "field 'auditorRi'", RelativeItem.class);
        target.mRemarkEt = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mRemarkEt'", EditText.class);
        target.mMultiImageView = Utils.findRequiredViewAsType(source, R.id.multi_image_view, "field 'mMultiImageView'", MultiPictureView.class);
        target.mMultiImageView1 = Utils.findRequiredViewAsType(source, R.id.multi_image_view1, "field 'mMultiImageView1'", MultiPictureView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // Reads the target into a local before clearing the field, so the views can still be
        // nulled after this binding forgets the activity; a second call finds null and throws.
        DrillTrainModifyActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;
        // Nulling every view field lets the views be collected even if the activity object
        // outlives its layout.
        target.mTitleBar = null;
        target.mProjecName = null;
        target.mCompany = null;
        target.mLocale = null;
        target.mTvDrilltrainLocale = null;
        target.mLevel = null;
        target.mTrainType = null;
        target.mTrainTeam = null;
        target.mRlTitle = null;
        target.mTvTitle = null;
        target.mContentEt = null;
        target.mStartTime = null;
        target.mEndTime = null;
        target.mSelectName = null;
        target.mSelectNumTv = null;
        target.mFlowLayout = null;
        target.auditorRi = null;
        target.mRemarkEt = null;
        target.mMultiImageView = null;
        target.mMultiImageView1=null;
    }
}
