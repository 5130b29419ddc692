/*
 * Loads from the server the recipients allowed for a given message type and lists their nicknames.
 * Tapping a name returns that recipient to the caller as "resultBean" with RESULT_OK, then the
 * screen closes. The setup hooks run in this order: initView creates the adapter, initData reads
 * the Intent and starts the request, and bindEvent attaches the click handler. Tapping the
 * logged-in user's own entry shows a toast, and the screen stays open.
 */
package com.dralevo.gondi.common;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;

import butterknife.BindView;

import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.messagerecipient.MessageRecipientBean;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.utils.ToastUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择消息接收人
 * <p>
 * .请求参数：
 * messageType（消息类型）
 * engineeringId（工程ID）
 */
public class MessageRecipientActivity extends BaseActivity {
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;

    private MessageRecipientAdapter messageRecipientAdapter;

    private int messageType;
    private String engineeringId;
    private String userId;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_message_recipient;
    }

    @Override
    protected void initView() {
        // Starts with an empty list so the RecyclerView has an adapter before the network response
        // arrives.
        messageRecipientAdapter = new MessageRecipientAdapter(new ArrayList<>());
        recyclerView.setAdapter(messageRecipientAdapter);
    }

    @Override
    protected void initData() {
        // The id of the logged-in user, taken from the stored account object; it is used later to
        // block choosing oneself.
        userId = SPEngine.getSPEngine().getObjectFromShare().getInfo().getId();
        Intent intent = getIntent();
        // Defaults to message type 1 when the caller sent no type, which matches the default in
        // MessageRecipientHelper.
        messageType = intent.getIntExtra("messageType", 1);
        engineeringId = intent.getStringExtra("engineeringId");

        getMessageRecipientList(messageType);
    }

    private void getMessageRecipientList(int messageType) {
        Map<String, Object> params = new HashMap<>();
        params.put("messageType", messageType);
        // The engineering id is sent only for message types 3, 9 and 10. For any other type it is
        // left out of the request even if the caller supplied one.
        if (messageType == 3 || messageType == 9 || messageType == 10) {
            params.put("engineeringId", engineeringId);
        }
        Map requestParams = StringUtils.generateRequestBody(params);
        // The ProgressSubscriber ties the request to this activity. On success the raw list
        // replaces the adapter's contents through setNewData.
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getMessageRecipientList(requestParams)
                , new ProgressSubscriber<>((SubscriberOnNextListener<List>) list -> messageRecipientAdapter.setNewData(list), this));
    }

    @Override
    protected void bindEvent() {
        messageRecipientAdapter.setOnItemClickListener((adapter, view, position) -> {
            MessageRecipientBean item = messageRecipientAdapter.getItem(position);
            if (item != null) {
                // Compares by id, so the current user is rejected even if a different bean
                // instance represents them.
                if (userId.equals(item.getId())) {
                    ToastUtil.showToast("请不要选择自己");
                    return;
                }
                Intent intent = new Intent();
                intent.putExtra("resultBean", item);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }
}
