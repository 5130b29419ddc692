/*
 * Collects a violation record for one engineering project. Photos come from the gallery or the
 * camera and are uploaded one at a time, and the returned URLs pile up in imgUrl. The title bar's
 * right text view works as the submit button and is enabled only after at least one upload has
 * succeeded. The location is edited in EditContentActivity and comes back through
 * onActivityResult, while addRecord posts the record and finishes the screen on success. Callers
 * launch the screen through start, which supplies the engineeringId extra that initView reads.
 */
package com.dralevo.gondi.module.workdesk.ui.violation;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.AddPhotoSingleton;
import com.dralevo.gondi.module.helper.HttpHelper;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.module.workdesk.ui.EditContentActivity;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;
import com.dralevo.gondi.view.dialog.DialogCallBack;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

public class AddViolationActivity extends BaseActivity {
    @BindView(R.id.titleBar)
    TitleBar mTitleBar;
    @BindView(R.id.projecName)
    RelativeItem mProjecName;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.multi_image_view)
    MultiPictureView mMultiImageView;
    @BindView(R.id.Illegal_location)
    RelativeItem mIllegalLocation;

    /**
     * Comma-joined list of uploaded image URLs, for example "a" after the first upload and "a,b"
     * after the second; while it is null or empty, submitColor keeps submit disabled.
     */
    private String imgUrl;
    /**
     * Request code passed to EditContentActivity and matched in onActivityResult to pick out the
     * location result.
     */
    private static int ILLEGALLOCATION = 22;
    private String mEngineeringId;
    /**
     * Bottom dialog options: index 0 opens the gallery and any other index opens the camera, as
     * the callback in bindEvent checks.
     */
    List<String> listName = Arrays.asList(new String[]{"选择图库", "拍照"});
    private int num = 0;
    private TextView tv_submit;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_add_violation;
    }

    @Override
    protected void initView() {
        // The right text view acts as submit; it starts disabled and submitColor then sets its
        // state from imgUrl, so submitting needs at least one uploaded image.
        tv_submit = mTitleBar.getRightTextView();
        tv_submit.setEnabled(false);
        submitColor();

        // Extra set by start; the same id looks up the stored project name shown here and is sent
        // with the record.
        mEngineeringId = getIntent().getStringExtra("engineeringId");
        mProjecName.getDescText().setText(SpHelper.getEngineerName(mEngineeringId));
    }

    @Override
    protected void initData() {

    }

    @Override
    protected void bindEvent() {
        mMultiImageView.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(@NotNull View view) {
                FileUtil.writeClickToFile("AddviolationActivity:上传图片");
                DialogUtils.showBottomSelectDialog(AddViolationActivity.this, listName, new DialogCallBack() {
                    @Override
                    public void onClick(int position) {
                        if (position == 0) {
                            FileUtil.writeClickToFile("AddviolationActivity:上传图片:dialog:图库");
                            intoGallery();
                        } else {
                            FileUtil.writeClickToFile("AddviolationActivity:上传图片:dialog:相机");
                            initCamera();
                        }
                    }
                });
            }
        });

        mTitleBar.getRightTextView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.writeClickToFile("AddviolationActivity:提交");
                addRecord();
            }
        });

        mIllegalLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileUtil.writeClickToFile("AddviolationActivity:违规位置");
                // Passes the current location text so the editor opens prefilled; the edited text
                // returns under ILLEGALLOCATION.
                EditContentActivity.start(AddViolationActivity.this, "违规位置", mIllegalLocation.getDescText().getText().toString(), ILLEGALLOCATION);
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Only a RESULT_OK result for the location request updates the field; cancelled or other
        // results leave it unchanged.
        if (RESULT_OK == resultCode && requestCode == ILLEGALLOCATION) {
            String content = data.getStringExtra("content");
            mIllegalLocation.getDescText().setText(content);
        }
    }

    private void intoGallery() {
        AddPhotoSingleton.INSTANCE.intoGallery(AddViolationActivity.this, new AddPhotoSingleton.onSuccessCallback() {
            @Override
            public void successCallback(Bitmap bitmap, int mCurrentPosition) {
                upLoadImg(mCurrentPosition, bitmap);
            }
        });
    }

    /**
     * Enables submit and colours it blue when imgUrl holds any URL, otherwise greys and disables
     * it; it runs at start and again after each successful upload.
     */
    private void submitColor() {
        if (!TextUtils.isEmpty(imgUrl)) {
            tv_submit.setTextColor(getResources().getColor(R.color._3C7AFF));
            tv_submit.setEnabled(true);
        } else {
            tv_submit.setTextColor(getResources().getColor(R.color._999999));
            tv_submit.setEnabled(false);
        }
    }


    private void initCamera() {
        AddPhotoSingleton.INSTANCE.intoCamera(AddViolationActivity.this, new AddPhotoSingleton.onSuccessCallback() {
            @Override
            public void successCallback(Bitmap bitmap, int mCurrentPosition) {
                upLoadImg(mCurrentPosition, bitmap);
            }
        });
    }


    /**
     * Uploads the bitmap through HttpHelper; on success the returned URL is added to imgUrl, a
     * preview is added to the picture view, and the submit state is refreshed.
     */
    private void upLoadImg(int mCurrentPosition, Bitmap bitmap) {
        HttpHelper.UpLoadImg(bitmap, this, new HttpHelper.onSuccessListener() {
            @Override
            public void onSuccess(String url) {
                // First URL is stored alone and later ones are appended after a comma, keeping the
                // list order equal to upload order.
                if (TextUtils.isEmpty(imgUrl)) {
                    imgUrl = url;
                } else {
                    imgUrl = imgUrl + "," + url;
                }

                // Saves the bitmap into the MediaStore image collection to get a content URI for
                // the preview; when insertImage returns null no preview is shown, but the URL is
                // still kept in imgUrl.
                String toString = MediaStore.Images.Media.insertImage(getApplicationContext().getContentResolver(), bitmap, null, null);
                if (toString != null) {
                    Uri parse = Uri.parse(toString);
                    mMultiImageView.addItem(parse);
                }
                submitColor();


            }
        });
    }

    private void addRecord() {
        // Keys here are the field names the addRecord request sends; the location and description
        // go in as plain text and may be empty.
        Map map = new HashMap<>();
        map.put("engineeringId", mEngineeringId);
        map.put("fileUrls", imgUrl);
        map.put("violationAddress", mIllegalLocation.getDescText().getText().toString());
        map.put("violationDesc", mEtContent.getText().toString());
        // User id comes from the stored login entity, so a logged-in session is expected here.
        map.put("uid", SpHelper.getLoginEntity().getInfo().getId());
        LogUtils.d("map:" + map);
        // StringUtils turns the map into named RequestBody parts, the form the addRecord API call
        // takes.
        Map<String, RequestBody> stringRequestBodyMap = StringUtils.generateRequestBody(map);
        // ProgressSubscriber is tied to this activity, and onNext runs only when the request
        // succeeds.
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().addRecord(stringRequestBodyMap),
                new ProgressSubscriber<Object>(new SubscriberOnNextListener<Object>() {
                    @Override
                    public void onNext(Object entity) {
                        ToastUtil.showToast("添加成功");
                        // Clears the upload state before finishing, so no stale URLs remain on
                        // this instance.
                        num = 0;
                        imgUrl = "";
                        finish();
                    }
                }, AddViolationActivity.this));
    }

    /**
     * Entry point for this screen; the engineeringId given here is what initView and addRecord
     * use.
     */
    public static void start(Context context, String engineeringId) {
        Intent starter = new Intent(context, AddViolationActivity.class);
        starter.putExtra("engineeringId", engineeringId);
        context.startActivity(starter);
    }


}
