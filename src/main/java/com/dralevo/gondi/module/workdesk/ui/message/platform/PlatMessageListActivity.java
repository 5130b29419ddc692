/*
 * Shows a paged message list and opens a detail screen on tap. initData loads page one through
 * getPlatMessageList, which creates the shared query map and attaches the adapter;
 * scroll-triggered loadMore reuses that map, so it can only run after the first load. Both paths
 * append results and compare the running count with the server total to decide if more pages
 * remain. When the detail screen returns readMessage 1, the tapped row and the current user's
 * reader entry are marked read and redrawn.
 */
package com.dralevo.gondi.module.workdesk.ui.message.platform;

import android.content.Context;
import android.content.Intent;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.widget.FrameLayout;

import butterknife.BindView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralevo.gondi.R;
import com.dralevo.gondi.base.BaseActivity;
import com.dralevo.gondi.configs.SPEngine;
import com.dralevo.gondi.entity.MessListEntity;
import com.dralevo.gondi.entity.message.PlatMessageData;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.helper.SpHelper;
import com.dralevo.gondi.module.workdesk.ui.task_list.MessageDetailActivity;
import com.dralevo.gondi.utils.StringUtils;
import com.dralevo.gondi.view.TitleBar;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

public class PlatMessageListActivity extends BaseActivity {
    @BindView(R.id.title_bar)
    TitleBar mTitleBar;
    @BindView(R.id.recylerview)
    RecyclerView mRecylerview;
    @BindView(R.id.fl_fragment_container)
    FrameLayout mFlFragmentContainer;
    private PlatMessageAdapter platMessageAdapter;
    /**
     * Request parameters shared by the first load and loadMore; created only in
     * getPlatMessageList.
     */
    private Map<String, Object> query;
    /**
     * Page number the next request asks for; advanced only after a successful response.
     */
    private int nextPage = 1;
    /**
     * Number of messages received so far, compared with the server's total to tell whether another
     * page exists.
     */
    private int currentCount = 0;
    /**
     * Adapter position of the last tapped row, read when the detail screen returns; -1 until a row
     * is tapped.
     */
    private int clickPosition = -1;
    private List<MessListEntity> datas = new ArrayList<>();

    public static void startAction(Context context) {
        Intent intent = new Intent(context, PlatMessageListActivity.class);
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_plat_message_list;
    }

    @Override
    protected void initView() {
        platMessageAdapter = new PlatMessageAdapter(new ArrayList<>());
        // Load-more stays off while the first page does not fill the screen, and
        // setPreLoadNumber(3) asks for the next page once the list scrolls within three items of
        // its end.
        platMessageAdapter.disableLoadMoreIfNotFullPage(mRecylerview);
        platMessageAdapter.setPreLoadNumber(3);
    }

    @Override
    protected void initData() {
        getPlatMessageList();
    }

    @Override
    protected void bindEvent() {
        platMessageAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                mRecylerview.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        loadMore();
                    }
                }, 2000);
            }
        }, mRecylerview);
        platMessageAdapter.setOnItemClickListener((adapter, view, position) -> {
            clickPosition=position;
            MessListEntity item = platMessageAdapter.getItem(position);
            String messageId = item.getMessageId();
            Intent intent = new Intent(PlatMessageListActivity.this, MessageDetailActivity.class);
            String messageCategoryName = "";
            String messgeTitle="消息详情";
            // Only messageType 2 gets a resolved category name and the title 通知消息; other types
            // send an empty category and the title 消息详情.
            if (item.getMessageType() == 2) {
                messageCategoryName = SpHelper.getMessageCategoryName(item.getMessageCategory());
                messgeTitle="通知消息";
            }
            intent.putExtra("messageId", messageId);
            intent.putExtra("messgeTitle", messgeTitle);
            String messageUserId = item.getMessageUserId();
            intent.putExtra("messageCategory", messageCategoryName);
            intent.putExtra("messageUserId", messageUserId);
            intent.putExtra("messageType", "" + item.getMessageType());
            // onActivityResult does not check this request code and acts on any RESULT_OK.
            startActivityForResult(intent, 4097);
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (data != null) {
                int readMessage = data.getIntExtra("readMessage", 0);
                if (readMessage == 1) {
                    //当前消息已读做数据结果的变更
                    MessListEntity item = platMessageAdapter.getItem(clickPosition);
                    if (item == null) return;
                    String userId = SPEngine.getSPEngine().getObjectFromShare().getInfo().getId();
                    item.setHasRead(1);
                    for (MessListEntity.NoticeUsersBean noticeUser : item.getNoticeUsers()) {
                        // Ids are compared as strings, so the notice user's id is turned into text
                        // to match the logged-in user's id.
                        if (userId.equals(""+noticeUser.getId())){
                            noticeUser.setHasRead(1);
                        }
                    }
                    // Redraws the row so PlatMessageAdapter hides the unread dot and colors this
                    // user's name.
                    platMessageAdapter.notifyItemChanged(clickPosition);
                }
            }
        }
    }

    private void getPlatMessageList() {
        // Each call restarts from page 1 with a fresh query map; pages hold 10 messages.
        nextPage = 1;
        query = new HashMap<>();
        query.put("pageNo", nextPage);
        query.put("pageSize", 10);
        Map<String, RequestBody> params = StringUtils.generateRequestBody(query);
        RequestBusiness.getInstance().toSubscribe(
                RequestBusiness.getInstance().getAPI().getPlatMessageList(params),
                new ProgressSubscriber<>(
                        new SubscriberOnNextListener<PlatMessageData>() {
                            @Override
                            public void onNext(PlatMessageData response) {
                                List<MessListEntity> msgList = response.getMsgList();
                                currentCount += msgList.size();
                                datas.addAll(msgList);
                                platMessageAdapter.addData(msgList);
                                // The adapter is attached only here, once the first page arrives.
                                mRecylerview.setAdapter(platMessageAdapter);
                                // With a total of 25, pages of 10, 10 and 5 raise currentCount to
                                // 10, 20 and 25; the first two move nextPage to 2 and 3, the third
                                // ends load-more.
                                if (currentCount < response.getTotalSize()) {
                                    nextPage++;
                                    platMessageAdapter.loadMoreComplete();
                                } else {
                                    platMessageAdapter.loadMoreEnd();
                                }
                            }
                        },
                        this));
    }

    private void loadMore() {
        //更新页码、请求数据，刷新列表
        query.put("pageNo", nextPage);
        query.put("pageSize", 10);
        Map<String, RequestBody> params = StringUtils.generateRequestBody(query);
        RequestBusiness.getInstance().toSubscribe(
                RequestBusiness.getInstance().getAPI().getPlatMessageList(params),
                new ProgressSubscriber<PlatMessageData>(
                        new SubscriberOnNextListener<PlatMessageData>() {
                            @Override
                            public void onNext(PlatMessageData response) {
                                List<MessListEntity> msgList = response.getMsgList();
                                datas.addAll(msgList);
                                platMessageAdapter.addData(msgList);
                                currentCount += msgList.size();
                                // Same end test as the first load; nextPage is left unchanged when
                                // a request fails, so a retry asks for the same page.
                                if (currentCount < response.getTotalSize()) {
                                    nextPage++;
                                    platMessageAdapter.loadMoreComplete();
                                } else {
                                    platMessageAdapter.loadMoreEnd();
                                }
                            }
                        },
                        this, false) {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                        // loadMoreFail moves the adapter out of its loading state and into its
                        // failure footer.
                        platMessageAdapter.loadMoreFail();
                    }
                });
    }
}
