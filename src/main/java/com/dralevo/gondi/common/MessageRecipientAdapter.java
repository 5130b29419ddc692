/*
 * Adapter that shows each recipient bean in an item_select_receiver row, displaying only its
 * nickname in tv_name.
 */
package com.dralevo.gondi.common;

import android.support.annotation.Nullable;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.messagerecipient.MessageRecipientBean;

import java.util.List;

public class MessageRecipientAdapter extends BaseQuickAdapter<MessageRecipientBean, BaseViewHolder> {

    /**
     * The given list becomes the adapter's backing data; the activity passes an empty list and
     * later replaces it with setNewData.
     */
    public MessageRecipientAdapter(@Nullable List<MessageRecipientBean> data) {
        super(R.layout.item_select_receiver, data);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageRecipientBean item) {
        helper.setText(R.id.tv_name, item.getNickname());
    }
}
