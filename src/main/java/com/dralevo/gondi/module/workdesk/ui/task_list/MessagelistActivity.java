/*
 * Shows one category of message (task, notice, hot-work supervision or leave) as a list, chosen by
 * the "messageType" intent extra, and opens the matching detail screen when a row is tapped.
 * initView sets the title from the type and starts the page in the EMPTY state. Each onResume
 * fetches the list again and refills the shared datas list. The response callback then installs a
 * new adapter. Rows are clickable only when that adapter is a MessListAdapter, because the click
 * listener is attached only in that branch.
 */
package com.dralevo.gondi.module.workdesk.ui.task_list;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.base.LoadPageHolder;
import com.dralevo.gondi.entity.ApplyleaveEntity;
import com.dralevo.gondi.entity.MessListEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.CommonHelper;
import com.dralevo.gondi.module.workdesk.adapter.MessListAdapter;
import com.dralevo.gondi.module.workdesk.adapter.MessleaderAdapter;
import com.dralevo.gondi.module.workdesk.ui.move_fire.MoveFireDetails;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 消息中心列表
 */

public class MessagelistActivity extends BaseActivity {
    /**
     * Filled in by view binding; initView writes the per-type title into it.
     */
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    /**
     * One list instance is kept for the activity's life. It is handed to each new adapter and
     * cleared and refilled in place on every response, so a click's position indexes the same rows
     * the adapter shows.
     */
    List<MessListEntity> datas = new ArrayList<>();
    @BindView(R.id.fl_fragment_container)
    FrameLayout mFlFragmentContainer;
    /**
     * Assigned only in the non-leader branch of the response handler, right before
     * messReaseAdapterBind reads it.
     */
    private MessListAdapter messReaseAdapter;
    /**
     * One of "1" to "4". It selects the title, is sent as the request filter, goes to the
     * adapters, and picks the detail screen a click opens.
     */
    private String messageType;
    private String messgeTitle;
    /**
     * Switches the container between the empty view and the loaded list; getMessageList's callback
     * sets the state.
     */
    private LoadPageHolder mLoadPageHolder;

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_tasklist;
    }

    @Override
    protected void bindEvent() {

    }

    @Override
    protected void initView() {
        // The page starts EMPTY and stays so until a non-empty response arrives.
        mLoadPageHolder = new LoadPageHolder(mFlFragmentContainer);
        mLoadPageHolder.setLoadState(LoadPageHolder.LoadState.EMPTY);
        // The launching intent must carry this extra, since a switch on a null String throws
        // NullPointerException. A value outside "1" to "4" leaves messgeTitle null.
        messageType = getIntent().getStringExtra("messageType");
        switch (messageType) {
            case "1":
                messgeTitle = "任务消息";
                break;
            case "2":
                messgeTitle = "通知消息";
                break;
            case "3":
                messgeTitle = "动火监管";
                break;
            case "4":
                // Type 4 has two titles: org admins get the statistics title, everyone else the
                // plain leave-message title.
                if (CommonHelper.isOrgAdmin()) {
                    messgeTitle = "请假统计";
                } else {
                    messgeTitle = "请假消息";
                }
                break;
        }
        mTitleBar.setTitleText(messgeTitle);
    }

    @Override
    protected void initData() {

    }

    /**
     * Must run after messReaseAdapter is assigned. Each tap is routed on messageType and reads the
     * tapped row from datas by position.
     */
    private void messReaseAdapterBind() {
        messReaseAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                if (messageType.equals("4")) {//跳转去请假消息详情
                    FileUtil.writeClickToFile("MessagelistActivity:跳转去请假消息详情");
                    // For leave messages the row's content is a JSON string. Gson parses it into
                    // ApplyleaveEntity, and only askForLeaveId from it goes on to the detail
                    // screen.
                    String content = datas.get(position).getContent();
                    Gson gson = new Gson();
                    ApplyleaveEntity entity = gson.fromJson(content, ApplyleaveEntity.class);
                    int askForLeaveId = entity.getAskForLeaveId();
                    Intent intent = new Intent(MessagelistActivity.this, AppleyLeaveActivity.class);
                    intent.putExtra("askForLeaveId", askForLeaveId);
                    intent.putExtra("messageUserId", datas.get(position).getMessageUserId());
                    startActivity(intent);
                } else if (messageType.equals("3")) {//跳转去动火消息详情
                    FileUtil.writeClickToFile("MessagelistActivity:跳转去动火消息详情");
                    // Hot-work rows carry the target record's id in relaId, which the detail
                    // screen receives as "useFireId".
                    String useFireId = datas.get(position).getRelaId();
                    Intent intent = new Intent(MessagelistActivity.this, MoveFireDetails.class);
                    intent.putExtra("messageUserId", datas.get(position).getMessageUserId());
                    intent.putExtra("useFireId", useFireId);
                    startActivity(intent);
                } else if (messageType.equals("2")) {//跳转去通知消息详情
                    FileUtil.writeClickToFile("MessagelistActivity:跳转去通知消息详情");
                    // Notice rows pass messageId together with the current title and type, so the
                    // detail screen receives the same title and type as this list.
                    String messageId = datas.get(position).getMessageId();
                    Intent intent = new Intent(MessagelistActivity.this, MessageDetailActivity.class);
                    intent.putExtra("messageId", messageId);
                    intent.putExtra("messgeTitle", messgeTitle);
                    intent.putExtra("messageUserId", datas.get(position).getMessageUserId());
                    intent.putExtra("messageType", messageType);
                    startActivity(intent);
                } else if (messageType.equals("1")) {//跳转去系统消息详情
                    FileUtil.writeClickToFile("MessagelistActivity:跳转去系统消息详情");
                    String messageId = datas.get(position).getMessageId();
                    String messageUserId = datas.get(position).getMessageUserId();
                    // Task rows also pass the row's category and status as int extras next to the
                    // ids.
                    int messageCategory = datas.get(position).getMessageCategory();
                    int messageStatus = datas.get(position).getMessageStatus();
                    Intent intent = new Intent(MessagelistActivity.this, TaskMsgDetailActivity.class);
                    intent.putExtra("messageId", messageId);
                    intent.putExtra("messgeTitle", messgeTitle);
                    intent.putExtra("messageUserId", messageUserId);
                    intent.putExtra("messageType", messageType);
                    intent.putExtra("messageStatus", messageStatus);
                    intent.putExtra("messageCategory", messageCategory);
                    startActivity(intent);
                }
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The list reloads every time the activity comes to the foreground, including on return
        // from a detail screen that a click started.
        getMessageList();


    }

    /**
     * Builds the form fields and passes them through StringUtils.generateRequestBody into the
     * RequestBody map that messageList takes. The callback then replaces datas and picks the
     * adapter.
     */
    private void getMessageList() {
        Map<String, Object> map = new HashMap<>();
        map.put("messageType", messageType);
        map.put("pageNo", '1');
        // One page of up to 1000 rows is requested, so no further pages are ever fetched.
        map.put("pageSize", "1000");
        Map<String, RequestBody> map1 = StringUtils.generateRequestBody(map);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().messageList(map1), new ProgressSubscriber<>(
                new SubscriberOnNextListener<List<MessListEntity>>() {
                    @Override
                    public void onNext(List<MessListEntity> messListEntities) {
                        // The old rows are cleared before the new ones are added, so a refresh
                        // replaces the list rather than appending to it.
                        datas.clear();
                        datas.addAll(messListEntities);
                        // An empty result returns before any adapter is set. The current adapter
                        // is told of the change and the page goes back to EMPTY.
                        if (datas.size() == 0) {
                            if (mRecylerview.getAdapter() != null) {
                                mRecylerview.getAdapter().notifyDataSetChanged();
                            }
                            mLoadPageHolder.setLoadState(LoadPageHolder.LoadState.EMPTY);
                            return;
                        } else if (datas.size() > 0) {
                            // Any non-empty result switches the page to show the list before the
                            // adapter is chosen.
                            mLoadPageHolder.setLoadState(LoadPageHolder.LoadState.SUCCESS);
                        }

                        // Only the first row decides the adapter for the whole list. For example,
                        // a non-admin whose first row has an empty leader gets MessListAdapter
                        // with clicks; an org admin always gets MessleaderAdapter, whatever the
                        // rows hold.
                        if (TextUtils.isEmpty(datas.get(0).getLeader()) && !CommonHelper.isOrgAdmin()) {
                            messReaseAdapter = new MessListAdapter(R.layout.item_mess, datas,messageType);
                            mRecylerview.setAdapter(messReaseAdapter);
                            messReaseAdapterBind();
                        } else {
                            // No click listener is attached to this adapter, so rows shown through
                            // it do nothing when tapped.
                            MessleaderAdapter messleaderReaseAdapter = new MessleaderAdapter(R.layout.item_leader_mess, datas,messageType);
                            mRecylerview.setAdapter(messleaderReaseAdapter);
                        }
                    }
                }, MessagelistActivity.this));
    }
}
