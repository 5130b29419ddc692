/*
 * Shows the details of one archived item, passed in as a serializable extra, in one of three
 * layouts chosen by its type. It opens a preview of the item's file when its name row is tapped.
 * start builds the intent with "data" and "engineeringId". initView reads both extras, keeps the
 * file URL, suffix and type, makes one section visible and fills it. onClick joins the stored URL
 * to the image base URL and hands it, with the size and folder name, to FileDisplayActivity.
 * initData and bindEvent do nothing.
 */
package com.dralevo.gondi.module.workdesk.ui.project_archive;

import android.content.Context;
import android.content.Intent;
import android.support.v4.widget.NestedScrollView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.base.FileDisplayActivity;
import com.dralevo.gondi.entity.EngineerListEntity;
import com.dralevo.gondi.entity.ProjectArchiveEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.utils.DataCleanManager;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;

import java.io.Serializable;

public class ProjectArchiveDetaiActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.folder_normal_file)
    RelativeItem mFolderNormalFile;
    @BindView(R.id.position_normal_file)
    RelativeItem mPositionNormalFile;
    @BindView(R.id.upload_time_normal_file)
    RelativeItem mUploadTimeNormalFile;


    @BindView(R.id.upload_name_new_document)
    RelativeItem mUploadNameNewDocument;
    @BindView(R.id.filer_new_document)
    RelativeItem mFilerNewDocument;
    @BindView(R.id.et_remark_new_document)
    TextView mEtRemarkNewDocument;

    @BindView(R.id.version)
    RelativeItem mVersion;

    @BindView(R.id.upload_name_normal_file)
    RelativeItem mUploadNameNormalFile;
    @BindView(R.id.file_size_normal_file)
    RelativeItem mFileSizeNormalFile;
    @BindView(R.id.projec_name_normal_file)
    RelativeItem mProjecNameNormalFile;
    @BindView(R.id.projec_name_new_document)
    RelativeItem mProjecNameNewDocument;
    @BindView(R.id.normal_file)
    LinearLayout mNormalFile;
    @BindView(R.id.new_document)
    LinearLayout mNewDocument;
    @BindView(R.id.drawing)
    NestedScrollView mDrawing;
    @BindView(R.id.projec_name_drawing)
    RelativeItem mProjecNameDrawing;
    @BindView(R.id.makePicDate)
    RelativeItem mMakePicDate;
    @BindView(R.id.reSendUser)
    RelativeItem mReSendUser;
    @BindView(R.id.reSendDate)
    RelativeItem mReSendDate;
    @BindView(R.id.reReceiveUser)
    RelativeItem mReReceiveUser;
    @BindView(R.id.reReceiveDate)
    RelativeItem mReReceiveDate;
    @BindView(R.id.seSendUser)
    RelativeItem mSeSendUser;
    @BindView(R.id.seSendDate)
    RelativeItem mSeSendDate;
    @BindView(R.id.seReceiveUser)
    RelativeItem mSeReceiveUser;
    @BindView(R.id.seReceiveDate)
    RelativeItem mSeReceiveDate;
    @BindView(R.id.et_remark)
    TextView mEtRemark;

    /**
     * Item read from the "data" extra; when it is null, no section is filled and mFileUrl stays
     * null, so onClick does nothing.
     */
    private ProjectArchiveEntity entity;
    /**
     * Picks the section in initView: 0 is the normal file, 1 the new document and 2 the drawing;
     * any other value fills none.
     */
    private int mType;
    private String mFileUrl;
    private String mEngineeringId;
    private String fileSuffix;

    @Override
    protected void initView() {
        // The cast throws if the extra is some other Serializable type.
        entity = (ProjectArchiveEntity) getIntent().getSerializableExtra("data");
        mEngineeringId = getIntent().getStringExtra("engineeringId");
        if (entity != null) {
            mFileUrl = entity.getFileUrl();
            fileSuffix = entity.getFileSuffix();
            mType = entity.getType();
            LogUtils.d("type:" + mType);
            // Only the matching section is made visible here; the other two keep their visibility
            // from the layout.
            switch (mType) {
                case 0:
                    mNormalFile.setVisibility(View.VISIBLE);
                    setNormalFileView(entity);
                    break;
                case 1:
                    mNewDocument.setVisibility(View.VISIBLE);
                    setNewDocumentView(entity);
                    break;
                case 2:
                    mDrawing.setVisibility(View.VISIBLE);
                    setDrawingView(entity);
                    break;
            }
        }
    }

    /**
     * Fills the drawing section: name, version, picture date, and the user and date rows of both
     * send and receive stages.
     */
    private void setDrawingView(ProjectArchiveEntity entity) {
        mProjecNameDrawing.getDescText().setText(entity.getFolderName());
        mVersion.getDescText().setText(entity.getVersion());
        mMakePicDate.getDescText().setText(entity.getMakePicDate());
        mReSendUser.getDescText().setText(entity.getReSendUser());
        mReSendDate.getDescText().setText(entity.getReSendDate());
        mReReceiveUser.getDescText().setText(entity.getReReceiveUser());
        mReReceiveDate.getDescText().setText(entity.getReReceiveDate());
        mSeSendUser.getDescText().setText(entity.getSeSendUser());
        mSeSendDate.getDescText().setText(entity.getSeSendDate());
        mSeReceiveUser.getDescText().setText(entity.getSeReceiveUser());
        mSeReceiveDate.getDescText().setText(entity.getSeReceiveDate());
    }

    private void setNormalFileView(ProjectArchiveEntity entity) {
        mProjecNameNormalFile.getDescText().setText(entity.getFolderName());
        mUploadNameNormalFile.getDescText().setText(entity.getUserName());
        // An empty size leaves the row as laid out; a non-numeric one throws NumberFormatException
        // from parseLong.
        if (!TextUtils.isEmpty(entity.getFileSize())) {
            mFileSizeNormalFile.getDescText().setText(DataCleanManager.getFormatSize(Long.parseLong(entity.getFileSize())));
        }
        // Finds the engineering name by matching the id against the stored list; the first match
        // wins, and with no match the row is left unchanged.
        for (EngineerListEntity engineerListEntity : SpHelper.getEngineerListEntitys()) {
            if (engineerListEntity.getEngineeringId().equals(mEngineeringId)) {
                mPositionNormalFile.getDescText().setText(engineerListEntity.getEngineeringName());
                break;
            }
        }
        mFolderNormalFile.getDescText().setText(entity.getForFolderName());
        mUploadTimeNormalFile.getDescText().setText(entity.getAddTime());

    }

    /**
     * Fills the new-document section: name, uploader, filer and remark.
     */
    private void setNewDocumentView(ProjectArchiveEntity entity) {
        mProjecNameNewDocument.getDescText().setText(entity.getFolderName());
        mUploadNameNewDocument.getDescText().setText(entity.getUserName());
        mFilerNewDocument.getDescText().setText(entity.getFileUser());
        mEtRemarkNewDocument.setText(entity.getRemark());
    }


    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_project_archive_detai;
    }


    /**
     * The caller passes the entity as Serializable; initView casts it back to
     * ProjectArchiveEntity.
     */
    public static void start(Context context, Serializable data, String engineeringId) {
        Intent starter = new Intent(context, ProjectArchiveDetaiActivity.class);
        starter.putExtra("data", data);
        starter.putExtra("engineeringId", engineeringId);
        context.startActivity(starter);
    }

    /**
     * Bound to all three name rows, but only the row in the visible section can be tapped in
     * practice.
     */
    @OnClick({R.id.projec_name_normal_file, R.id.projec_name_new_document, R.id.projec_name_drawing})
    public void onClick() {
        // With no file URL, a tap does nothing.
        if (!TextUtils.isEmpty(mFileUrl)) {
            // The two strings are joined as they are, with no separator added.
            String url = SpHelper.getImgBaseUrl() + mFileUrl;
            FileUtil.writeClickToFile("预览文件:"+url);
            // As in setNormalFileView, the size is parsed as a long only when non-empty. An empty
            // size is passed as 0, and a size above the int range is capped at Integer.MAX_VALUE.
            String fileSize = entity.getFileSize();
            // For example "2048" gives 2048, and "5000000000" gives 2147483647.
            int size = TextUtils.isEmpty(fileSize) ? 0 : (int) Math.min(Long.parseLong(fileSize), Integer.MAX_VALUE);
            // The folder name serves as the preview's title.
            FileDisplayActivity.show(ProjectArchiveDetaiActivity.this, url, size, entity.getFolderName());
        }
    }
}
