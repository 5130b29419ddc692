/*
 * Binds each ConfirmDetailData row to the adapter_msg_sure_person layout. convert writes the
 * person's name and type into one label and the company name into another, and shows a main marker
 * only on rows flagged as main.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.messagesure;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;

import java.util.List;

public class MsgSurePersonListAdapter extends BaseQuickAdapter<ConfirmDetailData, BaseViewHolder> {
    public MsgSurePersonListAdapter(@Nullable List<ConfirmDetailData> data) {
        super(R.layout.adapter_msg_sure_person, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, ConfirmDetailData item) {
        // Name and type share one label, joined by " 丨 ", for example "Li 丨 Leader".
        helper.setText(R.id.nameTv, item.getPersonnelName() + " 丨 " + item.getTypeName());
        // Any nonzero isMain value shows the marker; only 0 hides it.
        helper.setVisible(R.id.mainTv, item.isMain() != 0);
        helper.setText(R.id.companyNameTv, item.getCompanyName());
    }
}
