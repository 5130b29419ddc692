/*
 * Screen that loads the users of an engineering id, groups them under headings, and lets the user
 * pick one from group 7 and one from group 8. initView reads any earlier picks from the
 * "selectData" extra and builds the adapter on an empty list. initData then chooses between two
 * loaders: a plain one, or one that re-flags the earlier picks by id. Each checkbox click comes
 * back through onSelectkListener, which resets all flags, re-flags the two slots, updates the
 * count, and enables confirm only when both slots are filled. Confirm returns the adapter's slots
 * as "selectData" with RESULT_OK.
 */
package com.dralevo.gondi.module.workdesk.ui.move_fire147;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.entity.Level0Item;
import com.dralevo.gondi.entity.SelectReceiverEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectReceiverActivity extends BaseActivity {
    @BindView(R.id.mTitleBar)
    TitleBar mTitleBar;
    @BindView(R.id.mRecyclerView)
    RecyclerView mRecyclerView;
    @BindView(R.id.tv_ok)
    TextView tv_ok;
    @BindView(R.id.tv_select_num)
    TextView tv_select_num;

    /**
     * Empty list handed to the adapter at creation. setNewData replaces it once users arrive.
     */
    ArrayList<MultiItemEntity> selectBean = new ArrayList<>();
    /**
     * Earlier picks, with index 0 for group 7 and index 1 for group 8, matching the adapter's slot
     * order.
     */
    ArrayList<SelectReceiverEntity> selectData = new ArrayList<>();

    /**
     * Rebuilt by each loader and then given to the adapter as its data.
     */
    private ArrayList<MultiItemEntity> selectReceiverData;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_select_receiver_147;
    }

    @Override
    protected void initView() {
        // Carries the list this screen returned on an earlier visit, in the same two-slot order.
        ArrayList<SelectReceiverEntity> selectData1 = (ArrayList<SelectReceiverEntity>) getIntent().getSerializableExtra("selectData");

        selectData = selectData1;
        // Confirm stays off until both slots are known to be filled.
        tv_ok.setEnabled(false);
        selectReceiverAapter = new SelectReceiverAapter(selectBean);
        mRecyclerView.setAdapter(selectReceiverAapter);
        selectReceiverAapter.setOnSelectkListener(new onSelectkListener() {
            @Override
            public void OnItemSelected(ArrayList<MultiItemEntity> selectRe, SelectReceiverEntity select_jianliEntity, SelectReceiverEntity select_anquanEntity) {
                FileUtil.writeClickToFile("SelectReceiverActivity:选择接收人");
                // All flags are cleared first and then only the two slots are set, so the ticks
                // match the slots. For example, after ticking A and then B in group 7, A's flag is
                // cleared here and only B stays ticked.
                resetSelect(selectRe);

                for (MultiItemEntity multiItemEntity : selectRe) {
                    if (multiItemEntity.getItemType() == 1) {
                        SelectReceiverEntity SelectReceiverEntity1 = (SelectReceiverEntity) multiItemEntity;
                        // The comparison is by identity, so flags follow the exact objects held in
                        // the adapter's slots.
                        if (select_jianliEntity != null && select_jianliEntity == SelectReceiverEntity1) {
                            SelectReceiverEntity1.setSelect(true);
                        }
                        if (select_anquanEntity != null && select_anquanEntity == SelectReceiverEntity1) {
                            SelectReceiverEntity1.setSelect(true);
                        }
                    }
                }


                // Counts filled slots, from 0 to 2. One pick shows "1人".
                int num = 0;
                if (select_jianliEntity != null) {
                    num++;
                }
                if (select_anquanEntity != null) {
                    num++;
                }
                tv_select_num.setText(num + "人");
                if (select_jianliEntity != null && select_anquanEntity != null) {
                    tv_ok.setEnabled(true);
                } else {
                    tv_ok.setEnabled(false);
                }

                // A full refresh makes every visible checkbox re-read its entity's flag.
                selectReceiverAapter.notifyDataSetChanged();
            }
        });
    }

    //重置选中的
    private void resetSelect(ArrayList<MultiItemEntity> selectRe) {
        for (MultiItemEntity multiItemEntity : selectRe) {
            if (multiItemEntity.getItemType() == 1) {
                SelectReceiverEntity SelectReceiverEntity1 = (SelectReceiverEntity) multiItemEntity;
                SelectReceiverEntity1.setSelect(false);
            }
        }
    }

    @Override
    protected void initData() {
        // An empty list means there are no earlier picks. Otherwise the earlier picks are restored
        // and confirm is enabled at once.
        if (selectData.size() == 0) {
            showJianli_anquanyuan();
        } else {
            showJianli_anquanyuan1();
            // Slots are set right away, so confirming before the request returns still yields the
            // earlier picks.
            selectReceiverAapter.setJianliAndAnquan(selectData);
            tv_select_num.setText(selectData.size() + "人");
            tv_ok.setEnabled(true);
        }


    }

    /**
     * Same request as showJianli_anquanyuan, but it also matches the results against selectData by
     * id.
     */
    private void showJianli_anquanyuan1() {
        selectReceiverData = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        // The only request parameter is the engineering id passed in by the caller.
        params.put("engineeringId", getIntent().getStringExtra("engineeringId"));

        Map requestBody = StringUtils.generateRequestBody(params);

        // onNext receives the user list for that engineering id.
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().
                        queryFireApplyUsers(requestBody)
                , new ProgressSubscriber<>(new SubscriberOnNextListener<List<SelectReceiverEntity>>() {
                    @Override
                    public void onNext(List<SelectReceiverEntity> list) {

                        List<SelectReceiverEntity> zongbao_list = new ArrayList<>();
                        List<SelectReceiverEntity> jianli_list = new ArrayList<>();
                        List<SelectReceiverEntity> anquanyuan_list = new ArrayList<>();
                        SpHelper.getLoginEntity().getGroups();
                        for (SelectReceiverEntity selectReceiverEntity : list) {
                            int groupId = selectReceiverEntity.getGroupId();
                            // Group 6 and any group not listed add no entry. Groups 7 and 8 fill
                            // their own lists.
                            switch (groupId) {
                                case 6:
                                    //目前 ,只有监理和安全员
                                    break;
                                case 7:
                                    // On an id match, the loaded entity is flagged and replaces
                                    // the stored one. The slots then point at the very objects in
                                    // the adapter's data, which the identity checks in
                                    // OnItemSelected rely on.
                                    if (selectReceiverEntity.getId().equals(selectData.get(0).getId())) {
                                        selectReceiverEntity.setSelect(true);
                                        selectData.set(0, selectReceiverEntity);
                                    }
                                    jianli_list.add(selectReceiverEntity);
                                    break;

                                case 8:
                                    if (selectReceiverEntity.getId().equals(selectData.get(1).getId())) {
                                        selectReceiverEntity.setSelect(true);
                                        selectData.set(1, selectReceiverEntity);
                                    }
                                    anquanyuan_list.add(selectReceiverEntity);
                                    break;
                                default:
                                    break;
                            }

                        }

                        // A heading is added only for a non-empty list, in the fixed order shown,
                        // so a group with no users gets no heading.
                        if (zongbao_list.size() > 0) {
                            Level0Item level0 = new Level0Item("总包");
                            for (SelectReceiverEntity entity : zongbao_list) {
                                level0.addSubItem(entity);
                            }
                            selectReceiverData.add(level0);
                        }
                        if (jianli_list.size() > 0) {
                            Level0Item level0 = new Level0Item("监理");
                            for (SelectReceiverEntity entity : jianli_list) {
                                level0.addSubItem(entity);
                            }
                            selectReceiverData.add(level0);
                        }
                        if (anquanyuan_list.size() > 0) {
                            Level0Item level0Item = new Level0Item("安全员");
                            for (SelectReceiverEntity entity : anquanyuan_list) {
                                level0Item.addSubItem(entity);
                            }
                            selectReceiverData.add(level0Item);
                        }


                        // The adapter's data becomes the headings. Their sub items appear when a
                        // heading is expanded.
                        selectReceiverAapter.setNewData(selectReceiverData);
                        // Runs after setNewData so the slots point at the reloaded entities now
                        // held in selectData.
                        selectReceiverAapter.setJianliAndAnquan(selectData);

                    }


                }, this));


    }


    /**
     * Created in initView, so it exists before initData's loaders use it.
     */
    private SelectReceiverAapter selectReceiverAapter;

    /**
     * Plain load used when there are no earlier picks: nothing is flagged and the slots stay
     * empty.
     */
    private void showJianli_anquanyuan() {
        selectReceiverData = new ArrayList<>();
        Map<String, Object> params = new HashMap<>();
        params.put("engineeringId", getIntent().getStringExtra("engineeringId"));

        Map requestBody = StringUtils.generateRequestBody(params);

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().
                        queryFireApplyUsers(requestBody)
                , new ProgressSubscriber<>(new SubscriberOnNextListener<List<SelectReceiverEntity>>() {
                    @Override
                    public void onNext(List<SelectReceiverEntity> list) {

                        List<SelectReceiverEntity> zongbao_list = new ArrayList<>();
                        List<SelectReceiverEntity> jianli_list = new ArrayList<>();
                        List<SelectReceiverEntity> anquanyuan_list = new ArrayList<>();
                        SpHelper.getLoginEntity().getGroups();
                        for (SelectReceiverEntity selectReceiverEntity : list) {
                            int groupId = selectReceiverEntity.getGroupId();
                            switch (groupId) {
                                case 6:
                                    //目前 ,只有监理和安全员
                                    break;
                                case 7:
                                    jianli_list.add(selectReceiverEntity);
                                    break;

                                case 8:
                                    anquanyuan_list.add(selectReceiverEntity);
                                    break;
                                default:
                                    break;
                            }

                        }

                        if (zongbao_list.size() > 0) {
                            Level0Item level0 = new Level0Item("总包");
                            for (SelectReceiverEntity entity : zongbao_list) {
                                level0.addSubItem(entity);
                            }
                            selectReceiverData.add(level0);
                        }
                        if (jianli_list.size() > 0) {
                            Level0Item level0 = new Level0Item("监理");
                            for (SelectReceiverEntity entity : jianli_list) {
                                level0.addSubItem(entity);
                            }
                            selectReceiverData.add(level0);
                        }
                        if (anquanyuan_list.size() > 0) {
                            Level0Item level0Item = new Level0Item("安全员");
                            for (SelectReceiverEntity entity : anquanyuan_list) {
                                level0Item.addSubItem(entity);
                            }
                            selectReceiverData.add(level0Item);
                        }


                        // The slots are left as they are, so confirm stays off until the user
                        // ticks one person in each group.
                        selectReceiverAapter.setNewData(selectReceiverData);

                    }

                }, this));


    }


    @Override
    protected void bindEvent() {
        tv_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                FileUtil.writeClickToFile("SelectReceiverActivity:完成");
                Intent intent = new Intent();
                // Returns the adapter's slots rather than selectData, so the latest picks are sent
                // back. getSelectData builds an ArrayList, so the cast holds.
                intent.putExtra("selectData", (ArrayList<SelectReceiverEntity>) selectReceiverAapter.getSelectData());
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }


    /**
     * Called by the adapter after each checkbox click with its full data list and both slots,
     * either of which may be null.
     */
    public interface onSelectkListener {
        //选中Lisenter
        void OnItemSelected(ArrayList<MultiItemEntity> selectBean, SelectReceiverEntity select_jianliEntity, SelectReceiverEntity select_anquanEntity);
    }
}
