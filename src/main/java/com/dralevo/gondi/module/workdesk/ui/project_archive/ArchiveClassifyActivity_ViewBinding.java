/*
 * Butter Knife binding that looks up the activity's title bar, list and fragment container by id
 * and assigns them to its fields, then clears them again on unbind.
 */
package com.dralevo.gondi.module.workdesk.ui.project_archive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.TitleBar;

public class ArchiveClassifyActivity_ViewBinding implements Unbinder {
	private ArchiveClassifyActivity target;

	@UiThread
	public ArchiveClassifyActivity_ViewBinding(ArchiveClassifyActivity target) {
		// Uses the window's decor view as the root, so the content view must be set before
		// binding.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ArchiveClassifyActivity_ViewBinding(ArchiveClassifyActivity target, View source) {
		this.target = target;

		// Throws, naming the field, if the id is missing or the view has another type.
		target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
		target.mRecylerview = Utils.findRequiredViewAsType(source, R.id.recylerview, "field 'mRecylerview'", RecyclerView.class);
		target.mFlFragmentContainer = Utils.findRequiredViewAsType(source, R.id.fl_fragment_container, "field 'mFlFragmentContainer'", FrameLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ArchiveClassifyActivity target = this.target;
		// unbind works once; a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.mTitleBar = null;
		target.mRecylerview = null;
		target.mFlFragmentContainer = null;
	}
}
