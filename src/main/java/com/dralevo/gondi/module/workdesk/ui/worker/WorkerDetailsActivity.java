/*
 * Shows one worker's record and lets the user edit it field by field. A details request keyed by
 * the personnelId extra fills every row, the work-type and material lists, the certificate block
 * and the contract block, and keeps the response in data; company and team name lists are then
 * fetched for the pickers. Picker rows send their update from this screen and then reload the
 * header fields, while text rows, work types and contract fields open another activity under a
 * request code and copy back its result in onActivityResult. Picker rows, text rows and the
 * work-type list first check CommonHelper.isCannotEdit("all") and log each click through FileUtil.
 */
package com.dralevo.gondi.module.workdesk.ui.worker;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.bumptech.glide.Glide;
import com.goyourfly.multi_picture.MultiPictureView;
import com.dralevo.gondi.MyApplication;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.entity.CompanyListEntity;
import com.dralevo.gondi.entity.WorkerDetailsEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.AddPhotoSingleton;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.module.workdesk.adapter.MateriasAdapter;
import com.dralevo.gondi.module.workdesk.adapter.WorkTypesAdapter;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.RelativeItem;
import com.dralevo.gondi.view.TitleBar;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * Keeps data and the ids engineeringId, mCompanyId and practicingId from the last details
 * response; later requests and intents read these fields, so they only hold real values after the
 * first load has returned.
 */
public class WorkerDetailsActivity extends BaseActivity {

