/*
 * Loads the details of one maintenance request, identified by the messageId extra, and lets the
 * signed-in user act on it according to its status and their role. initData sends the request, and
 * the response flows into showData. showData fills the header, receiver list and reply history,
 * then passes the entity to showViewByStatus, which decides which bottom controls appear. The
 * params map and the paths list are created during that step and are later filled by the photo and
 * button handlers set up in bindEvent, so those handlers depend on the details having loaded
 * first. All three buttons end in replyMaintain, which posts the map and returns the chosen status
 * to the caller.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.maintain;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.constraint.ConstraintLayout;
import android.support.constraint.Group;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.AddPhotoSingleton;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.maintain.bean.BaseMaintainInfo;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.maintain.bean.MaintainDetailEntity;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.maintain.bean.ReceiverUser;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.LogUtils;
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

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * description: 维修信息详情页面
 */
public class MaintainDetailsActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.messageTitleTv)
    TextView messageTitleTv;
    @BindView(R.id.tvAddUserName)
    TextView addUserNameTv;
    @BindView(R.id.tvAddTime)
    TextView addTimeTv;
    @BindView(R.id.tvMaintainContent)
    TextView maintainContentTv;
    @BindView(R.id.tvReceivers)
    TextView receiversTv;
    @BindView(R.id.avatarImg)
    ImageView avatarImg;
    @BindView(R.id.reply_recylerview)
    RecyclerView recyclerView;
    @BindView(R.id.clReplyContent)
    ConstraintLayout replyContentView;
    @BindView(R.id.etReplyContent)
    EditText replyContentEt;
    @BindView(R.id.mpvUploadPhoto)
    MultiPictureView uploadPhotoMpv;
    @BindView(R.id.bottomView)
    ConstraintLayout bottomView;
    @BindView(R.id.bottomViewGroup1)
    Group bottomViewGroup1;
    @BindView(R.id.bottomViewGroup2)
    Group bottomViewGroup2;
    @BindView(R.id.btnSubmit)
    TextView submitBtn;
    @BindView(R.id.btnCompleteMaintain)
    TextView completeMaintainBtn;
    @BindView(R.id.btnReMaintain)
    TextView reMaintainBtn;

    /**
     * Server-side content strings for the photos the user has added. They are kept in the same
     * order as the pictures shown in uploadPhotoMpv, so a delete position removes the matching
     * entry. The list is created only when the reply area is shown.
     */
    private List<String> paths;
    /**
     * Request fields for the reply call: maintainId comes from showData, content and files from
     * the submit handler, and recordStatus from replyMaintain.
     */
    private Map<String, Object> params;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_maintain_details;
    }

    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        Intent intent = getIntent();
        String messageId = intent.getStringExtra("messageId");
        getMaintainDetailsData(messageId);
    }

    /**
     * The message id is sent as multipart parts built by StringUtils.generateRequestBody, and the
     * parsed entity is handed to showData in onNext.
     */
    private void getMaintainDetailsData(String messageId) {
        Map<String, Object> params = new HashMap<>();
        params.put("messageId",messageId);
        Map<String, RequestBody> map = StringUtils.generateRequestBody(params);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getMaintainDetails(map),
                new ProgressSubscriber<MaintainDetailEntity>(new SubscriberOnNextListener<MaintainDetailEntity>() {
                    @Override
                    public void onNext(MaintainDetailEntity entity) {
                        showData(entity);
                    }
                }, this));
    }

    @SuppressLint("SetTextI18n")
    private void showData(MaintainDetailEntity entity) {
        BaseMaintainInfo info = entity.getBaseInfo();


        // A status of 2 builds no params map, and showViewByStatus reveals no controls for that
        // status either.
        if (info.getServiceStatus() != 2) {
            params = new HashMap<>();
            params.put("maintainId", info.getMaintainId());
        }

        CommonHelper.setHeadImg(CommonHelper.handleNetUrl(info.getAvatar()), avatarImg, R.drawable.pic_touxiang);
        // Engineering name, device type and device name are joined without separators and reused
        // as the prefix of both the title and the content line.
        String ruleName = info.getEngineeringName() + info.getDeviceTypeName() + info.getDeviceName();
        messageTitleTv.setText(ruleName + "提交维修");
        addUserNameTv.setText(info.getNickname());
        addTimeTv.setText(info.getCreateTime());
        maintainContentTv.setText(ruleName + info.getEventRule());
        List<ReceiverUser> receiveUsers = entity.getReceiveUsers();
        LogUtils.i("null?" + (receiveUsers == null));
        StringBuilder sb = new StringBuilder();
        // Receivers with hasRead == 1 are wrapped in a blue font tag, and every name is followed
        // by a space. For A read and B unread, the HTML is "<font color = #3C7AFF>A</font> B ".
        for (ReceiverUser r : receiveUsers) {
            sb.append(r.getHasRead() == 1 ? ("<font color = #3C7AFF>" + r.getNickname() + "</font>") : r.getNickname());
            sb.append(" ");
        }
        receiversTv.setText(Html.fromHtml(sb.toString()));
        MaintainRecordAdapter recordAdapter = new MaintainRecordAdapter(entity.getReplyList());
        recyclerView.setAdapter(recordAdapter);

        showViewByStatus(entity);
    }

    /**
     * This method only reveals views and never hides them. A finished request (status 2) gets
     * nothing, and neither does a user who is neither creator nor receiver. The creator sees the
     * second button group only while status is 1. A receiver who is not the creator gets the reply
     * box and the first button group whenever status is not 1.
     */
    private void showViewByStatus(MaintainDetailEntity entity) {
        BaseMaintainInfo info = entity.getBaseInfo();
        int status = info.getServiceStatus();
        // The signed-in user's id is stored as a string and parsed here, so a non-numeric value
        // throws NumberFormatException.
        int myId = Integer.parseInt(SPEngine.getSPEngine().getObjectFromShare().getInfo().getId());

        if (status == 2) {
            return;
        }

        if (!isCreator(myId, info.getCreateUserId()) && !isReceiver(myId, entity.getReceiveUsers())) {
            return;
        }

        if (status == 1 && isCreator(myId, info.getCreateUserId())) {
            bottomView.setVisibility(View.VISIBLE);
            bottomViewGroup2.setVisibility(View.VISIBLE);
            return;
        } else if (status != 1 && isCreator(myId, info.getCreateUserId())) {
            return;
        }

        if (status != 1 && isReceiver(myId, entity.getReceiveUsers())) {
            // A fresh list is created each time the reply box is shown; the photo callbacks append
            // to it and the submit check reads it.
            paths = new ArrayList<>();
            replyContentView.setVisibility(View.VISIBLE);
            bottomView.setVisibility(View.VISIBLE);
            bottomViewGroup1.setVisibility(View.VISIBLE);
        }
    }

    private boolean isCreator(int myId, int createUserId) {
        return myId == createUserId;
    }

    /**
     * Scans the receiver list comparing ids. Returns true on the first match and false for an
     * empty list.
     */
    private boolean isReceiver(int myId, List<ReceiverUser> receiveUsers) {
        for (ReceiverUser user : receiveUsers) {
            if (myId == user.getId()) {
                return true;
            }
        }
        return false;
    }


    @Override
    protected void bindEvent() {
        // Adding a photo opens a two-item sheet: index 0 picks from the gallery and any other
        // index opens the camera. Both routes record the uploaded content string in paths and
        // display the local Uri.
        uploadPhotoMpv.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(@NotNull View view) {
                DialogUtils.showBottomSelectDialog(MaintainDetailsActivity.this, Arrays.asList("图库", "拍照"), new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        if (which == 0) {
                            AddPhotoSingleton.INSTANCE.intoGallery(MaintainDetailsActivity.this, new AddPhotoSingleton.onUploadSuccessCallback() {
                                @Override
                                public void successCallback(String content, Uri url, String uid) {
                                    paths.add(content);
                                    uploadPhotoMpv.addItem(url);
                                }
                            });
                        } else {
                            AddPhotoSingleton.INSTANCE.intoCamera(MaintainDetailsActivity.this, new AddPhotoSingleton.onUploadSuccessCallback() {
                                @Override
                                public void successCallback(String content, Uri url, String uid) {
                                    paths.add(content);
                                    uploadPhotoMpv.addItem(url);
                                }
                            });
                        }
                    }
                }).show();
            }
        });

        uploadPhotoMpv.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(@NotNull View v, int position) {
                // Removes the same position from paths as from the picture view, so the two stay
                // index-aligned.
                paths.remove(position);
                uploadPhotoMpv.removeItem(position);
            }
        });

        uploadPhotoMpv.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(@NotNull View view, int position, @NotNull ArrayList<Uri> photoUris) {
                CommonHelper.preViewMoreImg(MaintainDetailsActivity.this, photoUris, position);
            }
        });

        submitBtn.setOnClickListener(v -> {
            // Validation runs in order: empty reply text is rejected first, then a reply with no
            // photos. Only after both checks pass are content and files written into params.
            if (TextUtils.isEmpty(replyContentEt.getEditableText().toString())) {
                ToastUtil.showToast("回复内容不能为空");
                return;
            }

            if(paths.size() == 0){
                ToastUtil.showToast("请上传维修图片");
                return;
            }

            params.put("content",replyContentEt.getEditableText().toString());
            StringBuilder sb = new StringBuilder();
            for (String path : paths) {
                sb.append(path).append(",");
            }
            // Paths are joined with commas and the trailing comma is dropped, so [a, b] becomes
            // "a,b," and then "a,b". The size check above guarantees sb is non-empty here.
            String files = sb.deleteCharAt(sb.length() - 1).toString();
            params.put("files",files);

            replyMaintain(1);
        });
        // The complete and re-maintain buttons add only recordStatus 2 or 3 to the existing params
        // before posting.
        completeMaintainBtn.setOnClickListener(v -> replyMaintain(2));
        reMaintainBtn.setOnClickListener(v -> replyMaintain(3));
    }

    /**
     * Writes the status code (1 reply, 2 complete, 3 re-maintain) into the shared params and posts
     * them. On success it returns RESULT_OK with that code under messageStatus, then closes the
     * screen.
     */
    private void replyMaintain(int status) {

            params.put("recordStatus", status);
            Map<String, RequestBody> map = StringUtils.generateRequestBody(params);
            RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().replyMaintain(map),
                    new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
                        @Override
                        public void onNext(Object o) {
                            ToastUtil.showToast("操作成功");
                            Intent intent = new Intent();
                            intent.putExtra("messageStatus", status);
                            setResult(RESULT_OK, intent);
                            finish();
                        }
                    }, this));
    }

    // --------------隐藏输入框-----------
    @Override
    public boolean dispatchTouchEvent(@Nullable MotionEvent ev) {
        // On each touch-down, if an EditText has focus and the touch lands outside it, the
        // keyboard is hidden and focus is cleared before normal dispatch continues.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View view = getCurrentFocus();
            if (isClearEditTextFocus(view, ev)) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                if (imm != null) {
                    imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    view.clearFocus();
                }
            }
            return super.dispatchTouchEvent(ev);
        }
        // Other actions go straight to the window and fall back to the activity's onTouchEvent
        // when nothing consumes them.
        return getWindow().superDispatchTouchEvent(ev) || onTouchEvent(ev);
    }

    /**
     * Returns true only when the focused view is an EditText and the touch falls outside its
     * window bounds; edges count as outside because the comparisons are strict. For a field at
     * (100, 200) sized 300x50, a touch at (150, 220) returns false and a touch at (50, 400)
     * returns true.
     */
    private boolean isClearEditTextFocus(View view, MotionEvent event) {
        if (view instanceof EditText) {
            int[] location = {0, 0};
            view.getLocationInWindow(location);
            int left = location[0];
            int top = location[1];
            int bottom = top + view.getHeight();
            int right = left + view.getWidth();

            return !(event.getY() > top && event.getY() < bottom
                    && event.getX() > left && event.getX() < right);
        }
        return false;
    }

}
