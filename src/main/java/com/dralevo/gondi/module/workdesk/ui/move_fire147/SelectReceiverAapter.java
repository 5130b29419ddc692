/*
 * Adapter for a two-level, expandable receiver list that keeps at most one chosen entity for group
 * 7 and one for group 8. Heading rows expand or collapse on tap. Each person row has a checkbox;
 * clicking it updates the entity's select flag and the matching slot, then reports the whole data
 * list and both slots to the listener given to setOnSelectkListener. The slots are first filled
 * from entities already flagged in the constructor list. They can be read or replaced as a
 * two-element list through getSelectData and setJianliAndAnquan.
 */
package com.dralevo.gondi.module.workdesk.ui.move_fire147;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.Level0Item;
import com.dralevo.gondi.entity.SelectReceiverEntity;
import com.dralevo.gondi.utils.LogUtils;

import java.util.ArrayList;
import java.util.List;

public class SelectReceiverAapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    /**
     * View type for heading rows, which are Level0Item entries. TYPE_LEVEL_1 marks person rows
     * holding SelectReceiverEntity.
     */
    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;


    public static Boolean init = false;

    /**
     * Slot for group 7, null while nobody from that group is chosen. select_anquanEntity is the
     * same slot for group 8.
     */
    SelectReceiverEntity select_jianliEntity = null;
    SelectReceiverEntity select_anquanEntity = null;

    public SelectReceiverAapter(List<MultiItemEntity> data) {
        super(data);

        // Seeds the slots from entries already flagged as selected. If two entries in one group
        // are flagged, the later one in list order wins.
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getItemType() == TYPE_LEVEL_1) {
                SelectReceiverEntity selectReceiverEntity = (SelectReceiverEntity) data.get(i);
                boolean select = selectReceiverEntity.getSelect();//是否选中
                if (select) {
                    LogUtils.d("打勾");
                    int groupId = selectReceiverEntity.getGroupId();
                    if (groupId == 7) {
                        LogUtils.d("监理");
                        select_jianliEntity = selectReceiverEntity;
                    } else if (groupId == 8) {
                        LogUtils.d("安全员");
                        select_anquanEntity = selectReceiverEntity;
                    }
                }
            }
        }


        // Each view type is registered with its layout so the base adapter can inflate rows of
        // that type.
        addItemType(TYPE_LEVEL_0, R.layout.item_select_receiver_head);
        addItemType(TYPE_LEVEL_1, R.layout.item_select_receiver);
    }

    SelectReceiverActivity.onSelectkListener mOnSelectkListener;

    public void setOnSelectkListener(SelectReceiverActivity.onSelectkListener onSelectkListener) {
        mOnSelectkListener = onSelectkListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level0Item lv0 = (Level0Item) item;
                helper.setText(R.id.tv_leader, lv0.title)
                        .setImageResource(R.id.iv, lv0.isExpanded() ? R.drawable.icon_up01 : R.drawable.icon_down01);
                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Position is read at click time rather than at bind time, because rows
                        // shift as groups expand and collapse.
                        int pos = helper.getAdapterPosition();
                        LogUtils.d("Level 0 item pos: " + pos);
                        if (lv0.isExpanded()) {
                            // The arrow icon follows the change on the next bind, since it is
                            // picked from isExpanded().
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;
            case TYPE_LEVEL_1:
                final SelectReceiverEntity selectReceiverEntity = (SelectReceiverEntity) item;
                TextView tv_person_name = helper.getView(R.id.tv_person_name);
                final CheckBox cb_select = helper.getView(R.id.cb_select);
                tv_person_name.setText(selectReceiverEntity.getNickname());


                // The tick is rebuilt from the entity on every bind, so a recycled row never keeps
                // another person's tick.
                cb_select.setChecked(selectReceiverEntity.getSelect());//是否选中

                // When this runs, the CheckBox has already toggled itself, so setSelectData reads
                // the new state from isChecked().
                cb_select.setOnClickListener(v -> {
                    //1.设置数据
                    setSelectData(selectReceiverEntity, cb_select);
                    //2.设置监听
                    mOnSelectkListener.OnItemSelected((ArrayList<MultiItemEntity>) getData(), select_jianliEntity, select_anquanEntity);
                });
                break;
        }

    }

    /**
     * Ticking a group 7 or group 8 person replaces that group's slot. For example, ticking B after
     * A in group 7 leaves the slot at B, while A's flag stays true until the listener resets the
     * flags. Unticking clears the slot outright. For other groups only the flag changes.
     */
    private void setSelectData(SelectReceiverEntity selectReceiverEntity, CheckBox cb_select) {
        int groupId = selectReceiverEntity.getGroupId();
        if (cb_select.isChecked()) {
            //选中
            selectReceiverEntity.setSelect(true);//数据集合改完选中
            if (groupId == 7) {
                select_jianliEntity = selectReceiverEntity;
            } else if (groupId == 8) {
                select_anquanEntity = selectReceiverEntity;
            }
        } else {
            //取消中
            selectReceiverEntity.setSelect(false);//数据集合改完取消中
            if (groupId == 7) {
                select_jianliEntity = null;
            } else if (groupId == 8) {
                select_anquanEntity = null;
            }
        }

    }

    /**
     * Index 0 is always the group 7 slot and index 1 the group 8 slot. Either may be null.
     */
    public List<SelectReceiverEntity> getSelectData() {
        List<SelectReceiverEntity> selectData = new ArrayList<>();
        selectData.add(select_jianliEntity);
        selectData.add(select_anquanEntity);
        return selectData;
    }

    /**
     * Needs at least two elements, in the same order as getSelectData returns them.
     */
    public void setJianliAndAnquan(List<SelectReceiverEntity> selectData) {
        select_jianliEntity = selectData.get(0);
        select_anquanEntity = selectData.get(1);
    }
}
