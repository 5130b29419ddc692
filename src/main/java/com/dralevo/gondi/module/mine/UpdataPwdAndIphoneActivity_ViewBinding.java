/*
 * ButterKnife binding that fills and later clears the view fields of UpdataPwdAndIphoneActivity.
 * The constructor looks up each view by id under a source view and assigns it straight into the
 * activity's fields. unbind nulls those fields and drops the target, so a binding can be cleared
 * only once.
 */
package com.dralevo.gondi.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class UpdataPwdAndIphoneActivity_ViewBinding implements Unbinder {
    private UpdataPwdAndIphoneActivity target;

    @UiThread
    public UpdataPwdAndIphoneActivity_ViewBinding(UpdataPwdAndIphoneActivity target) {
        // With no source given, the lookup starts at the window's decor view, so the content view
        // must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public UpdataPwdAndIphoneActivity_ViewBinding(UpdataPwdAndIphoneActivity target, View source) {
        this.target = target;

		// Each lookup fails with an error naming the field if the id is missing or the view is of
		// another type.
		target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
		target.mEtBeforePwd = Utils.findRequiredViewAsType(source, R.id.et_before_pwd, "field 'mEtBeforePwd'", EditText.class);
		target.mEtNewPwd = Utils.findRequiredViewAsType(source, R.id.et_new_pwd, "field 'mEtNewPwd'", EditText.class);
		target.mEtConfirmPwd = Utils.findRequiredViewAsType(source, R.id.et_confirm_pwd, "field 'mEtConfirmPwd'", EditText.class);
		target.mLlUpdataPwd = Utils.findRequiredViewAsType(source, R.id.ll_updata_pwd, "field 'mLlUpdataPwd'", LinearLayout.class);
		target.mEtElephone = Utils.findRequiredViewAsType(source, R.id.et_elephone, "field 'mEtElephone'", EditText.class);
		target.mLlElephone = Utils.findRequiredViewAsType(source, R.id.ll_elephone, "field 'mLlElephone'", LinearLayout.class);
		target.mTvSubmit = Utils.findRequiredViewAsType(source, R.id.tv_submit, "field 'mTvSubmit'", TextView.class);
	}

    @CallSuper
    @Override
    public void unbind() {
        UpdataPwdAndIphoneActivity target = this.target;
        // A second call to unbind throws, because the first one set target to null.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

		target.mTitleBar = null;
		target.mEtBeforePwd = null;
		target.mEtNewPwd = null;
		target.mEtConfirmPwd = null;
		target.mLlUpdataPwd = null;
		target.mEtElephone = null;
		target.mLlElephone = null;
		target.mTvSubmit = null;
    }
}
