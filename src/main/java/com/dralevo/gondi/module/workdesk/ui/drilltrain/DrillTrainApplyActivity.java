/*
 * Collects a drill or training application form and submits it as a multipart request. initData
 * loads the project id, the engineering list and the training types from SPEngine. User choices
 * then fill fields in a chain: engineering feeds the company request, engineering plus company
 * feed the team request, and engineering (plus team when category is 1) feeds person selection.
 * Each input handler ends by calling submitColor, which enables the title bar's right text only
 * once all required values are present. Changing an upstream choice clears the values that depend
 * on it, and the training type value (category) decides whether a team is required, which picture
 * sources are offered and how times are validated.
 */
package com.dralevo.gondi.module.workdesk.ui.drilltrain;

import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.common.MessageRecipientHelper;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.CompanyListEntity;
import com.dralevo.gondi.entity.EngineerEntity;
import com.dralevo.gondi.entity.SelectReceiverEntity;
import com.dralevo.gondi.entity.SerMap;
import com.dralevo.gondi.entity.TypeEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.AddPhotoSingleton;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.workdesk.ui.EditContentActivity;
import com.dralevo.gondi.module.workdesk.ui.SelectPersonActivity;
import com.dralevo.gondi.module.workdesk.ui.drilltrain.bean.TeamBean;
import com.dralevo.gondi.module.workdesk.ui.worker.TeamData;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.SelectTimeUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;
import com.dralevo.gondi.view.dialog.DialogCallBack;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 * Most form state lives in fields rather than being read back from views. Content, remark, title
 * and location are the exceptions: they are taken from their text views when the submit gate is
 * checked and when the request is built.
 */
