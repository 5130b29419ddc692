/*
 * Shows one level of a project's archive tree as rows of folders and files fetched from the
 * server, and lets the user descend into folders, open files, rename rows or upload material.
 * initData builds the request map mMap from the launch extras. onResume sends that map through
 * queryChlidFolderAndFile, and each non-empty reply refills datas and builds a new
 * ProjectArchiveAdapter, whose tap and long-press listeners initAdapter then attaches. Tapping a
 * folder starts this same activity again with the level raised by one, carrying the folder id plus
 * engineeringId, folderTypeId, upload and view. For an upload, a picked bitmap goes into the
 * static BITMAP, or a picked file returns through onActivityResult, before UploadArchiveActivity
 * is opened.
 */
package com.dralevo.gondi.module.workdesk.ui.project_archive;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.maple.msdialog.AlertEditDialog;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.base.LoadPageHolder;
import com.dralevo.gondi.entity.ProjectArchiveEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.AddPhotoSingleton;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.workdesk.adapter.ProjectArchiveAdapter;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.FileChooseUtil;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.NumberUtil;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.TitleBar;
import com.dralevo.gondi.view.dialog.DialogCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 工程档案的文件夹/文件列表。
 * 点击文件夹进入下一层级（本页面），点击文件进入详情页；
 * level 达到 5 时不再进入下一层。
 */

public class ProjectArchiveSecondActivity extends BaseActivity {


    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.fl_fragment_container)
    FrameLayout mFlFragmentContainer;
    private ProjectArchiveAdapter mAdapter;
    private List<ProjectArchiveEntity> datas = new ArrayList<>();
    /**
     * Request parameters are built once in initData and reused by every query, including the
     * reload after a rename, so the page always fetches the same folder and level.
     */
    private Map<String, Object> mMap;
    private String recFolderId;                                //当前文件夹的id
    private String engineeringId;
    private String folderTypeId;
    /**
     * Tree depth as a decimal string from the "level" extra. A null or empty value means the top
     * level, and initAdapter treats it as "1".
     */
    private String mLevel;
    /**
     * Comes from the "view" extra and defaults to 0. A value of 0 blocks opening files, and the
     * value is passed unchanged to child pages.
     */
    private int viewInt;
    /**
     * The order matters: the bottom dialog's positions 0, 1 and 2 map to gallery, camera and file
     * choice in bindEvent.
     */
    List<String> listName = Arrays.asList("选择图库", "拍照", "选择文件");
    private int upload; // 非0时在第3层显示上传资料入口
    /**
     * Wraps the fragment container. It starts in the EMPTY state and switches to SUCCESS once a
     * reply has rows.
     */
    private LoadPageHolder mLoadPageHolder;
    private String filesUrls;                    //文件url
    /**
     * Static holder for the latest gallery or camera bitmap. It is set just before
     * UploadArchiveActivity is opened with its boolean argument true.
     */
    public static  Bitmap BITMAP;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_project_archive;
    }

    @Override
    protected void initView() {
        mLoadPageHolder = new LoadPageHolder(mFlFragmentContainer);
        mLoadPageHolder.setLoadState(LoadPageHolder.LoadState.EMPTY);

        mLevel = getIntent().getStringExtra("level");

        // Both extras default to 0 when absent, which hides the upload label and blocks opening
        // files.
        upload = getIntent().getIntExtra("upload",0);
        viewInt = getIntent().getIntExtra("view",0);
        LogUtils.d("mLevel:" + mLevel);
        // The gallery and camera choices in bindEvent call into AddPhotoSingleton, which is
        // initialised here with the application context.
        AddPhotoSingleton.INSTANCE.init(getApplicationContext());

        // Only level "3" with a nonzero upload sets the right title text to the upload label. For
        // example, level "3" with upload 0 leaves the text unchanged.
        if (!TextUtils.isEmpty(mLevel)&&mLevel.equals("3")&&upload!=0){
            mTitleBar.getRightTextView().setText("上传资料");
        }

    }


/**
 * Installs the current mAdapter and its tap and long-press listeners. Each query reply that builds
 * a new adapter calls this, so the listeners belong to the adapter on screen.
 */