    /**
     * Views bound by ButterKnife from activity_worker_details; each RelativeItem row shows its
     * value in getDescText(), and that text is what the edit screens receive as the current value.
     */
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.iv_wprker_img)
    ImageView mIvWprkerImg;
    @BindView(R.id.idCardContainer)
    RelativeLayout idCardContainer;
    @BindView(R.id.iv_idCard_img)
    ImageView idCardImg;
    @BindView(R.id.workerPhotoTv)
    TextView workerPhotoTv;
    @BindView(R.id.personnelName)
    RelativeItem mPersonnelName;
    @BindView(R.id.idCard)
    RelativeItem mIdCard;
    @BindView(R.id.issuingAuthority)
    RelativeItem mIssuingAuthority;
    @BindView(R.id.endValid)
    RelativeItem mEndValid;
    @BindView(R.id.nation)
    RelativeItem mNation;
    @BindView(R.id.sex)
    RelativeItem mSex;
    @BindView(R.id.residenceAddress)
    RelativeItem mResidenceAddress;
    @BindView(R.id.familyAddress)
    RelativeItem mFamilyAddress;
    @BindView(R.id.resideNumber)
    RelativeItem mResideNumber;
    @BindView(R.id.maritalStatusName)
    RelativeItem mMaritalStatusName;
    @BindView(R.id.educationLevelName)
    RelativeItem mEducationLevelName;
    @BindView(R.id.jobNumber)
    RelativeItem mJobNumber;
    @BindView(R.id.phoneNumber)
    RelativeItem mPhoneNumber;
    @BindView(R.id.companyTypeName)
    RelativeItem mCompanyTypeName;
    @BindView(R.id.socialCreditCode)
    RelativeItem mSocialCreditCode;
    @BindView(R.id.isTraining)
    RelativeItem mIsTraining;
    @BindView(R.id.isLeader)
    RelativeItem mIsLeader;
    @BindView(R.id.isReplace)
    RelativeItem mIsReplace;
    @BindView(R.id.teamName)
    RelativeItem mTeamName;
    @BindView(R.id.engineeringName)
    RelativeItem mEngineeringName;
    @BindView(R.id.mCompanyName)
    RelativeItem mCompanyName;
    @BindView(R.id.tv_reason)
    TextView mTvReason;
    @BindView(R.id.recylerview_materias)
    RecyclerView mRecylerviewMaterias;
    @BindView(R.id.certNumberRi)
    RelativeItem certNumberRi;
    @BindView(R.id.firstTimeRi)
    RelativeItem firstTimeRi;
    @BindView(R.id.validTimeRi)
    RelativeItem validTimeRi;
    @BindView(R.id.certFileIv)
    ImageView certFileIv;
    @BindView(R.id.specialTypeView)
    LinearLayout specialTypeView;
    @BindView(R.id.contractNoRi)
    RelativeItem contractNoRi;
    @BindView(R.id.handleDateRi)
    RelativeItem handleDateRi;
    @BindView(R.id.endDateRi)
    RelativeItem endDateRi;
    @BindView(R.id.contractFileMpv)
    MultiPictureView contractFileMpv;
    @BindView(R.id.tv_add_addWorkType)
    TextView mTvAddAddWorkType;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.tv_duration)
    TextView mTvDuration;

    List<String> listName = Arrays.asList("选择图库", "拍照");
    /**
     * Picker option lists; the chosen index, not the text, is what goes to the server, with an
     * offset that differs per field (see bindEvent).
     */
    List<String> sexs = Arrays.asList("男", "女");
    List<String> educationLevel = Arrays.asList("初中", "高中", "中专",
            "大专 ", "本科 ", "硕士 ", "博士 ");
    List<String> maritalStatus = Arrays.asList("未婚", "已婚");
    /**
     * Indexes 0 and 1 of this list are sent unchanged for isTraining, isLeader and isReplace.
     */
    List<String> yesOrNos = Arrays.asList("否", "是");
    /**
     * Company name to id, filled by setCompanyNameList; CompanyNames keeps the same names in
     * response order for the picker. A repeated name keeps only its last id in the map but appears
     * twice in the list.
     */
    HashMap<String, String> companyMap = new HashMap<>();
    List<String> CompanyNames = new ArrayList<>();
    /**
     * Team name to id and the picker's name list, rebuilt by setTeamNameList for the current
     * company and project.
     */
    Map<String, String> teamMap = new HashMap<>();
    List<String> teamNames = new ArrayList<>();
    /**
     * Set from the launching intent in initData and sent with every request.
     */
    private String personnelId;
    private String engineeringId;
    private String mCompanyId;
    /**
     * Taken from the details response; practicingUpdate needs it, and it is passed on to every
     * edit screen.
     */
    private String practicingId;
    /**
     * The work-type adapter holds this same list object, so getWorkerDetails refills it in place
     * and calls notifyDataSetChanged rather than replacing it.
     */
    private List<WorkerDetailsEntity.WorkTypesBean> workTypes = new ArrayList();
    private WorkTypesAdapter adapter;
    private MateriasAdapter materiasAdapter;
    /**
     * Latest details response; the contract, certificate preview and work-type edit handlers read
     * from it, so they expect a response to have arrived.
     */
    private WorkerDetailsEntity data;
    /**
     * Replaced with a fresh list on each full load and handed to the adapter through setNewData.
     */
    private List<WorkerDetailsEntity.MateriasBean> materiasBeans = new ArrayList();

    /**
     * In the contract file picker, index 0 opens the camera and index 1 the gallery.
     */
    private List<String> selectFileTypeList = Arrays.asList("拍照", "相册");
    /**
     * Created in initView and cleared in onDestroy.
     */
    private DownloadUtil downloadUtil;

    @Override
    protected void onDestroy() {
        // Cleared before super.onDestroy(); this relies on initView having created downloadUtil.
        downloadUtil.clear();
        super.onDestroy();
    }

    @Override
    protected void initView() {
        downloadUtil = new DownloadUtil(this);

        // The adapters are bound to their lists here; bindEvent later attaches a child-click
        // listener to adapter, so it depends on this having run first.
        adapter = new WorkTypesAdapter(R.layout.item_work_type, workTypes);
        mRecylerview.setAdapter(adapter);
        materiasAdapter = new MateriasAdapter(R.layout.item_materias, materiasBeans);
        mRecylerviewMaterias.setAdapter(materiasAdapter);

        // When a material is modified, its file URLs are joined with commas and saved as one
        // string: for URLs a, b and c the request gets "a,b,c". The result stays empty until the
        // first non-empty URL, so leading empty entries add no comma, and an empty list sends an
        // empty string.
        materiasAdapter.setOnModifyCallback(new MateriasAdapter.onModifyCallback() {
            @Override
            public void onCallback(WorkerDetailsEntity.MateriasBean materiasBean) {
                FileUtil.writeClickToFile("WorkerDetailsActivity:setOnModifyCallback:onCallback");
                String keywordStr = "";
                for (WorkerDetailsEntity.MateriasBean.FileUrlsBean fileUrlsBean : materiasBean.getFileUrls()) {
                    if (TextUtils.isEmpty(keywordStr)) {
                        keywordStr = fileUrlsBean.getFileUrl();
                        continue;
                    }
                    keywordStr += "," + fileUrlsBean.getFileUrl();
                }
                LogUtils.d("keywordStr:" + keywordStr);
                updateMateriaFile(materiasBean.getMateriaName(), keywordStr);
            }
        });
    }

    @Override
    protected void initData() {
        // personnelId comes from the launching intent; every request below sends it.
        personnelId = getIntent().getStringExtra("personnelId");
        getWorkerDetails();
    }

    /**
     * Fetches the full record and refreshes everything: work types, materials, company and team
     * pickers, header fields, certificate block and contract block. It runs on first load and
     * again when the work-type screen returns under request code 10.
     */
    private void getWorkerDetails() {
        Map<String, Object> mapR = new HashMap<>();
        mapR.put("personnelId", personnelId);
        Map<String, RequestBody> lastMap = StringUtils.generateRequestBody(mapR);

        // The handling below runs in onNext of a ProgressSubscriber tied to this activity, once
        // per response received.
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().workerDetails(lastMap), new ProgressSubscriber<WorkerDetailsEntity>(new SubscriberOnNextListener<WorkerDetailsEntity>() {
            @Override
            public void onNext(WorkerDetailsEntity workerDetailsEntity) {
                data = workerDetailsEntity;
                workTypes.clear();
                workTypes.addAll(workerDetailsEntity.getWorkTypes());

                adapter.notifyDataSetChanged();
                // The add-work-type link shows only while the list is empty; existing entries are
                // edited through their own row's iv_modify button.
                if (workTypes.size() > 0) {
                    mTvAddAddWorkType.setVisibility(View.GONE);
                } else {
                    mTvAddAddWorkType.setVisibility(View.VISIBLE);
                }

                List<WorkerDetailsEntity.MateriasBean> materias = workerDetailsEntity.getMaterias();
                // A new list is built instead of refilling materiasBeans, and setNewData points
                // the adapter at it.
                materiasBeans = new ArrayList<>();
                materiasBeans.addAll(materias);
                materiasAdapter.setNewData(materiasBeans);

                mEngineeringName.getDescText().setText(workerDetailsEntity.getEngineeringName());
                // Both ids are stored before the list requests because setTeamNameList reads both
                // fields, while the company list takes engineeringId as its argument. Both
                // requests return asynchronously, so until they do the pickers show the previous
                // lists, which are empty on first load.
                engineeringId = workerDetailsEntity.getEngineeringId();
                mCompanyId = workerDetailsEntity.getCompanyId();

                setCompanyNameList(engineeringId);
                setTeamNameList();

                mCompanyName.getDescText().setText(workerDetailsEntity.getCompanyName());
                mSocialCreditCode.getDescText().setText(workerDetailsEntity.getSocialCreditCode());
                mCompanyTypeName.getDescText().setText(workerDetailsEntity.getCompanyTypeName());
                // The avatar URL is the stored image base URL plus the path from the response,
                // whereas the other images go through CommonHelper.handleNetUrl. Loading through
                // the application instance ties the Glide request to the app's lifecycle rather
                // than to this activity's.
                Glide.with(MyApplication.getInstance())
                        .load(SpHelper.getImgBaseUrl() + workerDetailsEntity.getAvatar())
                        .centerCrop()
                        .into(mIvWprkerImg);

                setIdCardImgAndWorkerPhotoTv(workerDetailsEntity);

                mPersonnelName.getDescText().setText(workerDetailsEntity.getPersonnelName());
                mIdCard.getDescText().setText(workerDetailsEntity.getIdCard());
                mIssuingAuthority.getDescText().setText(workerDetailsEntity.getIssuingAuthority());
                // The validity row shows both dates joined by 至, and this combined text is what
                // the edit screen later receives as its value.
                mEndValid.getDescText().setText(workerDetailsEntity.getStartValid() + "至" + workerDetailsEntity.getEndValid());
                mNation.getDescText().setText(workerDetailsEntity.getNation());
                mSex.getDescText().setText(workerDetailsEntity.getSexName());
                mResidenceAddress.getDescText().setText(workerDetailsEntity.getResidenceAddress());
                mFamilyAddress.getDescText().setText(workerDetailsEntity.getFamilyAddress());
                mResideNumber.getDescText().setText(workerDetailsEntity.getResideNumber());
                mMaritalStatusName.getDescText().setText(workerDetailsEntity.getMaritalStatusName());
                mEducationLevelName.getDescText().setText(workerDetailsEntity.getEducationLevelName());
                mJobNumber.getDescText().setText(workerDetailsEntity.getJobNumber());
                mPhoneNumber.getDescText().setText(workerDetailsEntity.getPhoneNumber());

                mTeamName.getDescText().setText(workerDetailsEntity.getTeamName());
                mIsTraining.getDescText().setText(workerDetailsEntity.getIsTraining());
                mIsLeader.getDescText().setText(workerDetailsEntity.getIsLeader());
                mIsReplace.getDescText().setText(workerDetailsEntity.getIsReplace());

                mTvReason.setText(workerDetailsEntity.getRemark());
                practicingId = workerDetailsEntity.getPracticingId();

                // The certificate block is shown only for a special work type that also carries a
                // certificate; in every other case it is hidden.
                if(workerDetailsEntity.isSpecialWorkType()){
                    final WorkerDetailsEntity.PersonCertBean personCertBean = workerDetailsEntity.getPersonCertBean();
                    if (personCertBean == null) {
                        specialTypeView.setVisibility(View.GONE);
                    } else {
                        specialTypeView.setVisibility(View.VISIBLE);
                        certNumberRi.setDescText(personCertBean.getCertNumber());
                        firstTimeRi.setDescText(personCertBean.getFirstTime());
                        validTimeRi.setDescText(personCertBean.getStartValid() + "至" + personCertBean.getEndValid());
                        Glide.with(WorkerDetailsActivity.this)
                                .load(CommonHelper.handleNetUrl(personCertBean.getCertFile()))
                                .placeholder(R.drawable.pic_nopic)
                                .into(certFileIv);
                    }
                }else{
                    specialTypeView.setVisibility(View.GONE);
                }

                // Without a contract the contract rows keep whatever they showed before; with one,
                // loadContractView fills them.
                WorkerDetailsEntity.PersonContractBean personContract = workerDetailsEntity.getPersonContract();
                if (personContract != null) {
                    loadContractView(personContract);
                }
            }
        }, WorkerDetailsActivity.this));
    }

    /**
     * Loads only the cut-out image from the response into idCardImg; workerPhotoTv and
     * idCardContainer are left as they are.
     */
    private void setIdCardImgAndWorkerPhotoTv(WorkerDetailsEntity workerDetailsEntity) {
        Glide.with(MyApplication.getInstance())
                .load(CommonHelper.handleNetUrl(workerDetailsEntity.getCutOutImg()))
                .centerCrop()
                .into(idCardImg);
    }

    /**
     * Re-fetches the same record but only replaces data, without touching any view.
     * onActivityResult calls it after a new contract is added, so later contract date and file
     * edits read that contract's id from data.
     */
    private void updateContractInfo() {
        Map<String, Object> mapR = new HashMap<>();
        mapR.put("personnelId", personnelId);
        Map<String, RequestBody> lastMap = StringUtils.generateRequestBody(mapR);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().workerDetails(lastMap), new ProgressSubscriber<WorkerDetailsEntity>(new SubscriberOnNextListener<WorkerDetailsEntity>() {
            @Override
            public void onNext(WorkerDetailsEntity workerDetailsEntity) {
                data = workerDetailsEntity;
            }
        }, WorkerDetailsActivity.this));
    }

    /**
     * Fills the contract rows. The file is added only while the picture view is empty, so a full
     * reload after a work-type edit does not add the same image a second time.
     */
    private void loadContractView(WorkerDetailsEntity.PersonContractBean personContract) {
        contractNoRi.setDescText(personContract.getContractNo());
        handleDateRi.setDescText(personContract.getHandleDate());
        endDateRi.setDescText(personContract.getEndDate());
        String contractFile = personContract.getContractFile();
        if (!TextUtils.isEmpty(contractFile) && contractFileMpv.getCount() == 0) {
            contractFileMpv.addItem(Uri.parse(CommonHelper.handleNetUrl(contractFile)));
        }
    }

    /**
     * Reload used after a picker edit; it refreshes the header fields, the ids and the picker
     * lists, but leaves the work types, materials, certificate block and contract views untouched.
     * The ids are replaced before setTeamNameList runs, so after a company change the team picker
     * follows the company the server now reports.
     */
    private void resetWorkerDetails() {
        Map<String, Object> mapR = new HashMap<>();
        mapR.put("personnelId", personnelId);
        Map<String, RequestBody> lastMap = StringUtils.generateRequestBody(mapR);

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().workerDetails(lastMap), new ProgressSubscriber<WorkerDetailsEntity>(new SubscriberOnNextListener<WorkerDetailsEntity>() {
            @Override
            public void onNext(WorkerDetailsEntity workerDetailsEntity) {
                data = workerDetailsEntity;
                mEngineeringName.getDescText().setText(workerDetailsEntity.getEngineeringName());
                engineeringId = workerDetailsEntity.getEngineeringId();
                mCompanyId = workerDetailsEntity.getCompanyId();

                setCompanyNameList(engineeringId);
                setTeamNameList();

                mCompanyName.getDescText().setText(workerDetailsEntity.getCompanyName());
                mSocialCreditCode.getDescText().setText(workerDetailsEntity.getSocialCreditCode());
                mCompanyTypeName.getDescText().setText(workerDetailsEntity.getCompanyTypeName());
                Glide.with(MyApplication.getInstance())
                        .load(SpHelper.getImgBaseUrl() + workerDetailsEntity.getAvatar())
                        .centerCrop()
                        .into(mIvWprkerImg);

                setIdCardImgAndWorkerPhotoTv(workerDetailsEntity);

                mPersonnelName.getDescText().setText(workerDetailsEntity.getPersonnelName());
                mIdCard.getDescText().setText(workerDetailsEntity.getIdCard());
                mIssuingAuthority.getDescText().setText(workerDetailsEntity.getIssuingAuthority());
                mEndValid.getDescText().setText(workerDetailsEntity.getStartValid() + "至" + workerDetailsEntity.getEndValid());
                mNation.getDescText().setText(workerDetailsEntity.getNation());
                mSex.getDescText().setText(workerDetailsEntity.getSexName());
                mResidenceAddress.getDescText().setText(workerDetailsEntity.getResidenceAddress());
                mFamilyAddress.getDescText().setText(workerDetailsEntity.getFamilyAddress());
                mResideNumber.getDescText().setText(workerDetailsEntity.getResideNumber());
                mMaritalStatusName.getDescText().setText(workerDetailsEntity.getMaritalStatusName());
                mEducationLevelName.getDescText().setText(workerDetailsEntity.getEducationLevelName());
                mJobNumber.getDescText().setText(workerDetailsEntity.getJobNumber());
                mPhoneNumber.getDescText().setText(workerDetailsEntity.getPhoneNumber());

                mTeamName.getDescText().setText(workerDetailsEntity.getTeamName());
                mIsTraining.getDescText().setText(workerDetailsEntity.getIsTraining());
                mIsLeader.getDescText().setText(workerDetailsEntity.getIsLeader());
                mIsReplace.getDescText().setText(workerDetailsEntity.getIsReplace());

                mTvReason.setText(workerDetailsEntity.getRemark());
                practicingId = workerDetailsEntity.getPracticingId();
            }
        }, WorkerDetailsActivity.this));
    }

    /**
     * Rebuilds both company structures from scratch on each response, so names from an earlier
     * project do not linger.
     */
    private void setCompanyNameList(String engineeringId) {
        final Map<String, Object> map = new HashMap<>();
        map.put("engineeringId", engineeringId);
        Map requestBody = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getCompanyList(requestBody), new ProgressSubscriber<List<CompanyListEntity>>((companyList -> {
            companyMap = new HashMap<>();
            CompanyNames = new ArrayList<>();
            for (CompanyListEntity listEntity : companyList) {
                String companyName = listEntity.getCompanyName();
                String companyId = listEntity.getCompanyId();
                companyMap.put(companyName, companyId);
                CompanyNames.add(companyName);
            }
        }), WorkerDetailsActivity.this));
    }

    /**
     * Sends the map without generateRequestBody, unlike the details request, and reads companyId
     * and engineeringId from the fields, so both must be set before it is called.
     */
    private void setTeamNameList() {
        final Map<String, Object> map = new HashMap<>();
        map.put("companyId", mCompanyId);
        map.put("engineeringId", engineeringId);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getCompanyTeamList(map), new ProgressSubscriber<TeamEntity>(new SubscriberOnNextListener<TeamEntity>() {
            @Override
            public void onNext(TeamEntity teamEntity) {
                // Each response replaces both structures, so the teams of a previously selected
                // company are dropped.
                List<TeamData> attTeams = teamEntity.getAttTeams();
                teamMap = new HashMap<>();
                teamNames = new ArrayList<>();
                for (TeamData team : attTeams) {
                    String teamName = team.getTeamName();
                    String teamId = team.getTeamId();
                    teamMap.put(teamName, teamId);
                    teamNames.add(teamName);
                }
            }
        }, WorkerDetailsActivity.this));
    }

    /**
     * Adds personnelId and engineeringId to the caller's map and sends it as a plain map; on
     * success it reloads through resetWorkerDetails, which also fetches the team list for the
     * newly chosen company.
     */
    private void updateCompany(Map<String, Object> map) {
        map.put("personnelId", personnelId);
        map.put("engineeringId", engineeringId);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().updateCompany(map), new ProgressSubscriber<Object>(new SubscriberOnNextListener() {
            @Override
            public void onNext(Object o) {
                Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
                resetWorkerDetails();
            }
        }, WorkerDetailsActivity.this));
    }

    /**
     * Adds personnelId to the caller's map and sends one person field, such as sex or
     * educationLevel; success shows a toast and reloads the header fields.
     */
    private void workerDetailsUpdate(Map<String, Object> map) {
        map.put("personnelId", personnelId);
        Map<String, RequestBody> lastMap = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().workerDetailsUpdate(lastMap), new ProgressSubscriber<Object>(o -> {
            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
            resetWorkerDetails();
        }, WorkerDetailsActivity.this));
    }

    /**
     * Updates a field of the worker's practicing record, keyed by practicingId from the last load;
     * the team picker and the three yes/no rows use it.
     */
    private void practicingUpdate(Map<String, Object> map) {
        map.put("personnelId", personnelId);
        map.put("practicingId", practicingId);
        Map<String, RequestBody> lastMap = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().updatePracticing(lastMap), new ProgressSubscriber<Object>(o -> {
            Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
            resetWorkerDetails();
        }, WorkerDetailsActivity.this));
    }

    /**
     * Saves one material's comma-joined URL string. Success only shows a toast and nothing is
     * reloaded, so the list keeps the adapter's own state.
     */
    private void updateMateriaFile(String materiaName, String fileUrls) {
        Map map = new HashMap();
        map.put("materiaName", materiaName);
        map.put("fileUrls", fileUrls);
        map.put("personnelId", personnelId);

        LogUtils.d("map:" + map.toString());
        Map<String, RequestBody> lastMap = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().updateMateriaFile(lastMap), new ProgressSubscriber<>(new SubscriberOnNextListener<Object>() {
            @Override
            public void onNext(Object o) {
                Toast.makeText(getApplicationContext(), "修改成功", Toast.LENGTH_SHORT).show();
            }
        }, WorkerDetailsActivity.this));
    }

    @Override
    protected void bindEvent() {
        mCompanyName.setOnClickListener(v -> {
            if (CommonHelper.isCannotEdit("all")) {
                FileUtil.writeClickToFile("WorkerDetailsActivity:单位名称：无操作权限");
                ToastUtil.showNoAuthority();
                return;
            }
            FileUtil.writeClickToFile("WorkerDetailsActivity:单位名称");
            // The dialog lists CompanyNames as last loaded; the chosen name is mapped back to its
            // id through companyMap.
            DialogUtils.showSelectDialog(WorkerDetailsActivity.this, CompanyNames, which -> {
                String companyName = CompanyNames.get(which);
                FileUtil.writeClickToFile("WorkerDetailsActivity:单位名称:dialog:"+companyName);
                mCompanyName.getDescText().setText(companyName);
                // mCompanyId changes locally before the request is sent; resetWorkerDetails later
                // overwrites it with the value from the server.
                mCompanyId = companyMap.get(companyName);
                updateCompany(CommonHelper.getMap("companyId", mCompanyId));
            });
        });

        mSex.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("WorkerDetailsActivity:性别：无操作权限");
                    ToastUtil.showNoAuthority();
                    return;
                }
                FileUtil.writeClickToFile("WorkerDetailsActivity:性别");
                DialogUtils.showBottomSelectDialog(WorkerDetailsActivity.this, sexs, new DialogUtils.BottomOperateClick() {
                    @Override
                    public void onClickPosition(int what) {
                        FileUtil.writeClickToFile("WorkerDetailsActivity:性别:"+sexs.get(what));
                        mSex.getDescText().setText(sexs.get(what));
                        // The server value is the index plus one: the first entry sends 1, the
                        // second sends 2.
                        Map<String, Object> map = CommonHelper.getMap("sex", what + 1);
                        workerDetailsUpdate(map);
                    }
                });
            }
        });

        mMaritalStatusName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("WorkerDetailsActivity:婚姻情况：无操作权限");
                    ToastUtil.showNoAuthority();
                    return;
                }
                FileUtil.writeClickToFile("WorkerDetailsActivity:婚姻情况");
                DialogUtils.showBottomSelectDialog(WorkerDetailsActivity.this, maritalStatus, new DialogUtils.BottomOperateClick() {
                    @Override
                    public void onClickPosition(int what) {
                        LogUtils.d("what:" + what);
                        FileUtil.writeClickToFile("WorkerDetailsActivity:婚姻情况:dialog:"+maritalStatus.get(what));
                        mMaritalStatusName.getDescText().setText(maritalStatus.get(what));
                        // Marital status sends the index itself, 0 or 1, with no offset.
                        Map<String, Object> map = CommonHelper.getMap("maritalStatus", what);
                        workerDetailsUpdate(map);
                    }
                });
            }
        });


        mEducationLevelName.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("WorkerDetailsActivity:教育水平：无操作权限");
                    ToastUtil.showNoAuthority();
                    return;
                }

                FileUtil.writeClickToFile("WorkerDetailsActivity:教育水平");
                DialogUtils.showBottomSelectDialog(WorkerDetailsActivity.this, educationLevel, new DialogUtils.BottomOperateClick() {
                    @Override
                    public void onClickPosition(int what) {
                        FileUtil.writeClickToFile("WorkerDetailsActivity:教育水平:dialog:"+educationLevel.get(what));
                        mEducationLevelName.getDescText().setText(educationLevel.get(what));
                        // Education level is offset by one as well, so the seven entries send 1 to
                        // 7.
                        Map<String, Object> map = CommonHelper.getMap("educationLevel", what + 1);
                        workerDetailsUpdate(map);
                    }
                });
            }
        });

        mTeamName.setOnClickListener(v -> {
            if (CommonHelper.isCannotEdit("all")) {
                FileUtil.writeClickToFile("WorkerDetailsActivity:班组名称：无操作权限");
                ToastUtil.showNoAuthority();
                return;
            }
            FileUtil.writeClickToFile("WorkerDetailsActivity:班组名称");
            // The picked name is mapped to its id through teamMap and saved on the practicing
            // record, not through workerDetailsUpdate.
            DialogUtils.showBottomSelectDialog(WorkerDetailsActivity.this, teamNames, (value) -> {
                mTeamName.getDescText().setText(teamNames.get(value));
                practicingUpdate(CommonHelper.getMap("teamId", teamMap.get(teamNames.get(value))));
            });
        });
        mIsTraining.setOnClickListener(v -> {
            if (CommonHelper.isCannotEdit("all")) {
                FileUtil.writeClickToFile("WorkerDetailsActivity:岗前培训：无操作权限");
                ToastUtil.showNoAuthority();
                return;
            }
            FileUtil.writeClickToFile("WorkerDetailsActivity:岗前培训");
            DialogUtils.showBottomSelectDialog(WorkerDetailsActivity.this, yesOrNos, (value) -> {
                FileUtil.writeClickToFile("WorkerDetailsActivity:岗前培训:dialog:"+yesOrNos.get(value));
                mIsTraining.getDescText().setText(yesOrNos.get(value));
                // The yes/no index goes out unchanged: 0 for the first entry, 1 for the second.
                practicingUpdate(CommonHelper.getMap("isTraining", value));
            });
        });
        mIsLeader.setOnClickListener(v -> {
            if (CommonHelper.isCannotEdit("all")) {
                FileUtil.writeClickToFile("WorkerDetailsActivity:是否组长：无操作权限");
                ToastUtil.showNoAuthority();
                return;
            }
            FileUtil.writeClickToFile("WorkerDetailsActivity:是否组长");
            DialogUtils.showBottomSelectDialog(WorkerDetailsActivity.this, yesOrNos, (value) -> {
                FileUtil.writeClickToFile("WorkerDetailsActivity:是否组长:dialog:"+yesOrNos.get(value));
                mIsLeader.getDescText().setText(yesOrNos.get(value));
                practicingUpdate(CommonHelper.getMap("isLeader", value));
            });
        });
        mIsReplace.setOnClickListener(v -> {
            if (CommonHelper.isCannotEdit("all")) {
                FileUtil.writeClickToFile("WorkerDetailsActivity:是否替工：无操作权限");
                ToastUtil.showNoAuthority();
                return;
            }
            FileUtil.writeClickToFile("WorkerDetailsActivity:是否替工");
            DialogUtils.showBottomSelectDialog(WorkerDetailsActivity.this, yesOrNos, (value) -> {
                FileUtil.writeClickToFile("WorkerDetailsActivity:是否替工:dialog:"+yesOrNos.get(value));
                mIsReplace.getDescText().setText(yesOrNos.get(value));
                practicingUpdate(CommonHelper.getMap("isReplace", value));
            });
        });

        // Only the iv_modify child is handled. It opens WorkTypeUpdataActivity for that row with
        // its type name, id and certificate plus the record's special flag, under request code 10,
        // so the whole page reloads on return.
        adapter.setOnItemChildClickListener((adapter, view, position) -> {
            switch (view.getId()) {
                case R.id.iv_modify:
                    if (CommonHelper.isCannotEdit("all")) {
                        FileUtil.writeClickToFile("WorkerDetailsActivity:列表item：无操作权限");
                        ToastUtil.showNoAuthority();
                        return;
                    }
                    FileUtil.writeClickToFile("WorkerDetailsActivity:列表item:"+position+":修改");
                    Intent intent = new Intent(WorkerDetailsActivity.this, WorkTypeUpdataActivity.class);
                    intent.putExtra("personnelId", personnelId);
                    intent.putExtra("typeName", workTypes.get(position).getTypeName());
                    intent.putExtra("workTypeId", workTypes.get(position).getWorkTypeId());
                    intent.putExtra("practicingId", practicingId);
                    intent.putExtra("personCertBean", workTypes.get(position).getPersonCert());
                    intent.putExtra("isSpecial",data.isSpecialWorkType());
                    startActivityForResult(intent, 10);
                    break;
            }
        });

        // With no work type yet, the same screen opens with only the person and practicing ids and
        // no type, again under request code 10.
        mTvAddAddWorkType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("WorkerDetailsActivity:添加工种信息：无操作权限");
                    ToastUtil.showNoAuthority();
                    return;
                }
                FileUtil.writeClickToFile("WorkerDetailsActivity:添加工种信息");
                Intent intent = new Intent(WorkerDetailsActivity.this, WorkTypeUpdataActivity.class);
                intent.putExtra("personnelId", personnelId);
                intent.putExtra("practicingId", practicingId);
                startActivityForResult(intent, 10);
            }
        });

        // Opens the certificate file of the last loaded record in the image previewer.
        certFileIv.setOnClickListener(view -> CommonHelper.preViewImg(this, CommonHelper.handleNetUrl(data.getPersonCertBean().getCertFile())));

        // Contract rows use request codes 11 to 13 and skip the edit-permission check; the two
        // date rows also require a contract number to be shown first.
        contractNoRi.setOnClickListener(view -> updateContract(11, "合同编号", "contractNo", contractNoRi.getDescText().getText().toString()));

        handleDateRi.setOnClickListener(view -> {
            // Checks the displayed number text rather than data, so a number returned by the edit
            // screen moments ago already unlocks the date rows.
            if(TextUtils.isEmpty(contractNoRi.getDescText().getText().toString())) {
                ToastUtil.showToast("请先添加合同编号");
                return;
            }
            updateContract(12, "合同办理日期", "handleDate", handleDateRi.getDescText().getText().toString());
        });

        endDateRi.setOnClickListener(view -> {
            if(TextUtils.isEmpty(contractNoRi.getDescText().getText().toString())) {
                ToastUtil.showToast("请先添加合同编号");
                return;
            }
            updateContract(13, "合同失效日期", "endDate", endDateRi.getDescText().getText().toString());
        });

        // Adding a file requires a contract in data; a newly added number is only there once
        // updateContractInfo has returned.
        contractFileMpv.setAddClickCallback(view -> {
            if (data.getPersonContract() == null) {
                ToastUtil.showToast("请先添加合同编号");
                return;
            }
            DialogUtils.showBottomSelectDialog(WorkerDetailsActivity.this, selectFileTypeList, position -> {
                if (position == 0) {
                    // Either source adds the picked image to the view at once and saves its local
                    // path as the contract file.
                    AddPhotoSingleton.INSTANCE.intoCamera(this, (imgPath, uri, fileName) -> {
                        contractFileMpv.addItem(uri);
                        updateContractFile(imgPath);
                    });
                } else {
                    AddPhotoSingleton.INSTANCE.intoGallery(this, (imgPath, uri, fileName) -> {
                        contractFileMpv.addItem(uri);
                        updateContractFile(imgPath);
                    });
                }
            }).show();
        });
        // Removing an image saves an empty contractFile.
        contractFileMpv.setDeleteClickCallback((view, position) -> {
            contractFileMpv.removeItem(position);
            updateContractFile("");
        });

        contractFileMpv.setItemClickCallback((view, position, images) -> {
            // Previews the first image of the list.
            CommonHelper.preViewImg(this, images.get(0).toString());
        });
    }

    /**
     * Saves the contract with the given file path, resending its id and number from data. The
     * empty callback means the screen is not refreshed after saving.
     */
    private void updateContractFile(String imgPath) {
        WorkerDetailsEntity.PersonContractBean personContract = data.getPersonContract();
        Map map = new HashMap();
        map.put("personnelContractId", personContract.getPersonnelContractId());
        map.put("personnelId", personnelId);
        map.put("contractNo", personContract.getContractNo());
        map.put("contractFile", imgPath);
        WorkerModel.INSTANCE.saveContract(this, map, o -> {

        });
    }

    /**
     * Opens the shared edit screen for one contract field, flagged with isContract. Without a
     * stored contract, or with one lacking an id, the contract number and id extras are sent
     * empty; otherwise the current number and id go along. The result comes back to
     * onActivityResult under requestCode.
     */
    private void updateContract(int requestCode, String title, String key, String value) {
        Intent intent = getPackIntent(title, key, value);
        WorkerDetailsEntity.PersonContractBean personContract = data.getPersonContract();
        if (personContract == null || TextUtils.isEmpty(personContract.getPersonnelContractId())) {
            intent.putExtra("contractNo", "");
            intent.putExtra("personnelContractId", "");
        } else {
            intent.putExtra("contractNoId", personContract.getContractNo());
            intent.putExtra("personnelContractId", personContract.getPersonnelContractId());
        }
        intent.putExtra("isContract", true);
        startActivityForResult(intent, requestCode);
    }

    @OnClick({R.id.personnelName, R.id.idCard, R.id.issuingAuthority, R.id.endValid, R.id.nation, R.id.residenceAddress, R.id.resideNumber, R.id.jobNumber, R.id.phoneNumber, R.id.familyAddress, R.id.tv_reason})
    public void onClick(View view) {
        Intent intent = null;
        int requestCode = 0;
        switch (view.getId()) {
            case R.id.personnelName:
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("WorkerDetailsActivity:姓名：无操作权限");
                    ToastUtil.showNoAuthority();
                    return;
                }
                FileUtil.writeClickToFile("WorkerDetailsActivity:点击跳转到修改界面:姓名");
                intent = getPackIntent("姓名", "personnelName", mPersonnelName.getDescText().getText().toString());
                requestCode = 0;
                break;
            case R.id.idCard:
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("WorkerDetailsActivity:身份证：无操作权限");
                    ToastUtil.showNoAuthority();
                    return;
                }
                FileUtil.writeClickToFile("WorkerDetailsActivity:点击跳转到修改界面:身份证");
                intent = getPackIntent("身份证", "idCard", mIdCard.getDescText().getText().toString());
                requestCode = 1;
                break;
            case R.id.issuingAuthority:
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("WorkerDetailsActivity:签发机关：无操作权限");
                    ToastUtil.showNoAuthority();
                    return;
                }
                FileUtil.writeClickToFile("WorkerDetailsActivity:点击跳转到修改界面:签发机关");
                intent = getPackIntent("签发机关", "issuingAuthority", mIssuingAuthority.getDescText().getText().toString());
                requestCode = 2;
                break;
            case R.id.endValid:
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("WorkerDetailsActivity:有效期日期：无操作权限");
                    ToastUtil.showNoAuthority();
                    return;
                }
                FileUtil.writeClickToFile("WorkerDetailsActivity:点击跳转到修改界面:有效期日期");
                // The value sent is the combined start-and-end text shown in the row, under the
                // key startValid.
                intent = getPackIntent("有效期限", "startValid", mEndValid.getDescText().getText().toString());
                requestCode = 3;
                break;
            case R.id.residenceAddress:
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("WorkerDetailsActivity:户籍地址：无操作权限");
                    ToastUtil.showNoAuthority();
                    return;
                }

                FileUtil.writeClickToFile("WorkerDetailsActivity:点击跳转到修改界面:户籍地址");
                intent = getPackIntent("户籍地址", "residenceAddress", mResidenceAddress.getDescText().getText().toString());
                requestCode = 4;
                break;
            case R.id.resideNumber:
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("WorkerDetailsActivity:居住证号：无操作权限");
                    ToastUtil.showNoAuthority();
                    return;
                }
                FileUtil.writeClickToFile("WorkerDetailsActivity:点击跳转到修改界面:居住证号");
                intent = getPackIntent("居住证号", "resideNumber", mResideNumber.getDescText().getText().toString());
                requestCode = 5;
                break;
            case R.id.jobNumber:
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("WorkerDetailsActivity:工号：无操作权限");
                    ToastUtil.showNoAuthority();
                    return;
                }
                FileUtil.writeClickToFile("WorkerDetailsActivity:点击跳转到修改界面:工号");
                intent = getPackIntent("工人", "jobNumber", mJobNumber.getDescText().getText().toString());
                requestCode = 6;
                break;
            case R.id.phoneNumber:
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("WorkerDetailsActivity:电话号码：无操作权限");
                    ToastUtil.showNoAuthority();
                    return;
                }
                FileUtil.writeClickToFile("WorkerDetailsActivity:点击跳转到修改界面:电话号码");
                intent = getPackIntent("电话号码", "phoneNumber", mPhoneNumber.getDescText().getText().toString());
                requestCode = 7;
                break;
            case R.id.nation:
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("WorkerDetailsActivity:民族：无操作权限");
                    ToastUtil.showNoAuthority();
                    return;
                }
                FileUtil.writeClickToFile("WorkerDetailsActivity:点击跳转到修改界面:民族");
                intent = getPackIntent("民族", "nation", mNation.getDescText().getText().toString());
                requestCode = 14;
                break;
            case R.id.familyAddress:
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("WorkerDetailsActivity:家庭地址：无操作权限");
                    ToastUtil.showNoAuthority();
                    return;
                }
                FileUtil.writeClickToFile("WorkerDetailsActivity:点击跳转到修改界面:家庭地址");
                intent = getPackIntent("家庭地址", "familyAddress", mFamilyAddress.getDescText().getText().toString());
                requestCode = 8;
                break;
            case R.id.tv_reason:
                if (CommonHelper.isCannotEdit("all")) {
                    FileUtil.writeClickToFile("WorkerDetailsActivity:备注：无操作权限");
                    ToastUtil.showNoAuthority();
                    return;
                }
                FileUtil.writeClickToFile("WorkerDetailsActivity:点击跳转到修改界面:备注");
                intent = getPackIntent("备注", "remark", mTvReason.getText().toString());
                requestCode = 9;
                break;
        }
        // Each id in the annotation has a case that either returns or sets intent, so intent is
        // always one of the built intents here.
        startActivityForResult(intent, requestCode);
    }

    /**
     * Builds the ModifyWorkerActivity intent that every field edit uses. personnelId and
     * practicingId are added to each such intent, and the new text comes back as the updataResult
     * extra.
     */
    private Intent getPackIntent(String title, String key, String value) {
        Intent intent = new Intent(this, ModifyWorkerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("personnelId", personnelId);
        intent.putExtra("practicingId", practicingId);
        intent.putExtra("key", key);
        intent.putExtra("value", value);
        return intent;
    }

    /**
     * Same as the three-argument form, plus a boolean flag extra.
     */
    private Intent getPackIntent(String title, String key, String value, boolean haveSfzFy) {
        Intent intent = new Intent(this, ModifyWorkerActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("personnelId", personnelId);
        intent.putExtra("practicingId", practicingId);
        intent.putExtra("key", key);
        intent.putExtra("value", value);
        intent.putExtra("flag", haveSfzFy);
        return intent;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        // Cancelled results change nothing. Inside this method, data is the returned Intent, which
        // shadows the entity field of the same name.
        if (Activity.RESULT_OK == resultCode) {
            String updataResult = data.getStringExtra("updataResult");

            LogUtils.d("updataResult:" + updataResult);
            switch (requestCode) {
                // Codes 0–9 and 11–14 only copy the returned text into the matching row, without a
                // reload. The numbers must stay in step with those set in onClick and bindEvent.
                case 0:
                    mPersonnelName.getDescText().setText(updataResult);
                    break;
                case 1:
                    mIdCard.getDescText().setText(updataResult);
                    break;
                case 2:
                    mIssuingAuthority.getDescText().setText(updataResult);
                    break;
                case 3:
                    mEndValid.getDescText().setText(updataResult);
                    break;
                case 4:
                    mResidenceAddress.getDescText().setText(updataResult);
                    break;
                case 5:
                    mResideNumber.getDescText().setText(updataResult);
                    break;
                case 6:
                    mJobNumber.getDescText().setText(updataResult);
                    break;
                case 7:
                    mPhoneNumber.getDescText().setText(updataResult);
                    break;
                case 8:
                    mFamilyAddress.getDescText().setText(updataResult);
                    break;
                case 9:
                    mTvReason.setText(updataResult);
                    break;
                // A work-type change reloads the whole page; of all the results handled here, only
                // this one refreshes the lists and the certificate block.
                case 10:
                    Toast.makeText(getApplicationContext(), "更新成功", Toast.LENGTH_SHORT).show();
                    getWorkerDetails();
                    break;
                case 11://合同编号
                    contractNoRi.setDescText(updataResult);
                    // An isAddContract result means a new contract was created, so data is
                    // refreshed to pick up its id; otherwise nothing is fetched.
                    boolean isAddContract = data.getBooleanExtra("isAddContract", false);
                    if (isAddContract) {//表示新增合同
                        updateContractInfo();
                    }
                    break;
                case 12://合同办理日期
                    handleDateRi.setDescText(updataResult);
                    break;
                case 13://合同失效日期
                    endDateRi.setDescText(updataResult);
                    break;
                case 14:
                    mNation.getDescText().setText(updataResult);
                    break;
            }

        }
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_worker_details;
    }

}
