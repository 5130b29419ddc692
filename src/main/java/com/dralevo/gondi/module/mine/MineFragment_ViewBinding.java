/*
 * Attaches MineFragment's views and click handlers under a given root view, and later detaches
 * them. The constructor looks up each required view under source, stores it into the fragment's
 * fields, and hooks nine views to the fragment's single onClick(View) through debouncing
 * listeners. Each clickable view is also kept in its own field so that unbind can remove its
 * listener later. unbind may run only once, after the constructor, and leaves the fragment's bound
 * fields null.
 */
package com.dralevo.gondi.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.constraint.ConstraintLayout;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;

public class MineFragment_ViewBinding implements Unbinder
{
	/**
	 * Fragment being bound. unbind sets it to null, which is how a second unbind call is detected.
	 */
	private MineFragment target;

	/**
	 * Each of these fields holds one clickable view so unbind can clear its listener. The
	 * listeners capture target, so leaving them set would keep the fragment reachable from its
	 * views.
	 */
	private View view2131231096;
	private View view2131231089;
	private View view2131230875;
	private View view2131230873;
	private View view2131230868;
	private View view2131230876;
	private View view2131230871;
	private View view2131230870;
	private View view2131230874;

	/**
	 * There is no single-argument form here, so callers must pass the fragment's inflated root
	 * view as source.
	 */
	@UiThread
	public MineFragment_ViewBinding(final MineFragment target, View source)
	{
		this.target = target;

		View view;
		// These are required lookups. If the id is absent from source, or the view is not the
		// stated type, the lookup throws, and the quoted text names the field in that error.
		target.mTvIphoneNum = Utils.findRequiredViewAsType(source, R.id.tv_iphoneNum, "field 'mTvIphoneNum'", TextView.class);
		target.mTvCompanyName = Utils.findRequiredViewAsType(source, R.id.tv_company_name, "field 'mTvCompanyName'", TextView.class);
		// A view that is both a field and a click target is found once untyped. It is kept for the
		// listener, then cast into the field.
		view = Utils.findRequiredView(source, R.id.iv_isIdentity, "field 'mIvIsIdentity' and method 'onClick'");
		target.mIvIsIdentity = Utils.castView(view, R.id.iv_isIdentity, "field 'mIvIsIdentity'", ImageView.class);
		view2131231096 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				// Every listener forwards to the same target.onClick, which has to tell the views
				// apart by their id.
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.iv_head_img, "field 'mIvHeadImg' and method 'onClick'");
		target.mIvHeadImg = Utils.castView(view, R.id.iv_head_img, "field 'mIvHeadImg'", ImageView.class);
		view2131231089 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.cl_mydata, "field 'mClMydata' and method 'onClick'");
		target.mClMydata = Utils.castView(view, R.id.cl_mydata, "field 'mClMydata'", ConstraintLayout.class);
		view2131230875 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.cl_currentVersion, "field 'cl_currentVersion' and method 'onClick'");
		target.cl_currentVersion = Utils.castView(view, R.id.cl_currentVersion, "field 'cl_currentVersion'", ConstraintLayout.class);
		view2131230873 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		target.mTvCurrentVersion = Utils.findRequiredViewAsType(source, R.id.tv_currentVersion, "field 'mTvCurrentVersion'", TextView.class);
		target.mTvVolume = Utils.findRequiredViewAsType(source, R.id.tv_volume, "field 'mTvVolume'", TextView.class);
		view = Utils.findRequiredView(source, R.id.cl_Logout, "field 'mClLogout' and method 'onClick'");
		target.mClLogout = Utils.castView(view, R.id.cl_Logout, "field 'mClLogout'", ConstraintLayout.class);
		view2131230868 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.cl_qrCode, "field 'cl_qrCode' and method 'onClick'");
		target.cl_qrCode = Utils.castView(view, R.id.cl_qrCode, "field 'cl_qrCode'", ConstraintLayout.class);
		view2131230876 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.cl_contactUs, "field 'cl_contactUs' and method 'onClick'");
		target.cl_contactUs = Utils.castView(view, R.id.cl_contactUs, "field 'cl_contactUs'", ConstraintLayout.class);
		view2131230871 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		// The clean-data and help-center views have no fragment field. They are held only in the
		// stored view fields, which exist so their listeners can be detached.
		view = Utils.findRequiredView(source, R.id.cl_cleandata, "method 'onClick'");
		view2131230870 = view;
		view.setOnClickListener(new DebouncingOnClickListener()
		{
			@Override
			public void doClick(View p0)
			{
				target.onClick(p0);
			}
		});
		view = Utils.findRequiredView(source, R.id.cl_helpCenter, "method 'onClick'");
		view2131230874 = view;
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
		MineFragment target = this.target;
		// Guard against a second unbind, since the first call has already nulled target.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		// Cleared first, so any later unbind call hits the guard above.
		this.target = null;

		target.mTvIphoneNum = null;
		target.mTvCompanyName = null;
		target.mIvIsIdentity = null;
		target.mIvHeadImg = null;
		target.mClMydata = null;
		target.cl_currentVersion = null;
		target.mTvCurrentVersion = null;
		target.mTvVolume = null;
		target.mClLogout = null;
		target.cl_qrCode = null;
		target.cl_contactUs = null;

		// Listeners are removed as well as the references, because each listener holds target and
		// the views may outlive the binding.
		view2131231096.setOnClickListener(null);
		view2131231096 = null;
		view2131231089.setOnClickListener(null);
		view2131231089 = null;
		view2131230875.setOnClickListener(null);
		view2131230875 = null;
		view2131230873.setOnClickListener(null);
		view2131230873 = null;
		view2131230868.setOnClickListener(null);
		view2131230868 = null;
		view2131230876.setOnClickListener(null);
		view2131230876 = null;
		view2131230871.setOnClickListener(null);
		view2131230871 = null;
		view2131230870.setOnClickListener(null);
		view2131230870 = null;
		view2131230874.setOnClickListener(null);
		view2131230874 = null;
	}
}