private void initAdapter(){
    mRecylerview.setAdapter(mAdapter);
    mAdapter.setOnItemClickListener((adapter, view, i) -> {
        FileUtil.writeClickToFile("ProjectArchiveSecondActivity:列表item:"+i);
        Intent intent = new Intent(ProjectArchiveSecondActivity.this, ProjectArchiveSecondActivity.class);

            // A missing level counts as "1" and is written back to mLevel. The child level is
            // mLevel + 1, so "3" opens "4", while "4" gives "5", where folder rows return here
            // and file rows still open their details.
            if (TextUtils.isEmpty(mLevel)) {
                mLevel = "1";
            }
            String add = NumberUtil.add(mLevel, "1");
            if (add.equals("5") && TextUtils.isEmpty(datas.get(i).getFileUrl())) {//最后一层， 不进页面
                return;
            }
        // A row without a fileUrl is a folder and opens a child page; a row with a fileUrl is a
        // file and goes to the detail page.
        if (TextUtils.isEmpty(datas.get(i).getFileUrl())) {
            // The child page receives level add and the tapped folder's recFolderId, which its own
            // initData puts into its request.
            intent.putExtra("level", add);
            intent.putExtra("recFolderId", datas.get(i).getRecFolderId());
            intent.putExtra("engineeringId", engineeringId);
            intent.putExtra("folderTypeId", folderTypeId);
            intent.putExtra("upload", upload);
            intent.putExtra("view", viewInt);

            startActivity(intent);
        } else {
            // When viewInt is 0, a toast is shown and the detail page is not opened.
            if (viewInt == 0){
                ToastUtil.showToast("没有权限");
                return;
            }
            ProjectArchiveDetaiActivity.start(ProjectArchiveSecondActivity.this, datas.get(i),engineeringId);

        }

    });
    // A long press renames the row. The text entered in the dialog is sent with the row's fileId
    // to modifyFolderFile, and on success the same folder is queried again with mMap.
    mAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
        @Override
        public boolean onItemLongClick(BaseQuickAdapter adapter, View view, final int position) {//修改名字
            FileUtil.writeClickToFile("ProjectArchiveSecondActivity:列表item LongClick:"+position);

            AlertEditDialog dialog = new AlertEditDialog(ProjectArchiveSecondActivity.this)
                    .setTitle("修改名称")
                    .setLeftButton("取消", null)
                    .setRightButton("确定", new AlertEditDialog.EditTextCallListener() {
                        @Override
                        public void callBack(String result) {
                            FileUtil.writeClickToFile("ProjectArchiveSecondActivity:dialog:确定");

                            Map<String, Object> map = new HashMap<>();
                            // The fileId is read from datas at the pressed position when the user
                            // confirms, not when the dialog opens.
                            map.put("fileId", datas.get(position).getFileId());
                            map.put("fileName", result);
                            // StringUtils.generateRequestBody turns the map into the named
                            // RequestBody map that the API call takes.
                            Map<String, RequestBody> requestBody = StringUtils.generateRequestBody(map);
                            RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().modifyFolderFile(requestBody), new ProgressSubscriber<>(result1 -> {
                                Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                                queryChlidFolderAndFile(mMap);

                            }, ProjectArchiveSecondActivity.this));
                        }
                    });

            dialog.show();
            // Returning true consumes the long press, so the tap listener does not also fire for
            // it.
            return true;
        }
    });
}


    /**
     * Reads the folder id, engineeringId and folderTypeId from the extras and builds mMap for a
     * single request of page 1, up to 100 rows.
     */
    @Override
    protected void initData() {
        recFolderId = getIntent().getStringExtra("recFolderId");
        engineeringId = getIntent().getStringExtra("engineeringId");
        folderTypeId = getIntent().getStringExtra("folderTypeId");


        mMap = new HashMap<>();
        mMap.put("engineeringId", engineeringId);
        // Only this page is ever requested, so a folder with more than 100 entries shows just the
        // first 100.
        mMap.put("pageNo", 1);
        mMap.put("pageSize", 100);
        mMap.put("folderTypeId", folderTypeId);

        // mLevel is set in initView, so this test sees the intent's level only if initView has
        // already run. With neither a folder id nor a level, the request asks for level "1" and
        // sends no recFolderId. Otherwise both are sent as given, for example level "2" with the
        // folder id tapped on the page above.
        if (TextUtils.isEmpty(recFolderId) && TextUtils.isEmpty(mLevel)) {
            mMap.put("level", "1");
        } else {
            mMap.put("level", mLevel);
            mMap.put("recFolderId", recFolderId);
        }


        LogUtils.d("mMap:" + mMap.toString());
    }

    /**
     * Querying in onResume reloads the list every time the page comes back to the front, for
     * example after an upload or detail page closes.
     */
    @Override
    protected void onResume() {
        super.onResume();
        queryChlidFolderAndFile(mMap);


    }

    /**
     * Posts the map and, on a reply, refills datas in place. The row layout is chosen from the
     * first row only: if it has a fileUrl, every row uses item_project_archive; otherwise every
     * row uses item_parent_archive.
     */
    private void queryChlidFolderAndFile(Map<String, Object> map) {

        Map<String, RequestBody> requestBody = StringUtils.generateRequestBody(map);

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().queryChlidFolderAndFile(requestBody), new ProgressSubscriber<>(new SubscriberOnNextListener<List<ProjectArchiveEntity>>() {
            @Override
            public void onNext(List<ProjectArchiveEntity> projectArchiveEntities) {
                datas.clear();
                datas.addAll(projectArchiveEntities);
                // An empty result clears datas and the shown rows but leaves the load state as it was.
                if (datas.size()>0) {
                    mLoadPageHolder.setLoadState(LoadPageHolder.LoadState.SUCCESS);
                    // A null first row skips building an adapter, so the previous adapter and its
                    // listeners stay in place.
                    if (datas.get(0)!=null){
                        if (!TextUtils.isEmpty(datas.get(0).getFileUrl())){
                            mAdapter = new ProjectArchiveAdapter(R.layout.item_project_archive, datas);
                        }else{
                            mAdapter = new ProjectArchiveAdapter(R.layout.item_parent_archive, datas);
                        }
                        initAdapter();
                    }
                } else if (mAdapter != null) {
                    mAdapter.notifyDataSetChanged();
                }
            }
        }, this));
    }

    /**
     * Tapping the title bar's right text opens a bottom dialog built from listName. Gallery and
     * camera results are stored in BITMAP, and UploadArchiveActivity is opened for recFolderId
     * with no path and true. The file choice starts a picker that reports back through
     * onActivityResult.
     */
    @Override
    protected void bindEvent() {
        mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.writeClickToFile("ProjectArchiveSecondActivity:上传资料");

                DialogUtils.showBottomSelectDialog(ProjectArchiveSecondActivity.this, listName, new DialogCallBack() {
                    @Override
                    public void onClick(int position) {
                        if (position == 0) {
                            FileUtil.writeClickToFile("ProjectArchiveSecondActivity:上传资料:dialog:图库");

                            AddPhotoSingleton.INSTANCE.intoGallery(ProjectArchiveSecondActivity.this, new AddPhotoSingleton.onSuccessCallback() {
                                @Override
                                public void successCallback(Bitmap mBitmap, int flag) {
                                    BITMAP = mBitmap;
                                    UploadArchiveActivity.startToActivity(ProjectArchiveSecondActivity.this, recFolderId,null,true);
                                }
                            });
                        } else if (position == 1) {
                            FileUtil.writeClickToFile("ProjectArchiveSecondActivity:上传资料:dialog:相机");

                            AddPhotoSingleton.INSTANCE.intoCamera(ProjectArchiveSecondActivity.this, new AddPhotoSingleton.onSuccessCallback() {
                                @Override
                                public void successCallback(Bitmap mBitmap, int flag) {
                                    BITMAP = mBitmap;
                                    UploadArchiveActivity.startToActivity(ProjectArchiveSecondActivity.this, recFolderId,null,true);

                                }
                            });
                        } else {  //文件
                            FileUtil.writeClickToFile("ProjectArchiveSecondActivity:上传资料:dialog:文件");
                            // Request code 1 here must match the case handled in onActivityResult.
                            CommonHelper.openFolder(ProjectArchiveSecondActivity.this, 1);
                        }
                    }
                });
            }
        });

    }

    /**
     * Only RESULT_OK with request code 1 is handled. FileChooseUtil resolves the returned Uri to a
     * file path, which is passed to UploadArchiveActivity with false in place of the image flag.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {

                case 1:

                    LogUtils.i("onActivityResult:data = " + data);
                    Uri uri = data.getData();
                    String filePath = FileChooseUtil
                            .getInstance(getApplicationContext())
                            .getChooseFileResultPath(uri);
                    UploadArchiveActivity.startToActivity(ProjectArchiveSecondActivity.this, recFolderId,filePath,false);
                    break;

            }
        }
    }
}
