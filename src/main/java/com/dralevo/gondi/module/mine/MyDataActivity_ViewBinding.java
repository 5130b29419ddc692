/*
 * Attaches MyDataActivity's views and click handlers, and later detaches them. The one-argument
 * constructor binds against the activity window's decor view. The two-argument constructor looks
 * up each required view, stores it in the activity's fields, and routes the avatar, password and
 * telephone views to the activity's onClick through debouncing listeners. unbind nulls those
 * fields and removes the three listeners, and it may run only once.
 */
package com.dralevo.gondi.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class MyDataActivity_ViewBinding implements Unbinder
{
	private MyDataActivity target;

	/**
	 * Clickable views kept only so unbind can clear their listeners, which hold a reference to
	 * target.
	 */
	private View view2131231089;
	private View view2131231329;
	private View view2131231336;

	@UiThread
	public MyDataActivity_ViewBinding(MyDataActivity target)
	{
		// Uses the decor view as the lookup root, so the layout must already be set on the window.
		// Otherwise the required lookups throw.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public MyDataActivity_ViewBinding(final MyDataActivity target, View source)
	{
		this.target = target;

		View view;
		target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
		// Found untyped first, so the same view can be cast into mIvHeadImg and also given the
		// click listener. A missing id or a wrong type throws.
		view = Utils.findRequiredView(source, R.id.iv_head_img, "field 'mIvHeadImg' and method 'onClick'");
		target.mIvHeadImg = Utils.castView(view, R.id.iv_head_img, "field 'mIvHeadImg'", ImageView.class);
		view2131231089 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				// All three listeners call the same target.onClick, which switches on the view id.
				target.onClick(p0);
			}
		});
		target.mTvName = Utils.findRequiredViewAsType(source, R.id.tv_name, "field 'mTvName'", TextView.class);
		target.mTvAccount = Utils.findRequiredViewAsType(source, R.id.tv_account, "field 'mTvAccount'", TextView.class);
		view = Utils.findRequiredView(source, R.id.rl_password, "field 'mRlPassword' and method 'onClick'");
		target.mRlPassword = Utils.castView(view, R.id.rl_password, "field 'mRlPassword'", RelativeLayout.class);
		view2131231329 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		target.mTvNickname = Utils.findRequiredViewAsType(source, R.id.tv_nickname, "field 'mTvNickname'", TextView.class);
		target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
		target.mTvPosition = Utils.findRequiredViewAsType(source, R.id.tv_position, "field 'mTvPosition'", TextView.class);
		target.mTvTelephone = Utils.findRequiredViewAsType(source, R.id.tv_telephone, "field 'mTvTelephone'", TextView.class);
		view = Utils.findRequiredView(source, R.id.rl_telephone, "field 'mRlTelephone' and method 'onClick'");
		target.mRlTelephone = Utils.castView(view, R.id.rl_telephone, "field 'mRlTelephone'", RelativeLayout.class);
		view2131231336 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind()
	{
		MyDataActivity target = this.target;
		// A second unbind finds target null and throws instead of clearing twice.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTitleBar = null;
		target.mIvHeadImg = null;
		target.mTvName = null;
		target.mTvAccount = null;
		target.mRlPassword = null;
		target.mTvNickname = null;
		target.mTvCompanyName = null;
		target.mTvPosition = null;
		target.mTvTelephone = null;
		target.mRlTelephone = null;

		// Detaching each listener drops that view's hold on the activity.
		view2131231089.setOnClickListener(null);
		view2131231089 = null;
		view2131231329.setOnClickListener(null);
		view2131231329 = null;
		view2131231336.setOnClickListener(null);
		view2131231336 = null;
	}
}
