/*
 * Connects ModifyWorkerActivity's annotated view fields to their views by looking up each id under
 * a root view, and releases them in unbind. The one-argument constructor uses the activity
 * window's decor view as that root. Each lookup goes through findRequiredViewAsType or
 * findRequiredView, so a missing id stops binding.
 */
package com.dralevo.gondi.module.workdesk.ui.worker;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class ModifyWorkerActivity_ViewBinding implements Unbinder {
    private ModifyWorkerActivity target;

    @UiThread
    public ModifyWorkerActivity_ViewBinding(ModifyWorkerActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ModifyWorkerActivity_ViewBinding(ModifyWorkerActivity target, View source) {
        this.target = target;

        target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.titlebar, "field 'mTitleBar'", TitleBar.class);
        target.mEtModify = Utils.findRequiredViewAsType(source, R.id.et_modify, "field 'mEtModify'", EditText.class);
        target.mEtModify2 = Utils.findRequiredViewAsType(source, R.id.et_modify2, "field 'mEtModify2'", EditText.class);
        target.startModify = Utils.findRequiredViewAsType(source, R.id.start_modify, "field 'startModify'", TextView.class);
        target.endModify = Utils.findRequiredViewAsType(source, R.id.end_modify, "field 'endModify'", TextView.class);
        target.selectItemContainer = Utils.findRequiredViewAsType(source, R.id.selectItemContainer, "field 'selectItemContainer'", ConstraintLayout.class);
        // selectItemView is bound as a plain View, since the activity only toggles its selected
        // state.
        target.selectItemView = Utils.findRequiredView(source, R.id.selectItemView, "field 'selectItemView'");
    }

    @Override
    @CallSuper
    public void unbind() {
        ModifyWorkerActivity target = this.target;
        // A second unbind call throws instead of silently clearing again.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulling every bound field means later use of these views fails fast instead of touching
        // detached views.
        target.mTitleBar = null;
        target.mEtModify = null;
        target.mEtModify2 = null;
        target.startModify = null;
        target.endModify = null;
        target.selectItemContainer = null;
        target.selectItemView = null;
    }
}
