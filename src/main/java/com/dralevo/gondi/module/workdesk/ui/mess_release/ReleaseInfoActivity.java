/*
 * Lists the current user's messages from the getUserMessageList API and opens a detail screen for
 * a tapped message. The list is fetched when data is first set up and again on each onResume, so
 * returning from another screen, such as the release screen, shows the latest list. The release
 * image opens MessReleaseActivity only for accounts whose isSpecialAccount value is 1; other
 * accounts get a no-authority notice.
 */
package com.dralevo.gondi.module.workdesk.ui.mess_release;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.LoginEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.workdesk.ui.task_list.MessageDetailActivity;
import com.dralevo.gondi.utils.ToastUtil;
import com.dralevo.gondi.view.TitleBar;

import java.util.ArrayList;
import java.util.List;

public class ReleaseInfoActivity extends BaseActivity {

    @BindView(R.id.titleBar)
    TitleBar titleBar;
    @BindView(R.id.releaseMsgImg)
    ImageView imageView;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    private LoginEntity loginEntity;
    /**
     * Replaced by each fetch and given to the adapter as its data, so a tapped position indexes
     * the same list the adapter shows.
     */
    private List<MessageList> messageList;
    private ReleaseInfoAdapter adapter;


    @Override
    protected void initView() {
    }

    @Override
    protected void initData() {
        List<MessageList> data = new ArrayList<>();
        // The adapter starts empty and is filled when the first fetch returns.
        adapter = new ReleaseInfoAdapter(data);
        recyclerView.setAdapter(adapter);
        getMessageListData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Fetches again on every resume, so the list can be requested twice when the screen first
        // opens.
        getMessageListData();
    }

    private void getMessageListData() {

        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getUserMessageList(), new ProgressSubscriber<MessageListData>(new SubscriberOnNextListener<MessageListData>() {
            @Override
            public void onNext(MessageListData messageListData) {
                messageList = messageListData.getMessageList();
                // setNewData swaps in the fetched list, which then replaces messageList in its
                // role as the adapter's data.
                adapter.setNewData(messageList);
                adapter.notifyDataSetChanged();
            }
        },this));
    }

    @Override
    protected void bindEvent() {
        imageView.setOnClickListener(view -> {
            // Loaded from shared storage on the first click only and kept for later clicks.
            if (loginEntity == null) {
                loginEntity = SPEngine.getSPEngine().getObjectFromShare();
            }
            // Only the value 1 passes; any other value shows the no-authority notice and stops
            // here.
            if (loginEntity.getInfo().getIsSpecialAccount() != 1){
                FileUtil.writeClickToFile("ReleaseInfoActivity:发布信息:区域级或者片区管理员账号才能操作");
                ToastUtil.showNoAuthority();
                return;
            }
            FileUtil.writeClickToFile("ReleaseInfoActivity:发布信息");
            Intent intent=new Intent(ReleaseInfoActivity.this,MessReleaseActivity.class);
            startActivity(intent);
        });
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                FileUtil.writeClickToFile("ReleaseInfoActivity:信息列表:" + position);
                MessageList messageList = ReleaseInfoActivity.this.messageList.get(position);
                Intent intent=new Intent(ReleaseInfoActivity.this,MessageDetailActivity.class);
                intent.putExtra("messageId",messageList.getMessageId());
                // The title is always "个人消息" and messageUserId is always empty; only the message
                // id and type come from the tapped item.
                intent.putExtra("messgeTitle","个人消息");
                intent.putExtra("messageUserId","");
                intent.putExtra("messageType",messageList.getMessageType());
                startActivity(intent);
            }
        });
    }


    @Override
    protected int getLayoutResId() {
        return R.layout.activity_release_info;
    }
}
