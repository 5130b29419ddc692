/*
 * Collects a drill and training application form and posts it to the server. initData loads the
 * engineering names and training types from SPEngine shared storage. Each picker, text edit, photo
 * upload or returned activity result stores a value in a field and then calls submitColor, which
 * enables the title bar's right text only when every required value is present. Choosing an
 * engineering fetches its company list and clears the company and personnel picks, because both
 * depend on it. The title and location come back from EditContentActivity, and the personnel from
 * SelectPersonActivity, all through onActivityResult. Submitting sends every field as a multipart
 * map and finishes the screen on success.
 */
package com.dralevo.gondi.module.workdesk.ui.drilltrain148;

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
import com.dralevo.gondi.entity.messagerecipient.MessageRecipientBean;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.AddPhotoSingleton;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.workdesk.ui.EditContentActivity;
import com.dralevo.gondi.module.workdesk.ui.SelectPersonActivity;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.SelectTimeUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;
import com.dralevo.gondi.view.dialog.DialogCallBack;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import org.jetbrains.annotations.NotNull;

/**
 * 148演练培训
 */

public class DrillTrainApplyActivity extends BaseActivity {

    /**
     * Only the row's description text is clickable; tapping it opens the title editor, and the
     * edited text is shown in mTvTitle.
     */
    @BindView(R.id.rl_title)
    RelativeItem mRlTitle;
    @BindView(R.id.rl_drilltrain_locale)
    RelativeItem mRlDrilltrainLocale;
    @BindView(R.id.et_content)
    EditText mEtContent;
    @BindView(R.id.et_remark)
    EditText mEtRemark;
    @BindView(R.id.multi_image_view)
    MultiPictureView mMultiImageView;
    @BindView(R.id.multi_image_view1)
    MultiPictureView mMultiImageView1;
    @BindView(R.id.level)
    RelativeItem mLevel;
    @BindView(R.id.select_name)
    RelativeItem mSelectName;
    @BindView(R.id.train_type)
    RelativeItem mTrainType;
    /**
     * The title bar's right text view, used as the submit button; submitColor is the only method
     * that enables it.
     */
    private TextView tv_submit;
    /**
     * 单位名称
     */
    @BindView(R.id.projec_name)
    RelativeItem mProjecName;
    /**
     * Selected engineering ID; set only by the projec_name dialog. While it is empty, submit stays
     * disabled and personnel selection is refused.
     */
    private String engineeringId;
    /**
     * Parallel to mEngineeringId: index i of each list describes the same engineering, so a dialog
     * index picks both the name and the ID.
     */
    List<String> engineerList = new ArrayList<>();
    List<String> mEngineeringId = new ArrayList<>();
    /**
     * companyList and companyListId are parallel lists, refilled by setProJectNameList when its
     * response arrives. Until then the company dialog shows whatever was loaded before, possibly
     * nothing.
     */
    List<String> companyList = new ArrayList<>();
    List<String> companyListId = new ArrayList<>();
    /**
     * The chosen index plus one is sent as the level, so "公司级" gives "1" and "班组" gives "3".
     */
    List<String> levels = Arrays.asList("公司级", "项目级", "班组");
    /**
     * Built in the same order as mEntityList, so a dialog index maps straight back to
     * mEntityList.get(which).getValue().
     */
    List<String> trainTypes = new ArrayList<>();
    /**
     * Options of the photo source dialog: index 0 opens the gallery and index 1 the camera.
     */
    List<String> listName = Arrays.asList("选择图库", "拍照");
    /*公司名称的ID*/
    private String mCompanyId;
    /**
     * Server value of the chosen training type; its default of 0 cannot be told apart from a real
     * choice, hence categoryChosen.
     */
    private int category;
    /**
     * Set once a training type is picked; submitColor requires it.
     */
    private boolean categoryChosen;
    private String level;
    private String projectId;
    /**
     * Comma-joined personnel IDs from SelectPersonActivity; reset to "" whenever the engineering
     * changes, which disables submit.
     */
    private String uids = "";
    /**
     * Last personnel selection, passed back to SelectPersonActivity as "selectBean"; set to null
     * when the engineering changes.
     */
    private ArrayList<SelectReceiverEntity> mSelecs;
    @BindView(R.id.company)
    RelativeItem mCompany;
    /**
     * startTime and endTime hold the strings delivered by SelectTimeUtils and are sent unchanged.
     */
    private String startTime;
    private String endTime;
    @BindView(R.id.start_time)
    RelativeItem mStartTime;
    @BindView(R.id.end_time)
    RelativeItem mEndTime;
    /**
     * Training types read from shared storage, with getName shown in the dialog and getValue sent
     * as category.
     */
    private List<TypeEntity> mEntityList = new ArrayList<>();
    /**
     * Request codes for EditContentActivity; they differ from the 0 used for personnel selection,
     * so onActivityResult can route each result.
     */
    private static int TRAINTITLE = 21;
    private static int TRAINLOCALE = 22;
    /**
     * Receives the URLs appended by setImgs.
     */
    private List<String> fileUrls = new ArrayList<>();
    @BindView(R.id.tv_drilltrain_locale)
    TextView mTvDrilltrainLocale;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.auditorRi)
    RelativeItem auditorRi;

    /**
     * ID of the auditor picked through MessageRecipientHelper, sent as "auditUser"; submitColor
     * does not check it.
     */
    private String auditUserId;
    /**
     * URL returned by the latest overall-image upload; submitColor requires it.
     */
    private String wholeFileUrl;
    /**
     * URL returned by the latest detail-image upload; submitColor requires it.
     */
    private String detailFileUrl;
    private String fileUrl;
    private String remark;

    @BindView(R.id.title_bar)
    TitleBar mTitleBar;

    /**
     * Layout that the ButterKnife bindings above refer to.
     */
    @Override
    protected int getLayoutResId() {
        return R.layout.activity_drill_train_apply;
    }

    @Override
    protected void initView() {
        // The button starts disabled because no field is filled yet.
        tv_submit = mTitleBar.getRightTextView();
        tv_submit.setEnabled(false);
        // Re-checks the submit state after every edit, so clearing the content disables submit
        // again.
        mEtContent.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                submitColor();
            }
        });
    }

    @Override
    protected void initData() {
        // Project ID stored when the user chose a project; sent with the application.
        projectId = SPEngine.getSPEngine().getObjectFromShare().getProjectId();
        // The object stored under "engineeringList" is cast to EngineerEntity; a missing entry
        // would fail on the next line.
        EngineerEntity excuse = (EngineerEntity) SPEngine.getSPEngine().getObjectFromShare("engineeringList");
        List<EngineerEntity.EngineeringListBean> engineeringList = excuse.getEngineeringList();
        // Splits each bean into the parallel name and ID lists, keeping their order.
        for (EngineerEntity.EngineeringListBean engineeringListBean : engineeringList) {
            String engineeringName = engineeringListBean.getEngineeringName();
            engineerList.add(engineeringName);
            String engineeringId = engineeringListBean.getEngineeringId();
            mEngineeringId.add(engineeringId);
        }
        // Unchecked cast of the stored "train_type" list; its order fixes the order of trainTypes.
        mEntityList = (List<TypeEntity>) SPEngine.getSPEngine().getObjectFromShare("train_type");
        for (int i = 0; i < mEntityList.size(); i++) {
            trainTypes.add(mEntityList.get(i).getName());
        }
    }

    @Override
    protected void bindEvent() {
        // The title bar's back arrow asks for confirmation instead of finishing at once.
        mTitleBar.getLeftTextView().setOnClickListener(v -> {
            FileUtil.writeClickToFile("DrillTrainApplyActivity:返回：弹出退出弹窗");
            colseDialog();
        });
        // Overall-image picker: the user picks a source, the image is uploaded through
        // AddPhotoSingleton, and the callback gives both the server URL and a local URI.
        mMultiImageView.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(@NotNull View v) {
                FileUtil.writeClickToFile("DrillTrainApplyActivity:添加图片");
                DialogUtils.showBottomSelectDialog(DrillTrainApplyActivity.this, listName, new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        if (which == 0) {//图库
                            FileUtil.writeClickToFile("DrillTrainApplyActivity:培训整体图片:Dialog:图库");
                            AddPhotoSingleton.INSTANCE.intoGallery(DrillTrainApplyActivity.this, new AddPhotoSingleton.onUploadSuccessCallback() {
                                @Override
                                public void successCallback(String url, Uri uri,String name) {
                                    LogUtils.i("DrillTrainApplyActivity：图库成功回调：{url="+url+",uri="+uri.toString()+",name="+name+"}");
                                    FileUtil.writeFile("DrillTrainApplyActivity：图库成功回调：{url="+url+",uri="+uri.toString()+",name="+name+"}");
                                    // Each upload overwrites wholeFileUrl, so only the latest URL
                                    // is sent even if the view shows several images.
                                    wholeFileUrl = url;
                                    mMultiImageView.addItem(uri);
                                    submitColor();
                                }
                            });
                        } else if (which == 1) {//拍照
                            FileUtil.writeClickToFile("DrillTrainApplyActivity:Dialog:相机");
                            AddPhotoSingleton.INSTANCE.intoCamera(DrillTrainApplyActivity.this, new AddPhotoSingleton.onUploadSuccessCallback() {
                                @Override
                                public void successCallback(String url, Uri uri,String name) {
                                    FileUtil.writeFile("DrillTrainApplyActivity：相机成功回调：{url="+url+",uri="+uri.toString()+",name="+name+"}");
                                    wholeFileUrl = url;
                                    mMultiImageView.addItem(uri);
                                    submitColor();
                                }
                            });
                        }
                    }
                });
            }
        });
        // Tapping a thumbnail previews the image by its local URI.
        mMultiImageView.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(@NotNull View view, int i, @NotNull ArrayList<Uri> arrayList) {
                FileUtil.writeClickToFile("DrillTrainApplyActivity:图片列表:"+i);
                LogUtils.d("i" + i);
                Uri uri = arrayList.get(i);
                CommonHelper.preViewImg(DrillTrainApplyActivity.this, uri.toString());
            }
        });
        mMultiImageView.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(@NotNull View view, int i) {
                FileUtil.writeClickToFile("DrillTrainApplyActivity:图片列表删除:"+i);
                // Removing any item clears wholeFileUrl, however many images remain, so submit
                // stays disabled until another upload succeeds.
                mMultiImageView.removeItem(i);
                wholeFileUrl = "";
                submitColor();
            }
        });

        // Detail-image picker; same flow as above, but it writes detailFileUrl.
        mMultiImageView1.setAddClickCallback(new MultiPictureView.AddClickCallback() {
            @Override
            public void onAddClick(@NotNull View v) {
                FileUtil.writeClickToFile("DrillTrainApplyActivity:添加图片");
                DialogUtils.showBottomSelectDialog(DrillTrainApplyActivity.this, listName, new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        if (which == 0) {
                            FileUtil.writeClickToFile("DrillTrainApplyActivity:培训细节图片:Dialog:图库");
                            AddPhotoSingleton.INSTANCE.intoGallery(DrillTrainApplyActivity.this, new AddPhotoSingleton.onUploadSuccessCallback() {
                                @Override
                                public void successCallback(String url, Uri uri,String name) {
                                    detailFileUrl = url;
                                    mMultiImageView1.addItem(uri);
                                    submitColor();
                                }
                            });
                        } else if (which == 1) {
                            FileUtil.writeClickToFile("DrillTrainApplyActivity:Dialog:相机");
                            AddPhotoSingleton.INSTANCE.intoCamera(DrillTrainApplyActivity.this, new AddPhotoSingleton.onUploadSuccessCallback() {
                                @Override
                                public void successCallback(String url, Uri uri,String name) {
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
        // Preview for detail images, the same as for the overall view.
        mMultiImageView1.setItemClickCallback(new MultiPictureView.ItemClickCallback() {
            @Override
            public void onItemClicked(@NotNull View view, int i, @NotNull ArrayList<Uri> arrayList) {
                FileUtil.writeClickToFile("DrillTrainApplyActivity:图片列表:"+i);
                LogUtils.d("i" + i);
                Uri uri = arrayList.get(i);
                CommonHelper.preViewImg(DrillTrainApplyActivity.this, uri.toString());
            }
        });
        mMultiImageView1.setDeleteClickCallback(new MultiPictureView.DeleteClickCallback() {
            @Override
            public void onDeleted(@NotNull View view, int i) {
                FileUtil.writeClickToFile("DrillTrainApplyActivity:图片列表删除:"+i);
                // Removing a detail image clears detailFileUrl, which disables submit until
                // another upload.
                mMultiImageView1.removeItem(i);
                detailFileUrl = "";
                submitColor();
            }
        });

        // Reachable only while submitColor has enabled the button.
        tv_submit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.writeClickToFile("DrillTrainApplyActivity:提交");
                drillTraninApply();
            }
        });
        // Opens EditContentActivity with the current title; the result returns with TRAINTITLE.
        mRlTitle.getDescText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.writeClickToFile("DrillTrainApplyActivity:演练培训标题");
                EditContentActivity.start(DrillTrainApplyActivity.this, "演练培训标题", mTvTitle.getText().toString(), TRAINTITLE
                );
            }
        });
        // Opens EditContentActivity with the current location; the result returns with
        // TRAINLOCALE.
        mRlDrilltrainLocale.getDescText().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.writeClickToFile("DrillTrainApplyActivity:演练培训地点");
                EditContentActivity.start(DrillTrainApplyActivity.this, "演练培训地点", mTvDrilltrainLocale.getText().toString(), TRAINLOCALE
                );
            }
        });
    }

    /**
     * Checks twelve values: the category flag, company, level, both times, content, engineering,
     * title, location, personnel IDs and both image URLs. Any empty one greys out and disables
     * submit; remark and auditor are not checked.
     */
    private void submitColor() {
        if (!categoryChosen
                || TextUtils.isEmpty(mCompanyId)
                || TextUtils.isEmpty(level)
                || TextUtils.isEmpty(startTime)
                || TextUtils.isEmpty(endTime)
                || TextUtils.isEmpty(mEtContent.getText().toString())
                || TextUtils.isEmpty(engineeringId)
                || TextUtils.isEmpty(mTvTitle.getText().toString())
                || TextUtils.isEmpty(mTvDrilltrainLocale.getText().toString())
                || TextUtils.isEmpty(uids)
                || TextUtils.isEmpty(wholeFileUrl)
                || TextUtils.isEmpty(detailFileUrl)
                ) {
            tv_submit.setTextColor(getResources().getColor(R.color._999999));
            tv_submit.setEnabled(false);
        } else {
            // Everything is present: shows the active colour and allows the click.
            tv_submit.setTextColor(getResources().getColor(R.color._3C7AFF));
            tv_submit.setEnabled(true);
        }
    }

    /**
     * Gallery upload whose result goes to setImgs.
     */
    private void intoGallery() {
        AddPhotoSingleton.INSTANCE.intoGallery(this, new AddPhotoSingleton.onUploadSuccessCallback() {
            @Override
            public void successCallback(String url, Uri uri,String name) {
                setImgs(url, uri);
            }
        });
    }

    /**
     * Camera upload whose result goes to setImgs.
     */
    private void initCamera() {
        AddPhotoSingleton.INSTANCE.intoCamera(DrillTrainApplyActivity.this, new AddPhotoSingleton.onUploadSuccessCallback() {
            @Override
            public void successCallback(String url, Uri uri,String name) {
                setImgs(url, uri);
            }
        });
    }

    /**
     * Appends the URL to fileUrls, shows the image in the overall view and re-checks the submit
     * state.
     */
    private void setImgs(String url, Uri uri) {
        fileUrls.add(url);
        mMultiImageView.addItem(uri);
        submitColor();
    }

    /**
     * 弹出退出窗
     */
    private void colseDialog() {
        // which == -1 matches DialogInterface.BUTTON_POSITIVE, the "确定" button; any other button
        // leaves the screen open.
        DialogUtils.showChooseDialog(this, "", "是否取消", "取消", "确定", new DialogCallBack() {
            @Override
            public void onClick(int which) {
                if (which == -1) {
                    FileUtil.writeClickToFile("DrillTrainApplyActivity:closeDialog:确定");
                    finish();
                }
            }
        });
    }

    /**
     * Sends the form; the map keys are the server's field names.
     */
    private void drillTraninApply() {
        Map<String, Object> bodyMap = new HashMap<>();
        // category is an int; the other values are strings or null, as stored.
        bodyMap.put("category", category);
        bodyMap.put("companyId", mCompanyId);
        bodyMap.put("content", mEtContent.getText().toString());
        bodyMap.put("remark", mEtRemark.getText().toString());
        bodyMap.put("startTime", startTime);
        bodyMap.put("endTime", endTime);
        bodyMap.put("engineeringId", engineeringId);
        bodyMap.put("title", mTvTitle.getText().toString());
        bodyMap.put("address", mTvDrilltrainLocale.getText().toString());
        bodyMap.put("level", level);
        bodyMap.put("projectId", projectId);
        bodyMap.put("uids", uids);
        bodyMap.put("auditUser", auditUserId);
        bodyMap.put("wholeFileUrl", wholeFileUrl);
        bodyMap.put("detailFileUrl", detailFileUrl);
        LogUtils.d("map:" + bodyMap.toString());
        // Turns each map entry into an okhttp RequestBody part for the multipart call.
        Map<String, RequestBody> stringRequestBodyMap = StringUtils.generateRequestBody(bodyMap);

        // On success it shows a toast and closes; on failure the response is left to
        // ProgressSubscriber, and the activity stays open with its input.
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().drillTraninApply(stringRequestBodyMap),
                new ProgressSubscriber<>(result -> {
                    Toast.makeText(getApplicationContext(), "提交成功", Toast.LENGTH_SHORT).show();
                    finish();
                }, this));
    }

    /**
     * The hardware back key goes through the same confirm dialog as the title bar arrow.
     */
    @Override
    public void onBackPressedSupport() {
        FileUtil.writeClickToFile("DrillTrainApplyActivity:手机返回键:弹窗closeDialog");
        colseDialog();
    }

    /**
     * Fetches the companies of one engineering and replaces both company lists when the response
     * arrives.
     */
    private void setProJectNameList(String engineeringId) {
        Map<String, Object> bodyMap = new HashMap<>();
        bodyMap.put("engineeringId", engineeringId);
        Map<String, RequestBody> stringRequestBodyMap = StringUtils.generateRequestBody(bodyMap);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getCompanyList(stringRequestBodyMap),
                new ProgressSubscriber<>((SubscriberOnNextListener<List<CompanyListEntity>>) excuse -> {
                    // Clearing both lists before refilling keeps names and IDs aligned by index.
                    companyList.clear();
                    companyListId.clear();
                    for (CompanyListEntity company : excuse) {
                        companyList.add(company.getCompanyName());
                        companyListId.add(company.getCompanyId());
                    }
                }, this));
    }

    /**
     * ButterKnife routes clicks on these rows here; each case opens a picker whose callback stores
     * the value and re-checks submit.
     */
    @OnClick({R.id.projec_name, R.id.company, R.id.select_name, R.id.level, R.id.start_time, R.id.end_time, R.id.train_type,R.id.auditorRi})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.projec_name:
                FileUtil.writeClickToFile("DrillTrainApplyActivity:单位名称");
                DialogUtils.showBottomSelectDialog(DrillTrainApplyActivity.this, engineerList, new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        // Company and personnel belong to the old engineering, so they are cleared
                        // before the new company list is fetched. For example, switching
                        // engineering empties mCompanyId and uids, disabling submit until both are
                        // picked again.
                        engineeringId = mEngineeringId.get(which);
                        mCompanyId = null;
                        mCompany.getDescText().setText("");
                        uids = "";
                        mSelecs = null;
                        mSelectName.getDescText().setText("");
                        setProJectNameList(mEngineeringId.get(which));
                        mProjecName.getDescText().setText(engineerList.get(which));
                        FileUtil.writeClickToFile("DrillTrainApplyActivity:Dialog:"+which+":engineerList[i]:"+engineerList.get(which));
                        submitColor();
                    }
                });
                break;
            case R.id.company:
                FileUtil.writeClickToFile("DrillTrainApplyActivity:company");
                DialogUtils.showBottomSelectDialog(DrillTrainApplyActivity.this, companyList, new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        // The dialog index selects the ID from the list that runs parallel to the
                        // names shown.
                        mCompanyId = companyListId.get(which);
                        mCompany.getDescText().setText(companyList.get(which));
                        FileUtil.writeClickToFile("DrillTrainApplyActivity:Dialog:"+which+":companyList[i]:"+companyList.get(which));
                        submitColor();
                    }
                });
                break;
            case R.id.level:
                FileUtil.writeClickToFile("DrillTrainApplyActivity:level");
                DialogUtils.showBottomSelectDialog(DrillTrainApplyActivity.this, levels, new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        // The index is sent as text: which = 1 gives "2".
                        level = (which + 1) + "";
                        mLevel.getDescText().setText(levels.get(which));
                        FileUtil.writeClickToFile("DrillTrainApplyActivity:Dialog:"+which+":levels[i]:"+levels.get(which));
                        submitColor();
                    }
                });
                break;
            case R.id.select_name:
                // The person picker needs engineeringId as its query parameter, so it is refused
                // until an engineering is chosen.
                if (TextUtils.isEmpty(engineeringId)) {
                    FileUtil.writeClickToFile("DrillTrainApplyActivity:select_name:未选择工程提示");
                    Toast.makeText(getApplicationContext(), "还未选择工程", Toast.LENGTH_LONG).show();
                    return;
                }
                FileUtil.writeClickToFile("DrillTrainApplyActivity:select_name");
                HashMap<String, Object> queryMap = new HashMap<>();
                queryMap.put("engineeringId", engineeringId);
                Intent people = new Intent(DrillTrainApplyActivity.this, SelectPersonActivity.class);
                SerMap serMap = new SerMap();
                serMap.setMap(queryMap);
                // SerMap wraps the query map so that it can travel as an Intent extra.
                people.putExtra("map", serMap);
                people.putExtra("selectype", 1);
                people.putExtra("selecTilel", "劳务人员");
                people.putExtra("selectBean", mSelecs);
                // Request code 0 marks the personnel result in onActivityResult.
                startActivityForResult(people, 0);
                break;
            case R.id.start_time:
                FileUtil.writeClickToFile("DrillTrainApplyActivity:开始时间");
                // SelectTimeUtils returns the time as a string, which is stored and shown as it
                // is.
                SelectTimeUtils.setData(this, time -> {
                    startTime = time;
                    mStartTime.getDescText().setText(time);
                    submitColor();
                });
                break;
            case R.id.end_time:
                FileUtil.writeClickToFile("DrillTrainApplyActivity:结束时间");
                SelectTimeUtils.setData(this, time -> {
                    endTime = time;
                    mEndTime.getDescText().setText(time);
                    submitColor();
                });
                break;
            case R.id.train_type:
                FileUtil.writeClickToFile("DrillTrainApplyActivity:train_type");
                DialogUtils.showBottomSelectDialog(DrillTrainApplyActivity.this, trainTypes, new DialogCallBack() {
                    @Override
                    public void onClick(int which) {
                        // The type's server value, not the dialog index, becomes the category.
                        category = mEntityList.get(which).getValue();
                        categoryChosen = true;
                        mTrainType.getDescText().setText(trainTypes.get(which));
                        FileUtil.writeClickToFile("DrillTrainApplyActivity:Dialog:"+which+":trainTypes[i]:"+trainTypes.get(which));
                        submitColor();
                    }
                });
                break;
            case R.id.auditorRi:
                // Opens the recipient picker with message type 5; the chosen person's nickname is
                // shown and their ID kept for submit.
                new MessageRecipientHelper(this).setMessageType(5).start((MessageRecipientBean current) -> {
                    auditorRi.setDescText(current.getNickname());
                    auditUserId = current.getId();
                });
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled results are ignored; only RESULT_OK results are read from data.
        if (RESULT_OK == resultCode) {
            if (requestCode == 0) {
                // The selection list replaces mSelecs, so the next picker launch starts from it.
                mSelecs = (ArrayList<SelectReceiverEntity>) data.getSerializableExtra("selectdata");
                StringBuffer sb = new StringBuffer();
                StringBuffer uidSb = new StringBuffer();
                // Joins names and IDs in the same order: receivers A (ID 7) and B (ID 9) give
                // "A,B," and "7,9,", trimmed below to "A,B" and "7,9".
                for (SelectReceiverEntity receiver : mSelecs) {
                    String personnelName = receiver.getPersonnelName();
                    String personnelId = receiver.getPersonnelId();
                    sb.append(personnelName).append(",");
                    uidSb.append(personnelId).append(",");
                }
                // drop the trailing separator, if any
                if (sb.length() > 0) {
                    sb.deleteCharAt(sb.length() - 1);
                }
                if (uidSb.length() > 0) {
                    uidSb.deleteCharAt(uidSb.length() - 1);
                }
                String names = sb.toString();
                // An empty selection leaves uids as "", which keeps submit disabled.
                uids = uidSb.toString();
                mSelectName.getDescText().setText(names);
                submitColor();
            }
            if (requestCode == TRAINTITLE) {
                // An empty result hides the title view. The empty text also keeps submit disabled.
                // The button state is re-checked once the title is set.
                String titleContent = data.getStringExtra("content");
                if (!(TextUtils.isEmpty(titleContent))) {
                    mTvTitle.setVisibility(View.VISIBLE);
                } else {
                    mTvTitle.setVisibility(View.GONE);
                }
                mTvTitle.setText(titleContent);
                submitColor();
            }
            // Handled like the title: empty text hides the location view and keeps submit
            // disabled.
            if (requestCode == TRAINLOCALE) {
                String localeContent = data.getStringExtra("content");
                if (!(TextUtils.isEmpty(localeContent))) {
                    mTvDrilltrainLocale.setVisibility(View.VISIBLE);
                } else {
                    mTvDrilltrainLocale.setVisibility(View.GONE);
                }
                mTvDrilltrainLocale.setText(localeContent);
                submitColor();

            }
        }
    }

}
