/*
 * Connects MaintainDetailsActivity's view fields to the views of its layout, and releases them
 * again. The constructor looks up each field's view by id under a source view and casts it to the
 * field's declared type. unbind sets every one of those fields back to null, so the activity stops
 * holding references to its views. Each binding object can be unbound only once.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.maintain;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class MaintainDetailsActivity_ViewBinding implements Unbinder {
    private MaintainDetailsActivity target;

    @UiThread
    public MaintainDetailsActivity_ViewBinding(MaintainDetailsActivity target) {
        // With no explicit source, the activity's decor view is searched, so the content layout
        // must already be set on the window before binding.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public MaintainDetailsActivity_ViewBinding(MaintainDetailsActivity target, View source) {
        this.target = target;

        // Each lookup is required. The quoted field description appears in the error raised when
        // the id is missing or the view has a different type.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.messageTitleTv = Utils.findRequiredViewAsType(source, R.id.messageTitleTv, "field 'messageTitleTv'", TextView.class);
        target.addUserNameTv = Utils.findRequiredViewAsType(source, R.id.tvAddUserName, "field 'addUserNameTv'", TextView.class);
        target.addTimeTv = Utils.findRequiredViewAsType(source, R.id.tvAddTime, "field 'addTimeTv'", TextView.class);
        target.maintainContentTv = Utils.findRequiredViewAsType(source, R.id.tvMaintainContent, "field 'maintainContentTv'", TextView.class);
        target.receiversTv = Utils.findRequiredViewAsType(source, R.id.tvReceivers, "field 'receiversTv'", TextView.class);
        target.avatarImg = Utils.findRequiredViewAsType(source, R.id.avatarImg, "field 'avatarImg'", ImageView.class);
        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.reply_recylerview, "field 'recyclerView'", RecyclerView.class);
        target.replyContentView = Utils.findRequiredViewAsType(source, R.id.clReplyContent, "field 'replyContentView'", ConstraintLayout.class);
        target.replyContentEt = Utils.findRequiredViewAsType(source, R.id.etReplyContent, "field 'replyContentEt'", EditText.class);
        target.uploadPhotoMpv = Utils.findRequiredViewAsType(source, R.id.mpvUploadPhoto, "field 'uploadPhotoMpv'", MultiPictureView.class);
        target.bottomView = Utils.findRequiredViewAsType(source, R.id.bottomView, "field 'bottomView'", ConstraintLayout.class);
        target.bottomViewGroup1 = Utils.findRequiredViewAsType(source, R.id.bottomViewGroup1, "field 'bottomViewGroup1'", Group.class);
        target.bottomViewGroup2 = Utils.findRequiredViewAsType(source, R.id.bottomViewGroup2, "field 'bottomViewGroup2'", Group.class);
        target.submitBtn = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'submitBtn'", TextView.class);
        target.completeMaintainBtn = Utils.findRequiredViewAsType(source, R.id.btnCompleteMaintain, "field 'completeMaintainBtn'", TextView.class);
        target.reMaintainBtn = Utils.findRequiredViewAsType(source, R.id.btnReMaintain, "field 'reMaintainBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is cleared before the fields, so a second unbind call fails with
        // IllegalStateException instead of running again.
        MaintainDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // After this, any code that touches these view fields sees null.
        target.titleBar = null;
        target.messageTitleTv = null;
        target.addUserNameTv = null;
        target.addTimeTv = null;
        target.maintainContentTv = null;
        target.receiversTv = null;
        target.avatarImg = null;
        target.recyclerView = null;
        target.replyContentView = null;
        target.replyContentEt = null;
        target.uploadPhotoMpv = null;
        target.bottomView = null;
        target.bottomViewGroup1 = null;
        target.bottomViewGroup2 = null;
        target.submitBtn = null;
        target.completeMaintainBtn = null;
        target.reMaintainBtn = null;
    }
}
