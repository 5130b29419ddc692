/*
 * Binds QrCodeActivity's title bar and two image views by required lookup, and clears them again.
 * There are no click listeners, so unbind only nulls the fields.
 */
package com.dralevo.gondi.module.mine;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class QrCodeActivity_ViewBinding implements Unbinder
{
	private QrCodeActivity target;

	@UiThread
	public QrCodeActivity_ViewBinding(QrCodeActivity target)
	{
		// Binds against the window's decor view, so the layout must already be set or the required
		// lookups throw.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public QrCodeActivity_ViewBinding(QrCodeActivity target, View source)
	{
		this.target = target;

		target.titleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'titleBar'", TitleBar.class);
		target.imageView1 = Utils.findRequiredViewAsType(source, R.id.qrCodeImg1, "field 'imageView1'", ImageView.class);
		target.imageView2 = Utils.findRequiredViewAsType(source, R.id.qrCodeImg2, "field 'imageView2'", ImageView.class);
	}

	@Override
	@CallSuper
	public void unbind()
	{
		QrCodeActivity target = this.target;
		// Throws on a second call, because the first call set target to null.
		if(target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.titleBar = null;
		target.imageView1 = null;
		target.imageView2 = null;
	}
}
