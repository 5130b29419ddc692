/*
 * Loads an existing drill or training record by its trainingId, fills the form with it, lets the
 * user edit fields, and sends the whole edited record back. All edits flow into one shared params
 * map: setViewByData seeds it through collectParams, then click handlers, text watchers, picker
 * callbacks and onActivityResult overwrite single keys. submitColor reruns after changes to the
 * required inputs (both images, content, type and, for type 1, a team) and gates the title-bar
 * submit button. Company and team choices depend on engineeringId, so picking an engineering
 * reloads the company list and clears companyId.
 */
package com.dralevo.gondi.module.workdesk.ui.drilltrain;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;

import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.CompanyListEntity;
import com.dralevo.gondi.entity.EngineerEntity;
import com.dralevo.gondi.entity.SelectReceiverEntity;
import com.dralevo.gondi.entity.TrainDetailBean;
import com.dralevo.gondi.entity.TypeEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.AddPhotoSingleton;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.workdesk.ui.EditContentActivity;
import com.dralevo.gondi.module.workdesk.ui.drilltrain.bean.TeamBean;
import com.dralevo.gondi.module.workdesk.ui.worker.TeamData;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.SelectTimeUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DrillTrainModifyActivity extends BaseActivity {
    @BindView(R.id.auditorRi)
    RelativeItem auditorRi;

    @BindView(R.id.tv_drilltrain_locale)
    TextView mTvDrilltrainLocale;
    @BindView(R.id.select_name)
    RelativeItem mSelectName;
    @BindView(R.id.level)
    RelativeItem mLevel;
    @BindView(R.id.rl_drilltrain_locale)
    RelativeItem mLocale;
    @BindView(R.id.train_type)
    RelativeItem mTrainType;
    @BindView(R.id.tv_title)
    TextView mTvTitle;
    @BindView(R.id.train_team)
    RelativeItem mTrainTeam;
    @BindView(R.id.rl_title)
    RelativeItem mRlTitle;
    @BindView(R.id.et_content)
    EditText mContentEt;
    @BindView(R.id.et_remark)
    EditText mRemarkEt;
    @BindView(R.id.multi_image_view)
    MultiPictureView mMultiImageView;
    @BindView(R.id.multi_image_view1)
    MultiPictureView mMultiImageView1;
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    /**
     * Team picked in the team dialog; reset to null when the type changes away from 1.
     */
    private TeamData teamData;
    /**
     * Engineering the record belongs to, first from the detail and then from the engineering
     * dialog; getTeamList queries teams for this id.
     */
    private String engineeringId;
    @BindView(R.id.flowlayout)
    TagFlowLayout mFlowLayout; //选择执行人
    @BindView(R.id.company)
    RelativeItem mCompany;
    @BindView(R.id.projectName)
    RelativeItem mProjecName;  //所属工程
    @BindView(R.id.startTime)
    RelativeItem mStartTime;
    @BindView(R.id.endTime)
    RelativeItem mEndTime;

    private TextView submitBtn;

    /**
     * Id of the record being edited, read from the launching Intent; it is the only key put into
     * params before the detail loads.
     */
    private String trainingId;
    private String projectId;
    /**
     * engineerList and mEngineeringId are parallel: a dialog index i gives the name at i and the
     * id at i.
     */
    List<String> engineerList = new ArrayList<>();
    List<String> mEngineeringId = new ArrayList<>();
    /**
     * Parallel name and id lists for the company dialog, refilled by setProJectNameList each time
     * an engineering is loaded.
     */
    List<String> companyList = new ArrayList<>();
    List<String> companyListId = new ArrayList<>();
    /**
     * Index + 1 is the level code: 公司级 is 1, 项目级 2, 班组 3, matching getLevelType in the detail.
     */
    List<String> levels = Arrays.asList("公司级", "项目级", "班组");
    /**
     * Display names of mEntityList in the same order, so a dialog index picks the same entry in
     * both.
     */
    List<String> trainTypes = new ArrayList<>();
    private List<TypeEntity> mEntityList = new ArrayList<>();
    private ArrayList<SelectReceiverEntity> mSelecs;

    private TrainDetailBean mTrainDetailBean;
    private String category;
    /**
     * Request body for the update, shared by every handler; each edit overwrites one key and
     * submit sends the map as it stands.
     */
    private Map<String, Object> params;
    /**
     * Slot 0 holds the overall image URL, slot 1 the detail image URL, only as loaded from the
     * detail.
     */
    private String[] photos = new String[2];
    /**
     * Current URLs of the two images; a delete sets one to empty, and submit stays disabled until
     * both are non-empty again.
     */
    private String wholeFileUrl;
    private String detailFileUrl;
    List<String> listName = Arrays.asList("选择图库", "拍照");
    /**
     * Request codes for EditContentActivity, told apart in onActivityResult.
     */
    private static final int TRAINTITLE = 21;
    private static final int TRAINLOCALE = 22;
    @BindView(R.id.tv_select_num)
    TextView mSelectNumTv;//选中人员个数

    @Override
    protected void initView() {
        // The title bar's right text acts as submit; it starts disabled and only submitColor turns
        // it on.
        submitBtn = mTitleBar.getRightTextView();
        submitBtn.setEnabled(false);
    }

    @Override
    protected void initData() {
        params = new HashMap<>();
        trainingId = getIntent().getStringExtra("trainingId");
        params.put("trainingId", trainingId);
        projectId = SPEngine.getSPEngine().getObjectFromShare().getProjectId();//项目id

        // Engineering choices come from the engineeringList object stored with SPEngine, split
        // into the parallel name and id lists.
        EngineerEntity entity = (EngineerEntity) SPEngine.getSPEngine().getObjectFromShare("engineeringList");
        for (EngineerEntity.EngineeringListBean bean : entity.getEngineeringList()) {
            engineerList.add(bean.getEngineeringName());
            mEngineeringId.add(bean.getEngineeringId());
        }
        // Training types are loaded before the detail request, because setViewByData maps the
        // detail's type value to a name through mEntityList.
        mEntityList = (List<TypeEntity>) SPEngine.getSPEngine().getObjectFromShare("train_type");
        for (int i = 0; i < mEntityList.size(); i++) {
            trainTypes.add(mEntityList.get(i).getName());
        }

        // The loaded detail bean is passed to setViewByData, which fills the form and seeds
        // params.
        DrillTrainModel.getTrainDetail(this, trainingId, mTrainDetailBean -> setViewByData(mTrainDetailBean));
    }

    /**
     * Fills the views from the loaded record, then seeds params, refreshes the submit state and
     * loads the company list for the record's engineering.
     */
    private void setViewByData(TrainDetailBean mTrainDetailBean) {
        this.mTrainDetailBean = mTrainDetailBean;
        mProjecName.getDescText().setText(mTrainDetailBean.getEngineeringName());
        engineeringId = mTrainDetailBean.getEngineeringId();
        mCompany.getDescText().setText(mTrainDetailBean.getCompanyName());
        mTvDrilltrainLocale.setVisibility(View.VISIBLE);
        mTvDrilltrainLocale.setText(mTrainDetailBean.getAddress());
        // levelType is 1-based, so a level of 2 reads index 1 and shows 项目级.
        mLevel.getDescText().setText(levels.get(mTrainDetailBean.getLevelType() - 1));
        for (int i = 0; i < mEntityList.size(); i++) {
            // Type values are compared as text against the detail's string type, e.g. value 1
            // becomes "1" and matches. There is no break, so if several entries match, the last
            // one's name stays.
            if (("" + mEntityList.get(i).getValue()).equals(mTrainDetailBean.getTrainingType())) {
                mTrainType.getDescText().setText(mEntityList.get(i).getName());
            }
        }
        // The team row is shown for type "1", with the team name if any. Otherwise it is
        // hidden and its text cleared.
        if ("1".equals(mTrainDetailBean.getTrainingType())) {
            mTrainTeam.setVisibility(View.VISIBLE);
            mTrainTeam.setDescText(TextUtils.isEmpty(mTrainDetailBean.getTeamName()) ? "" : mTrainDetailBean.getTeamName());
        } else {
            mTrainTeam.setVisibility(View.GONE);
            mTrainTeam.setDescText("");
        }
        mTvTitle.setVisibility(View.VISIBLE);
        mTvTitle.setText(mTrainDetailBean.getTitle());
        mContentEt.setText(mTrainDetailBean.getContent());
        mStartTime.getDescText().setText(mTrainDetailBean.getStartTime());
        mEndTime.getDescText().setText(mTrainDetailBean.getEndTime());

        // Shows the executor count, e.g. 3 personnels give "3人"; the list is only displayed here,
        // never edited.
        mSelectNumTv.setText(mTrainDetailBean.getPersonnels().size() + "人");

        // Each personnel becomes one inflated tag showing its name.
        mFlowLayout.setAdapter(new TagAdapter<TrainDetailBean.PersonnelsBean>(mTrainDetailBean.getPersonnels()) {
            @Override
            public View getView(FlowLayout parent, int position, TrainDetailBean.PersonnelsBean bean) {
                View convertView = LayoutInflater.from(DrillTrainModifyActivity.this).inflate(R.layout.item_content_flowlayout,
                        mFlowLayout, false);
                TextView tag = (TextView) convertView.findViewById(R.id.tv_slect_name);
                tag.setText(bean.getPersonnelName());
                return convertView;
            }
        });
        auditorRi.setDescText(mTrainDetailBean.getAuditUserName());
        mRemarkEt.setText(mTrainDetailBean.getRemark());
        // Server paths go through CommonHelper.handleNetUrl before being shown; this handled URL,
        // not the raw one, is what submit sends unless the image is replaced.
        if (!TextUtils.isEmpty(mTrainDetailBean.getWholeFileUrl())) {
            wholeFileUrl = CommonHelper.handleNetUrl(mTrainDetailBean.getWholeFileUrl());
            photos[0] = wholeFileUrl;
            mMultiImageView.addItem(Uri.parse(photos[0]));
        }

        if (!TextUtils.isEmpty(mTrainDetailBean.getDetailFileUrl())) {
            detailFileUrl = CommonHelper.handleNetUrl(mTrainDetailBean.getDetailFileUrl());
            photos[1] = detailFileUrl;
            mMultiImageView1.addItem(Uri.parse(photos[1]));
        }
        // params is seeded after the views, and submitColor runs after wholeFileUrl and
        // detailFileUrl are set, so the first button state reflects the loaded images.
        collectParams(mTrainDetailBean);
        submitColor();
        setProJectNameList(mTrainDetailBean.getEngineeringId());
    }

    /**
     * Copies the loaded values into params under the request keys, so an untouched field is
     * resubmitted unchanged. teamId is added only when the record has one, which keeps submit
     * disabled for type 1 without a team.
     */
    private void collectParams(TrainDetailBean mTrainDetailBean) {
        category = mTrainDetailBean.getTrainingType();
        params.put("category", mTrainDetailBean.getTrainingType());
        if (!TextUtils.isEmpty(mTrainDetailBean.getTeamId()))
            params.put("teamId", mTrainDetailBean.getTeamId());
        params.put("companyId", mTrainDetailBean.getCompanyId());
        params.put("content", mTrainDetailBean.getContent());
        params.put("remark", mTrainDetailBean.getRemark());
        params.put("startTime", mTrainDetailBean.getStartTime());
        params.put("endTime", mTrainDetailBean.getEndTime());
        params.put("engineeringId", mTrainDetailBean.getEngineeringId());
        params.put("title", mTrainDetailBean.getTitle());
        params.put("address", mTrainDetailBean.getAddress());
        params.put("level", mTrainDetailBean.getLevelType());
        params.put("projectId", mTrainDetailBean.getProjectId());
        // These two raw values are replaced at submit by the current wholeFileUrl and
        // detailFileUrl.
        params.put("wholeFileUrl", mTrainDetailBean.getWholeFileUrl());
        params.put("detailFileUrl", mTrainDetailBean.getDetailFileUrl());
    }

    /**
     * 提交按钮的字体颜色和是否可点
     */
    private void submitColor() {
        // Enables submit only when both images, the content and a type are present. For example,
        // deleting the detail image sets detailFileUrl to "" and the button turns grey and
        // disabled.
        if (!TextUtils.isEmpty(wholeFileUrl) && !TextUtils.isEmpty(detailFileUrl) && !TextUtils.isEmpty(mContentEt.getEditableText().toString()) && !TextUtils.isEmpty(category)) {
            // Type "1" (班组) needs a team, so submit stays disabled until teamId is in params. The
            // category field follows the type loaded from the detail or picked later in the dialog.
            if ("1".equals(category) && params.get("teamId") == null) {
                submitBtn.setTextColor(getResources().getColor(R.color._999999));
                submitBtn.setEnabled(false);
                return;
            }
            submitBtn.setTextColor(getResources().getColor(R.color._3C7AFF));
            submitBtn.setEnabled(true);
        } else {
            submitBtn.setTextColor(getResources().getColor(R.color._999999));
            submitBtn.setEnabled(false);
        }
    }

    @Override
    protected void bindEvent() {
        submitBtn.setOnClickListener(v -> {
            // Image URLs are copied in at click time, because the image callbacks only update the
            // fields, not params.
            params.put("wholeFileUrl", wholeFileUrl);
            params.put("detailFileUrl", detailFileUrl);
            // On success the screen closes with RESULT_OK so the caller can react to the change.
            DrillTrainModel.updateDrillTraining(DrillTrainModifyActivity.this, params, baseResponse -> {
                ToastUtil.showToast("操作成功");
                setResult(Activity.RESULT_OK);
                finish();
            });
        });

        mProjecName.setOnClickListener(v -> {
            FileUtil.writeClickToFile("DrillTrainModifyActivity:单位名称");
            DialogUtils.showBottomSelectDialog(this, engineerList, i -> {
                // i indexes both parallel lists, so the name and id stay paired.
                engineeringId = mEngineeringId.get(i);
                params.put("engineeringId", engineeringId);
                mProjecName.setDescText(engineerList.get(i));
                // Changing the engineering reloads the company list. The companyId in params is
                // cleared until a company is picked again.
                params.remove("companyId");
                mCompany.getDescText().setText("");
                // Reloads companies for the new engineering; the lists are only replaced when the
                // response arrives, so until then the company dialog still shows the old list.
                setProJectNameList(mEngineeringId.get(i));
                FileUtil.writeClickToFile("DrillTrainModifyActivity:Dialog:" + i + ":engineerList[i]:" + engineerList.get(i));
            });

        });

        mCompany.setOnClickListener(v -> {
                    FileUtil.writeClickToFile("DrillTrainModifyActivity:company");
                    // companyList and companyListId share an index, so the picked name and id
                    // match.
                    DialogUtils.showBottomSelectDialog(this, companyList, i -> {
                        params.put("companyId", companyListId.get(i));
                        mCompany.getDescText().setText(companyList.get(i));
                        FileUtil.writeClickToFile("DrillTrainModifyActivity:Dialog:" + i + ":companyList[i]:" + companyList.get(i));
                    });
                }
        );
        mLocale.setOnClickListener(v -> {
            FileUtil.writeClickToFile("DrillTrainModifyActivity:演练培训地点");
            // Opens the text editor with the current address; the result comes back in
            // onActivityResult under TRAINLOCALE.
            EditContentActivity.start(DrillTrainModifyActivity.this, "演练培训地点", mTvDrilltrainLocale.getText().toString(), TRAINLOCALE);
        });

        mLevel.setOnClickListener(v -> {
            FileUtil.writeClickToFile("DrillTrainApplyActivity:level");
            DialogUtils.showBottomSelectDialog(DrillTrainModifyActivity.this, levels, i -> {
                // Dialog index 0 to 2 is stored as level 1 to 3; picking 班组 (index 2) sends level
                // 3.
                params.put("level", i + 1);
                mLevel.setDescText(levels.get(i));
                FileUtil.writeClickToFile("DrillTrainModifyActivity:Dialog:" + i + ":levels[i]:" + levels.get(i));
            });
        });

        mTrainType.setOnClickListener(v -> {
            FileUtil.writeClickToFile("DrillTrainModifyActivity:train_type");
            DialogUtils.showBottomSelectDialog(this, trainTypes, i -> {
                // params gets the raw value, while category keeps its text form for the "1" check
                // in submitColor.
                params.put("category", mEntityList.get(i).getValue());
                category = "" + mEntityList.get(i).getValue();
                mTrainType.getDescText().setText(trainTypes.get(i));
                // setTrainTeam runs before submitColor so that leaving type 1 removes teamId first
                // and the button state reflects that.
                setTrainTeam(mEntityList.get(i).getValue());// 1-班组
                submitColor();
                FileUtil.writeClickToFile("DrillTrainModifyActivity:Dialog:" + i + ":trainTypes[i]:" + trainTypes.get(i));
            });
        });

        mTrainTeam.setOnClickListener(v -> {
            FileUtil.writeClickToFile("DrillTrainApplyActivity:train_team");
            // Teams are fetched fresh on each tap for the current engineeringId, and the dialog
            // opens from the response.
            getTeamList();// 班组信息列表
        });

        mRlTitle.setOnClickListener(v -> {
            FileUtil.writeClickToFile("DrillTrainModifyActivity:演练培训标题");
            EditContentActivity.start(DrillTrainModifyActivity.this, "演练培训标题", mTvTitle.getText().toString(), TRAINTITLE);
        });

        mContentEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Every keystroke writes content and rechecks submit, since empty content disables
                // it.
                params.put("content", s.toString());
                submitColor();
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });


        mStartTime.setOnClickListener(v -> {  //开始时间
            FileUtil.writeClickToFile("DrillTrainModifyActivity:开始时间");
            SelectTimeUtils.setData(this, time -> {
                // The picked time string is stored as is; start and end are set independently,
                // with no ordering check here.
                params.put("startTime", time);
                mStartTime.getDescText().setText(time);
            });
        });

        mEndTime.setOnClickListener(v -> {   //结束时间
            FileUtil.writeClickToFile("DrillTrainModifyActivity:结束时间");
            SelectTimeUtils.setData(this, time -> {
                params.put("endTime", time);
                mEndTime.getDescText().setText(time);
            });
        });

        mRemarkEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Remark is optional, so it is only stored and submitColor is not run.
                params.put("remark", s.toString());
            }


            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        mMultiImageView.setAddClickCallback(view -> {
            FileUtil.writeClickToFile("DrillTrainModifyActivity:添加图片");
            // Index 0 of listName opens the gallery, 1 the camera; both callbacks set wholeFileUrl
            // from the returned url, show the uri and recheck submit.
            DialogUtils.showBottomSelectDialog(this, listName, i -> {
                if (i == 0) {
                    FileUtil.writeClickToFile("DrillTrainModifyActivity:培训整体图片:Dialog:图库");
                    AddPhotoSingleton.INSTANCE.intoGallery(this,
                            (url, uri, name) -> {
                                LogUtils.i("DrillTrainModifyActivity：图库成功回调：{url=" + url + ",uri=" + uri.toString() + ",name=" + name + "}");
                                FileUtil.writeFile("DrillTrainModifyActivity：图库成功回调：{url=" + url + ",uri=" + uri.toString() + ",name=" + name + "}");
                                wholeFileUrl = url;
                                mMultiImageView.addItem(uri);
                                submitColor();
                            });
                } else if (i == 1) {
                    FileUtil.writeClickToFile("DrillTrainModifyActivity:Dialog:相机");
                    AddPhotoSingleton.INSTANCE.intoCamera(this,
                            (url, uri, name) -> {
                                FileUtil.writeFile("DrillTrainModifyActivity：相机成功回调：{url=" + url + ",uri=" + uri.toString() + ",name=" + name + "}");
                                wholeFileUrl = url;
                                mMultiImageView.addItem(uri);
                                submitColor();
                            });
                }
            });
        });
        mMultiImageView.setItemClickCallback((v, i, list) -> {
            FileUtil.writeClickToFile("DrillTrainModifyActivity:图片列表:" + i);
            LogUtils.d("i" + i);
            // Previews the tapped picture by its uri string.
            CommonHelper.preViewImg(DrillTrainModifyActivity.this, list.get(i).toString());
        });
        mMultiImageView.setDeleteClickCallback((v, i) -> {
            FileUtil.writeClickToFile("DrillTrainModifyActivity:图片列表删除:" + i);
            mMultiImageView.removeItem(i);
            // Clearing the URL makes submitColor disable submit until a new overall image is
            // added.
            wholeFileUrl = "";
            submitColor();
        });
        /*detail Image*/
        mMultiImageView1.setAddClickCallback(view -> {
            FileUtil.writeClickToFile("DrillTrainModifyActivity:添加图片");
            // Same gallery or camera choice as the overall image, but it sets detailFileUrl and
            // fills the second picture view.
            DialogUtils.showBottomSelectDialog(this, listName, i -> {
                if (i == 0) {
                    FileUtil.writeClickToFile("DrillTrainModifyActivity:培训细节图片:Dialog:图库");
                    AddPhotoSingleton.INSTANCE.intoGallery(this,
                            (url, uri, name) -> {
                                detailFileUrl = url;
                                mMultiImageView1.addItem(uri);
                                submitColor();
                            });
                } else if (i == 1) {
                    FileUtil.writeClickToFile("DrillTrainModifyActivity:Dialog:相机");
                    AddPhotoSingleton.INSTANCE.intoCamera(this,
                            (url, uri, name) -> {
                                detailFileUrl = url;
                                mMultiImageView1.addItem(uri);
                                submitColor();
                            });
                }
            });
        });
        mMultiImageView1.setItemClickCallback((v, i, list) -> {
            FileUtil.writeClickToFile("DrillTrainModifyActivity:图片列表:" + i);
            LogUtils.d("i" + i);
            CommonHelper.preViewImg(DrillTrainModifyActivity.this, list.get(i).toString());
        });
        mMultiImageView1.setDeleteClickCallback((v, i) -> {
            FileUtil.writeClickToFile("DrillTrainModifyActivity:图片列表删除:" + i);
            mMultiImageView1.removeItem(i);
            // Clearing detailFileUrl disables submit, as with the overall image.
            detailFileUrl = "";
            submitColor();
        });
    }

    /**
     * Asks the server for the companies of one engineering. The local params map here is separate
     * from the update request map. On response both parallel lists are cleared and refilled in the
     * same order.
     */
    private void setProJectNameList(String proJectId) {
        Map<String, Object> params = new HashMap<>();
        params.put("engineeringId", proJectId);

        Map params2 = StringUtils.generateRequestBody(params);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getCompanyList(params2), new ProgressSubscriber<>((SubscriberOnNextListener<List>) list -> {
            companyList.clear();
            companyListId.clear();
            for (CompanyListEntity entity : (List<CompanyListEntity>) list) {
                companyList.add(entity.getCompanyName());   //所属公司
                companyListId.add(entity.getCompanyId());  // Id
            }
        }, this));
    }

    /**
     * Requests the teams for the current engineeringId; a null response opens nothing.
     */
    private void getTeamList() {
        Map<String, Object> params = new HashMap<>();
        params.put("engineeringId", engineeringId);

        Map params2 = StringUtils.generateRequestBody(params);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getProjectTeam(params2), new ProgressSubscriber<>((SubscriberOnNextListener<TeamBean>) bean -> {
            if (bean != null)// 班组信息列表
                selectTeam(bean.getTeamList());
        }, this));
    }

    /**
     * A null or empty list returns without opening a dialog, leaving the current team and teamId
     * as they were.
     */
    private void selectTeam(List<TeamData> teamData) {
        if (null == teamData || teamData.isEmpty()) {
            return;
        }
        List<String> teams = new ArrayList<>();
        for (TeamData m : teamData) {
            teams.add(m.getTeamName());
        }
        DialogUtils.showBottomSelectDialog(this, teams, position -> {
            FileUtil.writeClickToFile("DrillTrainApplyActivity:Dialog:" + position + ":teamList[i]:" + teamData.get(position).getTeamName());
            this.teamData = teamData.get(position);
            mTrainTeam.setDescText(this.teamData.getTeamName());
            // Storing teamId is what lets submitColor enable submit for type 1.
            params.put("teamId", this.teamData.getTeamId());
            submitColor();
        });
    }

    /**
     * Type 1 only shows the team row and keeps any teamId already chosen; any other type hides the
     * row and drops the team, so a stale teamId is not sent.
     */
    private void setTrainTeam(int type) {
        if (type == 1) {
            mTrainTeam.setVisibility(View.VISIBLE);
        } else {
            mTrainTeam.setVisibility(View.GONE);
            mTrainTeam.setDescText("");
            teamData = null;
            params.remove("teamId");
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled edits are ignored; an OK result overwrites the key even when the returned text
        // is empty, and empty text hides the view.
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                case TRAINTITLE:
                    if (data != null) {
                        String mTvTitles = data.getStringExtra("content");
                        params.put("title", mTvTitles);
                        if (!TextUtils.isEmpty(mTvTitles)) {
                            mTvTitle.setVisibility(View.VISIBLE);
                        } else {
                            mTvTitle.setVisibility(View.GONE);
                        }
                        mTvTitle.setText(mTvTitles);
                    }
                    break;
                case TRAINLOCALE:
                    if (data != null) {
                        String mTvDrilltrainLocales = data.getStringExtra("content");
                        params.put("address", mTvDrilltrainLocales);
                        if (!TextUtils.isEmpty(mTvDrilltrainLocales)) {
                            mTvDrilltrainLocale.setVisibility(View.VISIBLE);
                        } else {
                            mTvDrilltrainLocale.setVisibility(View.GONE);
                        }
                        mTvDrilltrainLocale.setText(mTvDrilltrainLocales);
                    }

                    break;
            }
        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_drill_train_modify;
    }
}
