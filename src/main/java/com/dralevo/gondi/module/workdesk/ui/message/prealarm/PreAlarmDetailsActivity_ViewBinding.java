/*
 * Finds each view of the pre-alarm details layout by resource id and stores it in the matching
 * field of PreAlarmDetailsActivity, then clears those fields again in unbind. The one-argument
 * constructor uses the activity window's decor view as the search root and passes it to the
 * two-argument constructor, which does every lookup. The binding holds the activity until unbind,
 * and unbind works only once, because it clears that reference and a second call throws.
 */
package com.dralevo.gondi.module.workdesk.ui.message.prealarm;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class PreAlarmDetailsActivity_ViewBinding implements Unbinder {
    /**
     * Activity whose fields are filled in. It is set to null by unbind, which is how a repeated
     * unbind is detected.
     */
    private PreAlarmDetailsActivity target;

    @UiThread
    public PreAlarmDetailsActivity_ViewBinding(PreAlarmDetailsActivity target) {
        // Searching from the decor view covers the whole activity layout. The content view must
        // already be set, since a required lookup in an empty window throws.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PreAlarmDetailsActivity_ViewBinding(PreAlarmDetailsActivity target, View source) {
        // The target is stored before any lookup so that unbind can later reach the same activity.
        this.target = target;

        // Each lookup searches source for the id, casts the result to the given class, and throws
        // if the view is missing or of another type. The quoted field name appears in that error.
        // Ids and fields are named differently (tvAlarmTitle becomes alarmTitleTv), so renaming a
        // layout id means changing it here as well.
        target.titleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'titleBar'", TitleBar.class);
        target.alarmTitleTv = Utils.findRequiredViewAsType(source, R.id.tvAlarmTitle, "field 'alarmTitleTv'", TextView.class);
        target.addUserNameTv = Utils.findRequiredViewAsType(source, R.id.tvAddUserName, "field 'addUserNameTv'", TextView.class);
        target.alarmStatusTv = Utils.findRequiredViewAsType(source, R.id.tvAlarmStatus, "field 'alarmStatusTv'", TextView.class);
        target.alarmContentTv = Utils.findRequiredViewAsType(source, R.id.tvAlarmContent, "field 'alarmContentTv'", TextView.class);
        target.triggerEventTimeTv = Utils.findRequiredViewAsType(source, R.id.tvTriggerEventTime, "field 'triggerEventTimeTv'", TextView.class);
        target.secondEventTimeTv = Utils.findRequiredViewAsType(source, R.id.tvSecondEventTime, "field 'secondEventTimeTv'", TextView.class);
        target.thirdEventTimeTv = Utils.findRequiredViewAsType(source, R.id.tvThirdEventTime, "field 'thirdEventTimeTv'", TextView.class);
        // A ConstraintLayout Group sets the visibility of all the views it references, so these
        // fields let the activity show or hide the second and third time rows as whole sets.
        target.secondGroup = Utils.findRequiredViewAsType(source, R.id.secondGroup, "field 'secondGroup'", Group.class);
        target.thirdGroup = Utils.findRequiredViewAsType(source, R.id.thirdGroup, "field 'thirdGroup'", Group.class);
        target.hasReadNumTv = Utils.findRequiredViewAsType(source, R.id.tvHasReadNum, "field 'hasReadNumTv'", TextView.class);
        target.receiversTv = Utils.findRequiredViewAsType(source, R.id.tvReceivers, "field 'receiversTv'", TextView.class);
        target.replyContentTv = Utils.findRequiredViewAsType(source, R.id.tvReplyContent, "field 'replyContentTv'", TextView.class);
        target.displayPhotoMpv = Utils.findRequiredViewAsType(source, R.id.mpvDisplayPhoto, "field 'displayPhotoMpv'", MultiPictureView.class);
        target.replyContentEt = Utils.findRequiredViewAsType(source, R.id.etReplyContent, "field 'replyContentEt'", EditText.class);
        target.uploadPhotoMpv = Utils.findRequiredViewAsType(source, R.id.mpvUploadPhoto, "field 'uploadPhotoMpv'", MultiPictureView.class);
        // This "button" is bound as a ConstraintLayout, so the activity field must have a type
        // that accepts a ConstraintLayout.
        target.maintainPersonnelBtn = Utils.findRequiredViewAsType(source, R.id.btnMaintainPersonnel, "field 'maintainPersonnelBtn'", ConstraintLayout.class);
        target.maintainPersonnelTv = Utils.findRequiredViewAsType(source, R.id.tvMaintainPersonnel, "field 'maintainPersonnelTv'", TextView.class);
        // The submit and close controls are bound as TextView, so click handling relies on plain
        // view listeners rather than a Button type.
        target.submitBtn = Utils.findRequiredViewAsType(source, R.id.btnSubmit, "field 'submitBtn'", TextView.class);
        target.submitMaintainBtn = Utils.findRequiredViewAsType(source, R.id.btnSubmitMaintain, "field 'submitMaintainBtn'", TextView.class);
        target.closeAlarmBtn = Utils.findRequiredViewAsType(source, R.id.btnCloseAlarm, "field 'closeAlarmBtn'", TextView.class);
        target.displayReplyContentLayout = Utils.findRequiredViewAsType(source, R.id.clDisplayReplyContent, "field 'displayReplyContentLayout'", ConstraintLayout.class);
        target.replyContentLayout = Utils.findRequiredViewAsType(source, R.id.clReplyContent, "field 'replyContentLayout'", ConstraintLayout.class);
        target.submitMaintainLayout = Utils.findRequiredViewAsType(source, R.id.clSubmitMaintain, "field 'submitMaintainLayout'", ConstraintLayout.class);
        target.bottomViewLayout = Utils.findRequiredViewAsType(source, R.id.bottomViewLayout, "field 'bottomViewLayout'", ConstraintLayout.class);
        target.bottomViewGroup1 = Utils.findRequiredViewAsType(source, R.id.bottomViewGroup1, "field 'bottomViewGroup1'", Group.class);
        target.bottomViewGroup2 = Utils.findRequiredViewAsType(source, R.id.bottomViewGroup2, "field 'bottomViewGroup2'", Group.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The target is copied into a local so its fields can still be cleared after the binding's
        // own reference is dropped.
        PreAlarmDetailsActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is cleared before the fields, so a later call fails at the null check
        // instead of clearing twice.
        this.target = null;

        // Dropping every view reference lets the layout be collected even if the activity object
        // lives on. After this the activity's view fields are all null.
        target.titleBar = null;
        target.alarmTitleTv = null;
        target.addUserNameTv = null;
        target.alarmStatusTv = null;
        target.alarmContentTv = null;
        target.triggerEventTimeTv = null;
        target.secondEventTimeTv = null;
        target.thirdEventTimeTv = null;
        target.secondGroup = null;
        target.thirdGroup = null;
        target.hasReadNumTv = null;
        target.receiversTv = null;
        target.replyContentTv = null;
        target.displayPhotoMpv = null;
        target.replyContentEt = null;
        target.uploadPhotoMpv = null;
        target.maintainPersonnelBtn = null;
        target.maintainPersonnelTv = null;
        target.submitBtn = null;
        target.submitMaintainBtn = null;
        target.closeAlarmBtn = null;
        target.displayReplyContentLayout = null;
        target.replyContentLayout = null;
        target.submitMaintainLayout = null;
        target.bottomViewLayout = null;
        target.bottomViewGroup1 = null;
        target.bottomViewGroup2 = null;
    }
}
