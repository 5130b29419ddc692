/*
 * Screen for adding a work type to a worker, or editing one the worker already has, with an
 * optional special-work certificate. Intent extras seed the fields, and picker screens or bottom
 * dialogs change them. Each change calls submitColor, which enables the title-bar submit text only
 * when the required fields are filled. On submit, collectParams builds one map. It goes to the
 * update API when a typeName extra was passed and to the add API otherwise. Success returns
 * RESULT_OK and closes the screen.
 */
package com.dralevo.gondi.module.workdesk.ui.worker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.entity.WorkerDetailsEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.AddPhotoSingleton;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * description: 工人修改，添加工种
 */

public class WorkTypeUpdataActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    @BindView(R.id.perWorkType)
    RelativeItem mPerWorkType;
    @BindView(R.id.isMain)
    RelativeItem mIsMain;
    @BindView(R.id.isSpecial)
    RelativeItem mIsSpecial;

    /**
     * The picked index is stored as the value: choosing "否" stores 0 and choosing "是" stores 1, in
     * isMainnum or isSpecialNum.
     */
    List<String> yesOrNos = Arrays.asList("否", "是");
    /**
     * -1 means no main-work-type choice has been made yet, and collectParams then leaves isMain
     * out.
     */
    private int isMainnum = -1;
    /**
     * Starts at 0, but initData overwrites it from the isSpecial extra.
     */
    private int isSpecialNum = 0;
    @BindView(R.id.specialTypeView)
    LinearLayout specialTypeView;
    @BindView(R.id.certNumberRi)
    RelativeItem certNumberRi;
    @BindView(R.id.firstTimeRi)
    RelativeItem firstTimeRi;
    @BindView(R.id.validTimeRi)
    RelativeItem validTimeRi;
    @BindView(R.id.certFileMpv)
    MultiPictureView certFileMpv;
    /**
     * Certificate values default to empty, so submitColor's emptiness checks treat them as
     * unfilled until personCertBean or a result screen sets them.
     */
    private String certNumber = "";
    private String certFileUrl = "";
    private String firstTime = "";
    private String startValid = "";
    private String endValid = "";
    private List<String> selectFileTypeList = Arrays.asList("拍照", "相册");
    /**
     * Taken from the title bar in initView; submitColor and the submit listener both depend on it
     * being set.
     */
    private TextView submit;
    private String personnelId;
    private String typeName;
    private String workTypeId;
    private WorkerDetailsEntity.PersonCertBean personCertBean;
    private String practicingId;

    @Override
    protected void initView() {
        submit = mTitleBar.getRightTextView();
    }

    @Override
    protected void initData() {
        personnelId = getIntent().getStringExtra("personnelId");
        typeName = getIntent().getStringExtra("typeName");
        workTypeId = getIntent().getStringExtra("workTypeId");
        practicingId = getIntent().getStringExtra("practicingId");
        // The typeName extra also decides the action at submit time: when it is present the work
        // type is updated, otherwise it is added.
        mPerWorkType.getDescText().setText(typeName);

        personCertBean = (WorkerDetailsEntity.PersonCertBean) getIntent().getSerializableExtra("personCertBean");
        boolean isSpecial = getIntent().getBooleanExtra("isSpecial", false);
        if (isSpecial) {
            isSpecialNum = 1;
            mIsSpecial.setDescText("是");
        } else {
            isSpecialNum = 0;
            mIsSpecial.setDescText("否");
        }
        // Without a certificate bean these fields stay empty, so a special work type cannot be
        // submitted until every one is entered.
        if (null != personCertBean) {
            certNumber = personCertBean.getCertNumber();
            firstTime = personCertBean.getFirstTime();
            startValid = personCertBean.getStartValid();
            endValid = personCertBean.getEndValid();
            certFileUrl = personCertBean.getCertFile();

            certNumberRi.setDescText(certNumber);
            firstTimeRi.setDescText(firstTime);
            // A start of A and an end of B display as "A至B"; the validity screen later receives
            // this combined text.
            validTimeRi.setDescText(startValid + "至" + endValid);
            // The picture loads from the URL resolved by handleNetUrl, while certFileUrl keeps the
            // raw value that is sent on submit.
            certFileMpv.addItem(Uri.parse(CommonHelper.handleNetUrl(certFileUrl)));
        }
        showSpecialTypeView(isSpecial);

        // Runs last so the button state matches the values just loaded.
        submitColor();
    }

    private void showSpecialTypeView(boolean visible) {
        if (visible) {
            specialTypeView.setVisibility(View.VISIBLE);
        } else {
            specialTypeView.setVisibility(View.GONE);
        }
    }

    /**
     * The button is enabled with colour _3C7AFF or disabled with _999999. Example: with
     * isSpecialNum 1, a set workTypeId and every certificate field filled except certFileUrl "",
     * the button stays disabled. With isSpecialNum 0 the same state enables it, because only
     * workTypeId is checked.
     */
    private void submitColor() {
        if (isSpecialNum == 0) {
            if (TextUtils.isEmpty(workTypeId)) {
                submit.setEnabled(false);
                submit.setTextColor(getResources().getColor(R.color._999999));
            } else {
                submit.setEnabled(true);
                submit.setTextColor(getResources().getColor(R.color._3C7AFF));
            }
        } else {
            //如果为是，所有数据都必须填完
            if (TextUtils.isEmpty(workTypeId) || TextUtils.isEmpty(certNumber) || TextUtils.isEmpty(firstTime) || TextUtils.isEmpty(startValid) || TextUtils.isEmpty(endValid) || TextUtils.isEmpty(certFileUrl)) {
                submit.setEnabled(false);
                submit.setTextColor(getResources().getColor(R.color._999999));
            } else {
                submit.setEnabled(true);
                submit.setTextColor(getResources().getColor(R.color._3C7AFF));
            }
        }
    }

    @Override
    protected void bindEvent() {
        submit.setOnClickListener(v -> {
            FileUtil.writeClickToFile("WorkTypeUpdateActivity:提交");
            // Edit versus add depends only on the typeName extra. Choosing a new work type does
            // not change this, because onActivityResult writes to a local variable of the same
            // name.
            if (null != typeName) {
                //编辑工种
                updateWorkType();
            } else {
                //添加工种
                addWorkType();
            }
        });
        certNumberRi.setOnClickListener(v -> {
            startIntent("证件号", certNumber, 1);
        });
        firstTimeRi.setOnClickListener(v -> {
            startIntent("初领日期", firstTime, 2);
        });
        validTimeRi.setOnClickListener(v -> {
            // Passes the displayed "start至end" text rather than the two separate fields.
            startIntent("有效日期", validTimeRi.getDescText().getText().toString(), 3);
        });
        // Each pick appends a picture, but certFileUrl keeps only the latest path, so a single
        // file is sent.
        certFileMpv.setAddClickCallback(v -> {
            DialogUtils.showBottomSelectDialog(this, selectFileTypeList, pos -> {
                if (pos == 0) {
                    AddPhotoSingleton.INSTANCE.intoCamera(this, (newPath, newUri, oldPath) -> {
                        certFileUrl = newPath;
                        certFileMpv.addItem(newUri);
                        submitColor();
                    });
                } else {
                    AddPhotoSingleton.INSTANCE.intoGallery(this, (newPath, newUri, oldPath) -> {
                        certFileUrl = newPath;
                        certFileMpv.addItem(newUri);
                        submitColor();
                    });
                }
            }).show();
        });
        // Removing any picture clears certFileUrl, which disables submit again while the work type
        // is special.
        certFileMpv.setDeleteClickCallback((v, position) -> {
            certFileMpv.removeItem(position);
            certFileUrl = "";
            submitColor();
        });
        certFileMpv.setItemClickCallback((v, position, uri) -> {
            // The preview shows certFileUrl whatever position was tapped.
            CommonHelper.preViewImg(this, CommonHelper.handleNetUrl(certFileUrl));
        });
    }

    /**
     * updateIndex is sent as an extra and also used as the request code. onActivityResult cases 1,
     * 2 and 3 therefore match the certificate number, first date and validity, while 0 is reserved
     * for the work-type list.
     */
    private void startIntent(String title, String value, int updateIndex) {
        Intent intent = new Intent(WorkTypeUpdataActivity.this, ModifyWorkerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("value", value);
        intent.putExtra("updateIndex", updateIndex);
        intent.putExtra("fromUpdate", true);
        startActivityForResult(intent, updateIndex);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_work_type_updata;
    }

    @OnClick({R.id.perWorkType, R.id.isMain, R.id.isSpecial})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.perWorkType:
                FileUtil.writeClickToFile("WorkTypeUpdateActivity:所属工种");
                Intent intent = new Intent(WorkTypeUpdataActivity.this, WorkTypeListAcitivty.class);
                // Request code 0 is handled by case 0 in onActivityResult.
                startActivityForResult(intent, 0);
                break;
            case R.id.isMain:
                FileUtil.writeClickToFile("WorkTypeUpdateActivity:是否主工种");
                DialogUtils.showBottomSelectDialog(this, yesOrNos, (which) -> {
                    FileUtil.writeClickToFile("WorkTypeUpdateActivity:是否主工种:" + yesOrNos.get(which));
                    // isMain is not checked by submitColor, so it may remain unchosen at submit.
                    isMainnum = which;
                    mIsMain.getDescText().setText(yesOrNos.get(which));
                });
                break;
            case R.id.isSpecial:
                FileUtil.writeClickToFile("WorkTypeUpdateActivity:是否特殊工种");
                DialogUtils.showBottomSelectDialog(this, yesOrNos, (which) -> {
                    FileUtil.writeClickToFile("WorkTypeUpdateActivity:是否特殊工种:" + yesOrNos.get(which));
                    isSpecialNum = which;
                    mIsSpecial.getDescText().setText(yesOrNos.get(which));
                    // Switching to "否" hides the certificate rows but keeps their values;
                    // collectParams simply omits them.
                    showSpecialTypeView(isSpecialNum == 1);
                    submitColor();
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // A cancelled result changes nothing. After any accepted result, submitColor runs once to
        // refresh the button.
        if (Activity.RESULT_OK == resultCode) {
            switch (requestCode) {
                case 0:
                    // This local shadows the field, so the field keeps the original extra that
                    // chooses update over add.
                    String typeName = data.getStringExtra("typeName");
                    mPerWorkType.getDescText().setText(typeName);
                    workTypeId = data.getStringExtra("workTypeId");
                    break;
                case 1:
                    certNumber = data.getStringExtra("certNumber");
                    certNumberRi.setDescText(certNumber);
                    break;
                case 2:
                    firstTime = data.getStringExtra("firstTime");
                    firstTimeRi.setDescText(firstTime);
                    break;
                case 3:
                    // The start and end dates arrive as two separate extras from the one validity
                    // screen.
                    startValid = data.getStringExtra("startValidTime");
                    endValid = data.getStringExtra("endTimeValidTime");
                    validTimeRi.setDescText(startValid + "至" + endValid);
                    break;
            }
            submitColor();
        }
    }

    /**
     * isMain is sent once a choice is picked. Certificate fields are sent only when isSpecialNum
     * is 1. Values already loaded are dropped if the user switches to "否".
     */
    private Map<String, Object> collectParams() {
        Map<String, Object> request = new HashMap<>();
        request.put("personnelId", personnelId);
        request.put("workTypeId", workTypeId);
        request.put("practicingId", practicingId);
        // isSpecial is sent on every request as 0 or 1, whereas isMain is sent only once it has
        // been chosen.
        request.put("isSpecial", isSpecialNum);
        if (isMainnum != -1) {
            request.put("isMain", isMainnum);
        }
        if (isSpecialNum == 1) {
            request.put("certNumber", certNumber);
            request.put("firstTime", firstTime);
            request.put("startValid", startValid);
            request.put("endValid", endValid);
            request.put("certFile", certFileUrl);
        }
        return request;
    }

    /**
     * Builds the same parameters as updateWorkType; only the API call differs.
     */
    private void addWorkType() {
        FileUtil.writeClickToFile("WorkTypeUpdateActivity:添加工种");
        Map<String, Object> request = collectParams();

        // StringUtils converts each value to a RequestBody before the request is made.
        Map<String, RequestBody> map = StringUtils.generateRequestBody(request);

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().addWorkType(map),
                new ProgressSubscriber<>(result -> {
                    Intent intent = new Intent();
                    intent.putExtra("updataResult", "");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }, this));
    }

    /**
     * Mirrors addWorkType but calls the updateWorkType endpoint.
     */
    private void updateWorkType() {
        FileUtil.writeClickToFile("WorkTypeUpdateActivity:更新工种");

        Map<String, Object> request = collectParams();
        Map<String, RequestBody> map = StringUtils.generateRequestBody(request);

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().updateWorkType(map),
                new ProgressSubscriber<>(result -> {
                    Intent intent = new Intent();
                    intent.putExtra("updataResult", "");
                    setResult(Activity.RESULT_OK, intent);
                    finish();
                }, this));
    }
}
