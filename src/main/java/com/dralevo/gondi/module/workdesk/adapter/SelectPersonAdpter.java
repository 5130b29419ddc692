/*
 * Lists selectable receivers with a checkbox and reports each click to a listener chosen by the
 * select type. In multi-select mode a click updates the item's flag and a static list of selected
 * entities shared by all instances, then passes that list to the multiple listener. In
 * single-select mode a click passes the row position and the whole data list to the single
 * listener. The constructor empties the shared list, so a new adapter starts with no selection.
 * The listener for the active mode has to be set before the first click.
 */
package com.dralevo.gondi.module.workdesk.adapter;

import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.widget.CheckBox;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.SelectReceiverEntity;
import com.dralevo.gondi.utils.LogUtils;

import java.util.ArrayList;

public class SelectPersonAdpter extends BaseQuickAdapter<SelectReceiverEntity, BaseViewHolder> {
    /**
     * Mode constants compared with selectType: multiselect is 1 and singleSelect starts at the int
     * default 0.
     */
    public static int multiselect = 1;
    public static int singleSelect;
    private int selectType;
    private onSingleSelectSelectkListener mOnSingleSelectSelectkListener;
    private onMultipleSelectkListener mOnMultipleSelectkListener;
    /**
     * Static, so the selection outlives an adapter until the next constructor clears it. Entities
     * are stored by reference and removed through equals.
     */
    public static ArrayList<SelectReceiverEntity> selectReceiverData = new ArrayList<>();

    public void setOnSingleSelectSelectkListener(onSingleSelectSelectkListener onSingleSelectSelectkListener) {
        mOnSingleSelectSelectkListener = onSingleSelectSelectkListener;
    }

    public void setOnMultipleSelectkListener(onMultipleSelectkListener onMultipleSelectkListener) {
        mOnMultipleSelectkListener = onMultipleSelectkListener;
    }

    public SelectPersonAdpter(int layoutResId, @Nullable ArrayList<SelectReceiverEntity> data, int selectType) {
        super(layoutResId, data);
        this.selectType = selectType;
        selectReceiverData.clear();
        LogUtils.d("selectReceiverData:" + selectReceiverData.size());
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectReceiverEntity item) {

        String nickname = item.getNickname();

        // personnelName is set after nickname, so when both are non-empty the personnel name
        // shows. When both are empty, the view keeps its previous text.
        if (!TextUtils.isEmpty(nickname)) {
            helper.setText(R.id.user_name, nickname);
        }
        String personnelName = item.getPersonnelName();
        if (!TextUtils.isEmpty(personnelName)) {
            helper.setText(R.id.user_name, personnelName);
        }
        final CheckBox checkBox = helper.getView(R.id.cb_select);
        // The checked state is restored from the entity on each bind, so a recycled row shows its
        // own item's state.
        checkBox.setChecked(item.getSelect());

        checkBox.setOnClickListener(v -> {
            // Both conditions are checked in turn. A selectType equal to neither constant makes a
            // click change only the box.
            if (multiselect == selectType) {
                item.setSelect(checkBox.isChecked());
                if (checkBox.isChecked()) {
                    selectReceiverData.add(item);
                } else {
                    LogUtils.d("删除");
                    selectReceiverData.remove(item);
                }
                mOnMultipleSelectkListener.OnItemSelected(selectReceiverData);
            }
            if (singleSelect == selectType) {
                // The constructor takes an ArrayList as the data, hence the cast of mData. This
                // mode changes neither the entity's flag nor the shared list and only reports the
                // position and the list.
                mOnSingleSelectSelectkListener.OnItemSelected(helper.getAdapterPosition(), (ArrayList<SelectReceiverEntity>) mData);
            }
        });


    }

    public interface onMultipleSelectkListener {
        void OnItemSelected(ArrayList<SelectReceiverEntity> selectReceiverEntities);
    }

    public interface onSingleSelectSelectkListener {
        void OnItemSelected(int pos, ArrayList<SelectReceiverEntity> selectReceiverEntities);
    }

}
