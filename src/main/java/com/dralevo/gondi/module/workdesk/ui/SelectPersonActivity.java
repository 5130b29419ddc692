/*
 * Loads a list of people from the server, lets the user pick one or several of them, filters the
 * list by typed text, and returns the picks to the calling screen. initView reads the intent
 * extras (request parameters, title, earlier picks and select mode) and builds the adapter over
 * the shared datas list. initData picks an endpoint from the select mode and the title, and every
 * response goes through the same steps: append to datas, mark earlier picks with
 * transformSelectData, then refresh. bindEvent needs the adapter that initView creates; it wires
 * the selection callbacks, which keep selectReceiverData, the count text and the OK button in
 * step, plus the search-type dialog and the OK button. searchResetData rebuilds searchData from
 * datas on each text change.
 */
package com.dralevo.gondi.module.workdesk.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;

import com.codingending.library.FairySearchView;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.entity.SelectReceiverEntity;
import com.dralevo.gondi.entity.SerMap;
import com.dralevo.gondi.entity.WorkerMainEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.workdesk.adapter.SelectPersonAdpter;
import com.dralevo.gondi.utils.DialogUtils;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.view.TitleBar;
import com.dralevo.gondi.view.dialog.DialogCallBack;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class SelectPersonActivity extends BaseActivity {


    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.icet_search)
    FairySearchView mIcetSearch;
    @BindView(R.id.mRecylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.mTvSelectNum)
    TextView mTvSelectNum;
    @BindView(R.id.mTvOk)
    Button mTvOk;

    /**
     * Request parameters sent with every list query; replaced by the map from the "map" extra when
     * that extra is present, and workerList adds paging keys to it.
     */
    private Map<String, Object> map = new HashMap<>();
    @BindView(R.id.tv_list_title)
    TextView mTvListTitle;
    @BindView(R.id.tv_search_type)
    TextView mTvSearchType;
    @BindView(R.id.rl_search_type)
    RelativeLayout mRlSearchType;
    @BindView(R.id.text)
    TextView mText;

    private SelectPersonAdpter adpter;
    /**
     * Adapter mode read from the "selectype" extra (default 0), compared with
     * SelectPersonAdpter.singleSelect and multiselect; it is a different value from selectType
     * below.
     */
    private int mSelectType;

    private String mTitle;
    private ArrayList<SelectReceiverEntity> datas = new ArrayList<>();//所有接收人数据
    private ArrayList<SelectReceiverEntity> searchData = new ArrayList<>();//搜索过滤后的数据
    //选中接收人的数据
    ArrayList<SelectReceiverEntity> selectReceiverData = new ArrayList<>();

    /**
     * Index into listName chosen in the search-type dialog: 0 filters by nickname or personnel
     * name, 1 by company name.
     */
    private int selectType = 0;
    List<String> listName = Arrays.asList("人员姓名", "单位名称");

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_person;
    }

    @Override
    protected void initView() {
        // OK stays disabled until there is at least one pick; for example, three earlier picks
        // show "3人" and enable it right away.
        mTvOk.setEnabled(false);
        SerMap serMap = (SerMap) getIntent().getSerializableExtra("map");
        mTitle = getIntent().getStringExtra("selecTilel");
        selectReceiverData = (ArrayList<SelectReceiverEntity>) getIntent().getSerializableExtra("selectBean");
        if (selectReceiverData != null && selectReceiverData.size() > 0) {
            mTvSelectNum.setText(selectReceiverData.size() + "人");
            mTvOk.setEnabled(true);
        }

        if (TextUtils.isEmpty(mTitle)) {
            mTvListTitle.setVisibility(View.GONE);
        } else {
            mTvListTitle.setText(mTitle);
        }
        mSelectType = getIntent().getIntExtra("selectype", 0);
        if (serMap != null) {
            map = serMap.getMap();
        }
        // The multiselect loaders below only call notifyDataSetChanged after adding to datas, so
        // they depend on the adapter having been given this same list.
        adpter = new SelectPersonAdpter(R.layout.item_select_receiver, datas, mSelectType);
        mRecylerview.setAdapter(adpter);
        // Every edit of the search text reruns the filter over the full datas list.
        mIcetSearch.setOnEditChangeListener(s -> searchResetData(s));
    }

    @Override
    protected void initData() {
        Map<String, RequestBody> params = StringUtils.generateRequestBody(map);
        // In single-select mode, the title "选择维修人员" uses queryPublishUser and any other title uses
        // queryUserByAskForLeave; these branches hand datas to the adapter again with setNewData.
        if (mSelectType == SelectPersonAdpter.singleSelect) {
            if ("选择维修人员".equals(mTitle)) {
                RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().queryPublishUser(params),
                        new ProgressSubscriber<List<SelectReceiverEntity>>(new SubscriberOnNextListener<List<SelectReceiverEntity>>() {
                            @Override
                            public void onNext(List<SelectReceiverEntity> selectReceiverEntityList) {
                                // Rows are appended, not swapped in, and earlier picks are flagged
                                // before the list is shown.
                                datas.addAll(selectReceiverEntityList);
                                transformSelectData();
                                adpter.setNewData(datas);
                            }
                        }, this));
            } else {
                RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().queryUserByAskForLeave(params),
                        new ProgressSubscriber<List<SelectReceiverEntity>>(new SubscriberOnNextListener<List<SelectReceiverEntity>>() {
                            @Override
                            public void onNext(List<SelectReceiverEntity> selectReceiverEntityList) {
                                datas.addAll(selectReceiverEntityList);
                                transformSelectData();
                                adpter.setNewData(datas);
                            }
                        }, this));
            }

        }
        // In multiselect mode the title picks one of four loaders: "劳务人员" uses getLaowuList,
        // "选择工人" uses queryWorkerList, "选择发布人员" uses queryPublishUser, and any other title uses
        // selectReceiver. A mode that is neither value loads nothing.
        if (mSelectType == SelectPersonAdpter.multiselect) {
            if ("劳务人员".equals(mTitle)) {
                showLao_wu();
            } else if ("选择工人".equals(mTitle)) {
                workerList();
            } else if ("选择发布人员".equals(mTitle)) {
                RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().queryPublishUser(params),
                        new ProgressSubscriber<List<SelectReceiverEntity>>(new SubscriberOnNextListener<List<SelectReceiverEntity>>() {
                            @Override
                            public void onNext(List<SelectReceiverEntity> selectReceiverEntityList) {
                                datas.addAll(selectReceiverEntityList);
                                transformSelectData();
                                adpter.notifyDataSetChanged();
                            }
                        }, this));
            } else {
                RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().selectReceiver(params),
                        new ProgressSubscriber<List<SelectReceiverEntity>>(new SubscriberOnNextListener<List<SelectReceiverEntity>>() {
                            @Override
                            public void onNext(List<SelectReceiverEntity> selectReceiverEntityList) {
                                datas.addAll(selectReceiverEntityList);
                                transformSelectData();
                                adpter.notifyDataSetChanged();
                            }
                        }, this));
            }

        }

    }

    private void workerList() {
        // These keys are written into the shared map itself, so the first 100 workers are
        // requested and the keys stay in map afterwards.
        map.put("pageNo", 1);
        map.put("pageSize", 100);
        Map<String, RequestBody> params = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().queryWorkerList(params),
                new ProgressSubscriber<List<WorkerMainEntity>>(new SubscriberOnNextListener<List<WorkerMainEntity>>() {
                    @Override
                    public void onNext(List<WorkerMainEntity> workerMainEntities) {

                        // Each worker becomes a new SelectReceiverEntity holding only the
                        // personnel name and personnelId, so those are the only worker fields that
                        // matching and searching can use.
                        List<SelectReceiverEntity> lists = new ArrayList<SelectReceiverEntity>();
                        for (WorkerMainEntity entity : workerMainEntities) {
                            SelectReceiverEntity entity1 = new SelectReceiverEntity();
                            entity1.setPersonnelName(entity.getPersonnelName());
                            entity1.setPersonnelId(entity.getPersonnelId());
                            lists.add(entity1);
                        }

                        datas.addAll(lists);
                        transformSelectData();
                        adpter.notifyDataSetChanged();
                    }
                }, this));
    }

    private void showLao_wu() {
        // Sends the current map unchanged and adds the raw response list straight to datas.
        LogUtils.d("map1:" + map);
        Map<String, RequestBody> params = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getLaowuList(params),
                new ProgressSubscriber<>(new SubscriberOnNextListener<List>() {
                    @Override
                    public void onNext(List selectReceiverEntityList) {
                        datas.addAll(selectReceiverEntityList);
                        transformSelectData();
                        adpter.notifyDataSetChanged();
                    }
                }, this));
    }

    /**
     * 转换已经选择的数据
     */
    private void transformSelectData() {
        // Compares every loaded row with every earlier pick, first by id and then by personnelId,
        // skipping a test when either side is empty. A row whose id matches jumps to the next pick
        // with continue, so that pair is not added a second time through personnelId. For example,
        // a pick with no id and personnelId "p7" still matches a row whose personnelId is "p7"
        // through the second test.
        if (selectReceiverData != null && selectReceiverData.size() > 0) {
            for (SelectReceiverEntity entity : datas) {
                for (SelectReceiverEntity entity1 : selectReceiverData) {
                    String id = entity1.getId();
                    String id1 = entity.getId();
                    if (!TextUtils.isEmpty(id) && !TextUtils.isEmpty(id1)) {
                        if (id.equals(id1)) {
                            entity.setSelect(true);
                            // Matched rows also go into the adapter's own selection list, so the
                            // adapter starts with the caller's earlier picks.
                            adpter.selectReceiverData.add(entity);
                            continue;
                        }
                    }
                    String personnelId = entity.getPersonnelId();
                    String personnelId1 = entity1.getPersonnelId();
                    if (!TextUtils.isEmpty(personnelId) && !TextUtils.isEmpty(personnelId1)) {
                        if (personnelId.equals(personnelId1)) {
                            entity.setSelect(true);
                            adpter.selectReceiverData.add(entity);
                        }
                    }
                }
            }

        }
    }

    @Override
    protected void bindEvent() {

        // In multiselect mode the adapter reports its whole current selection; that list becomes
        // selectReceiverData, and OK is enabled only while it holds at least one entry.
        if (SelectPersonAdpter.multiselect == mSelectType) {
            adpter.setOnMultipleSelectkListener(data -> {
                FileUtil.writeClickToFile("SelectPersonActivity:多选:"+data.size());
                mTvSelectNum.setText(data.size() + "人");
                selectReceiverData = data;
                if (data.size() > 0) {
                    mTvOk.setEnabled(true);
                } else {
                    mTvOk.setEnabled(false);
                }
            });
        } else if (SelectPersonAdpter.singleSelect == mSelectType) {
            // In single-select mode every row in the list the adapter passes is cleared first,
            // then only the tapped row is flagged, so at most one row stays selected and the count
            // always reads "1人".
            adpter.setOnSingleSelectSelectkListener((position, data) -> {
                FileUtil.writeClickToFile("SelectPersonActivity:单选 position:"+position);
                mTvOk.setEnabled(true);
                //重置全部选择状态
                resetSelect(data);
                SelectReceiverEntity entity = data.get(position);
                // A new one-element list is built here rather than reusing the old one.
                selectReceiverData = new ArrayList<>();
                selectReceiverData.add(entity);

                mTvSelectNum.setText(selectReceiverData.size() + "人");
                entity.setSelect(true);
                adpter.setNewData(data);
                adpter.notifyDataSetChanged();
            });
        }
        // Changing the search field only updates selectType and its label; the filter is not run
        // again until the search text changes.
        mRlSearchType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.writeClickToFile("SelectPersonActivity:搜索类型:人员名称/单位名称");
                //初始化、显示对话框
                DialogUtils.showBottomSelectDialog(SelectPersonActivity.this, listName, new DialogCallBack() {
                    @Override
                    public void onClick(int position) {
                        FileUtil.writeClickToFile("SelectPersonActivity:搜索类型:dialog:"+listName.get(position));
                        selectType = position;
                        mTvSearchType.setText(listName.get(position));
                    }
                });

            }
        });

        mTvOk.setOnClickListener(v -> {
            FileUtil.writeClickToFile("SelectPersonActivity:确定");
            Intent intent = new Intent();
            // The caller reads the picks from the "selectdata" extra with RESULT_OK.
            intent.putExtra("selectdata", (Serializable) selectReceiverData);
            setResult(Activity.RESULT_OK, intent);
            finish();
        });
    }

    /**
     * Empty text restores every row from datas; otherwise only rows matching the chosen field are
     * kept. For example, with selectType 1 the input "ab" keeps a row whose company name is "xaby"
     * but not one whose company name is "AB".
     */
    public void searchResetData(String inputString) {
        searchData.clear();
        if (inputString.equals("")) {
            searchData.addAll(datas);
        } else {
            for (int i = 0; i < datas.size(); i++) {
                if (selectType == 0) {
                    // Case-sensitive substring match. A row whose nickname and personnel name both
                    // contain the text is added once.
                    if (!TextUtils.isEmpty(datas.get(i).getNickname()) && datas.get(i).getNickname().indexOf(inputString) >= 0) {
                        searchData.add(datas.get(i));
                    }
                    else if (!TextUtils.isEmpty(datas.get(i).getPersonnelName()) && datas.get(i).getPersonnelName().indexOf(inputString) >= 0) {
                        searchData.add(datas.get(i));
                    }
                }
                if (selectType == 1) {
                    if (!TextUtils.isEmpty(datas.get(i).getCompanyName()) && datas.get(i).getCompanyName().indexOf(inputString) >= 0) {
                        searchData.add(datas.get(i));
                    }
                }
            }
        }
        // The adapter now shows searchData, while datas keeps the full list for the next search.
        adpter.setNewData(searchData);
        adpter.notifyDataSetChanged();
    }

    /**
     * 重置全部选择状态
     */
    private void resetSelect(List<SelectReceiverEntity> data) {
        // Clears the flag on every row in the given list, so the single-select listener can then
        // mark exactly one.
        for (SelectReceiverEntity entity : data) {
            entity.setSelect(false);
        }
    }

}
