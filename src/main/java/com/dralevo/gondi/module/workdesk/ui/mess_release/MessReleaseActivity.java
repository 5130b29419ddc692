/*
 * Composes and posts a message: the user picks a message type, enters a title and content, and
 * attaches pictures from the gallery or camera or files from a file chooser, then submits to the
 * releaseMessage API. The project is fixed to the logged-in user's project, and no listener here
 * changes it. Uploaded picture URLs go to imgUrls and uploaded file URLs go to filesUrls;
 * fileUrlMap ties each attachment row to its own URL. Every change to the type, the title or the
 * attachments calls submitColor again. Submit joins both URL lists into one fileUrl field, and a
 * successful post closes the screen.
 */
package com.dralevo.gondi.module.workdesk.ui.mess_release;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.base.FileDisplayActivity;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.LoginEntity;
import com.dralevo.gondi.entity.ProjectArchiveEntity;
import com.dralevo.gondi.entity.ProjectListEntity;
import com.dralevo.gondi.entity.SelectReceiverEntity;
import com.dralevo.gondi.entity.TypeEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.AddPhotoSingleton;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.helper.HttpHelper;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.FileChooseUtil;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;
import com.dralevo.gondi.view.dialog.DialogCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class MessReleaseActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.rl_mess_type)
    RelativeItem mRlMessType;
    @BindView(R.id.rl_engineering)
    RelativeItem mRlEngineering;
    @BindView(R.id.rl_selcet_person)
    RelativeItem mRlSelcetPerson;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.multi_image_view)
    MultiPictureView mMultiImageView;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    /**
     * Used by index alongside messageNames: the index picked in the type dialog selects the label
     * from messageNames and the value from messageTypeEntities, so the two lists must keep the
     * same order.
     */
    List<TypeEntity> messageTypeEntities;
    List<String> messageNames = new ArrayList<>();
    private List<ProjectListEntity> projects;
    private List<String> projectNames;
    private TextView tv_submit;

    private MyAdapter myAdapter;
    /**
     * Uploaded picture URLs in the order the pictures were added to mMultiImageView, so a
     * picture's position in the view is also its index here; deleting a picture relies on this.
     */
    private List<String> imgUrls = new ArrayList<>();
    /**
     * Uploaded file URLs in the order their uploads finished, which can differ from the order of
     * rows in files.
     */
    private List<String> filesUrls = new ArrayList<>();
    private String projectId;
    /**
     * Replaced with the "selectdata" list returned under request code 0.
     */
    private ArrayList<SelectReceiverEntity> selecs = new ArrayList<>();
    private List<Bitmap> mBitmaps = new ArrayList<>();
    /**
     * Options for the add-picture dialog: index 0 opens the gallery, 1 the camera, and any other
     * index the file chooser with request code 1.
     */
    List<String> listName = Arrays.asList("选择图库", "拍照", "选择文件");
    /**
     * Comma-joined receiver ids from the last request-code-0 result, for example "7,9".
     */
    private String ids;
    /**
     * 0 means no type chosen yet; submitColor treats 0 as missing.
     */
    int typeId;
    /**
     * Attachment rows shown in the list; fileUrlMap links each row to its uploaded URL in
     * filesUrls.
     */
    private List<ProjectArchiveEntity> files = new ArrayList<>();
    /**
     * Keyed by object identity, so each row keeps its own URL even when two rows hold equal
     * fields, for example the same file picked twice.
     */
    private Map<ProjectArchiveEntity, String> fileUrlMap = new IdentityHashMap<>();
    @BindView(R.id.et_title)
    EditText titleEt;


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_mess_release;
    }

    @Override
    protected void initView() {
        // The stored object under "tasktype" is cast to a list of TypeEntity without a check.
        messageTypeEntities = (List<TypeEntity>) SPEngine.getSPEngine().getObjectFromShare("tasktype");
        messageNames = SpHelper.getmessageNames();
        projects = SpHelper.getProjects();
        projectNames = SpHelper.getProjectNames();

        // The right-hand title text acts as the submit button; it stays disabled until submitColor
        // enables it.
        tv_submit = mTitleBar.getRightTextView();
        tv_submit.setEnabled(false);
        // The adapter is built on the files list itself, so adding or removing rows in files and
        // then calling notifyDataSetChanged updates the list on screen.
        myAdapter = new MyAdapter(R.layout.item_file,files);
        mRecylerview.setAdapter(myAdapter);
    }



    @Override
    protected void initData() {
        // Grey matches the disabled state that submitColor also uses.
        tv_submit.setTextColor(getResources().getColor(R.color._999999));
        LoginEntity loginEntity = SPEngine.getSPEngine().getObjectFromShare();
        mRlEngineering.getDescText().setText(loginEntity.getProjectName());
        // A project id is required by submitColor, so an empty id here keeps submit disabled.
        projectId = loginEntity.getProjectId();
    }

    /**
     * Enables submit only when a type is picked, a project id and a non-empty title exist and at
     * least one image or file URL has been uploaded; the content text is not checked. Example:
     * with a type, a title, one image URL and no file URLs, submit is enabled.
     */
    final void submitColor(){
        // Logs how many picture URLs exist each time the check runs.
        LogUtils.d("    imgUrls:" + imgUrls.size());
        if(typeId==0||TextUtils.isEmpty(projectId)||TextUtils.isEmpty(titleEt.getEditableText().toString())||(filesUrls.size()==0&&imgUrls.size()==0)){
            tv_submit.setTextColor(getResources().getColor(R.color._999999));
            tv_submit.setEnabled(false);
        }else {
            tv_submit.setTextColor(getResources().getColor(R.color._3C7AFF));
            tv_submit.setEnabled(true);
        }
    }

    @Override
    protected void bindEvent() {
        titleEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs the check after every title edit, so clearing the title disables submit
                // again.
                submitColor();
            }
        });
        myAdapter.setOnItemLongClickListener(new BaseQuickAdapter.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(BaseQuickAdapter adapter, View view, int position) {
                FileUtil.writeClickToFile("MessReleaseActivity:附件列表:onItemLongClick:长按删除操作弹出dialog");
                DialogUtils.showChooseDialog(MessReleaseActivity.this, "", "是否删除此条目", "取消", "确定", new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        // Only which == -1 deletes; any other value closes the dialog without
                        // changing the list.
                        if (which == -1) {
                            FileUtil.writeClickToFile("MessReleaseActivity:删除dialog:onClick:确定");
                            // The row is removed from files and its uploaded URL, if any, from
                            // filesUrls.
                            ProjectArchiveEntity removed = files.remove(position);
                            // Yields null when the row's upload has not finished yet, in which
                            // case filesUrls has nothing to remove.
                            String removedUrl = fileUrlMap.remove(removed);
                            if (removedUrl != null) {
                                // List.remove(Object) drops the first equal string from filesUrls.
                                filesUrls.remove(removedUrl);
                            }
                            myAdapter.notifyDataSetChanged();
                            // Removing the last attachment can disable submit again.
                            submitColor();
                            ToastUtil.showToast("删除成功");

                        }
                    }
                });
                // Returns true, so the long click is reported as consumed.
                return true;
            }
        });
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                // fileUrl holds the local path set in onActivityResult, not the uploaded URL, so
                // the viewer opens the local file.
                FileUtil.writeClickToFile("MessReleaseActivity:文件列表:onItemClick:查看附件" + ":path:" + files.get(position).getFileUrl());
                Intent intent = new Intent(MessReleaseActivity.this, FileDisplayActivity.class);
                intent.putExtra("path", files.get(position).getFileUrl());
                intent.putExtra("title", "消息附件");
                startActivity(intent);
            }
        });

        mRlMessType.setOnClickListener(v -> {
            FileUtil.writeClickToFile("MessReleaseActivity:信息类型");
            DialogUtils.showBottomSelectDialog(MessReleaseActivity.this, messageNames, new DialogCallBack() {
                @Override
                public void onClick(int which) {
                    mRlMessType.getDescText().setText(messageNames.get(which));
                    FileUtil.writeClickToFile("MessReleaseActivity:信息类型:dialog:"+ messageNames.get(which));
                    // The same index that labels the row selects the type value, for example index
                    // 2 gives messageNames.get(2) and messageTypeEntities.get(2).getValue().
                    typeId = messageTypeEntities.get(which).getValue();
                    submitColor();
                }
            });

        });
        mMultiImageView.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(@NotNull View view) {
                FileUtil.writeClickToFile("MessReleaseActivity:上传图片");
                DialogUtils.showBottomSelectDialog(MessReleaseActivity.this, listName, new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        if (which == 0) {
                            FileUtil.writeClickToFile("MessReleaseActivity:上传图片:dialog:图库");
                            intoGallery();
                        } else if (which == 1)  {
                            FileUtil.writeClickToFile("MessReleaseActivity:上传图片:dialog:相机");
                            initCamera();
                        }else {
                            FileUtil.writeClickToFile("MessReleaseActivity:上传图片:dialog:文件");
                            // The chosen file comes back through onActivityResult with request
                            // code 1.
                            CommonHelper.openFolder(MessReleaseActivity.this, 1);
                        }
                    }
                });
            }
        });
        mMultiImageView.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(@NotNull View view, int position) {
                FileUtil.writeClickToFile("MessReleaseActivity:删除图片:" + position);
                // Removing the same position from the view and from imgUrls keeps the two aligned.
                mMultiImageView.removeItem(position);
                imgUrls.remove(position);
                submitColor();
            }
        });

        mMultiImageView.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(@NotNull View view, int position, @NotNull ArrayList<Uri> list) {
                FileUtil.writeClickToFile("MessReleaseActivity:预览图片:" + position);
                LogUtils.d("i" + position);
                Uri uri = list.get(position);
                // Previews the Uri list the picture view passes in, at the clicked position.
                CommonHelper.preViewImg(MessReleaseActivity.this, uri.toString());
            }
        });
        tv_submit.setOnClickListener(v -> {
            FileUtil.writeClickToFile("MessReleaseActivity:提交");
            Map<String, Object> map = new HashMap<>();
            // The request carries five fields; the content text can be empty because submitColor
            // does not check it.
            map.put("content", mEtContent.getText().toString());
            // Picture and file URLs are combined into one value by CommonHelper.commaString.
            map.put("fileUrl", CommonHelper.commaString(imgUrls,filesUrls));
            map.put("messageCategory", typeId);
            map.put("projectId", projectId);
            map.put("messageTitle", titleEt.getEditableText().toString());
            LogUtils.d("map:"+map.toString());
            // Each map entry is turned into a RequestBody part before the API call.
            Map<String, RequestBody> ff = StringUtils.generateRequestBody(map);
            RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().releaseMessage(ff), new ProgressSubscriber(new SubscriberOnNextListener() {
                @Override
                public void onNext(Object o) {
                    Toast.makeText(getApplicationContext(), "提交成功",Toast.LENGTH_SHORT).show();
                    finish();
                }
            }, this));

        });

    }

    /**
     * 拍照
     */
    private void initCamera() {
        // AddPhotoSingleton calls back with the uploaded URL and the local Uri, and both are
        // passed to setImgs.
        AddPhotoSingleton.INSTANCE.intoCamera(this, new AddPhotoSingleton.onUploadSuccessCallback() {
            @Override
            public void successCallback(String imgUrl, Uri uri,String path) {
                setImgs(imgUrl, uri);
            }
        });
    }

    /**
     * 选择图片
     */
    private void intoGallery() {
        AddPhotoSingleton.INSTANCE.intoGallery(this, new AddPhotoSingleton.onUploadSuccessCallback() {
            @Override
            public void successCallback(String imgUrl, Uri uri, String path) {
                setImgs(imgUrl, uri);
            }
        });
    }

    /**
     * Adds the URL and the picture in the same call, which keeps imgUrls aligned with the picture
     * view's positions.
     */
    private void setImgs(String imgUrl, Uri uri) {
        imgUrls.add(imgUrl);
        mMultiImageView.addItem(uri);

        submitColor();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Results other than RESULT_OK, such as a cancelled picker, are ignored.
        if (RESULT_OK == resultCode) {
            if (requestCode == 0) {

                StringBuffer sb = new StringBuffer();
                StringBuffer ids = new StringBuffer();
                // Expects at least one receiver: an empty list would leave the buffers empty for
                // the trailing-comma removal below.
                selecs = (ArrayList<SelectReceiverEntity>) data.getSerializableExtra("selectdata");
                for (SelectReceiverEntity entity : selecs) {
                    String s = entity.getNickname();
                    String idd = entity.getId();
                    sb.append(s);
                    sb.append(",");
                    ids.append(idd);
                    ids.append(",");
                }
                // Drops the trailing comma, for example nicknames A and B give "A,B," and then
                // "A,B".
                String str = sb.deleteCharAt(sb.length() - 1).toString();
                this.ids = ids.deleteCharAt(ids.length() - 1).toString();
                LogUtils.d("ids:" + this.ids);
                mRlSelcetPerson.getDescText().setText(str);
            submitColor();
            }

            if (requestCode == 1) {
                // The chosen Uri is turned into a file path by FileChooseUtil.
                Uri result = data.getData();
                String imagePath = FileChooseUtil.getInstance(getApplicationContext()).getChooseFileResultPath(result);
                LogUtils.d("path:"+imagePath);
                ProjectArchiveEntity entity = new ProjectArchiveEntity();
                // The display name is the text after the last '/', for example
                // "/sdcard/doc/plan.pdf" gives "plan.pdf"; a path with no '/' keeps the whole
                // path.
                entity.setFolderName(imagePath.substring(imagePath.lastIndexOf("/")+1,imagePath.length()));
                entity.setFileUrl(imagePath);
                // The row appears at once, before the upload finishes.
                files.add(entity);
                myAdapter.notifyDataSetChanged();
                // The upload runs separately; only on success is the URL recorded and tied to this
                // row, so submit can become enabled only then.
                HttpHelper.UpLoadFile(imagePath,this, new HttpHelper.onSuccessListener() {
                    @Override
                    public void onSuccess(String fileUrl) {
                        filesUrls.add(fileUrl);
                        fileUrlMap.put(entity, fileUrl);
                        submitColor();
                    }
                });
            }

        }
    }

    /**
     * Shows each attachment row's folder name in R.id.tv_fileName of item_file.
     */
    class MyAdapter extends BaseQuickAdapter<ProjectArchiveEntity, BaseViewHolder> {


        public MyAdapter(int layoutResId, @Nullable List<ProjectArchiveEntity> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, ProjectArchiveEntity item) {
            helper.setText(R.id.tv_fileName, item.getFolderName());
        }
    }

}
