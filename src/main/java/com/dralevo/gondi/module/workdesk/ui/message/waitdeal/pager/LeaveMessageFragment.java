/*
 * Shows the leave-approval messages (messageType 4) in a paged RecyclerView. onViewCreated creates
 * the list adapter and requests page 1. The first reply decides which adapter is shown: msgList
 * rows go to EachMsgAdapter, and otherwise msgAdminList rows go to a new AdminMsgAdapter.
 * bindEvent hooks load-more to whichever adapter exists, and each load-more request sends the
 * saved params with the next pageNo and appends the rows. Both paths share currentCount and
 * nextPage, which decide when paging ends, and dataList supplies the rows that item clicks open in
 * the leave detail screen.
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
import com.google.gson.Gson;
import com.dralevo.gondi.R;
import com.dralevo.gondi.entity.ApplyleaveEntity;
import com.dralevo.gondi.file.FileUtil;
import com.dralevo.gondi.http.RequestBusiness;
import com.dralevo.gondi.http.interfaces.SubscriberOnNextListener;
import com.dralevo.gondi.http.retrofit.subscriber.ProgressSubscriber;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.bean.AdminMsgData;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.bean.WaitDealMessageEntity;
import com.dralevo.gondi.module.workdesk.ui.message.waitdeal.bean.WaitDealMsgData;
import com.dralevo.gondi.module.workdesk.ui.task_list.AppleyLeaveActivity;
import com.dralevo.gondi.utils.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

/**
 * 请假审批消息列表
 */
public class LeaveMessageFragment extends Fragment {
    /**
     * Request fields built in getEachMessageData. Load-more reuses this map and only replaces
     * pageNo, so it needs getEachMessageData to have run first.
     */
    private Map<String, Object> params;

    private EachMsgAdapter adapter;
    /**
     * Created only when a first-page reply has no msgList. While it is null, bindEvent wires the
     * EachMsgAdapter instead.
     */
    private AdminMsgAdapter adminMsgAdapter;

    private RecyclerView recyclerView;
    /**
     * Kept in the same order as the EachMsgAdapter rows, because both get the same lists appended
     * in the same order, so a click position indexes it directly.
     */
    private List<WaitDealMsgData> dataList = new ArrayList<>();
    private List<AdminMsgData> adminMsgDataList = new ArrayList<>();

    /**
     * Rows received so far across pages, on either path. It is compared with the reply's totalSize
     * to decide whether another page exists.
     */
    private int currentCount = 0;
    /**
     * Page to ask for next; it is advanced only when rows remain.
     */
    private int nextPage = 1;
    private int pageSize = 10;
    private int messageType = 4;//消息类型：请假审批

    public static LeaveMessageFragment newInstance() {
        LeaveMessageFragment fragment = new LeaveMessageFragment();
        return fragment;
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
        // The request is asynchronous, so the bindEvent call below runs before the reply and sees
        // adminMsgAdapter as it was before any response.
        getEachMessageData();
        bindEvent();
    }

    /**
     * Loads page 1. nextPage, params, currentCount and the lists are reset here, so a repeated call
     * starts again with the new view.
     */
    private void getEachMessageData() {
        nextPage = 1;
        currentCount = 0;
        dataList.clear();
        adminMsgDataList.clear();
        params = new HashMap<>();
        params.put("messageType", messageType);
        params.put("pageNo", nextPage);
        params.put("pageSize", pageSize);
        Map<String, RequestBody> map = StringUtils.generateRequestBody(params);
        RequestBusiness.getInstance().toSubscribe(RequestBusiness.getInstance().getAPI().getWaitDealEachMsgList(map), new ProgressSubscriber<>(new SubscriberOnNextListener<WaitDealMessageEntity>() {
            @Override
            public void onNext(WaitDealMessageEntity data) {

                List<WaitDealMsgData> list = data.getMsgList();
                if (null != list) {
                    currentCount += list.size();
                    dataList.addAll(list);
                    adapter.addData(list);
                    // The list adapter is attached to the RecyclerView only here, once a msgList
                    // reply arrives. Example with pageSize 10 and totalSize 25: pages bring
                    // currentCount to 10, 20 and 25, so nextPage becomes 2 and then 3, and the
                    // third reply calls loadMoreEnd.
                    recyclerView.setAdapter(adapter);
                    if (currentCount < data.getTotalSize()) {
                        nextPage++;
                        adapter.loadMoreComplete();
                    } else {
                        adapter.loadMoreEnd();
                    }
                } else {
                    // With no msgList, the admin rows are shown in a new adapter, and bindEvent
                    // runs again so that load-more now targets this adapter.
                    List<AdminMsgData> adminList = data.getMsgAdminList();
                    adminMsgAdapter = new AdminMsgAdapter(new ArrayList<>());
                    adminMsgDataList.addAll(adminList);
                    adminMsgAdapter.addData(adminList);
                    recyclerView.setAdapter(adminMsgAdapter);
                    bindEvent();
                    currentCount += adminList.size();
                    if (currentCount < data.getTotalSize()) {
                        nextPage++;
                        adminMsgAdapter.loadMoreComplete();
                    } else {
                        adminMsgAdapter.loadMoreEnd();
                    }
                }
            }
        }, requireActivity()));
    }


    /**
     * params still holds messageType and pageSize from the first load, and only pageNo changes.
     * Rows are appended to whichever adapter the first page chose, with no setAdapter because that
     * adapter is already attached.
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
                } else {

                    List<AdminMsgData> adminList = data.getMsgAdminList();
                    currentCount += adminList.size();
                    adminMsgDataList.addAll(adminList);
                    adminMsgAdapter.addData(adminList);
                    if (currentCount < data.getTotalSize()) {
                        nextPage++;
                        adminMsgAdapter.loadMoreComplete();
                    } else {
                        adminMsgAdapter.loadMoreEnd();
                    }
                }
            }
        }, requireActivity(), false));
    }


    private void bindEvent() {
        if (null != adminMsgAdapter) {
            adminMsgAdapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    // The load runs 2000 ms later. isAdded skips it if the fragment was detached
                    // in the meantime, because the request calls requireActivity, which throws
                    // when the fragment is not attached.
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) loadMoreEachMessageData();
                        }
                    }, 2000);
                }
            }, recyclerView);

        } else {
            adapter.setOnLoadMoreListener(new BaseQuickAdapter.RequestLoadMoreListener() {
                @Override
                public void onLoadMoreRequested() {
                    recyclerView.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (isAdded()) loadMoreEachMessageData();
                        }
                    }, 2000);
                }
            }, recyclerView);
            adapter.setOnItemClickListener((adapter, view, position) -> {
                FileUtil.writeClickToFile("MessagelistActivity:跳转去请假消息详情");
                // content holds JSON that Gson parses into ApplyleaveEntity. Only its
                // askForLeaveId and the row's messageUserId are passed on to AppleyLeaveActivity.
                String content = dataList.get(position).getContent();
                Gson gson = new Gson();
                ApplyleaveEntity data = gson.fromJson(content, ApplyleaveEntity.class);
                int askForLeaveId = data.getAskForLeaveId();
                Intent intentToApplyleaveActivity = new Intent(requireContext(), AppleyLeaveActivity.class);
                intentToApplyleaveActivity.putExtra("askForLeaveId", askForLeaveId);
                intentToApplyleaveActivity.putExtra("messageUserId", dataList.get(position).getMessageUserId());
                startActivity(intentToApplyleaveActivity);
            });
        }
    }
}
