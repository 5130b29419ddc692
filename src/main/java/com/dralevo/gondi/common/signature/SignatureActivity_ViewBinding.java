/*
 * Binds the four views SignatureActivity uses: the pad, the preview image and the two buttons,
 * each found by id in the view tree. SignatureActivity calls ButterKnife.bind, which locates this
 * class and runs the constructor that takes a source view. Unbind, run from onDestroy, clears the
 * same four fields.
 */
package com.dralevo.gondi.common.signature;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.dralevo.gondi.R;

import uk.co.senab2.photoview2.PhotoView;

public class SignatureActivity_ViewBinding implements Unbinder {
    private SignatureActivity target;

    @UiThread
    public SignatureActivity_ViewBinding(SignatureActivity target) {
        // Uses the activity's decor view as the root to search for the bound views.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public SignatureActivity_ViewBinding(SignatureActivity target, View source) {
        this.target = target;

        // Each view is required: binding fails at once if an id is missing or its view has a
        // different type.
        target.signaturePad = Utils.findRequiredViewAsType(source, R.id.signature_pad, "field 'signaturePad'", SignaturePad.class);
        target.signatureImg = Utils.findRequiredViewAsType(source, R.id.signature_img, "field 'signatureImg'", PhotoView.class);
        target.resignBtn = Utils.findRequiredViewAsType(source, R.id.resignBtn, "field 'resignBtn'", TextView.class);
        target.confirmBtn = Utils.findRequiredViewAsType(source, R.id.confirmBtn, "field 'confirmBtn'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        SignatureActivity target = this.target;
        // Guards against unbinding twice.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling the fields drops the activity's view references after it is destroyed.
        target.signaturePad = null;
        target.signatureImg = null;
        target.resignBtn = null;
        target.confirmBtn = null;
    }
}