public class DrillTrainApplyActivity extends BaseActivity {

    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.select_name)
    RelativeItem mSelectName;
    @BindView(R.id.multi_image_view)
    MultiPictureView mMultiImageView;
    @BindView(R.id.level)
    RelativeItem mLevel;
    @BindView(R.id.train_type)
    RelativeItem mTrainType;
    @BindView(R.id.multi_image_view1)
    MultiPictureView mMultiImageView1;
    @BindView(R.id.train_team)
    RelativeItem mTrainTeam;
    private TextView tv_submit;
    /**
     * Engineering names and ids are parallel lists filled once in initData, so a dialog index
     * picks the matching entry in both.
     */
    List<String> engineerList = new ArrayList<>();
    List<String> mEngineeringId = new ArrayList<>();
    /**
     * Company names and ids are parallel lists, refilled by setProJectNameList each time a
     * different engineering is chosen.
     */
    List<String> companyList = new ArrayList<>();
    List<String> companyListId = new ArrayList<>();
    /**
     * Labels for the level dialog; the chosen position plus one becomes the level value sent in
     * the request.
     */
    List<String> levels = Arrays.asList(new String[]{"公司级", "项目级", "班组"});
    List<String> trainTypes = new ArrayList<>();
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Empty means not chosen; validateTime parses non-empty values with the pattern yyyy-MM-dd
     * HH:mm:ss.
     */
    private String startTime = "";
    private String endTime = "";
    private String mCompanyId;
    private String projectId;
    private String engineeringId;
    private String level;
    /**
     * Value of the chosen training type. 0 means none has been picked yet and blocks submission. 1
     * switches on the team requirement, the same-day time rule and camera-only photos.
     */
    private int category;
    /**
     * Comma-joined ids of the selected personnel, built in onActivityResult and emptied whenever
     * the team or the engineering changes.
     */
    private String uids = "";
    /**
     * Previous selection, handed back to SelectPersonActivity so it can show what is already
     * chosen.
     */
    private ArrayList<SelectReceiverEntity> mSelecs;
    /**
     * Team picked in selectTeam; required only when category is 1, and reset whenever the company,
     * engineering or training type changes.
     */
    private TeamData teamData;
    private List<TypeEntity> mEntityList = new ArrayList<>();
    /**
     * Holds only the URL of the most recent upload to the first picture view, and is emptied when
     * any picture there is deleted.
     */
    String wholeFileUrl;
    /**
     * Follows the same single-URL rule as wholeFileUrl, but for the second picture view.
     */
    private String detailFileUrl;


    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.rl_title)
    RelativeItem mRlTitle;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.rl_drilltrain_locale)
    RelativeItem mRlDrilltrainLocale;
    @BindView(R.id.tv_drilltrain_locale)
    TextView mTvDrilltrainLocale;
    @BindView(R.id.projec_name)
    RelativeItem mProjecName;
    @BindView(R.id.auditorRi)
    RelativeItem auditorRi;
    @BindView(R.id.company)
    RelativeItem mCompany;
    @BindView(R.id.end_time)
    RelativeItem mEndTime;
    @BindView(R.id.start_time)
    RelativeItem mStartTime;

    /**
     * Request codes for EditContentActivity; they differ from 0, which onActivityResult treats as
     * the person selection result.
     */
    private static int TRAINTITLE = 21;
    private static int TRAINLOCALE = 22;
    /**
     * Id of the reviewer chosen through MessageRecipientHelper; it is sent as is and is not part
     * of the checks in submitColor.
     */
    private String auditUserId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_drill_train_apply;
    }

    private List<String> fileUrls = new ArrayList<>();

    @Override
    protected void initView() {
        // Submit starts disabled; the content watcher and each selection handler re-run
        // submitColor to enable it.
        tv_submit = mTitleBar.getRightTextView();
        tv_submit.setEnabled(false);
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            // Only afterTextChanged does anything, so each edit of the content text re-evaluates
            // the submit gate.
            @Override
            public void afterTextChanged(Editable s) {
                submitColor();
            }
        });

    }

    @Override
    protected void initData() {
        projectId = SPEngine.getSPEngine().getObjectFromShare().getProjectId();
        // Engineering options come from the shared store rather than the network. Names and ids
        // are appended in the same order so they stay aligned by index.
        EngineerEntity engineerEntity = (EngineerEntity) SPEngine.getSPEngine().getObjectFromShare("engineeringList");
        for (EngineerEntity.EngineeringListBean engineeringListBean : engineerEntity.getEngineeringList()) {
            engineerList.add(engineeringListBean.getEngineeringName());
            mEngineeringId.add(engineeringListBean.getEngineeringId());
        }
        // Training types also come from the shared store. trainTypes keeps the names at the same
        // indexes, so a dialog index maps back to mEntityList to get the type's value.
        mEntityList = (List<TypeEntity>) SPEngine.getSPEngine().getObjectFromShare("train_type");
        for (int i = 0; i < mEntityList.size(); i++) {
            TypeEntity typeEntity = mEntityList.get(i);
            trainTypes.add(typeEntity.getName());
        }
    }

    @Override
    protected void bindEvent() {
        // The title bar's back text does not finish directly; like the hardware back key, it goes
        // through the confirm dialog.
        mTitleBar.getLeftTextView().setOnClickListener(view -> {
            FileUtil.writeClickToFile("DrillTrainApplyActivity:返回：弹出退出弹窗");
            colseDialog();
        });
        mMultiImageView.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(@NotNull View view) {

                FileUtil.writeClickToFile("DrillTrainApplyActivity:添加图片");
                // getList decides the options. Index 0 is always the camera. Index 1 (gallery)
                // exists only when category is not 1.
                DialogUtils.showBottomSelectDialog(DrillTrainApplyActivity.this, getList(), index -> {
                    if (index == 1) {
                        FileUtil.writeClickToFile("DrillTrainApplyActivity:培训整体图片:Dialog:图库");
                        AddPhotoSingleton.INSTANCE.intoGallery(DrillTrainApplyActivity.this, new AddPhotoSingleton.onUploadSuccessCallback() {
                            @Override
                            public void successCallback(String url, Uri uri, String name) {

                                //成功回调
                                LogUtils.i("DrillTrainApplyActivity：图库成功回调：{url=" + url + ",uri=" + uri.toString() + ",name=" + name + "}");
                                FileUtil.writeFile("DrillTrainApplyActivity：图库成功回调：{url=" + url + ",uri=" + uri.toString() + ",name=" + name + "}");
                                // The upload callback overwrites rather than appends, so after
                                // several uploads only the last URL is kept while the view still
                                // shows every image.
                                wholeFileUrl = url;
                                mMultiImageView.addItem(uri);
                                submitColor();
                            }
                        });
                    } else if (index == 0) {
                        FileUtil.writeClickToFile("DrillTrainApplyActivity:Dialog:相机");
                        AddPhotoSingleton.INSTANCE.intoCamera(DrillTrainApplyActivity.this, new AddPhotoSingleton.onUploadSuccessCallback() {
                            @Override
                            public void successCallback(String url, Uri uri, String name) {
                                //成功回调
                                FileUtil.writeFile("DrillTrainApplyActivity：相机成功回调：{url=" + url + ",uri=" + uri.toString() + ",name=" + name + "}");
                                wholeFileUrl = url;
                                mMultiImageView.addItem(uri);
                                submitColor();
                            }
                        });
                    }
                });
            }
        });
        // Tapping an image previews it by its URI string.
        mMultiImageView.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(@NotNull View view, int index, @NotNull ArrayList<Uri> uri) {
                FileUtil.writeClickToFile("DrillTrainApplyActivity:图片列表:" + index);
                LogUtils.d("i" + index);
                Uri uri1 = uri.get(index);
                CommonHelper.preViewImg(DrillTrainApplyActivity.this, uri1.toString());
            }
        });
        mMultiImageView.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(@NotNull View view, int index) {
                FileUtil.writeClickToFile("DrillTrainApplyActivity:图片列表删除:" + index);
                // Removing any image clears the stored URL. Submitting then stays blocked until
                // another image is uploaded, even if other images remain in the view.
                mMultiImageView.removeItem(index);
                wholeFileUrl = "";
                submitColor();
            }
        });
        // Mirrors the first picture view, but writes detailFileUrl, the second required image URL.
        mMultiImageView1.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(@NotNull View view) {

                FileUtil.writeClickToFile("DrillTrainApplyActivity:添加图片");
                DialogUtils.showBottomSelectDialog(DrillTrainApplyActivity.this, getList(), new DialogCallBack() {
                    @Override
                    public void onClick(int index) {
                        if (index == 1) {
                            FileUtil.writeClickToFile("DrillTrainApplyActivity:培训细节图片:Dialog:图库");
                            AddPhotoSingleton.INSTANCE.intoGallery(DrillTrainApplyActivity.this, new AddPhotoSingleton.onUploadSuccessCallback() {
                                @Override
                                public void successCallback(String url, Uri uri, String name) {


                                    detailFileUrl = url;
                                    mMultiImageView1.addItem(uri);
                                    //成功回调
                                    submitColor();
                                }
                            });
                        } else if (index == 0) {
                            FileUtil.writeClickToFile("DrillTrainApplyActivity:Dialog:相机");
                            AddPhotoSingleton.INSTANCE.intoCamera(DrillTrainApplyActivity.this, new AddPhotoSingleton.onUploadSuccessCallback() {
                                @Override
                                public void successCallback(String url, Uri uri, String name) {
                                    //成功回调
                                    detailFileUrl = url;
                                    mMultiImageView1.addItem(uri);
                                    submitColor();
                                }
                            });
                        }
                    }
                });
            }
        });
        mMultiImageView1.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(@NotNull View view, int index, @NotNull ArrayList<Uri> uri) {
                FileUtil.writeClickToFile("DrillTrainApplyActivity:图片列表:" + index);
                LogUtils.d("i" + index);
                Uri uri1 = uri.get(index);
                CommonHelper.preViewImg(DrillTrainApplyActivity.this, uri1.toString());
            }
        });
        // Same rule as the first view: any deletion empties detailFileUrl and re-checks the gate.
        mMultiImageView1.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(@NotNull View view, int index) {
                FileUtil.writeClickToFile("DrillTrainApplyActivity:图片列表删除:" + index);
                mMultiImageView1.removeItem(index);
                detailFileUrl = "";
                submitColor();
            }
        });

        // The tap only reaches here once submitColor has enabled the text view.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.writeClickToFile("DrillTrainApplyActivity:提交");
                drillTraninApply();
            }
        });
        // Title and location are edited in EditContentActivity; the result returns through
        // onActivityResult under the request code passed here.
        mRlTitle.getDescText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileUtil.writeClickToFile("DrillTrainApplyActivity:演练培训标题");
                EditContentActivity.start(DrillTrainApplyActivity.this, "演练培训标题", mTvTitle.getText().toString(), TRAINTITLE);
            }
        });
        mRlDrilltrainLocale.getDescText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FileUtil.writeClickToFile("DrillTrainApplyActivity:演练培训地点");
                EditContentActivity.start(DrillTrainApplyActivity.this, "演练培训地点", mTvDrilltrainLocale.getText().toString(), TRAINLOCALE);
            }
        });
    }

    /**
     * Picture source options; both lists put the camera at index 0.
     */
    List<String> listName = Arrays.asList("拍照", "选择图库");
    List<String> singleListName = Collections.singletonList("拍照");


    /**
     * Category 1 restricts the picture source to the camera only.
     */
    final List<String> getList() {
        return category == 1 ? singleListName : listName;
    }

    /**
     * The button stays grey and disabled unless every required value is set: category, company,
     * level, both times, content, engineering, title, location, selected personnel and both image
     * URLs. For category 1 a team is also needed; other categories pass without one.
     */
    final void submitColor() {
        if (category == 0||TextUtils.isEmpty(mCompanyId) || TextUtils.isEmpty(level) || TextUtils.isEmpty(startTime) || TextUtils.isEmpty(endTime) || TextUtils.isEmpty(mEtContent.getText().toString()) || TextUtils.isEmpty(engineeringId) || TextUtils.isEmpty(mTvTitle.getText().toString()) || TextUtils.isEmpty(mTvDrilltrainLocale.getText().toString()) || TextUtils.isEmpty(uids) || TextUtils.isEmpty(wholeFileUrl) || TextUtils.isEmpty(detailFileUrl)) {
            tv_submit.setTextColor(getResources().getColor(R.color._999999));
            tv_submit.setEnabled(false);
        } else {
            if(category == 1&&teamData==null){
                tv_submit.setTextColor(getResources().getColor(R.color._999999));
                tv_submit.setEnabled(false);
            }else {
                tv_submit.setTextColor(getResources().getColor(R.color._3C7AFF));
                tv_submit.setEnabled(true);
            }

        }
    }


    /**
     * Both this helper and initCamera pass the upload result to setImgs, which appends to fileUrls
     * rather than setting wholeFileUrl.
     */
    private void intoGallery() {

        AddPhotoSingleton.INSTANCE.intoGallery(this, new AddPhotoSingleton.onUploadSuccessCallback() {
            @Override
            public void successCallback(String url, Uri uri, String name) {
                //成功回调
                setImgs(url, uri);
            }
        });
    }

    private void initCamera() {
        AddPhotoSingleton.INSTANCE.intoCamera(this, new AddPhotoSingleton.onUploadSuccessCallback() {
            @Override
            public void successCallback(String url, Uri uri, String name) {
                //成功回调
                setImgs(url, uri);
            }
        });
    }


    /**
     * Adds the image to the first picture view and keeps its URL in fileUrls, then re-checks the
     * gate.
     */
    private void setImgs(String url, Uri uri) {

        fileUrls.add(url);
        mMultiImageView.addItem(uri);
        submitColor();
    }

    /**
     * showChooseDialog reports the confirm button as index -1; any other index leaves the screen
     * open.
     */
    private void colseDialog() {
        DialogUtils.showChooseDialog(this, "", "是否取消", "取消", "确定", new DialogCallBack() {
            @Override
            public void onClick(int index) {
                if (index == -1) {
                    FileUtil.writeClickToFile("DrillTrainApplyActivity:closeDialog:确定");
                    finish();
                }
            }
        });
    }

    /**
     * Builds the request from the current fields. teamId is added only for category 1, the case
     * where the submit gate requires teamData.
     */
    private void drillTraninApply() {
        Map<String, Object> map = new HashMap<>();
        map.put("category", category);
        if (category == 1) {
            map.put("teamId", teamData.getTeamId());

        }
        map.put("companyId", mCompanyId);
        map.put("content", mEtContent.getText().toString());
        map.put("remark", mEtRemark.getText().toString());
        map.put("startTime", startTime);
        map.put("endTime", endTime);
        map.put("engineeringId", engineeringId);
        map.put("title", mTvTitle.getText().toString());
        map.put("address", mTvDrilltrainLocale.getText().toString());
        map.put("level", level);
        map.put("projectId", projectId);
        map.put("uids", uids);
        map.put("auditUser", auditUserId);
        map.put("wholeFileUrl", wholeFileUrl);
        map.put("detailFileUrl", detailFileUrl);
        LogUtils.d("map:" + map.toString());
        // generateRequestBody turns each value into a RequestBody part. On success,
        // ProgressSubscriber's callback shows a toast and closes the screen.
        Map<String, RequestBody> generateRequestBody = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().drillTraninApply(generateRequestBody),
                new ProgressSubscriber<>(o -> {
                    Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();

                    finish();
                }, this));
    }


    /**
     * The hardware back key also asks for confirmation instead of closing straight away.
     */
    @Override
    public void onBackPressedSupport() {
        FileUtil.writeClickToFile("DrillTrainApplyActivity:手机返回键:弹窗closeDialog");
        colseDialog();
    }

    /**
     * One handler serves every selectable row. Each branch opens a picker dialog, checks a
     * precondition, or starts another screen.
     */
    @OnClick({R.id.projec_name, R.id.company, R.id.level, R.id.start_time, R.id.end_time, R.id.select_name, R.id.train_type, R.id.train_team, R.id.auditorRi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.projec_name:
                //单位名称
                FileUtil.writeClickToFile("DrillTrainApplyActivity:单位名称");
                // Picking the engineering already chosen does nothing. Otherwise company, team and
                // selected personnel are cleared, the new id is stored and the company list is
                // requested for it.
                DialogUtils.showBottomSelectDialog(this, engineerList, new DialogCallBack() {
                    @Override
                    public void onClick(int i) {
                        if (mEngineeringId.get(i).equals(engineeringId)) {
                            return;
                        }
                        clearCompany();
                        engineeringId = mEngineeringId.get(i);
                        setProJectNameList(mEngineeringId.get(i));
                        mProjecName.getDescText().setText(engineerList.get(i));
                        FileUtil.writeClickToFile("DrillTrainApplyActivity:Dialog:" + i + ":engineerList[i]:" + engineerList.get(i));
                        submitColor();
                    }
                });

                break;
            case R.id.company:

                FileUtil.writeClickToFile("DrillTrainApplyActivity:company");
                // The list shown is whatever the last company request returned. Choosing a new
                // company clears the team but keeps the selected personnel.
                DialogUtils.showBottomSelectDialog(this, companyList, new DialogCallBack() {
                    @Override
                    public void onClick(int i) {
                        if (companyListId.get(i).equals(mCompanyId)) {
                            return;
                        }
                        mTrainTeam.setDescText("");
                        teamData = null;
                        mCompanyId = companyListId.get(i);

                        mCompany.getDescText().setText(companyList.get(i));
                        FileUtil.writeClickToFile("DrillTrainApplyActivity:Dialog:" + i + ":companyList[i]:" + companyList.get(i));
                        submitColor();
                    }
                });
                break;
            case R.id.level:
                FileUtil.writeClickToFile("DrillTrainApplyActivity:level");
                DialogUtils.showBottomSelectDialog(this, levels, new DialogCallBack() {
                    @Override
                    public void onClick(int i) {
                        // The level is the one-based position as text: "项目级" at index 1 becomes
                        // "2".
                        level = "" + (i + 1);
                        mLevel.getDescText().setText(levels.get(i));
                        FileUtil.writeClickToFile("DrillTrainApplyActivity:Dialog:" + i + ":levels[i]:" + levels.get(i));
                        submitColor();
                    }
                });

                break;
            case R.id.train_type:
                //培训类型
                FileUtil.writeClickToFile("DrillTrainApplyActivity:train_type");
                // setTrainTeam runs before category is overwritten, so it can compare the old
                // value with the new one.
                DialogUtils.showBottomSelectDialog(this, trainTypes, index -> {
                    setTrainTeam(category, mEntityList.get(index).getValue());
                    category = mEntityList.get(index).getValue();
                    mTrainType.getDescText().setText(trainTypes.get(index));
                    // Times are cleared because the rules in validateTime depend on category.
                    // Times accepted under one type might break the same-day rule of another.
                    clearTime();
                    FileUtil.writeClickToFile("DrillTrainApplyActivity:Dialog:" + index + ":trainTypes[i]:" + trainTypes.get(index));
                    submitColor();
                });
                break;
            case R.id.train_team:
                //培训班组
                FileUtil.writeClickToFile("DrillTrainApplyActivity:train_team");
                // The team request needs both the engineering and company ids, so each is checked
                // first, with a prompt if missing.
                if (TextUtils.isEmpty(engineeringId)) {
                    ToastUtil.showToast("请先选择工程");
                    return;
                }
                if (TextUtils.isEmpty(mCompanyId)) {
                    ToastUtil.showToast("请先选择单位");
                    return;
                }
                getTeamList();
                break;
            case R.id.start_time:
                //开始时间
                FileUtil.writeClickToFile("DrillTrainApplyActivity:开始时间");
                // The lambda parameter shadows the field: the new start is checked against the
                // stored end, and only a valid value is kept. submitColor runs either way.
                SelectTimeUtils.setData(this, "", (String startTime) -> {
                    if (validateTime(startTime, endTime)) {
                        this.startTime = startTime;
                        mStartTime.getDescText().setText(startTime);
                    }
                    submitColor();
                });

                break;
            case R.id.end_time:
                //结束时间
                FileUtil.writeClickToFile("DrillTrainApplyActivity:结束时间");
                // Here the stored start is passed as the picker's initial value, and the new end
                // is checked against it.
                SelectTimeUtils.setData(this, startTime, (String endTime) -> {
                    if (validateTime(startTime, endTime)) {
                        this.endTime = endTime;
                        mEndTime.getDescText().setText(endTime);
                    }
                    submitColor();

                });
                break;
            case R.id.select_name:
                //选择人员
                if (TextUtils.isEmpty(engineeringId)) {
                    FileUtil.writeClickToFile("DrillTrainApplyActivity:select_name:未选择工程提示");
                    Toast.makeText(getApplicationContext(), "还未选择工程", Toast.LENGTH_LONG).show();
                    return;
                }
                // For category 1 the person list is filtered by team, so a team must exist before
                // the list is opened.
                if (category == 1 && teamData == null) {
                    FileUtil.writeClickToFile("DrillTrainApplyActivity:select_name:班前教育时未选择班组提示");
                    Toast.makeText(getApplicationContext(), "还未选择班组", Toast.LENGTH_LONG).show();
                    return;
                }
                FileUtil.writeClickToFile("DrillTrainApplyActivity:select_name");
                Map<String, Object> btnParams = new HashMap<>();
                btnParams.put("engineeringId", engineeringId);
                if (category == 1)
                    btnParams.put("teamId", teamData.getTeamId());

                Intent intent = new Intent(this, SelectPersonActivity.class);
                SerMap serializableMap = new SerMap();
                serializableMap.setMap(btnParams);
                intent.putExtra("map", serializableMap);
                // selectype 1 and request code 0 route the result to the personnel branch of
                // onActivityResult.
                intent.putExtra("selectype", 1);//单选多选
                intent.putExtra("selecTilel", "劳务人员");
                intent.putExtra("selectBean", mSelecs);//已选
                startActivityForResult(intent, 0);
                break;
            case R.id.auditorRi:
                // Message type 5 is used for choosing the reviewer; the callback stores both the
                // display name and the id.
                new MessageRecipientHelper(this).setMessageType(5).start(bean -> {
                    auditorRi.setDescText(bean.getNickname());
                    auditUserId = bean.getId();
                });
                break;
        }

    }

    /**
     * Posts the engineering and company ids, and opens the team picker only when a non-null
     * response arrives.
     */
    private void getTeamList() {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("engineeringId", engineeringId);
        paramsMap.put("companyId", mCompanyId);
        Map<String, RequestBody> generateRequestBody = StringUtils.generateRequestBody(paramsMap);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getProjectTeam(generateRequestBody),
                new ProgressSubscriber<TeamBean>(teamBean -> {
                    if (teamBean != null) {
                        selectTeam(teamBean.getTeamList());
                    }
                }, this));
    }

    /**
     * A null or empty list only shows a toast. Picking the team already held returns early. A
     * different team clears the selected personnel, because the person list depends on the team.
     */
    private void selectTeam(List<TeamData> teamList) {
        if (teamList == null || teamList.isEmpty()) {
            ToastUtil.showToast("无班组");
            return;
        }
        List<String> teamNames = new ArrayList<>();
        for (TeamData briefBean : teamList) {
            teamNames.add(briefBean.getTeamName());
        }
        DialogUtils.showBottomSelectDialog(this, teamNames, index -> {
            FileUtil.writeClickToFile("DrillTrainApplyActivity:Dialog:" + index + ":teamList[i]:" + teamList.get(index).getTeamName());
            if (teamData != null && teamList.get(index).getTeamId().equals(teamData.getTeamId())) {
                return;
            }
            clearSelectUsers();
            teamData = teamList.get(index);
            mTrainTeam.setDescText(teamData.getTeamName());
            submitColor();
        });
    }

    /**
     * Reset chain: clearing the company clears the team, which clears the selected personnel, so
     * each upstream change empties everything below it.
     */
    private void clearCompany() {
        mCompany.setDescText("");
        mCompanyId = null;
        clearTeam();
    }

    private void clearTeam() {
        mTrainTeam.setDescText("");
        teamData = null;
        clearSelectUsers();
    }

    private void clearSelectUsers() {
        mSelectName.setDescText("");
        uids = "";
        mSelecs = null;
    }

    /**
     * Takes the old and the new category. An equal value changes nothing. Leaving 1 or entering 1
     * clears the team, and the team row is visible only for 1. For example, 1 to 2 clears the team
     * and hides the row; 2 to 1 clears it and shows the row.
     */
    private void setTrainTeam(int category, int value) {
        if (category == value)
            return;
        if (category == 1) {
            clearTeam();
        }
        if (value == 1) {
            clearTeam();

            mTrainTeam.setVisibility(View.VISIBLE);
        } else {
            mTrainTeam.setVisibility(View.GONE);
        }
    }

    /**
     * Resets both time rows and both stored times to empty, which submitColor treats as not
     * chosen.
     */
    private void clearTime() {
        mStartTime.setDescText("");
        mEndTime.setDescText("");
        startTime = "";
        endTime = "";
    }

    /**
     * Returns whether the pair is acceptable, and shows a toast with the reason when it is not.
     * With both times set, a start after the end fails, and for category 1 both date parts must
     * equal today; a parse failure also fails, without a toast. With one side empty, only category
     * 1 is checked, and it passes when either date part equals today.
     */
    private boolean validateTime(String startTime, String endTime) {

        SimpleDateFormat df1 = new SimpleDateFormat("yyyy-MM-dd");// 设置日期格式
        SimpleDateFormat df2 = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");// 设置日期格式
        String trainDate = df1.format(new Date());
        // Splitting on the space puts the date part first. An empty string splits to a single
        // empty element, so index 0 is always present.
        String[] startTime1 = startTime.split(" ");
        String[] endTime1 = endTime.split(" ");
        if (!TextUtils.isEmpty(startTime) && !TextUtils.isEmpty(endTime)) {
            try {
                // Equal times pass; only a start strictly later than the end fails, for example
                // 10:00 against 09:30 on the same date.
                if (df2.parse(startTime).getTime() > df2.parse(endTime).getTime()) {
                    ToastUtil.showToast("开始时间不能大于结束时间");
                    return false;
                }
                if (category == 1) {
                    // Today's date is formatted as yyyy-MM-dd and compared with each date part as
                    // a string.
                    if (trainDate.equals(startTime1[0]) && trainDate.equals(endTime1[0])) {
                        return true;
                    } else {
                        ToastUtil.showToast("班前教育只能选择当天时间");
                        return false;
                    }
                }
                return true;
            } catch (ParseException e) {
            }
            return false;
        } else {
            if (category == 1) {
                // The empty side yields an empty date part that never matches, so in practice the
                // time that is set decides.
                if (trainDate.equals(startTime1[0]) || trainDate.equals(endTime1[0])) {//在同一天内
                    return true;
                } else {
                    ToastUtil.showToast("班前教育只能选择当天时间");
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (RESULT_OK == resultCode) {
            if (requestCode == 0) {

                // Names and ids are joined with commas, then the last character is deleted to drop
                // the trailing comma. This relies on at least one entry being returned. For
                // example, two people give "A,B" and "id1,id2".
                mSelecs = (ArrayList<SelectReceiverEntity>) data.getSerializableExtra("selectdata");
                StringBuffer cc = new StringBuffer();
                StringBuffer managerId = new StringBuffer();
                for (SelectReceiverEntity selected : mSelecs) {
                    String personnelName = selected.getPersonnelName();
                    String personnelId = selected.getPersonnelId();
                    cc.append(personnelName);
                    cc.append(",");
                    managerId.append(personnelId);
                    managerId.append(",");
                }
                String recipientName = cc.deleteCharAt(cc.length() - 1).toString();
                uids = managerId.deleteCharAt(managerId.length() - 1).toString();
                mSelectName.getDescText().setText(recipientName);
                submitColor();
            }
            // The title and location rows hide their text view when the returned content is empty.
            if (requestCode == TRAINTITLE) {
                String mTitle = data.getStringExtra("content");
                if (!TextUtils.isEmpty(mTitle)) {
                    mTvTitle.setVisibility(View.VISIBLE);
                } else {
                    mTvTitle.setVisibility(View.GONE);
                }
                mTvTitle.setText(mTitle);
            }
            if (requestCode == TRAINLOCALE) {
                String mAddress = data.getStringExtra("content");
                if (!TextUtils.isEmpty(mAddress)) {
                    mTvDrilltrainLocale.setVisibility(View.VISIBLE);
                } else {
                    mTvDrilltrainLocale.setVisibility(View.GONE);
                }
                mTvDrilltrainLocale.setText(mAddress);
            }
        }
    }

    /**
     * Posts the engineering id; on response, both company lists are cleared and refilled in the
     * same order.
     */
    private void setProJectNameList(String engineeringId) {
        Map<String, Object> paramsMap = new HashMap<>();
        paramsMap.put("engineeringId", engineeringId);
        Map<String, RequestBody> generateRequestBody = StringUtils.generateRequestBody(paramsMap);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getCompanyList(generateRequestBody),
                new ProgressSubscriber<List<CompanyListEntity>>((SubscriberOnNextListener<List<CompanyListEntity>>) companyListEntities -> {
                    companyList.clear();
                    companyListId.clear();
                    for (CompanyListEntity companyListEntity : companyListEntities) {
                        companyList.add(companyListEntity.getCompanyName());
                        companyListId.add(companyListEntity.getCompanyId());
                    }
                }, this));
    }
}
