/*
 * Lets the user upload one chosen file or picture and then register it in a project archive
 * folder. initData takes the file from the "path" extra, or from a bitmap handed over through
 * ProjectArchiveSecondActivity.BITMAP that is saved to a file, and shows its name as an editable
 * display name. Pressing the button while it reads "上传" starts UpLoadImg or UpLoadFile. Each runs
 * a Retrofit call on an AsyncTask while ProgressRequestBody, given this activity as its callbacks,
 * feeds onProgressUpdate. A successful response is passed to updateFolderFile, whose success
 * closes the screen. Pressing the button while it reads "取消" cancels the stored call and finishes.
 */
package com.dralevo.gondi.module.workdesk.ui.project_archive;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.maple.msdialog.AlertEditDialog;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.entity.UpLoadEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.data.BaseResponse;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.utils.BitmapFileSetting;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.TitleBar;

import java.io.File;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

public class UploadArchiveActivity extends BaseActivity implements ProgressRequestBody.UploadCallbacks{
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.image)
    ImageView mImage;
    @BindView(R.id.tv_fileName)
    TextView mTvFileName;
    @BindView(R.id.progressBar)
    ProgressBar mProgressBar;
    @BindView(R.id.bt_canle)
    Button mBtCanle;
    @BindView(R.id.tv_progressNum)
    TextView mTvProgressNum;
    @BindView(R.id.iv_modifyText)
    ImageView mIvModifyText;
    /**
     * Passed through a static field instead of the intent; when it is non-null, its saved file
     * replaces any file built from path.
     */
    private Bitmap bitmap = null;
    private String path = null;
    private File mFile;
    private String recFolderId;
    private boolean isPicture;
    /**
     * Set only by UpLoadFile or UpLoadImg, and kept so that the cancel branch of onClick can
     * cancel the request that is running.
     */
    private Call<BaseResponse<UpLoadEntity>> baseResponseCall;
    /**
     * Name sent as fileName to updateFolderFile. The rename dialog changes only this value, so the
     * multipart part still uses the file's own name.
     */
    private String name = "";

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_upload_archive;
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void initData() {
        path = getIntent().getStringExtra("path");
        // Reads the static hand-off and then clears it, so a later launch without a bitmap does
        // not pick up this one.
        bitmap = ProjectArchiveSecondActivity.BITMAP;
        ProjectArchiveSecondActivity.BITMAP = null;
        recFolderId = getIntent().getStringExtra("recFolderId");
        isPicture = getIntent().getBooleanExtra("isPicture",false);
        if (path != null) {
            mFile = new File(path);
        }
        // Checked after path, so when both are present the saved bitmap file is the one uploaded.
        if (bitmap != null) {
            mFile = BitmapFileSetting.saveBitmapFile(bitmap);
        }
        // The display name starts as the chosen file's own name until the user edits it.
        name = mFile.getName();
        mTvFileName.setText(name);
        mProgressBar.setProgress(0);
    }

    @Override
    protected void bindEvent() {
        mIvModifyText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                new AlertEditDialog(UploadArchiveActivity.this).setTitle("修改名称")
                        .setLeftButton("取消", null)
                        .setRightButton("确定", new AlertEditDialog.EditTextCallListener() {
                            @Override
                            public void callBack(String string) {
                                // Takes whatever text the dialog returns; no length or emptiness
                                // check is made here.
                                name = string;
                                mTvFileName.setText(name);
                            }
                        }).show();
            }
        });
    }

    /**
     * isPicture decides in upload() whether the image endpoint or the file endpoint is used.
     */
    public static void startToActivity(final Activity context, String recFolderId, String path,Boolean isPicture) {
        Intent intent = new Intent(context, UploadArchiveActivity.class);
        intent.putExtra("recFolderId", recFolderId);
        intent.putExtra("path", path);
        intent.putExtra("isPicture", isPicture);
        context.startActivity(intent);
    }

    /**
     * Puts only "uri" and recFolderId, so isPicture reads as its default false in initData.
     */
    public static void startToActivity(final Activity context, String recFolderId, Uri uri) {
        Intent intent = new Intent(context, UploadArchiveActivity.class);
        intent.putExtra("recFolderId", recFolderId);
        intent.putExtra("uri", uri);
        context.startActivity(intent);
    }

    @OnClick(R.id.bt_canle)
    public void onClick() {
        // The button label is the only upload state. "上传" means idle, and any other label means a
        // request is running, so the second branch cancels it.
        if(mBtCanle.getText().toString().equals("上传")){
            FileUtil.writeClickToFile("UploadArchiveActivity:上传");
            // The label is switched before upload() starts, so the next press goes to the cancel
            // branch.
            mBtCanle.setText("取消");
            upload();
        }else{
            FileUtil.writeClickToFile("UploadArchiveActivity:取消");
            mBtCanle.setText("上传");
            mProgressBar.setVisibility(View.INVISIBLE);
            mTvProgressNum.setVisibility(View.GONE);
            // Cancelling the call makes the blocking execute() in the background task throw
            // IOException, and that task then returns null.
            baseResponseCall.cancel();
            finish();
        }
    }

    private void upload() {
       // Picks the endpoint only; both paths build the same multipart body and handle the response
       // the same way.
       if(isPicture){
           LogUtils.d("上传图片");
           UpLoadImg(mFile);
       }else{
           LogUtils.d("上传文件");
           UpLoadFile(mFile);
       }
    }

    /**
     * 上传文件
     * @Param File
     */
    @SuppressLint("StaticFieldLeak")
    public void UpLoadFile(File file) {
        // Wrapping the file in ProgressRequestBody with this activity as callbacks is what drives
        // onProgressUpdate while the body is sent. The part is named "file" and carries the
        // on-disk name.
        ProgressRequestBody requestFile = new ProgressRequestBody(file,this);
        final MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        // The call is created and stored before the task starts, so a cancel press can reach it.
        // execute() blocks, so it is run inside doInBackground.
        baseResponseCall = RequestBusiness.getInstance().getAPI().uploadFile2(body);

        new AsyncTask<String, UpLoadEntity, UpLoadEntity>() {
            @Override
            protected UpLoadEntity doInBackground(String... strings) {
                BaseResponse<UpLoadEntity> response;
                try {
                    response = baseResponseCall.execute().body();
                    // Only a non-null body with code 0 counts as success. Any other code, a null
                    // body, or an IOException returns null, which shows the "上传失败" toast.
                    if (response != null && response.code == 0) {
                        return response.getData();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(UpLoadEntity baseEntity) {
                if(baseEntity == null){
                    ToastUtil.showToast("上传失败");
                }else {
                    // 上传文件后，把当前文件加载项目档案
                    updateFolderFile(baseEntity.getCodeUrl(),name,baseEntity.getFileSize());
                }
            }
        }.execute();
    }

    /**
     * 上传图片
     * @Param File
     */
    @SuppressLint("StaticFieldLeak")
    public void UpLoadImg(File file) {
        // Same flow as UpLoadFile, except that the call goes to the uploadImage endpoint.
        ProgressRequestBody requestFile = new ProgressRequestBody(file,this);
        final MultipartBody.Part body = MultipartBody.Part.createFormData("file", file.getName(), requestFile);
        baseResponseCall = RequestBusiness.getInstance().getAPI().uploadImage(body);
        new AsyncTask<String, UpLoadEntity, UpLoadEntity>() {
            @Override
            protected UpLoadEntity doInBackground(String... strings) {
                BaseResponse<UpLoadEntity> response;
                try {
                    // Blocking execute of the stored call; it throws IOException if onClick
                    // cancels it.
                    response = baseResponseCall.execute().body();
                    if (response != null && response.code == 0) {
                        return response.getData();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                return null;
            }

            @Override
            protected void onPostExecute(UpLoadEntity baseEntity) {
                if(baseEntity == null){
                    ToastUtil.showToast("上传失败");
                }else {
                    // 上传文件后，把当前文件加载项目档案
                    updateFolderFile(baseEntity.getCodeUrl(),name,baseEntity.getFileSize());
                }
            }
        }.execute();
    }

    @Override
    public void onProgressUpdate(int percentage) {
        mProgressBar.setVisibility(View.VISIBLE);
        mProgressBar.setProgress(percentage);
        LogUtils.d("percentage:"+percentage);
        mTvProgressNum.setText(percentage +"%");
    }

    @Override
    public void onError() {

    }

    @Override
    public void onFinish() {

    }

    /**
     * Registers the uploaded file in the folder, using the server's codeUrl and fileSize, the
     * edited name and recFolderId, all sent as multipart request bodies. Only on success does it
     * show "上传成功" and finish.
     */
    private void updateFolderFile(String fileUrl, String fileName, String fileSize) {
        Map<String, Object> map = new HashMap<>();
        map.put("fileName", fileName);
        map.put("fileSize", fileSize);
        map.put("fileUrl", fileUrl);
        map.put("recFolderId", recFolderId);
        Map<String, RequestBody> requestBody = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().updateFolderFile(requestBody)
                , new ProgressSubscriber<>(new SubscriberOnNextListener() {
                    @Override
                    public void onNext(Object data) {
                        Toast.makeText(getApplicationContext(),"上传成功",Toast.LENGTH_SHORT).show();
                        finish();
                    }
                }, this));
    }
}
