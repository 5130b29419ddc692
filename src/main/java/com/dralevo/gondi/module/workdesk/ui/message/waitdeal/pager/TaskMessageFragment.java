/*
 * Shows the 系统/任务 messages (messageType 1) as a paged list. onViewCreated attaches an empty
 * EachMsgAdapter, requests page 1 and binds the load-more and click listeners. Every reply appends
 * msgList to dataList and the adapter in the same order. currentCount against totalSize decides
 * whether nextPage advances or loading ends. A click opens TaskMsgDetailActivity with the row's
 * ids, its status and this fragment's messageType.
 */
package com.dralevo.gondi.module.workdesk.ui.message.waitdeal.pager;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.dralevo.gondi.R;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.bean.WaitDealMessageEntity;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.bean.WaitDealMsgData;
import com.dralevo.gondi.module.workdesk.ui.task_list.TaskMsgDetailActivity;
import com.dralevo.gondi.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 系统/任务消息列表
 */
public class TaskMessageFragment extends Fragment {
    /**
     * Holds messageType, pageNo and pageSize. Load-more reuses it and overwrites only pageNo.
     */
    private Map<String, Object> params;

    private EachMsgAdapter adapter;

    private RecyclerView recyclerView;
    /**
     * Same order as the adapter rows, which lets the click handler read the clicked row by
     * position.
     */
    private List<WaitDealMsgData> dataList = new ArrayList<>();

    /**
     * Rows received so far, across all pages.
     */
    private int currentCount = 0;
    /**
     * Next page to request, raised only while currentCount is below totalSize.
     */
    private int nextPage = 1;
    private int pageSize = 10;
    private int messageType = 1;//消息类型：任务消息

    public static TaskMessageFragment newInstance() {
        return new TaskMessageFragment();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_each_msg, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.eachMsgRecyclerView);
        adapter = new EachMsgAdapter(new ArrayList<>());
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        // Attaching now means replies only append through addData.
        recyclerView.setAdapter(adapter);
        getEachMessageData();
        bindEvent();
    }

    private void bindEvent() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The request is delayed by 2000 ms, and isAdded prevents it from running after
                // the fragment is detached, because requireActivity throws in that state.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) loadMoreEachMessageData();
                    }
                }, 2000);

            }
        }, recyclerView);


        adapter.setOnItemClickListener((adapter, view, position) -> {
            FileUtil.writeClickToFile("MessagelistActivity:跳转去系统消息详情");
            String messageId = dataList.get(position).getMessageId();
            String messageUserId = dataList.get(position).getMessageUserId();
            // messageType is sent along with the row's status, so the detail screen gets this
            // list's type, here 1.
            int messageStatus = dataList.get(position).getMessageStatus();
            Intent intentToTaskMsgDetailActivity = new Intent(requireContext(), TaskMsgDetailActivity.class);
            intentToTaskMsgDetailActivity.putExtra("messageId", messageId);
            intentToTaskMsgDetailActivity.putExtra("messageUserId", messageUserId);
            intentToTaskMsgDetailActivity.putExtra("messageType", messageType);
            intentToTaskMsgDetailActivity.putExtra("messageStatus", messageStatus);
            startActivity(intentToTaskMsgDetailActivity);
        });
    }


    /**
     * Loads page 1 and builds the request fields. currentCount and dataList start again with
     * the new view's empty adapter.
     */
    private void getEachMessageData() {
        nextPage = 1;
        currentCount = 0;
        dataList.clear();
        params = new HashMap<>();
        params.put("messageType", messageType);
        params.put("pageNo", nextPage);
        params.put("pageSize", pageSize);
        Map<String, RequestBody> map = StringUtils.generateRequestBody(params);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getWaitDealEachMsgList(map), new ProgressSubscriber<>(new SubscriberOnNextListener<WaitDealMessageEntity>() {
            @Override
            public void onNext(WaitDealMessageEntity data) {
                List<WaitDealMsgData> list = data.getMsgList();
                // Replies without msgList are ignored, so nothing is added and paging state is
                // unchanged.
                if (null != list) {
                    currentCount += list.size();
                    dataList.addAll(list);
                    adapter.addData(list);
                    // Example with pageSize 10 and totalSize 30: after pages 1, 2 and 3,
                    // currentCount is 10, 20 and 30. nextPage goes to 2 and then 3, and the third
                    // reply calls loadMoreEnd.
                    if (currentCount < data.getTotalSize()) {
                        nextPage++;
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }
        }, requireActivity()));

    }


    /**
     * Requires params from getEachMessageData. It sends the stored nextPage, and the reply raises
     * nextPage again only if rows remain.
     */
    private void loadMoreEachMessageData() {
        params.put("pageNo", nextPage);
        Map<String, RequestBody> map = StringUtils.generateRequestBody(params);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getWaitDealEachMsgList(map), new ProgressSubscriber<>(new SubscriberOnNextListener<WaitDealMessageEntity>() {
            @Override
            public void onNext(WaitDealMessageEntity data) {
                List<WaitDealMsgData> list = data.getMsgList();
                if (null != list) {
                    currentCount += list.size();
                    dataList.addAll(list);
                    adapter.addData(list);
                    if (currentCount < data.getTotalSize()) {
                        nextPage++;
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                }
            }
        }, requireActivity(), false));
    }

}
