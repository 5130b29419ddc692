/*
 * Shows an expandable two-level list of receivers, where level-0 headers open and close their
 * children and level-1 rows carry a checkbox, and remembers one ticked entry for group 7 and one
 * for group 8. The constructor fills those two slots from entries already marked selected. Each
 * checkbox click updates the entry and the slots through setSelectData, then reports the whole
 * data list plus both slots to the listener. getSelectData and setJianliAndAnquan read and replace
 * the two slots as a two-element list in that fixed order. The listener must be set before the
 * first checkbox click, because the click handler calls it directly.
 */
package com.dralevo.gondi.module.workdesk.adapter;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.dralevo.gondi.R;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.Level0Item;
import com.dralevo.gondi.entity.SelectReceiverEntity;
import com.dralevo.gondi.module.workdesk.ui.move_fire.SelectReceiverActivity;
import com.dralevo.gondi.utils.LogUtils;
import com.dralevo.gondi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.List;

public class SelectReceiverAapter extends BaseMultiItemQuickAdapter<MultiItemEntity, BaseViewHolder> {

    public static final int TYPE_LEVEL_0 = 0;
    public static final int TYPE_LEVEL_1 = 1;
    public static Boolean init = false;
    /**
     * Id of the current user, read once from SPEngine at construction; a row whose id equals it
     * can't be ticked.
     */
    private final String userId;
    /**
     * Last ticked group-7 entry, or null. Ticking another group-7 row replaces it here, while the
     * earlier entry keeps its select flag in the data.
     */
    SelectReceiverEntity select_jianliEntity = null;
    /**
     * Last ticked group-8 entry, or null, kept the same way as the group-7 slot.
     */
    SelectReceiverEntity select_anquanEntity = null;
    SelectReceiverActivity.onSelectkListener mOnSelectkListener;

    public void setOnSelectkListener(SelectReceiverActivity.onSelectkListener onSelectkListener) {
        mOnSelectkListener = onSelectkListener;
    }

    public SelectReceiverAapter(List<MultiItemEntity> data) {
        super(data);
        userId = SPEngine.getSPEngine().getObjectFromShare().getInfo().getId();
        //初始化数据 --配置之前被选择的数据
        for (int i = 0; i < data.size(); i++) {
            MultiItemEntity multiItemEntity = data.get(i);
            if (multiItemEntity.getItemType() == TYPE_LEVEL_1) {
                SelectReceiverEntity temp = (SelectReceiverEntity) multiItemEntity;
                if (temp.getSelect()) {
                    LogUtils.d("打勾");
                    int groupId = temp.getGroupId();
                    if (groupId == 7) {
                        //监理
                        LogUtils.d("监理");
                        select_jianliEntity = temp;
                    } else if (groupId == 8) {
                        //安全员
                        LogUtils.d("安全员");
                        select_anquanEntity = temp;
                    }
                }
            }
        }

        addItemType(TYPE_LEVEL_0, R.layout.item_select_receiver_head);
        addItemType(TYPE_LEVEL_1, R.layout.item_select_receiver);
    }



    @Override
    protected void convert(final BaseViewHolder helper, final MultiItemEntity item) {
        switch (helper.getItemViewType()) {
            case TYPE_LEVEL_0:
                final Level0Item lv0 = (Level0Item) item;
                helper.setText(R.id.tv_leader, lv0.title).setImageResource(R.id.iv, lv0.isExpanded() ? R.drawable.icon_up01 : R.drawable.icon_down01);

                helper.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The position is read at click time rather than bind time, because
                        // expanding or collapsing earlier headers shifts the rows below them.
                        int pos = helper.getAdapterPosition();
                        LogUtils.d("Level 0 item pos: " + pos);
                        if (lv0.isExpanded()) {
                            collapse(pos);
                        } else {
                            expand(pos);
                        }
                    }
                });
                break;

            case TYPE_LEVEL_1:
                final SelectReceiverEntity entity = (SelectReceiverEntity) item;
                TextView tv_name = helper.getView(R.id.name);
                CheckBox checkBox = helper.getView(R.id.cb_select);
                tv_name.setText(entity.getNickname());
                checkBox.setChecked(entity.getSelect());
                // The checkbox has already toggled itself when this runs, so isChecked gives the
                // new state the user asked for.
                checkBox.setOnClickListener(v -> {
                    // Ticking oneself is refused: the box is reset to the entity's unchanged
                    // stored flag, and the listener is not called.
                    if (entity.getId().equals(userId)) {
                        ToastUtil.showToast("请不要选择自己");
                        checkBox.setChecked(entity.getSelect());
                        return;
                    }
                    setSelectData(entity, checkBox);
                    // Reports the full list and both slots after every accepted click, including
                    // clicks that clear a box.
                    mOnSelectkListener.OnItemSelected((ArrayList) getData(), this.select_jianliEntity, select_anquanEntity);
                });
                break;
        }
    }

    /**
     * 设置选择数据 -- 点击选择事件
     *
     * @param temp
     */
    private void setSelectData(SelectReceiverEntity temp, CheckBox checkBox) {
        int groupId = temp.getGroupId();
        // On tick the entry is flagged selected, and a group-7 or group-8 entry also takes its
        // group's slot; entries of other groups only get the flag.
        if (checkBox.isChecked()) {
            temp.setSelect(true);
            if (groupId == 7) {
                //监理
                this.select_jianliEntity = temp;
            } else if (groupId == 8) {
                //安全员
                this.select_anquanEntity = temp;
            }

        } else {
            temp.setSelect(false);
            // On untick a slot is cleared only when it holds this same object, so unticking an
            // entry whose slot a later tick already took leaves the newer choice in place.
            if (groupId == 7 && this.select_jianliEntity == temp) {
                //监理
                this.select_jianliEntity = null;
            } else if (groupId == 8 && this.select_anquanEntity == temp) {
                //安全员
                this.select_anquanEntity = null;
            }
        }
    }

    /**
     * Returns a new list of exactly two items, group 7's slot at index 0 and group 8's at index 1;
     * either may be null.
     */
    public List<SelectReceiverEntity> getSelectData() {
        List<SelectReceiverEntity> data = new ArrayList<>();
        data.add(select_jianliEntity);
        data.add(select_anquanEntity);

        return data;

    }

    /**
     * Replaces both slots from a list in getSelectData's order and needs at least two elements; no
     * entry's select flag or checkbox changes.
     */
    public void setJianliAndAnquan(List<SelectReceiverEntity> selectReceiverEntities) {
        select_jianliEntity = selectReceiverEntities.get(0);
        select_anquanEntity = selectReceiverEntities.get(1);
    }
}
