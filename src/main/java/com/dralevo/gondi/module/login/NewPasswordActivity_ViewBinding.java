/*
 * Assigns NewPasswordActivity's four view fields from views found by id under the activity's
 * window, and nulls them again in unbind.
 */
package com.dralevo.gondi.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class NewPasswordActivity_ViewBinding implements Unbinder {
	private NewPasswordActivity target;

	@UiThread
	public NewPasswordActivity_ViewBinding(NewPasswordActivity target) {
		// Searches from the window's decor view, so the activity's content view must already be
		// set when this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public NewPasswordActivity_ViewBinding(NewPasswordActivity target, View source) {
		this.target = target;

		// Each lookup throws if the id is absent or the view is not of the given type. The quoted
		// text names the field in that error.
		target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
		target.mEtNewPw = Utils.findRequiredViewAsType(source, R.id.et_new_pw, "field 'mEtNewPw'", EditText.class);
		target.mEtConfirmPw = Utils.findRequiredViewAsType(source, R.id.et_confirm_pw, "field 'mEtConfirmPw'", EditText.class);
		target.mTvOk = Utils.findRequiredViewAsType(source, R.id.tv_ok, "field 'mTvOk'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		NewPasswordActivity target = this.target;
		// A second unbind throws. The target is cleared before the fields, so this binding cannot
		// be reused.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTitleBar = null;
		target.mEtNewPw = null;
		target.mEtConfirmPw = null;
		target.mTvOk = null;
	}
}
