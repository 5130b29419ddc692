/*
 * Shows one task message's details and lets the signed-in user act on it: retract, rectify,
 * confirm, return for rework, save a draft or submit an audit. initView reads the intent extras
 * and restores any draft saved under messageId. initData fetches the task and fills the views,
 * then StatusToShow picks which action panel to reveal. bindEvent wires the picture picker, file
 * list and action buttons. Each successful action stores a result with a messageStatus code and
 * finishes. fileUrls and the picture view's Uri list are changed together, so an index refers to
 * the same photo in both.
 */
package com.dralevo.gondi.module.workdesk.ui.task_list;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.constraint.ConstraintLayout;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.base.FileDisplayActivity;
import com.dralevo.gondi.common.select.SelectItemActivity;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.RevokeEntity;
import com.dralevo.gondi.entity.TaskMsgDetailEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.AddPhotoSingleton;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.task.TaskRecordAdapter;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.RecyclerScrollView;
import com.dralevo.gondi.view.TitleBar;
import com.dralevo.gondi.view.dialog.DialogCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class TaskMsgDetailActivity extends BaseActivity {

    @BindView(R.id.tv_MessageCategory)
    TextView mTvMessageCategory;
    @BindView(R.id.iv_head_img)
    ImageView mIvHeadImg;
    @BindView(R.id.tv_name)
    TextView mTvName;
    @BindView(R.id.tv_content)
    TextView mTvContent;
    @BindView(R.id.tv_add_time)
    TextView mTvAddTime;

    @BindView(R.id.tv_main_people_name)
    TextView mTvMainPeopleName;
    @BindView(R.id.tv_main_read_num)
    TextView mTvMainReadNum;

    @BindView(R.id.tv_people_name)
    TextView mTvPeopleName;
    @BindView(R.id.tv_read_num)
    TextView mTvReadNum;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.multi_image_view)
    MultiPictureView mMultiImageView;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;

    @BindView(R.id.tv_has_main_readName)
    TextView mTvHasMainReadName;
    @BindView(R.id.tv_has_readName)
    TextView mTvHasReadName;

    @BindView(R.id.ll_rectification)
    LinearLayout mLlRectification;
    @BindView(R.id.rl_revoke)
    RelativeLayout mRlRevoke;

    @BindView(R.id.rl_reply_view)
    RelativeLayout mRlReplyView;
    @BindView(R.id.reply_recylerview)
    RecyclerView mReplyRecylerview;

    @BindView(R.id.messageTitleTv)
    TextView messageTitleTv;
    @BindView(R.id.ll_task_type)
    LinearLayout mLlTaskType;
    @BindView(R.id.retractView)
    RelativeLayout retractView;
    @BindView(R.id.btn_audit)
    TextView auditBtn;
    @BindView(R.id.auditBtnView)
    RelativeLayout auditBtnView;
    @BindView(R.id.tv_retract)
    TextView retractBtn;
    @BindView(R.id.tv_finish)
    TextView finishTv;
    @BindView(R.id.tv_disagree)
    TextView disagreeTv;
    @BindView(R.id.rl_confirm)
    RelativeLayout rl_confirm;

    @BindView(R.id.auditTimeTv)
    TextView auditTimeTv;
    @BindView(R.id.auditorTv)
    TextView auditorTv;
    @BindView(R.id.cl_audit)
    ConstraintLayout auditCl;
    @BindView(R.id.auditCCBtn)
    ConstraintLayout auditCCBtn;
    @BindView(R.id.auditCCTv)
    TextView auditCCTv;
    @BindView(R.id.auditCommentEt)
    EditText auditCommentEt;
    @BindView(R.id.btn_submit)
    TextView submitBtn;
    @BindView(com.dh.R.id.scrollView)
    RecyclerScrollView scrollView;

    private MyAdapter myAdapter;
    /**
     * Backing list for MyAdapter; the adapter holds this same list object, so initData's addAll
     * plus notifyDataSetChanged is enough to show the fetched files.
     */
    List<TaskMsgDetailEntity.FilesBean> mFilesBeans = new ArrayList<>();
    /**
     * Paths returned by the photo picker callbacks, kept in the same order as the Uris in
     * mMultiImageView; taskRectify sends them comma-joined as "files".
     */
    private List<String> fileUrls = new ArrayList<>();
    private String files;
    /**
     * Bottom dialog options; index 0 (gallery) and index 1 (camera) must match the position checks
     * in the add-picture callback.
     */
    List<String> listName = Arrays.asList("选择图库", "拍照");
    /**
     * Set from the getTask response; updateTaskStatus and taskRectify send it, so it stays null
     * until initData's request has succeeded.
     */
    private String taskId;
    /**
     * Audit CC user ids returned by SelectItemActivity under request code 9; it is handed back to
     * that screen so earlier choices carry over, and is sent as auditUsers on submit. It is empty
     * until a choice is made.
     */
    private String idString = "";

    private String messageId;
    private String messageUserId;
    private String messageType;
    private String messageTypeStr;
    private int messageCategory;
    private boolean messageAudit;
    private int messageStatus;
    /**
     * Stored by initData and read later by the audit CC and submit handlers and by showAuditView;
     * it is null before the response arrives.
     */
    private TaskMsgDetailEntity.TaskBaseInfo taskBaseInfo;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_task_msg_details;
    }

    @Override
    protected void initView() {
        messageId = getIntent().getStringExtra("messageId");
        messageUserId = getIntent().getStringExtra("messageUserId");
        messageType = getIntent().getStringExtra("messageType");
        messageTypeStr = getIntent().getStringExtra("messageTypeStr");
        // Defaults to false, so callers that omit the extra never reach the audit branch in
        // StatusToShow.
        messageAudit = getIntent().getBooleanExtra("messageAudit",false);

        mTitleBar.setTitleText("任务信息详情");
        myAdapter = new MyAdapter(R.layout.item_mess_file, mFilesBeans);
        mRecylerview.setAdapter(myAdapter);
        // The photo helper is initialised with this activity before any gallery or camera request
        // can be made from bindEvent.
        AddPhotoSingleton.INSTANCE.init(this);

        // 将暂存的对象取出
        RevokeEntity entity = (RevokeEntity) SPEngine.getSPEngine().getObjectFromShare(messageId);
        // The draft was written by the tv_cancel branch of onClick under the same messageId key;
        // when none exists this returns null and the screen starts empty.
        LogUtils.d("entity:" + entity);
        if (entity != null) {
            // fileUrls and the restored picture Uris are refilled from the same draft, so their
            // indexes line up just as they did when the draft was saved.
            fileUrls.clear();
            fileUrls.addAll(entity.getFileUrls());
            // 暂存文本内容
            mEtContent.setText(entity.getContent());
            // 暂存照片
            List<String> paths = entity.getPaths();
            LogUtils.d("paths:" + paths.size());
            for (String path : paths) {
                Uri uri = Uri.parse(path);
                LogUtils.d("uri:" + uri);
                mMultiImageView.addItem(uri);
            }
        }
    }

    @Override
    protected void initData() {
        // The task is looked up by messageId only; the reply, recipient and status data all come
        // from this single response.
        Map<String, Object> params = new HashMap<>();
        params.put("messageId", messageId);
        Map<String, RequestBody> requestBodyMap = StringUtils.generateRequestBody(params);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getTask(requestBodyMap), new ProgressSubscriber<TaskMsgDetailEntity>(new SubscriberOnNextListener<TaskMsgDetailEntity>() {
            @Override
            public void onNext(TaskMsgDetailEntity taskMsgDetailEntity) {
                taskBaseInfo = taskMsgDetailEntity.getTaskBaseInfo();
                mFilesBeans.addAll(taskBaseInfo.getFiles());
                myAdapter.notifyDataSetChanged();
                taskId = taskBaseInfo.getTaskId();
                messageTitleTv.setText(taskBaseInfo.getMessageTitle());
                mTvAddTime.setText(taskBaseInfo.getAddTime());
                mTvContent.setText(taskBaseInfo.getContent());
                mTvName.setText(taskBaseInfo.getReplyUser());
                // This local shadows the field of the same name. Only codes 1, 2, 4 and 5 get a
                // label; any other value leaves the category text as the layout set it.
                int messageCategory = taskBaseInfo.getMessageCategory();
                switch (messageCategory) {
                    case 1:
                        mTvMessageCategory.setText("安全");
                        break;
                    case 2:
                        mTvMessageCategory.setText("质量 ");
                        break;
                    case 4:
                        mTvMessageCategory.setText("进度 ");
                        break;
                    case 5:
                        mTvMessageCategory.setText("设计");
                        break;
                }
                // The recipient lists are filled before StatusToShow runs, but StatusToShow reads
                // the response itself, so the order only affects what is drawn first.
                setZhuSongUsers(taskMsgDetailEntity);

                setChaoSong(taskMsgDetailEntity);

                StatusToShow(taskMsgDetailEntity);

                List<TaskMsgDetailEntity.ReplyData> replyList = taskMsgDetailEntity.getReplyList();
                // Reply records are shown only for a non-empty list; a null or empty list hides
                // the whole reply section.
                if (replyList != null && replyList.size() > 0) {
                    TaskRecordAdapter recordAdapter = new TaskRecordAdapter(replyList);
                    mReplyRecylerview.setAdapter(recordAdapter);
                } else {
                    mRlReplyView.setVisibility(View.GONE);
                }
            }
        }, this));
    }

    /**
     * Picks at most one action panel, checked in order. An audit request shows the audit button.
     * Statuses 8, 2 and 3 show nothing. For the task's creator, status 1 shows retract and status
     * 6 shows confirm. Anyone else must be a main recipient, and then every status except 6 shows
     * the rectify and revoke panels. Example: a main recipient who did not create the task, at
     * status 4, gets the rectification form.
     */
    private void StatusToShow(TaskMsgDetailEntity taskMsgDetailEntity) {
        List<TaskMsgDetailEntity.TaskZhuSongUsersBean> zhuSongUsers = taskMsgDetailEntity.getTaskZhuSongUsers();
        // Ids are compared as strings; the empty-string concatenation turns the entity ids into
        // text so they can be checked with equals.
        String personId = SpHelper.getLoginEntity().getInfo().getId();
        TaskMsgDetailEntity.TaskBaseInfo taskBaseInfo = taskMsgDetailEntity.getTaskBaseInfo();
        if(messageAudit){
            // Setting result 10 here means the caller gets messageStatus 10 even if the user
            // leaves without submitting the audit.
            setIntentResult(10);
            auditBtnView.setVisibility(View.VISIBLE);
        }else if(taskBaseInfo.getMessageStatus() == 8 || taskBaseInfo.getMessageStatus() == 2
                || taskBaseInfo.getMessageStatus() == 3){

        }else if(personId.equals(""+taskBaseInfo.getAddUserId())) {
            if(taskBaseInfo.getMessageStatus() == 1){
                retractView.setVisibility(View.VISIBLE);
            }else if(taskBaseInfo.getMessageStatus() == 6){
                rl_confirm.setVisibility(View.VISIBLE);
            }
        }else {
            // The loop does not break on a match; it only raises the flag, so duplicate entries
            // are harmless.
            boolean isZhusong = false;
            if (zhuSongUsers != null) {
                for(TaskMsgDetailEntity.TaskZhuSongUsersBean zhusong : zhuSongUsers){
                    if(personId.equals(""+zhusong.getId())){
                        isZhusong = true;
                    }
                }
            }
            if(!isZhusong){
                return;
            }
            // Statuses 2 and 3 were already handled by the earlier branch, so in practice only
            // status 6 is held back here.
            if(taskBaseInfo.getMessageStatus() == 2 || taskBaseInfo.getMessageStatus() == 3 || taskBaseInfo.getMessageStatus() == 6){

            }else{
                mLlRectification.setVisibility(View.VISIBLE);
                mRlRevoke.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Renders the CC list as one HTML line: each read user's nickname is wrapped in a blue font
     * tag and counted, unread names stay plain, and every name is followed by a space. Example: A
     * (read) and B (unread) give "<font color = #3C7AFF>A</font> B " and "1人已读". An empty or null
     * list hides the label, count and names instead.
     */
    private void setChaoSong(TaskMsgDetailEntity taskMsgDetailEntity) {
        List<TaskMsgDetailEntity.TaskChaoSongUsersBean> taskChaoSongUsers = taskMsgDetailEntity.getTaskChaoSongUsers();
        //隐藏
        if (taskChaoSongUsers == null || taskChaoSongUsers.size() == 0) {
            mTvPeopleName.setVisibility(View.GONE);
            mTvReadNum.setVisibility(View.GONE);
            mTvHasReadName.setVisibility(View.GONE);
            return;
        }

        String readName = "";
        int readNum = 0;
        for (TaskMsgDetailEntity.TaskChaoSongUsersBean chaoSongUsersBean : taskChaoSongUsers) {
            String peopleName = "";
            if (chaoSongUsersBean.getHasRead() == 1) {

                peopleName = "<font color = #3C7AFF>" + chaoSongUsersBean.getNickname() + "</font>";
                readNum++;
            } else {
                peopleName = chaoSongUsersBean.getNickname();
            }
            readName += peopleName + " ";
        }
        mTvReadNum.setText(readNum + "人已读");
        mTvHasReadName.setText(Html.fromHtml(readName));
    }

    /**
     * Same rendering as setChaoSong, applied to the main recipients and their own three views.
     */
    private void setZhuSongUsers(TaskMsgDetailEntity taskMsgDetailEntity) {
        List<TaskMsgDetailEntity.TaskZhuSongUsersBean> taskZhuSongUsers = taskMsgDetailEntity.getTaskZhuSongUsers();
        //隐藏
        if (taskZhuSongUsers == null || taskZhuSongUsers.size() == 0) {
            mTvMainPeopleName.setVisibility(View.GONE);
            mTvMainReadNum.setVisibility(View.GONE);
            mTvHasMainReadName.setVisibility(View.GONE);
            return;
        }

        String readName2 = "";
        int readNum2 = 0;
        for (TaskMsgDetailEntity.TaskZhuSongUsersBean zhuSongUsersBean : taskZhuSongUsers) {
            String peopleName2 = "";
            if (zhuSongUsersBean.getHasRead() == 1) {
                peopleName2 = "<font color = #3C7AFF>" + zhuSongUsersBean.getNickname() + "</font>";
                readNum2++;
            } else {
                peopleName2 = zhuSongUsersBean.getNickname();
            }
            readName2 += peopleName2 + " ";
        }

        mTvMainReadNum.setText(readNum2 + "人已读");
        mTvHasMainReadName.setText(Html.fromHtml(readName2));
    }

    @Override
    protected void bindEvent() {
        // Opens the tapped attachment in FileDisplayActivity, passing its URL as "path" and its
        // file name as "title".
        myAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FileUtil.writeClickToFile("TaskMsgDetailActivity:跳转去FileDisplayActivity.class");
                String fileUrl = mFilesBeans.get(position).getFileUrl();
                Intent intent = new Intent(TaskMsgDetailActivity.this, FileDisplayActivity.class);
                intent.putExtra("path", fileUrl);
                intent.putExtra("title", mFilesBeans.get(position).getFileName());
                startActivity(intent);
            }
        });


        mMultiImageView.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(@NotNull View view) {
                // Adding, deleting and the rectify and draft buttons all share this permission
                // check, which logs, shows a no-authority toast and stops.
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("TaskMsgDetailActivity:添加图片：无操作权限");
                    ToastUtil.showNoAuthority();
                    return;
                }
                FileUtil.writeClickToFile("TaskMsgDetailActivity:添加图片");
                DialogUtils.showBottomSelectDialog(TaskMsgDetailActivity.this, listName, new DialogCallBack() {
                    @Override
                    public void onClick(int position) {
                        if (position == 0) {
                            FileUtil.writeClickToFile("TaskMsgDetailActivity:底部弹窗：图库");
                            AddPhotoSingleton.INSTANCE.intoGallery(TaskMsgDetailActivity.this, new AddPhotoSingleton.onUploadSuccessCallback() {
                                @Override
                                public void successCallback(String path, Uri file, String fileName) {
                                    LogUtils.d("uri1:" + file.toString());
                                    // The path and the Uri are appended in the same callback,
                                    // which keeps fileUrls aligned with the picture view's list.
                                    fileUrls.add(path);
                                    mMultiImageView.addItem(file);
                                    LogUtils.d("uri2:" + Uri.parse(file.toString()));
                                }
                            });
                        } else if (position == 1) {
                            FileUtil.writeClickToFile("TaskMsgDetailActivity:底部弹窗：相机");
                            AddPhotoSingleton.INSTANCE.intoCamera(TaskMsgDetailActivity.this, new AddPhotoSingleton.onUploadSuccessCallback() {
                                @Override
                                public void successCallback(String path, Uri file, String fileName) {
                                    fileUrls.add(path);
                                    mMultiImageView.addItem(file);
                                }
                            });
                        }
                    }
                });
            }
        });

        mMultiImageView.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(@NotNull View view, int position) {
                // Deleting pictures has its own permission guard; without authority nothing is
                // removed from either list.
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("TaskMsgDetailActivity:删除图片：无操作权限");
                    ToastUtil.showNoAuthority();
                    return;
                }
                FileUtil.writeClickToFile("TaskMsgDetailActivity:删除图片");
                // Both lists lose the same position so later indexes still match; removing from
                // only one would send the wrong files or desync the draft.
                mMultiImageView.removeItem(position);
                fileUrls.remove(position);
            }
        });
        // 查看Item
        mMultiImageView.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(@NotNull View view, int position, @NotNull ArrayList<Uri> arrayList) {
                FileUtil.writeClickToFile("TaskMsgDetailActivity:预览图片，position：" + position);
                Uri uri = arrayList.get(position);
                CommonHelper.preViewImg(TaskMsgDetailActivity.this, uri.toString());
            }
        });

        // Each button sends a fixed status code (retract 8, finish rectification 3, return for
        // rework 4); on success the same code becomes the activity result.
        retractBtn.setOnClickListener(v -> {
            FileUtil.writeClickToFile("TaskMsgDetailActivity:{ 撤回 }");
            int updateStatus = 8;
            updateTaskStatus(updateStatus);
        });
        finishTv.setOnClickListener(v -> {
            FileUtil.writeClickToFile("TaskMsgDetailActivity:{ 完成整改 }");
            int updateStatus = 3;
            updateTaskStatus(updateStatus);
        });
        disagreeTv.setOnClickListener(v -> {
            FileUtil.writeClickToFile("TaskMsgDetailActivity:{ 退回整改 }");
            int updateStatus = 4;
            updateTaskStatus(updateStatus);
        });
        auditBtn.setOnClickListener(v -> showAuditView());

        // Request code 9 is the only one onActivityResult handles; it updates idString and the CC
        // label.
        auditCCBtn.setOnClickListener(v -> {
            Intent intent = new Intent(this, SelectItemActivity.class);
            intent.putExtra("auditUsers", taskBaseInfo.getAuditUsers());
            intent.putExtra("idString", idString);
            startActivityForResult(intent, 9);
        });

        // Sends the audit id, the chosen CC ids and the typed remark; on success the result is 10
        // and the screen closes.
        submitBtn.setOnClickListener(v -> {
            Map<String, Object> params = new HashMap<>();
            params.put("auditId", taskBaseInfo.getAuditId());
            params.put("auditUsers", idString);
            params.put("remark", auditCommentEt.getEditableText().toString());
            Map<String, RequestBody> requestBodyMap = StringUtils.generateRequestBody(params);
            RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().taskAudit(requestBodyMap), new ProgressSubscriber<>(t -> {
                ToastUtil.showToast("提交成功");
                setIntentResult(10);
                finish();
            }, this));
        });
    }

    /**
     * Swaps the audit button for the audit form and fills in the auditor and audit time. The
     * scroll is posted so it runs after layout has measured the newly visible views; scrolling at
     * once could stop short of the form.
     */
    private void showAuditView() {
        auditBtn.setVisibility(View.GONE);
        auditCl.setVisibility(View.VISIBLE);
        auditorTv.setText(taskBaseInfo.getAuditUser());
        auditTimeTv.setText(taskBaseInfo.getAuditTime());
        scrollView.post(new Runnable() {
            @Override
            public void run() {
                scrollView.fullScroll(View.FOCUS_DOWN);
            }
        });
        submitBtn.setVisibility(View.VISIBLE);
    }

    /**
     * Posts taskId with the new status code. Only the success path logs the change, stores the
     * result and finishes; on failure the screen stays open.
     */
    private void updateTaskStatus(int status) {
        Map<String, Object> params = new HashMap<>();
        params.put("taskId", taskId);
        params.put("updateStatus", status);
        Map<String, RequestBody> requestBodyMap = StringUtils.generateRequestBody(params);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().updateTaskStatus(requestBodyMap), new ProgressSubscriber<>(t -> {
            FileUtil.writeClickToFile("TaskMsgDetailActivity:{ 操作成功, updateStatus = " + status + " }");
            ToastUtil.showToast("操作成功");
            setIntentResult(status);
            finish();
        }, this));
    }

    /**
     * tv_agree submits the rectification, while tv_cancel saves the current text, pictures and
     * paths as a draft and closes.
     */
    @OnClick({R.id.tv_agree, R.id.tv_cancel})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_agree:
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("TaskMsgDetailActivity:整改：无操作权限");
                    ToastUtil.showNoAuthority();
                    return;
                }
                FileUtil.writeClickToFile("TaskMsgDetailActivity:整改");
                taskRectify();
                break;
            case R.id.tv_cancel:
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("TaskMsgDetailActivity:暂存：无操作权限");
                    ToastUtil.showNoAuthority();
                    return;
                }
                FileUtil.writeClickToFile("TaskMsgDetailActivity:暂存");
                RevokeEntity entity = new RevokeEntity();
                // Uris are stored as strings because initView rebuilds them with Uri.parse when
                // the draft is restored.
                ArrayList<Uri> list = mMultiImageView.getList();
                entity.setContent(mEtContent.getText().toString());
                List<String> temp = new ArrayList<>();
                for (Uri uri : list) {
                    temp.add(uri.toString());
                }
                LogUtils.d("paths:" + temp.size());
                entity.setPaths(temp);
                entity.setFileUrls(fileUrls);
                // The key is messageId, which is what initView reads back; a second save for the
                // same message replaces the first.
                SPEngine.getSPEngine().setObjectToShare(messageId, entity);
                ToastUtil.showToast("暂存成功");
                finish();
                break;
            default:
        }
    }

    /**
     * Both the text and at least one uploaded picture are required; either check failing shows a
     * toast and sends nothing. On success the result code is 6.
     */
    private void taskRectify() {
        if (TextUtils.isEmpty(mEtContent.getText().toString())) {
            ToastUtil.showToast("整改内容不能为空");
            return;
        }
        if (fileUrls.size() == 0) {
            ToastUtil.showToast("整改图片不能为空");
            return;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("content", mEtContent.getText().toString());
        params.put("files", CommonHelper.commaString(fileUrls));
        params.put("taskId", taskId);
        Map<String, RequestBody> requestBodyMap = StringUtils.generateRequestBody(params);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().taskRectify(requestBodyMap), new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                ToastUtil.showToast("成功");
                setIntentResult(6);
                finish();
            }
        }, this));
    }

    /**
     * Only a RESULT_OK reply to request code 9 with non-null data is used; anything else leaves
     * idString and the CC label unchanged.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == 9) {
                if (data != null) {
                    idString = data.getStringExtra("idString");
                    LogUtils.i("onActivityResult -> " + idString);
                    String nameString = data.getStringExtra("nameString");
                    auditCCTv.setText(nameString);
                }
            }
        }
    }

    /**
     * Every call replaces the previous result, so the caller sees the last status set before
     * finish, for example 10 from StatusToShow unless a later action overrides it.
     */
    private void setIntentResult(int messageStatus){
        Intent intent = new Intent();
        intent.putExtra("messageStatus", messageStatus);
        setResult(RESULT_OK, intent);
    }

    /**
     * List rows show only each attachment's file name; taps are handled by the listener set in
     * bindEvent.
     */
    static class MyAdapter extends BaseQuickAdapter<TaskMsgDetailEntity.FilesBean, BaseViewHolder> {

        public MyAdapter(int layoutResId, @Nullable List<TaskMsgDetailEntity.FilesBean> data) {
            super(layoutResId, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, TaskMsgDetailEntity.FilesBean item) {
            helper.setText(R.id.tv_fileName, item.getFileName());
        }
    }

}
