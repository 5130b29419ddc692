/*
 * Binds the five view fields of AddViolationActivity to views found by id under a root view, and
 * clears them again on unbind. The one-argument constructor uses the window's decor view as that
 * root. Each lookup uses findRequiredViewAsType, which requires the view to exist and to be of the
 * named class; the quoted field text names the field in its error. unbind works only once, because
 * it nulls target first.
 */
package com.dralevo.gondi.module.workdesk.ui.violation;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;

public class AddViolationActivity_ViewBinding implements Unbinder {
    private AddViolationActivity target;

    @UiThread
    public AddViolationActivity_ViewBinding(AddViolationActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public AddViolationActivity_ViewBinding(AddViolationActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titleBar, "field 'mTitleBar'", TitleBar.class);
        target.mProjecName = Utils.findRequiredViewAsType(source, R.id.projecName, "field 'mProjecName'", RelativeItem.class);
        target.mEtContent = Utils.findRequiredViewAsType(source, R.id.et_content, "field 'mEtContent'", EditText.class);
        target.mMultiImageView = Utils.findRequiredViewAsType(source, R.id.multi_image_view, "field 'mMultiImageView'", MultiPictureView.class);
        target.mIllegalLocation = Utils.findRequiredViewAsType(source, R.id.Illegal_location, "field 'mIllegalLocation'", RelativeItem.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        AddViolationActivity target = this.target;
        // A null target marks the bindings as already cleared, so a second unbind fails here with
        // IllegalStateException.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Dropping the references lets the views be released together with the activity.
        target.mTitleBar = null;
        target.mProjecName = null;
        target.mEtContent = null;
        target.mMultiImageView = null;
        target.mIllegalLocation = null;
    }
}
