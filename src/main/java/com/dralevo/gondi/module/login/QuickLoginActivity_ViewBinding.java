/*
 * Binds QuickLoginActivity's avatar and name views and routes clicks on the saved-account row and
 * the other-login link to its single onClick. Both clicked views are kept so unbind can detach
 * their listeners and null the activity's view fields.
 */
package com.dralevo.gondi.module.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.CircleImageView;

public class QuickLoginActivity_ViewBinding implements Unbinder {
	private QuickLoginActivity target;

	/**
	 * Held only so unbind can remove the click listener from each view.
	 */
	private View view2131231302;
	private View view2131231606;

	@UiThread
	public QuickLoginActivity_ViewBinding(QuickLoginActivity target) {
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public QuickLoginActivity_ViewBinding(final QuickLoginActivity target, View source) {
		this.target = target;

		View view;
		target.mIvHeadImg = Utils.findRequiredViewAsType(source, R.id.iv_head_img, "field 'mIvHeadImg'", CircleImageView.class);
		target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
		view = Utils.findRequiredView(source, R.id.relat1, "method 'onClick'");
		view2131231302 = view;
		// DebouncingOnClickListener ignores a click that arrives before its posted re-enable has
		// run. A quick double tap therefore calls onClick once and starts only one login.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
		view = Utils.findRequiredView(source, R.id.tv_other_login, "method 'onClick'");
		view2131231606 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View clicked) {
				target.onClick(clicked);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		QuickLoginActivity target = this.target;
		// A second call throws. Removing both listeners stops the views from calling into the
		// activity after unbinding.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mIvHeadImg = null;
		target.mTvName = null;

		view2131231302.setOnClickListener(null);
		view2131231302 = null;
		view2131231606.setOnClickListener(null);
		view2131231606 = null;
	}
}
