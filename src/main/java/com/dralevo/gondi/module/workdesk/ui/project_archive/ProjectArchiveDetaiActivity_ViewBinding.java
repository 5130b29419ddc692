/*
 * Butter Knife binding that finds every detail row and section of ProjectArchiveDetaiActivity by
 * id and assigns them to its fields. It also routes taps on the three name rows to the activity's
 * onClick. The three clickable views are kept in fields so that unbind can detach their listeners
 * before clearing everything.
 */
package com.dralevo.gondi.module.workdesk.ui.project_archive;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.dralevo.gondi.R;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;

public class ProjectArchiveDetaiActivity_ViewBinding implements Unbinder {
	private ProjectArchiveDetaiActivity target;

	/**
	 * Holds one clickable name row so unbind can remove its listener; each of the three fields is
	 * set once in the constructor.
	 */
	private View view2131231255;
	private View view2131231254;
	private View view2131231253;

	@UiThread
	public ProjectArchiveDetaiActivity_ViewBinding(ProjectArchiveDetaiActivity target) {
		// Binds against the window's decor view, so the activity's content view must already be
		// set.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public ProjectArchiveDetaiActivity_ViewBinding(final ProjectArchiveDetaiActivity target, View source) {
		this.target = target;

		// Reused for each clickable row: it is found as a plain View first so that the same view
		// can be both cast into the field and given a listener.
		View view;
		target.mTitleBar = Utils.findRequiredViewAsType(source, R.id.title_bar, "field 'mTitleBar'", TitleBar.class);
		// The message names both the field and the method, so a missing id reports what depended
		// on it.
		view = Utils.findRequiredView(source, R.id.projec_name_normal_file, "field 'mProjecNameNormalFile' and method 'onClick'");
		target.mProjecNameNormalFile = Utils.castView(view, R.id.projec_name_normal_file, "field 'mProjecNameNormalFile'", RelativeItem.class);
		view2131231255 = view;
		// Butter Knife's debouncing listener filters out rapid repeated clicks before calling
		// doClick.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				// The clicked view p0 is not passed on, so onClick cannot tell which of the three
				// rows was tapped.
				target.onClick();
			}
		});
		target.mUploadNameNormalFile = Utils.findRequiredViewAsType(source, R.id.upload_name_normal_file, "field 'mUploadNameNormalFile'", RelativeItem.class);
		target.mFileSizeNormalFile = Utils.findRequiredViewAsType(source, R.id.file_size_normal_file, "field 'mFileSizeNormalFile'", RelativeItem.class);
		target.mPositionNormalFile = Utils.findRequiredViewAsType(source, R.id.position_normal_file, "field 'mPositionNormalFile'", RelativeItem.class);
		target.mFolderNormalFile = Utils.findRequiredViewAsType(source, R.id.folder_normal_file, "field 'mFolderNormalFile'", RelativeItem.class);
		target.mUploadTimeNormalFile = Utils.findRequiredViewAsType(source, R.id.upload_time_normal_file, "field 'mUploadTimeNormalFile'", RelativeItem.class);
		// Same pattern for the new-document name row: found, cast into its field, kept, and given
		// a listener.
		view = Utils.findRequiredView(source, R.id.projec_name_new_document, "field 'mProjecNameNewDocument' and method 'onClick'");
		target.mProjecNameNewDocument = Utils.castView(view, R.id.projec_name_new_document, "field 'mProjecNameNewDocument'", RelativeItem.class);
		view2131231254 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
		target.mUploadNameNewDocument = Utils.findRequiredViewAsType(source, R.id.upload_name_new_document, "field 'mUploadNameNewDocument'", RelativeItem.class);
		target.mFilerNewDocument = Utils.findRequiredViewAsType(source, R.id.filer_new_document, "field 'mFilerNewDocument'", RelativeItem.class);
		target.mEtRemarkNewDocument = Utils.findRequiredViewAsType(source, R.id.et_remark_new_document, "field 'mEtRemarkNewDocument'", TextView.class);
		target.mNormalFile = Utils.findRequiredViewAsType(source, R.id.normal_file, "field 'mNormalFile'", LinearLayout.class);
		target.mNewDocument = Utils.findRequiredViewAsType(source, R.id.new_document, "field 'mNewDocument'", LinearLayout.class);
		target.mDrawing = Utils.findRequiredViewAsType(source, R.id.drawing, "field 'mDrawing'", NestedScrollView.class);
		// Same pattern for the drawing name row.
		view = Utils.findRequiredView(source, R.id.projec_name_drawing, "field 'mProjecNameDrawing' and method 'onClick'");
		target.mProjecNameDrawing = Utils.castView(view, R.id.projec_name_drawing, "field 'mProjecNameDrawing'", RelativeItem.class);
		view2131231253 = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onClick();
			}
		});
		// Every row of all three sections is required, so the layout must contain them all even
		// though only one section is shown; a missing id throws while binding.
		target.mVersion = Utils.findRequiredViewAsType(source, R.id.version, "field 'mVersion'", RelativeItem.class);
		target.mMakePicDate = Utils.findRequiredViewAsType(source, R.id.makePicDate, "field 'mMakePicDate'", RelativeItem.class);
		target.mReSendUser = Utils.findRequiredViewAsType(source, R.id.reSendUser, "field 'mReSendUser'", RelativeItem.class);
		target.mReSendDate = Utils.findRequiredViewAsType(source, R.id.reSendDate, "field 'mReSendDate'", RelativeItem.class);
		target.mReReceiveUser = Utils.findRequiredViewAsType(source, R.id.reReceiveUser, "field 'mReReceiveUser'", RelativeItem.class);
		target.mReReceiveDate = Utils.findRequiredViewAsType(source, R.id.reReceiveDate, "field 'mReReceiveDate'", RelativeItem.class);
		target.mSeSendUser = Utils.findRequiredViewAsType(source, R.id.seSendUser, "field 'mSeSendUser'", RelativeItem.class);
		target.mSeSendDate = Utils.findRequiredViewAsType(source, R.id.seSendDate, "field 'mSeSendDate'", RelativeItem.class);
		target.mSeReceiveUser = Utils.findRequiredViewAsType(source, R.id.seReceiveUser, "field 'mSeReceiveUser'", RelativeItem.class);
		target.mSeReceiveDate = Utils.findRequiredViewAsType(source, R.id.seReceiveDate, "field 'mSeReceiveDate'", RelativeItem.class);
		target.mEtRemark = Utils.findRequiredViewAsType(source, R.id.et_remark, "field 'mEtRemark'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		ProjectArchiveDetaiActivity target = this.target;
		// unbind works once; a second call throws.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Nulling the fields stops the activity holding on to its views after unbind.
		target.mTitleBar = null;
		target.mProjecNameNormalFile = null;
		target.mUploadNameNormalFile = null;
		target.mFileSizeNormalFile = null;
		target.mPositionNormalFile = null;
		target.mFolderNormalFile = null;
		target.mUploadTimeNormalFile = null;
		target.mProjecNameNewDocument = null;
		target.mUploadNameNewDocument = null;
		target.mFilerNewDocument = null;
		target.mEtRemarkNewDocument = null;
		target.mNormalFile = null;
		target.mNewDocument = null;
		target.mDrawing = null;
		target.mProjecNameDrawing = null;
		target.mVersion = null;
		target.mMakePicDate = null;
		target.mReSendUser = null;
		target.mReSendDate = null;
		target.mReReceiveUser = null;
		target.mReReceiveDate = null;
		target.mSeSendUser = null;
		target.mSeSendDate = null;
		target.mSeReceiveUser = null;
		target.mSeReceiveDate = null;
		target.mEtRemark = null;

		// Each listener is removed before its reference is dropped, so a detached row no longer
		// calls back into the activity.
		view2131231255.setOnClickListener(null);
		view2131231255 = null;
		view2131231254.setOnClickListener(null);
		view2131231254 = null;
		view2131231253.setOnClickListener(null);
		view2131231253 = null;
	}
}
