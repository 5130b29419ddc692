/*
 * Shows the 动火监管 messages (messageType 3) as a paged list. onViewCreated attaches an empty
 * EachMsgAdapter, requests page 1 and then binds the load-more and click listeners. Each reply
 * appends msgList to both dataList and the adapter. It then compares currentCount with totalSize
 * and either advances nextPage or ends loading. A click opens MoveFireDetails for that row.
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
import com.dralevo.gondi.module.workdesk.ui.move_fire.MoveFireDetails;
import com.dralevo.gondi.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 动火监管消息列表
 */
public class MoveFireMessageFragment extends Fragment {
    /**
     * Built on page 1 and reused by load-more, which changes only pageNo.
     */
    private Map<String, Object> params;
    private EachMsgAdapter adapter;

    private RecyclerView recyclerView;
    /**
     * Mirrors the adapter's rows in order, so a click position indexes it directly.
     */
    private List<WaitDealMsgData> dataList = new ArrayList<>();

    /**
     * Total rows received so far, checked against the reply's totalSize.
     */
    private int currentCount = 0;
    private int nextPage = 1;
    private int pageSize = 10;
    private int messageType = 3;//消息类型：动火监管

    public static MoveFireMessageFragment newInstance() {
        return new MoveFireMessageFragment();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_each_msg, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = view.findViewById(R.id.eachMsgRecyclerView);
        adapter = new EachMsgAdapter(new ArrayList<>());
        adapter.disableLoadMoreIfNotFullPage(recyclerView);
        // The adapter is attached before any data arrives, so replies only need addData.
        recyclerView.setAdapter(adapter);
        getEachMessageData();
        bindEvent();
    }

    private void bindEvent() {
        adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
            @Override
            public void onLoadMoreRequested() {
                // The load waits 2000 ms. isAdded skips the request if the fragment was detached
                // meanwhile, since requireActivity would throw.
                recyclerView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        if (isAdded()) loadMoreEachMessageData();
                    }
                }, 2000);
            }
        }, recyclerView);

        adapter.setOnItemClickListener((adapter, view, position) -> {
            FileUtil.writeClickToFile("MessagelistActivity:跳转去动火消息详情");
            String relaId = dataList.get(position).getRelaId();
            Intent intentToWMoveFireDetails = new Intent(requireContext(), MoveFireDetails.class);
            intentToWMoveFireDetails.putExtra("messageUserId", dataList.get(position).getMessageUserId());
            intentToWMoveFireDetails.putExtra("useFireId", relaId);
            startActivity(intentToWMoveFireDetails);
        });
    }

    /**
     * Loads page 1 and builds the request fields. currentCount and dataList are reset here.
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
                // A reply without msgList changes no state here: counts, pages and rows stay as
                // they were.
                if (null != list) {
                    currentCount += list.size();
                    dataList.addAll(list);
                    adapter.addData(list);
                    // Example with pageSize 10 and totalSize 15: page 1 gives currentCount 10,
                    // which is below 15, so nextPage becomes 2. Page 2 brings it to 15, which is
                    // not below 15, so loadMoreEnd stops further requests.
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
     * Must follow getEachMessageData, which creates params. It requests nextPage and appends the
     * rows after the existing ones.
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
