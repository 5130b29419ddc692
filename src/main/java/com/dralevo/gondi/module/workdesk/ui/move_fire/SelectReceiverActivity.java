/*
 * Lets the user pick receivers for an engineering project, one from the group 7 (监理) users and one
 * from the group 8 (安全员) users, and returns the picks to the caller. initView reads the
 * engineering id and any earlier picks from the intent and attaches the adapter with a selection
 * listener; initData then fetches the project's users, sorts them into headed sections and, when
 * earlier picks exist, marks them as selected. The listener keeps the count label, the OK button
 * and the row marks in step with the current picks, and tapping OK sends the adapter's selected
 * list back as the "selectData" result extra.
 */
package com.dralevo.gondi.module.workdesk.ui.move_fire;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.Level0Item;
import com.dralevo.gondi.entity.SelectReceiverEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.module.workdesk.adapter.SelectReceiverAapter;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择接收人
 */

public class SelectReceiverActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar mTitleBar;

    @BindView(R.id.recyclerView)
    RecyclerView mRecyclerView;

    @BindView(R.id.tv_ok)
    TextView tv_ok;
    private SelectReceiverAapter selectReceiverAapter;
    private String userId;
    /**
     * Starts empty and is handed to the adapter at creation; the fetched sections later replace it
     * through setNewData.
     */
    ArrayList<MultiItemEntity> selectBean = new ArrayList<>();
    ArrayList<SelectReceiverEntity> selectData = new ArrayList<>();
    /**
     * Rebuilt as a new list on each fetch, so repeated requests never append to an old result.
     */
    private ArrayList<MultiItemEntity> selectReceiverData;

    @BindView(R.id.tv_select_num)
    TextView tv_select_num;
    private String engineeringId;



    @Override
    protected void initView() {
        userId = SPEngine.getSPEngine().getObjectFromShare().getInfo().getId();
        // Earlier picks passed in by the caller; initData chooses its branch by whether this list
        // is empty.
        selectData = (ArrayList<SelectReceiverEntity>) getIntent().getSerializableExtra("selectData");
        engineeringId = getIntent().getStringExtra("engineeringId");

        // OK stays disabled until both a jianli and an anquan pick exist, or until initData
        // restores earlier picks.
        tv_ok.setEnabled(false);
        selectReceiverAapter = new SelectReceiverAapter(selectBean);
        mRecyclerView.setAdapter(selectReceiverAapter);
        // The adapter calls back with its full item list and the current two picks, either of
        // which may be null.
        selectReceiverAapter.setOnSelectkListener(new onSelectkListener() {
            @Override
            public void OnItemSelected(ArrayList<MultiItemEntity> selectBean, SelectReceiverEntity jianli, SelectReceiverEntity anquan) {
                FileUtil.writeClickToFile("SelectReceiverActivity:选择接收人");
                // Clearing all marks first means only the two current picks stay marked, so
                // choosing a different user in a section unmarks the previous one.
                resetSelect(selectBean);
                for (MultiItemEntity item : selectBean) {
                    if (item.getItemType() == 1) {
                        SelectReceiverEntity people = (SelectReceiverEntity) item;
                        if (jianli == null) {

                        } else {
                            // The match is by reference, so a pick must be the same instance that
                            // sits in the adapter's list to be marked.
                            if (jianli == people) {
                                people.setSelect(true);
                            }
                        }
                        if (anquan == null) {

                        } else {
                            if (anquan == people) {
                                people.setSelect(true);
                            }
                        }
                    }
                }
                // The count follows the non-null picks: with only jianli chosen the label reads
                // "1人" and OK stays disabled; with both it reads "2人" and OK is enabled.
                int peopleNum = 0;
                if (jianli != null) peopleNum++;
                if (anquan != null) peopleNum++;
                tv_select_num.setText(peopleNum + "人");
                if (jianli == null || anquan == null) {
                    tv_ok.setEnabled(false);
                } else {
                    tv_ok.setEnabled(true);
                }

                // The select flags were changed on the entities directly, so the whole list is
                // redrawn to show them.
                selectReceiverAapter.notifyDataSetChanged();
            }
        });
    }


    /**
     * 重置选中状态
     */
    private void resetSelect(ArrayList<MultiItemEntity> selectBean) {
        // Only items of type 1 are cast to SelectReceiverEntity; items of any other type are left
        // untouched.
        for (MultiItemEntity item : selectBean) {
            if (item.getItemType() == 1) {
                SelectReceiverEntity people = (SelectReceiverEntity) item;
                people.setSelect(false);
            }
        }
    }

    @Override
    protected void initData() {
        // Relies on initView having already set selectData and the adapter.
        if (selectData.size() == 0) {
            showJianli_anquanyuan();

        } else {
            showJianli_anquanyuan1();
            // Hands the earlier picks to the adapter so it starts from them, and the count shows
            // their number, e.g. "2人" for two.
            selectReceiverAapter.setJianliAndAnquan(selectData);
            tv_select_num.setText(selectData.size() + "人");
            tv_ok.setEnabled(true);
        }
    }
    /**
     * Same fetch and grouping as showJianli_anquanyuan, but also marks the users whose ids match
     * the earlier picks.
     */
    private void showJianli_anquanyuan1() {
        selectReceiverData = new ArrayList<>();

        /**
         * 请求参数封装
         */
        Map<String, Object> map = new HashMap<>();
        // The engineering id from the intent is the only request parameter.
        map.put("engineeringId", engineeringId);

        Map requestBodyMap = StringUtils.generateRequestBody(map);

        /**
         * 显示 进度提示
         */
        RequestBusiness.getInstance().toSubscribe(
                RequestBusiness.getInstance().getAPI().queryFireApplyUsers(requestBodyMap),
                new ProgressSubscriber<List<SelectReceiverEntity>>(list -> {
                    List<SelectReceiverEntity> applyPeoples = new ArrayList<>();
                    /*总包-监理*/
                    List<SelectReceiverEntity> manager = new ArrayList<>();
                    /*总包-安全员*/
                    List<SelectReceiverEntity> safePeople = new ArrayList<>();
                    SpHelper.getLoginEntity().getGroups();
                    // Users are sorted by group id: 7 goes to manager and 8 to safePeople, while 6
                    // and any other id are skipped.
                    for (SelectReceiverEntity receiverEntity : list) {
                        int groupId = receiverEntity.getGroupId();
                        switch (groupId) {
                            case 6:
                                break;
                            case 7:
                                // Reads indexes 0 and 1, so this path needs selectData to hold at
                                // least two entries: the first is compared by id with group 7
                                // users, the second with group 8 users.
                                if (receiverEntity.getId().equals(selectData.get(0).getId())) {
                                    receiverEntity.setSelect(true);
                                }
                                manager.add(receiverEntity);
                                break;
                            case 8:
                                if (receiverEntity.getId().equals(selectData.get(1).getId())) {
                                    receiverEntity.setSelect(true);
                                }
                                safePeople.add(receiverEntity);
                                break;
                            default:
                                break;
                        }
                    }
                    if (applyPeoples.size() > 0) {
                        Level0Item level0Item1 = new Level0Item("总包");
                        for (SelectReceiverEntity people : applyPeoples) {
                            level0Item1.addSubItem(people);
                        }
                        selectReceiverData.add(level0Item1);
                    }
                    // A section header is added only when its group has users, so an empty group
                    // shows no heading; the 监理 section comes before 安全员.
                    if (manager.size() > 0) {
                        Level0Item level0Item2 = new Level0Item("监理");
                        for (SelectReceiverEntity people : manager) {
                            level0Item2.addSubItem(people);
                        }
                        selectReceiverData.add(level0Item2);

                    }
                    if (safePeople.size() > 0) {
                        Level0Item level0Item3 = new Level0Item("安全员");
                        for (SelectReceiverEntity people : safePeople) {
                            level0Item3.addSubItem(people);
                        }
                        selectReceiverData.add(level0Item3);

                    }
                    // Replaces the adapter's data with the freshly built sections.
                    selectReceiverAapter.setNewData(selectReceiverData);
                }, this));
    }
    /**
     * Used when there are no earlier picks, so no user starts marked.
     */
    private void showJianli_anquanyuan() {
        selectReceiverData = new ArrayList<>();

        /**
         * 请求参数封装
         */
        Map<String, Object> map = new HashMap<>();
        map.put("engineeringId", engineeringId);

        Map requestBodyMap = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(
                RequestBusiness.getInstance().getAPI().queryFireApplyUsers(requestBodyMap),
                new ProgressSubscriber<List<SelectReceiverEntity>>(list -> {
                    List<SelectReceiverEntity> applyPeoples = new ArrayList<>();
                    /*总包-监理*/
                    List<SelectReceiverEntity> manager = new ArrayList<>();
                    /*总包-安全员*/
                    List<SelectReceiverEntity> safePeople = new ArrayList<>();
                    SpHelper.getLoginEntity().getGroups();

                    for (SelectReceiverEntity receiverEntity : list) {
                        int groupId = receiverEntity.getGroupId();
                        switch (groupId) {
                            case 6:
                                break;
                            case 7:
                                manager.add(receiverEntity);
                                break;
                            case 8:
                                safePeople.add(receiverEntity);
                                break;
                            default:
                                break;
                        }
                    }
                    if (applyPeoples.size() > 0) {
                        Level0Item level0Item1 = new Level0Item("总包");
                        for (SelectReceiverEntity people : applyPeoples) {
                            level0Item1.addSubItem(people);
                        }
                        selectReceiverData.add(level0Item1);
                    }
                    if (manager.size() > 0) {
                        Level0Item level0Item2 = new Level0Item("监理");
                        for (SelectReceiverEntity people : manager) {
                            level0Item2.addSubItem(people);
                        }
                        selectReceiverData.add(level0Item2);

                    }
                    if (safePeople.size() > 0) {
                        Level0Item level0Item3 = new Level0Item("安全员");
                        for (SelectReceiverEntity people : safePeople) {
                            level0Item3.addSubItem(people);
                        }
                        selectReceiverData.add(level0Item3);

                    }
                    selectReceiverAapter.setNewData(selectReceiverData);
                }, this));
    }
    @Override
    protected void bindEvent() {


        // Returns the adapter's current selection to the activity that started this one, then
        // closes the screen.
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.writeClickToFile("SelectReceiverActivity:完成");
                Intent intent = new Intent();
                // Cast to ArrayList so the list goes into the intent through the Serializable
                // extra overload.
                intent.putExtra("selectData", (ArrayList) selectReceiverAapter.getSelectData());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_receiver;
    }

    /**
     * Implemented by this activity and invoked by SelectReceiverAapter whenever a pick changes.
     */
    public interface onSelectkListener {
        void OnItemSelected(ArrayList<MultiItemEntity> mData, SelectReceiverEntity jianli, SelectReceiverEntity anquan);
    }
}
